package com.talrono.judo3ds2.customization

import com.talrono.judo3ds2.validateHexColorCode
import com.talrono.judo3ds2.validateNonNegativeNumber

/**
 * This class allows the Merchant to change the font, font color and size of text in the buttons on the challenge
 * screen.
 */
class ButtonCustomization : Customization(), Cloneable {
    /**
     * You can use this field to set the background color of the button.The value should be hex-encoded RGB value.
     */
    var backgroundColor: String? = null
        set(hexColorCode) {
            // The field is assigned only after validation returns, so if the check throws, the
            // previous color stays.
            field = hexColorCode.validateHexColorCode()
        }

    /**
     * This field allows you to change the corner radius, so you can make the button as rectangular as possible or make
     * it more rounded. The value should be a number of pixels greater than, or equal to, 0.
     */
    var cornerRadius: Int? = null
        set(value) {
            field = value.validateNonNegativeNumber("cornerRadius")
        }

    /**
     * Object.clone gives a shallow copy of the same runtime class, so the cast holds. Without
     * Cloneable it would throw CloneNotSupportedException.
     */
    public override fun clone(): ButtonCustomization = super.clone() as ButtonCustomization
}
