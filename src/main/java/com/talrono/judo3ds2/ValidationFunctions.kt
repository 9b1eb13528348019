/*
 * Top-level checks that each throw when a value fails, and do nothing or hand the value back when
 * it passes. There are three kinds of failure. Message field checks throw ValidationException with
 * a numeric error code, caller-supplied inputs throw InvalidInputException, and undecodable
 * Base64URL throws IncorrectEncodingException. The version helpers split "major.minor.patch"
 * strings through private getters and compare them with KotlinVersion. No state is shared, so the
 * functions can be called in any order.
 */
package com.talrono.judo3ds2

import android.graphics.Color
import com.google.common.io.BaseEncoding
import com.talrono.judo3ds2.api.model.RECOGNIZED_MESSAGE_EXTENSIONS
import com.talrono.judo3ds2.exception.IncorrectEncodingException
import com.talrono.judo3ds2.exception.InvalidInputException
import com.talrono.judo3ds2.exception.ValidationException
import java.util.UUID

internal const val MAX_SUPPORTED_MESSAGE_VERSION = "2.2.0"
internal const val FORMAT_ERROR_DESCRIPTION =
    "Data element not in the required format or value is invalid as defined in Table A.1"

/**
 * Returns the value narrowed to non-null. A null here gives InvalidInputException with no error
 * code, unlike the coded ValidationException of validateNullOrEmpty.
 */
internal fun <T> requireNotNull(value: T?, propertyName: String): T {
    if (value == null) {
        throw InvalidInputException("'$propertyName' is mandatory, but was not provided.")
    }
    return value
}

/**
 * reified T lets enumValueOf look up a constant by its exact, case-sensitive name. A missing or
 * empty value gives code 201. A value that matches no constant gives 203; for example, "abc"
 * against a constant ABC fails.
 */
internal inline fun <reified T : Enum<T>> validateFormatByEnum(value: String?, propertyName: String) {
    when {
        value.isNullOrEmpty() -> {
            throw ValidationException(
                    "201",
                    "The field $propertyName shall be present"
            )
        }
        else -> {
            try {
                enumValueOf<T>(value)
            } catch (e: Exception) {
                throw ValidationException(
                        "203",
                        "$propertyName - is in invalid format",
                        FORMAT_ERROR_DESCRIPTION
                )
            }
        }
    }
}

internal fun validateNullOrEmpty(value: String?, propertyName: String) {
    if (value.isNullOrEmpty()) {
        throw ValidationException(
                "201",
                "The field $propertyName shall be present"
        )
    }
}

/**
 * Null and empty lists both give 201. The elements themselves are not inspected.
 */
internal fun <T> validateNullOrEmptyList(list: List<T>?, propertyName: String) {
    if (list == null || list.isEmpty()) {
        throw ValidationException(
                "201",
                "The field $propertyName shall be present"
        )
    }
}

/**
 * The receiver is the expected value, so a null argument never matches. If the caller passes no
 * code or description, code 301 and the transaction ID text are used.
 */
internal fun String.validateIsEqualTo(
    value: String?,
    propertyName: String,
    errorCode: String? = null,
    errorDescription: String? = null
) {
    if (this != value) {
        throw ValidationException(
                errorCode ?: "301",
                "$propertyName received was invalid.",
                errorDescription ?: "Transaction ID received is not valid for the receiving component."
        )
    }
}

internal fun validateUUID(value: String?) {
    // One exception is built up front and shared by both failure paths below.
    val exception = ValidationException(
            "203",
            "Invalid UUID"
    )

    val uuid = try {
        UUID.fromString(value)
    } catch (e: Exception) {
        throw exception
    }

    // UUID.fromString accepts loose forms, such as groups with fewer digits. Comparing its
    // toString() with the input keeps only the canonical lowercase 36-character form, so uppercase
    // hex fails. A null input fails through the catch above.
    if (uuid.toString() != value) {
        throw exception
    }
}

internal fun validateOptionalString(value: String?, propertyName: String) {
    // A null value passes. Only a present but empty string fails, and it gets code 203 rather than
    // the 201 of the mandatory checks.
    if (value?.isEmpty() == true) {
        throw ValidationException(
                "203",
                "The field $propertyName shall be present"
        )
    }
}

internal fun validateStringWithoutNumbers(value: String?, propertyName: String) {
    // matches() must cover the whole string, so this pattern fails on any digit anywhere. For
    // example, "Ann2" fails, while null passes.
    if (value != null && value.matches(Regex(".*\\d.*"))) {
        throw ValidationException(
                "203",
                "$propertyName - is in invalid format",
                FORMAT_ERROR_DESCRIPTION
        )
    }
}

internal fun validateStringLength(value: String?, length: Int, propertyName: String) {
    // The length is counted in UTF-16 chars, and the limit is inclusive: 10 chars against a limit
    // of 10 passes.
    if (value != null && value.length > length) {
        throw ValidationException(
                "203",
                "The field $propertyName length should be less or equal than $length"
        )
    }
}

internal fun validateMessageExtensionCriticality(name: String?, isCritical: Boolean?) {
    // Unrecognized extensions pass unless they are flagged critical, and a null flag counts as not
    // critical. Recognized names pass whatever their flag.
    if (!RECOGNIZED_MESSAGE_EXTENSIONS.contains(name) && isCritical == true) {
        throw ValidationException(
                "202",
                "Message extension not recognized"
        )
    }
}

internal fun <T> validateListSize(list: List<T>?, maxSize: Int, propertyName: String) {
    // A null list passes, and the limit is inclusive.
    if (list != null && list.size > maxSize) {
        throw ValidationException(
                "203",
                "The field $propertyName size should be less or equal than $maxSize"
        )
    }
}

internal fun String?.requireNotNullOrEmpty(propertyName: String): String {
    if (this.isNullOrEmpty()) {
        throw InvalidInputException("'$propertyName' is mandatory, but was not provided.")
    }

    return this
}

/**
 * Ensures that the String represents a 10-byte string value.
 *
 * @return the [String]
 */
internal fun validateTenByteString(value: String?, propertyName: String): String {
    val validValue = value.requireNotNullOrEmpty(propertyName)
    // UTF-8 bytes are counted, not chars. "abcdefghij" passes, but nine ASCII letters plus "é"
    // make 11 bytes and fail.
    if (validValue.toByteArray(Charsets.UTF_8).size != 10) {
        throw InvalidInputException("$propertyName=$value is not a valid 10-byte string.")
    }

    return validValue
}

/**
 * Will compare this message version to the given major and minor numbers.
 *
 * @see validateMessageVersion
 * @param major the major number to check the current version against.
 * @param minor the minor number to check the current version against.
 * @return `true` if the current version is same or newer than the given one else `false`
 */
internal fun String.isAtLeast(major: Int, minor: Int) =
    KotlinVersion(this.getMajor(), this.getMinor(), this.getPatch()).isAtLeast(major, minor)

/**
 * Will validate that supplied message version is a valid value.
 *
 * @param messageVersion the version to validate
 * @throws InvalidInputException with error if provided version is newer than the supported one
 * @return provided message version if it is a valid value, the supported version if none is provided
 */
internal fun validateMessageVersion(
    messageVersion: String?
) = when (messageVersion) {
    // An absent version falls back to the supported maximum.
    null -> MAX_SUPPORTED_MESSAGE_VERSION
    else -> {
        // The supported maximum must be at least the given version across all three parts. "2.1.0"
        // passes and "2.3.0" throws. "2.2" throws earlier from getPatch as wrongly formatted.
        if (!KotlinVersion(
                MAX_SUPPORTED_MESSAGE_VERSION.getMajor(),
                MAX_SUPPORTED_MESSAGE_VERSION.getMinor(),
                MAX_SUPPORTED_MESSAGE_VERSION.getPatch()
            ).isAtLeast(
                major = messageVersion.getMajor(),
                minor = messageVersion.getMinor(),
                patch = messageVersion.getPatch()
                        )
        ) {
            throw InvalidInputException("The $messageVersion protocol version is unsupported.")
        }

        messageVersion
    }
}

/**
 * A null value passes through. The original string is returned, not the color int that parseColor
 * produces.
 */
internal fun String?.validateHexColorCode(): String? {
    this?.let { colorCode ->
        try {
            Color.parseColor(colorCode)
        } catch (e: IllegalArgumentException) {
            throw InvalidInputException("‘hexColorCode’ should be provided in Hex Format (e.g. #999999).", e)
        }
    }
    return this
}

internal fun Int?.validatePositiveNumber(propertyName: String): Int? {
    this?.let {
        // Zero is rejected along with negatives, and null is skipped.
        if (it <= 0) {
            throw InvalidInputException("$propertyName should be a positive value.")
        }
    }

    return this
}

internal fun Int?.validateNonNegativeNumber(propertyName: String): Int? {
    this?.let {
        // Zero is allowed here, unlike validatePositiveNumber.
        if (it < 0) {
            throw InvalidInputException("$propertyName should be a non-negative value.")
        }
    }

    return this
}

internal fun validateChallengeTimeOut(timeOut: Int): Int {
    // The minimum is inclusive: 5 is returned and 4 throws. There is no upper bound.
    if (timeOut < 5) {
        throw InvalidInputException("Invalid time out value. Minimum time out should be 5 minutes.")
    }
    return timeOut
}

internal fun validateACSHTL(value: String, propertyName: String) {
    // This uses the padded URL-safe alphabet, so '=' padding is accepted, unlike
    // validateJSONBase64URLEncodedString.
    if (!value.isValidBase64URLEncodedString(omitPadding = false)) {
        throw ValidationException(
                "203",
                "$propertyName - is in invalid format",
                FORMAT_ERROR_DESCRIPTION
        )
    }
}

private fun String.isValidBase64URLEncodedString(omitPadding: Boolean = true): Boolean {
    val base64UrlEncoder = BaseEncoding.base64Url()
    // With omitPadding, '=' is no longer a padding char and is not in the alphabet, so any '='
    // makes canDecode false.
    return (if (omitPadding) base64UrlEncoder.omitPadding() else base64UrlEncoder).canDecode(this)
}

internal fun validateJSONBase64URLEncodedString(value: String, propertyName: String) {
    // The default omitPadding applies here, so padded input fails with code 302.
    if (!value.isValidBase64URLEncodedString()) {
        throw IncorrectEncodingException(
                "302",
                "Property $propertyName could not be decrypted by the receiving system due to technical or other reason",
                "Unable to decrypt message"
        )
    }
}

private fun String.getMajor() = getNumberFromMessageVersionAtPosition(0)

private fun String.getMinor() = getNumberFromMessageVersionAtPosition(1)

private fun String.getPatch() = getNumberFromMessageVersionAtPosition(2)

private fun String.getNumberFromMessageVersionAtPosition(position: Int) = try {
    this.split(".")[position].toInt()
} catch (e: Exception) {
    throw InvalidInputException("The $this protocol version is wrongly formatted.")
}
