package com.talrono.judo3ds2.exception

/**
 * A message element failed a protocol check. errorCode is the protocol's error code (for example
 * "201" for a missing element), errorDescription the optional detail sent with it.
 */
class ValidationException(
    val errorCode: String,
    override val message: String,
    val errorDescription: String? = null
) : RuntimeException(message)
