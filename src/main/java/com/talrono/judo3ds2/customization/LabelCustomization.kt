package com.talrono.judo3ds2.customization

import com.talrono.judo3ds2.requireNotNullOrEmpty
import com.talrono.judo3ds2.validateHexColorCode
import com.talrono.judo3ds2.validatePositiveNumber

/**
 * This class allows the merchant to change the font, font color and size of text in the labels and headings on the
 * challenge screen.
 */
@Suppress("MemberVisibilityCanBePrivate")
class LabelCustomization : Customization(), Cloneable {

    var headingTextFontName: String? = null
        set(fontName) {
            // The field is assigned only after the check returns. Errors name the value
            // "fontName", not the property.
            field = fontName.requireNotNullOrEmpty("fontName")
        }

    /**
     * The value should be a number of pixels greater than 0.
     */
    var headingTextFontSize: Int? = null
        set(value) {
            // Errors name the value "fontSize". If the check throws, the previous size is kept.
            field = value.validatePositiveNumber("fontSize")
        }

    /**
     * A String value that represents the hexadecimal RGB value of the heading text color e.g. "#FFFFFF".
     */
    var headingTextColor: String? = null
        set(hexColorCode) {
            field = hexColorCode.validateHexColorCode()
        }

    /**
     * This is a shallow copy of the same runtime class, so the cast holds.
     */
    public override fun clone(): LabelCustomization = super.clone() as LabelCustomization
}
