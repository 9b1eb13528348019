package com.talrono.judo3ds2.customization

import com.talrono.judo3ds2.validateHexColorCode
import com.talrono.judo3ds2.validateNonNegativeNumber

/**
 * Contains elements that affect text boxes (e.g. CVV field).
 */
class TextBoxCustomization : Customization(), Cloneable {
    /**
     * Set the border width of the text box, the value must be greater or equal to 0.
     */
    var borderWidth: Int? = null
        set(value) {
            // The field is assigned only after the check returns, so if the check throws, the
            // previous width stays.
            field = value.validateNonNegativeNumber("borderWidth")
        }

    /**
     * Hex color code is the hex-encoded RGB value of the border color.
     */
    var borderColor: String? = null
        set(hexColorCode) {
            field = hexColorCode.validateHexColorCode()
        }

    /**
     * Sets the corner radius of the text box, this must be a number of pixels greater than, or equal to, 0.
     */
    var cornerRadius: Int? = null
        set(value) {
            // The check reports the value as "cornerRadius", the same label ButtonCustomization
            // uses.
            field = value.validateNonNegativeNumber("cornerRadius")
        }

    /**
     * This is a shallow copy; Cloneable must stay or Object.clone throws.
     */
    public override fun clone(): TextBoxCustomization = super.clone() as TextBoxCustomization
}
