/*
 * Checks that TransformBuilder loads three named definition sets and that the transforms in them
 * behave as expected. Single-value transforms are applied to one value through transformValue, and
 * multi-value transforms copy fields between two value objects through transform. A set with bad
 * rules must fail to load. Each test gets the shared builder instance, loads a set by name and
 * looks up transforms by name, where the unknown names tried here give null.
 */
package com.map.j2ee.transformation.xml;

import com.map.j2ee.transformation.xml.model.MultiValueSingleElementTransform;
import com.map.j2ee.transformation.xml.model.SingleValueSingleElementTransform;
import com.map.j2ee.transformation.xml.model.Transforms;
import com.map.test.vo.EntidadVO;
import com.map.test.vo.PersonaVO;

import java.math.BigInteger;
import java.util.Date;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.apache.log4j.Logger;

public class TransformBuilderSimpleElementsTest extends TestCase {

	private static Logger logger = Logger
			.getLogger(TransformBuilderSimpleElementsTest.class);

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * Names such as trim, oneblank, padCodiPostal, cleanCompact, getCCCOficina and fecha are not
	 * in the presence checks below. If one is missing, it shows up as a NullPointerException at
	 * transformValue rather than as an assertion failure.
	 */
	public void testXMLSencillo() {
		TransformBuilder builder = TransformBuilder.getInstance();
		Transforms transformaciones = null;
		try {
			transformaciones = builder
					.createTransforms("TransformacionesSencillas");
		} catch (Exception e) {
			logger.error("Error", e);
		}
		Assert.assertNotNull(transformaciones);
		Assert.assertNotNull(transformaciones.getTransform("compact"));
		Assert.assertNotNull(transformaciones.getTransform("copia"));
		Assert.assertNotNull(transformaciones.getTransform("toDate"));
		Assert.assertNotNull(transformaciones.getTransform("limpiar"));
		Assert.assertNotNull(transformaciones.getTransform("padCCC"));
		Assert.assertNotNull(transformaciones.getTransform("desescalarImporte"));
		Assert.assertNull(transformaciones.getTransform("unaQueNoEsta"));
		Assert.assertNull(transformaciones.getTransform("otraQueNoEsta"));

		SingleValueSingleElementTransform pA = (SingleValueSingleElementTransform) transformaciones
				.getTransform("compact");
		Assert.assertEquals("la casa de la pradera es bonita", pA
				.transformValue("la     casa     de    la pradera    es     bonita"));

		pA = (SingleValueSingleElementTransform) transformaciones
				.getTransform("limpiar");
		// limpiar removes symbol runs such as &, %, @, / and -, leaving single-spaced words. For
		// example, "la@ @---pradera" becomes "la pradera".
		Assert.assertEquals("la casa de la pradera es bonita", pA
				.transformValue("la &&&&&%%%@@@@casa @@@de@ la@ @---pradera ----es ///bonita"));

		pA = (SingleValueSingleElementTransform) transformaciones
				.getTransform("trim");
		Assert.assertEquals("en medio de dos aguas", pA
				.transformValue("     en medio de dos aguas    "));

		pA = (SingleValueSingleElementTransform) transformaciones
				.getTransform("oneblank");
		// oneblank appends exactly one trailing blank: paraula becomes "paraula ".
		Assert.assertEquals("paraula ", pA.transformValue("paraula"));

		pA = (SingleValueSingleElementTransform) transformaciones
				.getTransform("padCodiPostal");
		// Left-pads to five digits: 8907 becomes 08907.
		Assert.assertEquals("08907", pA.transformValue("8907"));

		pA = (SingleValueSingleElementTransform) transformaciones
				.getTransform("copia");
		Assert.assertEquals("Soc Jo", pA.transformValue("Soc Jo"));

		pA = (SingleValueSingleElementTransform) transformaciones
				.getTransform("toDate");
		// Only the result type is checked here, not which date was parsed.
		Assert.assertEquals(Date.class, pA.transformValue("210668").getClass());

		pA = (SingleValueSingleElementTransform) transformaciones
				.getTransform("cleanCompact");
		// cleanCompact trims, removes symbols including the comma after Jo, and collapses runs of
		// blanks to one.
		Assert
				.assertEquals(
						"Soc Jo i extic net",
						pA
								.transformValue("   Soc  -----$$$$&&&&@@@ Jo######, i----- extic net    "));

		pA = (SingleValueSingleElementTransform) transformaciones
				.getTransform("getCCCOficina");
		// The 17-digit number 10001180001000001, read as if left-padded to 20 digits
		// (00010001180001000001), has oficina digits 0001, returned as Short 1.
		Assert.assertEquals(new Short("1"), pA.transformValue(new BigInteger(
				"10001180001000001")));

		pA = (SingleValueSingleElementTransform) transformaciones
				.getTransform("fecha");
		// Reformats dd/MM/yyyy as yyyyMMdd: 18/01/1956 becomes 19560118.
		Assert.assertEquals("19560118", pA.transformValue("18/01/1956"));
	}

	public void testXMLMultivalueTransforms() {
		TransformBuilder builder = TransformBuilder.getInstance();
		Transforms transformaciones = null;
		try {
			transformaciones = builder
					.createTransforms("TransformacionesMultiValor");
		} catch (Exception e) {
			logger.error("Error", e);
		}
		Assert.assertNotNull(transformaciones);
		Assert.assertNotNull(transformaciones.getTransform("compact"));
		Assert.assertNotNull(transformaciones.getTransform("copia"));
		Assert.assertNotNull(transformaciones.getTransform("toDate"));
		Assert.assertNotNull(transformaciones.getTransform("limpiar"));
		Assert.assertNotNull(transformaciones.getTransform("compDireccion"));
		Assert.assertNotNull(transformaciones.getTransform("decompCCC"));
		Assert.assertNull(transformaciones.getTransform("unaQueNoEsta"));
		Assert.assertNull(transformaciones.getTransform("otraQueNoEsta"));

		// compDireccion
		PersonaVO personaOrigen = new PersonaVO();
		EntidadVO personaDestino = new EntidadVO();

		personaOrigen.setTipoVia("CL");
		personaOrigen.setVia("   ---LAS ## ##@ @@@CAMELIAS   ");
		personaOrigen.setNumeroVia(" 56");
		personaOrigen.setDatosComplementarios("12-3");

		MultiValueSingleElementTransform pA = (MultiValueSingleElementTransform) transformaciones
				.getTransform("compDireccion");

		// Cleans the four address fields and joins them with single blanks into direccion: CL LAS
		// CAMELIAS 56 12-3.
		pA.transform(personaOrigen, personaDestino);

		Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino
				.getDireccion());

		PersonaVO personaOrigen2 = new PersonaVO();
		EntidadVO personaDestino2 = new EntidadVO();
		EntidadVO personaOrigen3 = new EntidadVO();
		PersonaVO personaDestino3 = new PersonaVO();

		personaOrigen2.setCCCCobro(new BigInteger("01420001180001000001"));
		// 18 digits. The expected split below is 0010 / 0001 / 18 / 0001045671, which is the
		// number left-padded to 20 digits, 00100001180001000001.
		personaDestino3.setCCCCobro(new BigInteger("100001180001045671"));
		personaOrigen3.setDireccion("CL LAS FUENTES    34  2-4");

		pA = (MultiValueSingleElementTransform) transformaciones
				.getTransform("decompCCC");

		pA.transform(personaOrigen2, personaDestino2);
		// The roles are swapped here: personaDestino3 is the source and personaOrigen3 the
		// destination, which receives the CCC pieces. Its direccion is then split by
		// deCompDireccion.
		pA.transform(personaDestino3, personaOrigen3);

		pA = (MultiValueSingleElementTransform) transformaciones
				.getTransform("deCompDireccion");

		// The expected pieces keep their inner padding blanks (LAS FUENTES with four trailing
		// blanks, 34 with two), so the address is not split at blanks.
		pA.transform(personaOrigen3, personaDestino3);

		Assert.assertEquals("0142", personaDestino2.getCCCCobroEntidad());
		Assert.assertEquals("0001", personaDestino2.getCCCCobroOficina());
		Assert.assertEquals("18", personaDestino2.getCCCCobroDC());
		Assert.assertEquals("0001000001", personaDestino2.getCCCCobroCuenta());
		Assert.assertEquals("0010", personaOrigen3.getCCCCobroEntidad());
		Assert.assertEquals("0001", personaOrigen3.getCCCCobroOficina());
		Assert.assertEquals("18", personaOrigen3.getCCCCobroDC());
		Assert.assertEquals("0001045671", personaOrigen3.getCCCCobroCuenta());
		Assert.assertEquals("CL", personaDestino3.getTipoVia());
		Assert.assertEquals("LAS FUENTES    ", personaDestino3.getVia());
		Assert.assertEquals("34  ", personaDestino3.getNumeroVia());
		Assert.assertEquals("2-4", personaDestino3.getDatosComplementarios());

	}

	public void testXMLSencilloReglasErroneas() {
		TransformBuilder builder = TransformBuilder.getInstance();
		Transforms transformaciones = null;
		try {
			// Assert.fail throws AssertionFailedError, which is an Error and not an Exception, so
			// the catch below does not swallow it. The test passes only if createTransforms
			// throws.
			transformaciones = builder
					.createTransforms("TransformacionesSimplesErroneas");
			// si llega hasta aqui, fallo, por que debe haber un exception con
			// las reglas
			Assert.fail("No se ha generado la exception de reglas erroneas"
					+ " para el fichero TransformacionesSimplesErroneas");
		} catch (Exception e) {
			logger.error("Error", e);
		}
	}

	/**
	 * @return Returns the suite.
	 */
	public static Test suite() {
		// Builds a JUnit 3 suite from every public test method of this class.
		return new TestSuite(TransformBuilderSimpleElementsTest.class);
	}
}
