package com.map.j2ee.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Text written into a JavaScript string literal. */
public class FormatTextTest {

    @Test
    public void lineEndsAndQuotesAreEscaped() {
        assertEquals("l\\'una\\r\\nl\\\"altra", FormatText.toJavaScript("l'una\r\nl\"altra"));
    }
}
