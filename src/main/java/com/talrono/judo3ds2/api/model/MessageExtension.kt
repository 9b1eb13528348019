package com.talrono.judo3ds2.api.model

/**
 * Identifiers of the message extensions this SDK understands. An extension outside this list is
 * refused only when it is marked critical.
 */
val RECOGNIZED_MESSAGE_EXTENSIONS = listOf("A000000802-004")
