/*
 * Exercises ReType conversions, first on bare values through transformValue and then on attributes
 * copied from a PersonaVO into an EntidadVO through transform. Each case either checks the class
 * of the result or compares it with an expected value.
 */
package com.map.j2ee.transformation.xml.model;

import com.map.test.vo.EntidadVO;
import com.map.test.vo.PersonaVO;

import java.math.BigDecimal;
import java.util.Calendar;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.apache.log4j.Logger;

/**
 * Proves de les transformacions de tipus ReType
 */
public class ReTypeTest extends TestCase {
    private static Logger logger = Logger.getLogger(ReTypeTest.class);

    /**
     * Prova les transformacions d'objectes (integer, double strings, ...)
     *
     */
    public void testGlobal() {
        ReType lReType1 = new ReType("java.lang.Integer", "#");
        ReType lReType2 = new ReType("java.math.BigDecimal", "#.###");
        ReType lReType3 = new ReType("java.lang.String", "#.##");
        ReType lReType4 = new ReType("java.lang.String", "ddMMyy");
        ReType lReType5 = new ReType("java.util.Date", null);
        ReType lReType6 = new ReType("java.lang.Short", null);

        // Only the runtime class of each result is checked here; the values themselves are
        // compared further down.
        Assert.assertEquals("java.lang.Integer", lReType1.transformValue(new Short("123")).getClass().getName());
        Assert.assertEquals("java.math.BigDecimal", lReType2.transformValue(new Double("5664.577")).getClass().getName());
        Assert.assertEquals("java.lang.String", lReType3.transformValue(new Short("123")).getClass().getName());
        Assert.assertEquals("java.util.Date", lReType5.transformValue("21/12/1999").getClass().getName());
        Assert.assertEquals("java.lang.Short", lReType6.transformValue(new Integer("123")).getClass().getName());
        // These results are only logged, never asserted, and lReType4 formats the current time, so
        // its output changes between runs.
        if (logger.isDebugEnabled()) {
            logger.debug(lReType3.transformValue(new Integer("788123")));
            logger.debug(lReType4.transformValue(Calendar.getInstance().getTime()));
        }
        Assert.assertEquals(new Integer("123"), lReType1.transformValue(new Short("123")));
        // BigDecimal.equals also compares scale, so this passes only if the conversion from the
        // Double yields exactly three decimal places, like "5664.577".
        Assert.assertEquals(new BigDecimal("5664.577"), lReType2.transformValue(new Double("5664.577")));
        // A null input must give back null for each target type, not throw an exception.
        Assert.assertNull(lReType6.transformValue(null));
        Assert.assertNull(lReType5.transformValue(null));
        Assert.assertNull(lReType2.transformValue(null));
    }

    /**
     * Prova les transformacions sobre atributs amb diferents tipus
     *
     */
    public void testGlobalConAtributos() {
        ReType lReType1 = new ReType("java.util.Date", "ddMMyyyy");
        ReType lReType2 = new ReType("pais", "pais", "java.lang.String", "##");
        // The pattern has four zero digits and the input 8907 already has four digits, so the
        // expected "8907" needs no padding.
        ReType lReType2a = new ReType("codigoPostal", "codigoPostal", "java.lang.String", "0000");
        ReType lReType3 = new ReType("fechaUltimaDeclaracion", "fechaUltimaDeclaracion", "java.util.Date", "ddMMyyyy");
        ReType lReType4 = new ReType("patrimonio", "CCCCobroCuenta", "java.lang.String", "###,###.##");
        ReType lReType5 = new ReType("codigoIdioma", "codigoIdioma", "java.lang.Short", null);

        //~ Obj
        PersonaVO lPersona1 = new PersonaVO();
        EntidadVO lEntidad = new EntidadVO();

        lPersona1.setPais(new Short("34"));
        lPersona1.setCodigoPostal(new Integer("8907"));
        lPersona1.setFechaUltimaDeclaracion("28012003");
        lPersona1.setPatrimonio(new BigDecimal("37000.67"));
        lPersona1.setCodigoIdioma("1");
        // Each transform reads the named attribute of lPersona1 and writes the converted value
        // into the named attribute of lEntidad.
        lReType2.transform(lPersona1, lEntidad);
        lReType2a.transform(lPersona1, lEntidad);
        lReType3.transform(lPersona1, lEntidad);
        lReType4.transform(lPersona1, lEntidad);
        lReType5.transform(lPersona1, lEntidad);
        //~ Evalua
        Assert.assertEquals("34", lEntidad.getPais());
        Assert.assertEquals("8907", lEntidad.getCodigoPostal());
        // The expected Date comes from lReType1 parsing the same string with the same pattern, so
        // no Date is built by hand.
        Assert.assertEquals(lReType1.transformValue("28012003"), lEntidad.getFechaUltimaDeclaracion());
        // 37000.67 with "###,###.##" is expected as "37.000,67", with '.' grouping thousands and
        // ',' marking decimals.
        Assert.assertEquals("37.000,67", lEntidad.getCCCCobroCuenta());
        Assert.assertEquals(new Short("1"), lEntidad.getCodigoIdioma());
        // None of these calls is asserted, so they pass only if a null source or target does not
        // throw.
        lReType2a.transform(null, lEntidad);
        lReType3.transform(lPersona1, null);
        lReType4.transform(null, null);
    }

    /**
     * junit Test infraestructure
     *
     * @return la seva suite de classe
     */
    public static Test suite() {
        return new TestSuite(ReTypeTest.class);
    }
}
