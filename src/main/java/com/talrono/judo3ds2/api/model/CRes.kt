package com.talrono.judo3ds2.api.model

/**
 * The challenge response from the ACS. challengeSelectInfo holds the options of a select
 * challenge, each a one-entry map from the option's tag to its label.
 */
data class CRes(
    val challengeSelectInfo: List<Map<String, String>>? = null
)
