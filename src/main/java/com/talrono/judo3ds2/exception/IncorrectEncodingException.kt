package com.talrono.judo3ds2.exception

/**
 * A message element was not encoded as the protocol requires. errorCode is the protocol's error
 * code, errorDescription the optional detail sent with it.
 */
class IncorrectEncodingException(
    val errorCode: String,
    override val message: String,
    val errorDescription: String? = null
) : RuntimeException(message)
