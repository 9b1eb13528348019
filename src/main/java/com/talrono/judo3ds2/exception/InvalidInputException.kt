/*
 * Unchecked exception carrying a required message and an optional underlying cause.
 */
package com.talrono.judo3ds2.exception

class InvalidInputException(
    override val message: String,
    override val cause: Throwable? = null
) : RuntimeException(message, cause)
