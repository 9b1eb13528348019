/*
 * Unchecked exception whose default message rejects initializing an already initialized SDK.
 */
package com.talrono.judo3ds2.exception

class SDKAlreadyInitializedException(
    override val message: String = "Cannot call [initialize] on an already initialized SDK.",
    override val cause: Throwable? = null
) : RuntimeException(message, cause)
