/*
 * Checks that ConfigParameters stores values by optional group and name, that a repeated add
 * replaces the value, and that an empty name or null value is refused with InvalidInputException,
 * leaving nothing stored.
 */
package com.talrono.judo3ds2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.talrono.judo3ds2.exception.InvalidInputException;
import com.talrono.judo3ds2.model.ConfigParameters;

import org.junit.Test;

public class ConfigParametersTest {

    @Test
    public void addGetRemoveWithAndWithoutGroup() {
        ConfigParameters config = new ConfigParameters();
        config.addParam(null, "EMV-COMPLIANT", "DEFAULT");
        config.addParam("acs", "timeout", "5");
        config.addParam("acs", "timeout", "10");

        assertEquals("DEFAULT", config.getParamValue(null, "EMV-COMPLIANT"));
        assertEquals("10", config.getParamValue("acs", "timeout"));
        assertNull(config.getParamValue(null, "timeout"));

        // An empty group removes what was added under a null group, and removeParam returns the
        // removed value.
        assertEquals("DEFAULT", config.removeParam("", "EMV-COMPLIANT"));
        assertNull(config.getParamValue(null, "EMV-COMPLIANT"));
        assertEquals("10", config.removeParam("acs", "timeout"));
        assertNull(config.getParamValue("acs", "timeout"));
    }

    @Test
    public void emptyNameOrValueIsRefusedAndNothingIsAdded() {
        ConfigParameters config = new ConfigParameters();
        assertThrows(InvalidInputException.class, () -> config.addParam(null, "", "x"));
        assertThrows(InvalidInputException.class, () -> config.addParam(null, "name", null));
        assertThrows(InvalidInputException.class, () -> config.getParamValue(null, null));
        assertNull(config.getParamValue(null, "name"));
    }
}
