/*
 * Unchecked exception; its default message says getWarnings and cleanUp require initialization
 * first.
 */
package com.talrono.judo3ds2.exception

class SDKNotInitializedException(
    override val message: String = "The SDK must be initialized before the [getWarnings] or [cleanUp] method can be called.",
    override val cause: Throwable? = null
) : RuntimeException(message, cause)
