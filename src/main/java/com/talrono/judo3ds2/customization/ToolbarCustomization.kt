package com.talrono.judo3ds2.customization

import com.talrono.judo3ds2.requireNotNullOrEmpty
import com.talrono.judo3ds2.validateHexColorCode

/**
 * Provides all the necessary information needed so that your customer only sees the relevant information without
 * having a collision in the User Interface and User Experience (UI) between the 3-D Secure Issuer branding
 * (e.g. via 3-D Secure branded logos) and your branding.
 */
@Suppress("MemberVisibilityCanBePrivate")
class ToolbarCustomization : Customization(), Cloneable {

    /**
     * The value of this field should be a string that represents the text that you wish to display on the toolbar
     * e.g. "Payment".
     */
    var headerText: String? = null
        set(value) {
            // Null goes through the same check as any other value. If the check throws, the
            // previous header text is kept.
            field = value.requireNotNullOrEmpty("headerText")
        }

    /**
     * This field allows you to set the message to be shown on the button. The value of this field should be the
     * localized button text respective to the customer's locale e.g. "Cancel".
     */
    var buttonText: String? = null
        set(value) {
            // Errors name the value "buttonText". The field changes only once the check has
            // returned.
            field = value.requireNotNullOrEmpty("buttonText")
        }

    /**
     * The value must be the hex-encoded RGB value of the background color for the toolbar e.g. "#000000".
     */
    var backgroundColor: String? = null
        set(hexColorCode) {
            // The color is assigned only after validation returns, so a thrown check leaves the
            // old color.
            field = hexColorCode.validateHexColorCode()
        }

    /**
     * Object.clone makes a shallow copy of the same runtime class, so this cast holds.
     */
    public override fun clone(): ToolbarCustomization = super.clone() as ToolbarCustomization
}
