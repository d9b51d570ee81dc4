/*
 * Checks that a Spanish LocaleConverter turns blank text into null for an Integer property but
 * into 0 for a primitive int.
 */
package com.map.j2ee.util.beanutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

/** Conversion of form text to number properties. */
public class LocaleConverterTest {

    @Test
    public void blankTextIsNullForAnIntegerAndZeroForAnInt() {
        LocaleConverter converter = new LocaleConverter(new Locale("es", "ES"));
        assertNull(converter.convert(Integer.class, " "));
        assertEquals(Integer.valueOf(0), converter.convert(int.class, " "));
    }
}
