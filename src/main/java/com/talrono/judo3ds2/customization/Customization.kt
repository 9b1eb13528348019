package com.talrono.judo3ds2.customization

/**
 * The open base of the UI customizations (button, label, text box and toolbar) that a merchant
 * hands to the SDK for its challenge screens.
 */
open class Customization
