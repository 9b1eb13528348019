/*
 * Exercises the validating setters of the button, label, text box and toolbar customization
 * classes. A bad argument throws InvalidInputException and leaves the previous value in place.
 */
package com.talrono.judo3ds2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.talrono.judo3ds2.customization.ButtonCustomization;
import com.talrono.judo3ds2.customization.LabelCustomization;
import com.talrono.judo3ds2.customization.TextBoxCustomization;
import com.talrono.judo3ds2.customization.ToolbarCustomization;
import com.talrono.judo3ds2.exception.InvalidInputException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomizationTest {

    @Test
    public void goodValueIsKeptAndBadOneRefusedLeavingTheOld() {
        ButtonCustomization button = new ButtonCustomization();
        button.setBackgroundColor("#999999");
        // A colour without the leading # is refused.
        assertThrows(InvalidInputException.class, () -> button.setBackgroundColor("999999"));
        assertEquals("#999999", button.getBackgroundColor());
    }

    @Test
    public void sizesMustBePositiveOrNonNegative() {
        LabelCustomization label = new LabelCustomization();
        // Heading font size must be above zero, while border width may be zero but not negative.
        assertThrows(InvalidInputException.class, () -> label.setHeadingTextFontSize(0));
        label.setHeadingTextFontSize(12);
        assertEquals(Integer.valueOf(12), label.getHeadingTextFontSize());

        TextBoxCustomization textBox = new TextBoxCustomization();
        textBox.setBorderWidth(0);
        assertThrows(InvalidInputException.class, () -> textBox.setBorderWidth(-1));
        assertEquals(Integer.valueOf(0), textBox.getBorderWidth());
    }

    @Test
    public void emptyTextIsRefused() {
        ToolbarCustomization toolbar = new ToolbarCustomization();
        toolbar.setHeaderText("Payment");
        assertThrows(InvalidInputException.class, () -> toolbar.setHeaderText(""));
        // A null button text is refused too, and the header text set earlier survives both
        // failures.
        assertThrows(InvalidInputException.class, () -> toolbar.setButtonText(null));
        assertEquals("Payment", toolbar.getHeaderText());
    }
}
