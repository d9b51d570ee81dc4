/*
 * JUnit 3 tests that run a Transformer, taken from TransformFactory before each test, through
 * named rules and check what they produce. Each rule is addressed by a group-qualified name such
 * as TransformacionesSencillas.trim. transformValue maps one input to a returned value, while
 * transform reads fields from a source bean and writes them into a target bean. The tests cover
 * single-value cleanups and type conversions, composing and splitting addresses and account
 * numbers, the same splits and joins written as sequences, and a compound rule that fills an
 * EntidadVO from a property-keyed PersonaMappedVO.
 */
package com.map.j2ee.transformation;

import com.map.test.vo.EntidadVO;
import com.map.test.vo.PersonaMappedVO;
import com.map.test.vo.PersonaVO;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.apache.log4j.Logger;

/**
 * <p>Título: TransformsTest</p>
 * <p>Descripción: Clase de test para las transformaciones</p>
 */
public class TransformsTest extends TestCase {
    /**
     * Logger
     */
    private static Logger logger = Logger.getLogger(TransformsTest.class);
    /**
     * transformador
     */
    Transformer transformador = null;

    /**
     * JUnit 3 builds a new TransformsTest instance and calls setUp before every test method, so
     * each test gets its own transformer reference from the factory.
     */
    protected void setUp() throws Exception {
        super.setUp();
        transformador = TransformFactory.getTransformFactory().getTransformer();
    }

    /**
     * Clearing the field after the superclass teardown drops this instance's hold on the
     * transformer between test runs.
     */
    protected void tearDown() throws Exception {
        super.tearDown();
        transformador = null;
    }

    /**
     * All single-value assertions sit in one try block, so the first failing assertion or
     * exception stops the remaining checks in this method.
     */
    public void testXMLSencillo() {
        // The expected values encode each rule's behaviour. padCodiPostal turns "8907" into
        // "08907" by adding a leading zero to reach five characters. getCCCOficina matches reading
        // the number as 20 digits: 10001180001000001 has 17 digits, padded it becomes
        // 00010001180001000001, and characters 5 to 8 are 0001, giving Short 1. The last check
        // builds new BigDecimal(1734.22), which carries the binary expansion of the double, so it
        // only holds if the rule reduces it to two decimals.
        try {
            // test de compactación
            Assert.assertEquals("la casa de la pradera es bonita",
                    transformador.transformValue("TransformacionesSencillas.compact",
                    "la     casa     de    la pradera    es     bonita"));

            // test de limpieza
            Assert.assertEquals("la casa de la pradera es bonita",
                    transformador.transformValue("TransformacionesSencillas.limpiar",
                    "la &&&&&%%%@@@@casa @@@de@ la@ @---pradera ----es ///bonita"));

            // test de trim
            Assert.assertEquals("en medio de dos aguas",
                    transformador.transformValue("TransformacionesSencillas.trim",
                    "     en medio de dos aguas    "));

            // test de un blanco al final
            Assert.assertEquals("paraula ",
                    transformador.transformValue("TransformacionesSencillas.oneblank",
                    "paraula"));

            // test de padding a izquierda
            Assert.assertEquals("08907",
                    transformador.transformValue("TransformacionesSencillas.padCodiPostal",
                    "8907"));

            // test de copia
            Assert.assertEquals("Soc Jo",
                    transformador.transformValue("TransformacionesSencillas.copia",
                    "Soc Jo"));

            // test de conversion a date
            Assert.assertEquals(Date.class,
                    transformador.transformValue("TransformacionesSencillas.toDate",
                    "210668").getClass());

            // test de compactación y limpieza
            Assert.assertEquals("Soc Jo i extic net",
                    transformador.transformValue("TransformacionesSencillas.cleanCompact",
                    "   Soc  -----$$$$&&&&@@@ Jo######, i----- extic net    "));

            // test de recuperación de oficina del CCC
            Assert.assertEquals(new Short("1"),
                    transformador.transformValue("TransformacionesSencillas.getCCCOficina",
                    new BigInteger("10001180001000001")));/* en realidad el primer digito no forma parte */

            // test de conversion de una fecha dd/MM/yyyy en System a yyyyMMdd RPG
            Assert.assertEquals("19560118",
                    transformador.transformValue("TransformacionesSencillas.fecha",
                    "18/01/1956"));

            // test de conversion de un boolean en char
            Assert.assertEquals("Y",
                    transformador.transformValue("TransformacionesSencillas.boolean2Char",
                    "true"));

            // test de conversion de un char a boolean
            Assert.assertEquals(new Boolean(false),
                    transformador.transformValue("TransformacionesSencillas.Char2Boolean",
                    "N"));

            // The cast relies on RPGDate2Java returning a java.util.Date for the eight-digit
            // yyyyMMdd BigDecimal.
            Date fecha = (Date)transformador.transformValue("TransformacionesSencillas.RPGDate2Java",
                    new BigDecimal("20041202"));

            // The expected instant is a fixed millisecond count, so this check compares against
            // the absolute Date value the rule produced rather than a formatted string.
            Assert.assertEquals((new Long("1101942000000")).longValue(),fecha.getTime());

            // A round trip: the Date built above, fed to JavaDate2RPG, must give back exactly the
            // BigDecimal it came from.
            Assert.assertEquals(new BigDecimal("20041202"),
            transformador.transformValue("TransformacionesSencillas.JavaDate2RPG",
            fecha));

            // test de conversión de double en bigdecimal
            Assert.assertEquals(new BigDecimal("1734.22"),
                    transformador.transformValue("TransformacionesSencillas.fromDouble2BigDecimal",
                    new Double(1734.22)));

            // test de conversión de double en bigdecimal
            Assert.assertEquals("1734.22",
                    transformador.transformValue("TransformacionesSencillas.fromDouble2BigDecimal",
                    new BigDecimal(1734.22)).toString());
        } catch (Exception excp) {
            // Any exception becomes an assertion failure carrying the exception text, rather than
            // being reported as a test error.
            Assert.fail(excp.toString());
        }
    }

    public void testXMLMultivalueTransforms() {
        try {

            // The PersonaVO is the source and the EntidadVO the target; the same two objects are
            // reused by both composition calls below.
            PersonaVO personaOrigen = new PersonaVO();
            EntidadVO personaDestino = new EntidadVO();

            personaOrigen.setTipoVia("CL");
            // The street name needs the rule to drop the -, # and @ characters and collapse runs
            // of blanks, giving "LAS CAMELIAS".
            personaOrigen.setVia("   ---LAS ## ##@ @@@CAMELIAS   ");// corrección de -@% y compactación de espacios
            personaOrigen.setNumeroVia(" 56");// corrección de espacios
            personaOrigen.setDatosComplementarios("12-3");

            // test de convinación de direcciones
            transformador.transform("TransformacionesMultiValor.compDireccion",
                    personaOrigen,
                    personaDestino);

            // The four source fields are cleaned and joined with single blanks: "CL" + "LAS
            // CAMELIAS" + "56" + "12-3".
            Assert.assertEquals("CL LAS CAMELIAS 56 12-3",personaDestino.getDireccion());

            // The number and complement set above are still present on personaOrigen when this
            // second rule runs.
            personaOrigen.setTipoVia("CL");
            personaOrigen.setVia("LAS CAMELIAS");

            transformador.transform("TransformacionesMultiValor.compDireccionPadding",
                    personaOrigen,
                    personaDestino);

            // Guarded so the string concatenation of the debug message is skipped when debug
            // logging is off.
            if (logger.isDebugEnabled()) {
                logger.debug(personaDestino.getDireccion());
            }

            // The expected value has two blanks after CL and contains only the street type and
            // name, even though number and complement are still set on the source.
            Assert.assertEquals("CL  LAS CAMELIAS",personaDestino.getDireccion());

            // tests de decomposiciones
            PersonaVO personaOrigen2 = new PersonaVO();
            EntidadVO personaDestino2 = new EntidadVO();

            EntidadVO personaOrigen3 = new EntidadVO();
            PersonaVO personaDestino3 = new PersonaVO();

            // BigInteger drops the leading zero, leaving 19 digits. The expected parts 0142, 0001,
            // 18 and 0001000001 add up to 20 characters, so the split works on the number padded
            // back to 20 digits.
            personaOrigen2.setCCCCobro(new BigInteger("01420001180001000001"));
            // With 18 digits this pads to 00100001180001045671, which gives 0010, 0001, 18 and
            // 0001045671 as asserted further down.
            personaDestino3.setCCCCobro(new BigInteger("100001180001045671"));

            // The spacing matters: the expected split keeps trailing blanks in the street and
            // number parts.
            personaOrigen3.setDireccion("CL LAS FUENTES    34  2-4");

            transformador.transform("TransformacionesMultiValor.decompCCC",
                    personaOrigen2,
                    personaDestino2);

            // Here the same decompCCC rule reads from a PersonaVO and writes to an EntidadVO, so
            // personaDestino3 is the source despite its name, and personaOrigen3 receives the
            // parts.
            transformador.transform("TransformacionesMultiValor.decompCCC",
                    personaDestino3,
                    personaOrigen3);

            // The expected results "LAS FUENTES    " and "34  " keep their trailing blanks. That
            // fits fixed-width slicing: 2 characters, one separator, 15 characters, 4 characters,
            // then the rest.
            transformador.transform("TransformacionesMultiValor.deCompDireccion",
                    personaOrigen3,
                    personaDestino3);

            // test de decompocisión
            Assert.assertEquals("0142",personaDestino2.getCCCCobroEntidad());
            Assert.assertEquals("0001",personaDestino2.getCCCCobroOficina());
            Assert.assertEquals("18",personaDestino2.getCCCCobroDC());
            Assert.assertEquals("0001000001",personaDestino2.getCCCCobroCuenta());
            Assert.assertEquals("0010",personaOrigen3.getCCCCobroEntidad());
            Assert.assertEquals("0001",personaOrigen3.getCCCCobroOficina());
            Assert.assertEquals("18",personaOrigen3.getCCCCobroDC());
            Assert.assertEquals("0001045671",personaOrigen3.getCCCCobroCuenta());

            // test de decompocisión
            Assert.assertEquals("CL",personaDestino3.getTipoVia());
            Assert.assertEquals("LAS FUENTES    ",personaDestino3.getVia());
            Assert.assertEquals("34  ",personaDestino3.getNumeroVia());
            Assert.assertEquals("2-4",personaDestino3.getDatosComplementarios());
        } catch (Exception excp) {
            Assert.fail(excp.toString());
        }

    }

    /**
     * The sequence form of the CCC split gets the same inputs and expectations as decompCCC above,
     * so both rule forms must produce identical fields.
     */
    public void testXMLSequenceDecompositionTransforms() {
        // tests de decomposiciones
        PersonaVO personaOrigen2 = new PersonaVO();
        EntidadVO personaDestino2 = new EntidadVO();

        EntidadVO personaOrigen3 = new EntidadVO();
        PersonaVO personaDestino3 = new PersonaVO();

        personaOrigen2.setCCCCobro(new BigInteger("01420001180001000001"));
        personaDestino3.setCCCCobro(new BigInteger("100001180001045671"));

        // Only the transform calls are inside the try; the assertions below are outside, so their
        // failures are reported directly.
        try {
            transformador.transform("TransformacionesMultiValor.seqDecompCCC",
                    personaOrigen2,
                    personaDestino2);

            transformador.transform("TransformacionesMultiValor.seqDecompCCC",
                    personaDestino3,
                    personaOrigen3);
        } catch (Exception excp) {
            Assert.fail("Se ha generado una exception y no deberia: "+excp.toString());
        }

        // test de decompocisión
        Assert.assertEquals("0142",personaDestino2.getCCCCobroEntidad());
        Assert.assertEquals("0001",personaDestino2.getCCCCobroOficina());
        Assert.assertEquals("18",personaDestino2.getCCCCobroDC());
        Assert.assertEquals("0001000001",personaDestino2.getCCCCobroCuenta());
        Assert.assertEquals("0010",personaOrigen3.getCCCCobroEntidad());
        Assert.assertEquals("0001",personaOrigen3.getCCCCobroOficina());
        Assert.assertEquals("18",personaOrigen3.getCCCCobroDC());
        Assert.assertEquals("0001045671",personaOrigen3.getCCCCobroCuenta());
    }

    /**
     * The sequence form of the address join must also trim the padded street type and clean the
     * complement field.
     */
    public void testXMLSequenceCompositionTransforms() {
        PersonaVO personaOrigen = new PersonaVO();
        EntidadVO personaDestino = new EntidadVO();

        personaOrigen.setTipoVia("  CL"); // padding a la izquierda para aplicar el trim
        personaOrigen.setVia("   ---LAS ## ##@ @@@CAMELIAS   ");// corrección de -@% y compactación de espacios
        personaOrigen.setNumeroVia(" 56");// corrección de espacios
        // The complement "12 ## ## 3   " must become "12 3", so the # removal, blank compaction
        // and trim are all applied here too.
        personaOrigen.setDatosComplementarios("12 ## ## 3   ");

        try {
            // test de convinación de direcciones
            transformador.transform("TransformacionesMultiValor.seqCompDireccion",
                    personaOrigen,
                    personaDestino);
        }
        catch (Exception excp) {
            Assert.fail("Se ha generado una exception y no deberia: "+excp.toString());
        }
        Assert.assertEquals("CL LAS CAMELIAS 56 12 3",personaDestino.getDireccion());
    }

    /**
     * A single compound rule fills several EntidadVO fields at once from properties set by name on
     * a PersonaMappedVO.
     */
    public void testXMLCompoundElement() {
        PersonaMappedVO personaOrigen3 = null;
        EntidadVO personaDestino3 = null;

        personaOrigen3 = new PersonaMappedVO();
        personaDestino3 = new EntidadVO();

        try {
            // Values keep their own Java types (String, BigInteger, Date, BigDecimal, Short,
            // Integer), so the compound rule has to convert each one to the target field's type.
            personaOrigen3.setProperty("identificador","11111111H");
            personaOrigen3.setProperty("nombre","NOMBRE");
            personaOrigen3.setProperty("apellido1","APELLIDO1");
            personaOrigen3.setProperty("apellido2","APELLIDO2");
            personaOrigen3.setProperty("tipoVia","CL");
            personaOrigen3.setProperty("via","   ---LAS ## ##@ @@@CAMELIAS   ");// corrección de -@% y compactación de espacios
            personaOrigen3.setProperty("numeroVia"," 56");// corrección de espacios
            personaOrigen3.setProperty("datosComplementarios","12-3");
            personaOrigen3.setProperty("CCCCobro",new BigInteger("01420001180001000001"));
            // The birth date is built with the same conversion the assertions use later, so both
            // sides compare Date values made the same way.
            personaOrigen3.setProperty("fechaNacimiento",
            (Date)transformador.transformValue("TransformacionesCompoundElement.toDateddMMyyyy","21061968"));
            // Given as six-character text; the assertion below expects the same Date as the
            // eight-character "21062003".
            personaOrigen3.setProperty("fechaUltimaDeclaracion","210603");
            personaOrigen3.setProperty("patrimonio",new BigDecimal("455.67"));
            personaOrigen3.setProperty("codigoIdioma","1");
            personaOrigen3.setProperty("pais",new Short("34"));
            personaOrigen3.setProperty("provincia","08");
            // new Integer("08907") parses to 8907 and loses the leading zero, which the rule has
            // to restore to give "08907".
            personaOrigen3.setProperty("codigoPostal",new Integer("08907"));
            transformador.transform("TransformacionesCompoundElement.personaInputMapped",
                    personaOrigen3,
                    personaDestino3);

            // Name and both surnames are joined with single blanks into one denominación string.
            Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2",personaDestino3.getDenominacion());
            Assert.assertEquals("CL LAS CAMELIAS 56 12-3",personaDestino3.getDireccion());
            Assert.assertEquals("0142",personaDestino3.getCCCCobroEntidad());
            Assert.assertEquals("0001",personaDestino3.getCCCCobroOficina());
            Assert.assertEquals("18",personaDestino3.getCCCCobroDC());
            Assert.assertEquals("0001000001",personaDestino3.getCCCCobroCuenta());
            Assert.assertEquals(
            (Date)transformador.transformValue("TransformacionesCompoundElement.toDateddMMyyyy","21062003"),
            personaDestino3.getFechaUltimaDeclaracion());
            // The expected constitution date equals the birth date set on the source, so the rule
            // fills fechaConstitucion from fechaNacimiento.
            Assert.assertEquals(
            (Date)transformador.transformValue("TransformacionesCompoundElement.toDateddMMyyyy","21061968"),
            personaDestino3.getFechaConstitucion());
            Assert.assertEquals("08907",personaDestino3.getCodigoPostal());
        } catch (Exception excp) {
            Assert.fail(excp.toString());
        }
    }

    /**
     * JUnit 3 runners call this static method; the TestSuite built from the class holds each
     * public test method declared here.
     */
    public static Test suite() {
        // crear una test suite con todos los tests
        return new TestSuite(TransformsTest.class);
    }
}
