/*
 * Exercises ReFormat in two ways: transformValue called directly on String values, and transform
 * moving and rewriting properties between two PersonaVO beans. Each expected value follows from
 * the global substitution, including a failed match returning the input as it was and a null input
 * giving null.
 */
package com.map.j2ee.transformation.xml.model;

import com.map.test.vo.PersonaVO;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * ReFormatTest
 * 
 * Test unitario de la clase ReFormat.
 *
 */
public class ReFormatTest extends TestCase {

  /*
   * (non-Javadoc)
   * 
   * @see junit.framework.TestCase#setUp()
   */
  protected void setUp() throws Exception {
    super.setUp();
  }

  /*
   * (non-Javadoc)
   * 
   * @see junit.framework.TestCase#tearDown()
   */
  protected void tearDown() throws Exception {
    super.tearDown();
  }

  /**
   * testGlobal
   * 
   * Test Unitario para verificar que se formatean correctamente los campos del
   * sistema.
   */
  public void testGlobal() {
    // Date reorder: "21061968" splits into 21, 06 and 1968 and becomes "19680621".
    final ReFormat formatFecha = new ReFormat("^([\\d]{2})([\\d]{2})([\\d]{4})$", "$3$2$1");
    // The greedy ([\d]*) takes as many digits as still leave two, so "149225" splits into 1492 and
    // 25 and gets a comma before the last two digits.
    final ReFormat desEscalarImporte = new ReFormat("([\\d]*)([\\d]{2})", "$1,$2");
    // Trim: the first group takes the leading whitespace, the lazy middle group stops before the
    // trailing whitespace, and the last group takes that; spaces inside the text stay.
    final ReFormat trim = new ReFormat("^([\\s]*)([\\S]+([\\s]*[\\S]*)*?)([\\s]*)$", "$2");
    final ReFormat deFormatCCC = new ReFormat("^([\\d]{4})-([\\d]{4})-([\\d]{2})-([\\d]{10})$",
                                             "$1$2$3$4");
    final ReFormat formatNIF = new ReFormat("^([\\d]{1,8})([A-Z])$", "$1-$2");

    Assert.assertEquals("19680621", formatFecha.transformValue("21061968"));
    Assert.assertEquals("1492,25", desEscalarImporte.transformValue("149225"));
    Assert.assertEquals("Hola Mundo", trim.transformValue("   Hola Mundo"));
    Assert.assertEquals("Adios mundo feliz", trim.transformValue("Adios mundo feliz           "));
    Assert.assertEquals("En medio de dos aguas",
                        trim.transformValue("   En medio de dos aguas    "));
    Assert.assertEquals("11111111-H", formatNIF.transformValue("11111111H"));
    Assert.assertEquals("111111-H", formatNIF.transformValue("111111H"));
    // Nine digits exceed {1,8} under the ^ anchor, so nothing matches and the input comes back
    // unchanged.
    Assert.assertFalse("111111111-H".equals(formatNIF.transformValue("111111111H")));
    // The letters inside the date stop the match, so the value comes back as given, which the next
    // assertion confirms.
    Assert.assertFalse("19680621".equals(formatFecha.transformValue("2106aaa1968")));
    Assert.assertTrue("2106aaa1968".equals(formatFecha.transformValue("2106aaa1968")));

    Assert.assertEquals("21000001180001000001",
                        deFormatCCC.transformValue("2100-0001-18-0001000001"));

    // A null input returns null whatever the pattern.
    Assert.assertNull(deFormatCCC.transformValue(null));
    Assert.assertNull(formatFecha.transformValue(null));
    Assert.assertNull(trim.transformValue(null));

  }

  /**
   * testGlobalConAtributos
   * 
   * Test Unitario para verificar que se formatean correctamente los campos del
   * sistema.
   */
  public void testGlobalConAtributos() {
    // Arguments are input attribute, output attribute, find pattern and replacement; name and ref
    // keep the base defaults.
    final ReFormat trim = new ReFormat("nombre",
                                        "nombre",
                                        "^([\\s]*)([\\S]+([\\s]*[\\S]*)*?)([\\s]*)$",
                                        "$2");
    final ReFormat trim2 = new ReFormat("apellido1",
                                        "apellido1",
                                        "^([\\s]*)([\\S]+([\\s]*[\\S]*)*?)([\\s]*)$",
                                        "$2");
    final ReFormat trim3 = new ReFormat("apellido2",
                                        "apellido2",
                                        "^([\\s]*)([\\S]+([\\s]*[\\S]*)*?)([\\s]*)$",
                                        "$2");
    // Each of the two groups takes at most four digits, so the eight digits of "11111111H" split
    // into 1111 and 1111, giving "1111,1111-H".
    final ReFormat formatNIF = new ReFormat("identificador",
                                            "identificador",
                                            "^([\\d]{1,4})([\\d]{1,4})([A-Z])$",
                                            "$1,$2-$3");
    // With global matching, the first match drops &&&&&&& and @### around "SEGUNDA      PUERTA A
    // LA " and the next drops --- after DERECHA. That leaves "SEGUNDA      PUERTA A LA DERECHA",
    // still with its run of spaces.
    final ReFormat formatDatosComplentarios = new ReFormat("datosComplementarios",
                                                           "datosComplementarios",
                                                           "([^ \\w]*)([ \\w]*)([^ \\w]*)",
                                                           "$2");
    // Turns each run of whitespace into one space; the test runs it with personaDestino as both
    // source and target, so it must come after the rule above.
    final ReFormat formatDatosComplentarios2 = new ReFormat("datosComplementarios",
                                                            "datosComplementarios",
                                                            "\\s+",
                                                            " ");

    final ReFormat formatFecha = new ReFormat("fechaUltimaDeclaracion",
                                               "fechaUltimaDeclaracion",
                                               "^([\\d]{2})([\\d]{2})([\\d]{4})$",
                                               "$3$2$1");

    final PersonaVO personaOrigen = new PersonaVO();
    final PersonaVO personaDestino = new PersonaVO();
    // The double space inside the name survives the trim, as the assertion "NOMBRE  asdasd" shows.
    personaOrigen.setNombre("  NOMBRE  asdasd    ");
    personaOrigen.setApellido1("  apellido1");
    personaOrigen.setApellido2("APELLIDO2   ");
    personaOrigen.setIdentificador("11111111H");
    personaOrigen.setDatosComplementarios("&&&&&&&SEGUNDA      PUERTA A LA @###DERECHA---");
    personaOrigen.setFechaUltimaDeclaracion("01012003");

    trim.transform(personaOrigen, personaDestino);
    trim2.transform(personaOrigen, personaDestino);
    trim3.transform(personaOrigen, personaDestino);
    formatNIF.transform(personaOrigen, personaDestino);
    formatDatosComplentarios.transform(personaOrigen, personaDestino);
    formatDatosComplentarios2.transform(personaDestino, personaDestino);
    formatFecha.transform(personaOrigen, personaDestino);

    Assert.assertEquals("NOMBRE  asdasd", personaDestino.getNombre());
    Assert.assertEquals("apellido1", personaDestino.getApellido1());
    Assert.assertEquals("APELLIDO2", personaDestino.getApellido2());
    Assert.assertEquals("1111,1111-H", personaDestino.getIdentificador());
    Assert.assertEquals("SEGUNDA PUERTA A LA DERECHA", personaDestino.getDatosComplementarios());
    Assert.assertEquals("20030101", personaDestino.getFechaUltimaDeclaracion());

    // Como las propiedades que se indican son no null, los siguientes metodos
    // no hacen nada.
    trim3.transform(null, personaDestino);
    // Nothing is asserted after these calls, so they pass only if none of them throws.
    formatNIF.transform(personaOrigen, null);
    formatDatosComplentarios.transform(null, null);

  }

  /**
   * Método necesario para llamar de forma limpia al Test desde la TestSuite que
   * contiene todos los Test del paquete.
   * 
   * @return TestSuite que contiene el Test.
   */
  public static Test suite() {

    return new TestSuite(ReFormatTest.class);
  }
}
