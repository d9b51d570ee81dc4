/*
 * Checks compound transforms loaded by TransformBuilder from the TransformacionesCompoundElement
 * set, which build an entity value object from a person value object by renaming, cleaning,
 * splitting and converting fields. setUp fills five sources with identical data, some as plain
 * beans and some through setProperty, and pairs them with plain or mapped destinations. Each test
 * runs named transforms, either one pair at a time or all five through a single array-based
 * transform. Both tests then call the shared asserts() method, so they must leave the destinations
 * in the same state, and asserts() depends on setUp having run first.
 */
package com.map.j2ee.transformation.xml;

import com.map.j2ee.transformation.xml.model.CompoundElementTransform;
import com.map.j2ee.transformation.xml.model.CompoundElementsTransform;
import com.map.j2ee.transformation.xml.model.ReType;
import com.map.j2ee.transformation.xml.model.Transforms;
import com.map.test.vo.EntidadMappedVO;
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

public class TransformBuilderCompoundElementsTest extends TestCase {

	private static Logger logger = Logger
			.getLogger(TransformBuilderCompoundElementsTest.class);

	/**
	 * Five source/destination pairs, recreated by setUp before each test and cleared by tearDown.
	 * Pairs one and two are both plain PersonaVO to EntidadVO, yet asserts() expects different
	 * results for them.
	 */
	PersonaVO personaOrigen = null;

	EntidadVO personaDestino = null;
	
	PersonaVO personaOrigen2 = null;

	EntidadVO personaDestino2 = null;

	/**
	 * Mapped variants are written with setProperty and read with getProperty using property-name
	 * strings, not typed accessors.
	 */
	PersonaMappedVO personaOrigen3 = null;

	EntidadVO personaDestino3 = null;

	PersonaVO personaOrigen4 = null;

	EntidadMappedVO personaDestino4 = null;

	PersonaMappedVO personaOrigen5 = null;

	EntidadMappedVO personaDestino5 = null;
	/**
	 * Parses ddMMyyyy strings into Date. It builds both the source dates in setUp and the expected
	 * dates in asserts(), so both sides of each date comparison come from the same parser.
	 */
	ReType ctrDate = new ReType("java.util.Date", "ddMMyyyy");

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		// In both tests, destinations 2, 4 and 5 created here are replaced by objects the
		// transforms return or write into the array. Only destinations 1 and 3 are passed in to be
		// filled in testXMLCompoundElement.
		personaOrigen = new PersonaVO();
		personaDestino = new EntidadVO();
		personaOrigen2 = new PersonaVO();
		personaDestino2 = new EntidadVO();
		personaOrigen3 = new PersonaMappedVO();
		personaDestino3 = new EntidadVO();
		
		personaOrigen4 = new PersonaVO();
		personaDestino4 = new EntidadMappedVO();
		personaOrigen5 = new PersonaMappedVO();
		personaDestino5 = new EntidadMappedVO();
		
		// Personas a simples
		personaOrigen.setIdentificador("11111111H");
		personaOrigen.setNombre("NOMBRE");
		personaOrigen.setApellido1("APELLIDO1");
		personaOrigen.setApellido2("APELLIDO2");

		personaOrigen.setTipoVia("CL");
		// The blanks and symbol runs must be stripped: asserts() expects this value to appear as
		// LAS CAMELIAS inside CL LAS CAMELIAS 56 12-3, with ' 56' trimmed to 56.
		personaOrigen.setVia("   ---LAS ## ##@ @@@CAMELIAS   ");
		personaOrigen.setNumeroVia(" 56");
		personaOrigen.setDatosComplementarios("12-3");

		// The BigInteger drops the leading zero and holds 1420001180001000001 (19 digits).
		// asserts() expects it left-padded back to 20 digits and cut 4+4+2+10 into entidad 0142,
		// oficina 0001, DC 18 and cuenta 0001000001.
		personaOrigen.setCCCCobro(new BigInteger("01420001180001000001"));
		personaOrigen.setFechaNacimiento((Date) ctrDate.transformValue("21061968"));
		// A two-digit-year string. For destinations 1 to 3, asserts() expects it as the Date
		// 21/06/2003 in fechaUltimaDeclaracion.
		personaOrigen.setFechaUltimaDeclaracion("210603");

		personaOrigen.setPatrimonio(new BigDecimal("455.67"));
		personaOrigen.setCodigoIdioma("1");

		personaOrigen.setPais(new Short("34"));
		personaOrigen.setProvincia("08");
		// new Integer("08907") holds 8907. asserts() expects the string 08907, so the postal code
		// must come out left-padded to five digits.
		personaOrigen.setCodigoPostal(new Integer("08907"));
		
		
		personaOrigen2.setIdentificador("11111111H");
		personaOrigen2.setNombre("NOMBRE");
		personaOrigen2.setApellido1("APELLIDO1");
		personaOrigen2.setApellido2("APELLIDO2");

		personaOrigen2.setTipoVia("CL");
		personaOrigen2.setVia("   ---LAS ## ##@ @@@CAMELIAS   ");
		personaOrigen2.setNumeroVia(" 56");
		personaOrigen2.setDatosComplementarios("12-3");

		personaOrigen2.setCCCCobro(new BigInteger("01420001180001000001"));
		personaOrigen2.setFechaNacimiento((Date) ctrDate.transformValue("21061968"));
		personaOrigen2.setFechaUltimaDeclaracion("210603");

		personaOrigen2.setPatrimonio(new BigDecimal("455.67"));
		personaOrigen2.setCodigoIdioma("1");

		personaOrigen2.setPais(new Short("34"));
		personaOrigen2.setProvincia("08");
		personaOrigen2.setCodigoPostal(new Integer("08907"));
		//Fin personas a simples

		// Personas mapped a simple

		personaOrigen3.setProperty("identificador", "11111111H");
		personaOrigen3.setProperty("nombre", "NOMBRE");
		personaOrigen3.setProperty("apellido1", "APELLIDO1");
		personaOrigen3.setProperty("apellido2", "APELLIDO2");

		personaOrigen3.setProperty("tipoVia","CL");
		personaOrigen3.setProperty("via","   ---LAS ## ##@ @@@CAMELIAS   ");
		personaOrigen3.setProperty("numeroVia"," 56");
		personaOrigen3.setProperty("datosComplementarios","12-3");

		// The mapped sources use the same property names the plain getters expose, including
		// CCCCobro spelled with capitals as here.
		personaOrigen3.setProperty("CCCCobro",new BigInteger("01420001180001000001"));
		personaOrigen3.setProperty("fechaNacimiento",(Date) ctrDate.transformValue("21061968"));
		personaOrigen3.setProperty("fechaUltimaDeclaracion","210603");

		personaOrigen3.setProperty("patrimonio",new BigDecimal("455.67"));
		personaOrigen3.setProperty("codigoIdioma","1");

		personaOrigen3.setProperty("pais",new Short("34"));
		personaOrigen3.setProperty("provincia","08");
		personaOrigen3.setProperty("codigoPostal",new Integer("08907"));
		// Fin personas mapped a simple
				
		//Personas a mapped
		personaOrigen4.setIdentificador("11111111H");
		personaOrigen4.setNombre("NOMBRE");
		personaOrigen4.setApellido1("APELLIDO1");
		personaOrigen4.setApellido2("APELLIDO2");

		personaOrigen4.setTipoVia("CL");
		personaOrigen4.setVia("   ---LAS ## ##@ @@@CAMELIAS   ");
		personaOrigen4.setNumeroVia(" 56");
		personaOrigen4.setDatosComplementarios("12-3");

		personaOrigen4.setCCCCobro(new BigInteger("01420001180001000001"));
		personaOrigen4.setFechaNacimiento((Date) ctrDate.transformValue("21061968"));
		personaOrigen4.setFechaUltimaDeclaracion("210603");

		personaOrigen4.setPatrimonio(new BigDecimal("455.67"));
		personaOrigen4.setCodigoIdioma("1");

		personaOrigen4.setPais(new Short("34"));
		personaOrigen4.setProvincia("08");
		personaOrigen4.setCodigoPostal(new Integer("08907"));
		// Fin Personas a mapped
		
		//Personas mapped a mapped
		personaOrigen5.setProperty("identificador", "11111111H");
		personaOrigen5.setProperty("nombre", "NOMBRE");
		personaOrigen5.setProperty("apellido1", "APELLIDO1");
		personaOrigen5.setProperty("apellido2", "APELLIDO2");

		personaOrigen5.setProperty("tipoVia","CL");
		personaOrigen5.setProperty("via","   ---LAS ## ##@ @@@CAMELIAS   ");
		personaOrigen5.setProperty("numeroVia"," 56");
		personaOrigen5.setProperty("datosComplementarios","12-3");

		personaOrigen5.setProperty("CCCCobro",new BigInteger("01420001180001000001"));
		personaOrigen5.setProperty("fechaNacimiento",(Date) ctrDate.transformValue("21061968"));
		personaOrigen5.setProperty("fechaUltimaDeclaracion","210603");

		personaOrigen5.setProperty("patrimonio",new BigDecimal("455.67"));
		personaOrigen5.setProperty("codigoIdioma","1");

		personaOrigen5.setProperty("pais",new Short("34"));
		personaOrigen5.setProperty("provincia","08");
		personaOrigen5.setProperty("codigoPostal",new Integer("08907"));
		// Fin Personas mapped a mapped
		
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
		personaOrigen = null;
		personaDestino = null;
		personaOrigen2 = null;
		personaDestino2 = null;
		personaOrigen3 = null;
		personaDestino3 = null;
		personaOrigen4 = null;
		personaDestino4 = null;
		personaOrigen5 = null;
		personaDestino5 = null;
	}

	/**
	 * Shared checks for both tests. It dereferences all five destinations, so each must be
	 * non-null and filled before the call.
	 */
	private void asserts() {
		Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2",
				personaDestino.getDenominacion());
		Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino
				.getDireccion());
		Assert.assertEquals("0142", personaDestino.getCCCCobroEntidad());
		Assert.assertEquals("0001", personaDestino.getCCCCobroOficina());
		Assert.assertEquals("18", personaDestino.getCCCCobroDC());
		Assert.assertEquals("0001000001", personaDestino.getCCCCobroCuenta());
		// The source string 210603 arrives as this Date, and fechaNacimiento arrives as
		// fechaConstitucion, so these fields are renamed as well as converted.
		Assert.assertEquals((Date) ctrDate.transformValue("21062003"),
				personaDestino.getFechaUltimaDeclaracion());
		Assert.assertEquals((Date) ctrDate.transformValue("21061968"),
				personaDestino.getFechaConstitucion());
		Assert.assertEquals("08907", personaDestino.getCodigoPostal());
		Assert.assertEquals(new BigDecimal("455.67"), personaDestino
				.getPatrimonio());
		// codigoIdioma goes from the string "1" to Short 1, while pais goes the other way, from
		// Short 34 to the string "34".
		Assert.assertEquals(new Short("1"), personaDestino.getCodigoIdioma());

		Assert.assertEquals("34", personaDestino.getPais());
		Assert.assertEquals("08", personaDestino.getProvincia());
		

		Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2",
				personaDestino2.getDenominacion());
		Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino2
				.getDireccion());
		Assert.assertEquals("0142", personaDestino2.getCCCCobroEntidad());
		Assert.assertEquals("0001", personaDestino2.getCCCCobroOficina());
		Assert.assertEquals("18", personaDestino2.getCCCCobroDC());
		Assert.assertEquals("0001000001", personaDestino2.getCCCCobroCuenta());
		Assert.assertEquals((Date) ctrDate.transformValue("21062003"),
				personaDestino2.getFechaUltimaDeclaracion());
		Assert.assertEquals((Date) ctrDate.transformValue("21061968"),
				personaDestino2.getFechaConstitucion());
		Assert.assertEquals("08907", personaDestino2.getCodigoPostal());
		// Destination 2 is expected to have patrimonio, codigoIdioma, pais and provincia left
		// null, unlike destination 1, which is built from an identical source.
		Assert.assertNull(personaDestino2.getPatrimonio());
		Assert.assertNull(personaDestino2.getCodigoIdioma());

		Assert.assertNull(personaDestino2.getPais());
		Assert.assertNull(personaDestino2.getProvincia());
		
		
		Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2",
				personaDestino3.getDenominacion());
		Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino3
				.getDireccion());
		Assert.assertEquals("0142", personaDestino3.getCCCCobroEntidad());
		Assert.assertEquals("0001", personaDestino3.getCCCCobroOficina());
		Assert.assertEquals("18", personaDestino3.getCCCCobroDC());
		Assert.assertEquals("0001000001", personaDestino3.getCCCCobroCuenta());
		Assert.assertEquals((Date) ctrDate.transformValue("21062003"),
				personaDestino3.getFechaUltimaDeclaracion());
		Assert.assertEquals((Date) ctrDate.transformValue("21061968"),
				personaDestino3.getFechaConstitucion());
		Assert.assertEquals("08907", personaDestino3.getCodigoPostal());
		
		// Mapped destinations are read by property name. Here fechaUltimaDeclaracion is expected
		// to equal the 1968 date, not the 2003 value expected for destinations 1 to 3.
		Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2",
				personaDestino4.getProperty("denominacion"));
		Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino4
				.getProperty("direccion"));
		Assert.assertEquals("0142", personaDestino4.getProperty("CCCCobroEntidad"));
		Assert.assertEquals("0001", personaDestino4.getProperty("CCCCobroOficina"));
		Assert.assertEquals("18", personaDestino4.getProperty("CCCCobroDC"));
		Assert.assertEquals("0001000001", personaDestino4.getProperty("CCCCobroCuenta"));
		Assert.assertEquals((Date) ctrDate.transformValue("21061968"),
				personaDestino4.getProperty("fechaUltimaDeclaracion"));
		Assert.assertEquals((Date) ctrDate.transformValue("21061968"),
				personaDestino4.getProperty("fechaConstitucion"));
		Assert.assertEquals("08907", personaDestino4.getProperty("codigoPostal"));
		
		
		
		
		Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2",
				personaDestino5.getProperty("denominacion"));
		Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino5
				.getProperty("direccion"));
		Assert.assertEquals("0142", personaDestino5.getProperty("CCCCobroEntidad"));
		Assert.assertEquals("0001", personaDestino5.getProperty("CCCCobroOficina"));
		Assert.assertEquals("18", personaDestino5.getProperty("CCCCobroDC"));
		Assert.assertEquals("0001000001", personaDestino5.getProperty("CCCCobroCuenta"));
		Assert.assertEquals((Date) ctrDate.transformValue("21061968"),
				personaDestino5.getProperty("fechaUltimaDeclaracion"));
		Assert.assertEquals((Date) ctrDate.transformValue("21061968"),
				personaDestino5.getProperty("fechaConstitucion"));
		Assert.assertEquals("08907", personaDestino5.getProperty("codigoPostal"));
		
	}

	public void testXMLCompoundElement() {
		// A load failure is only logged. transformaciones then stays null, so the first
		// getTransform call throws NullPointerException and the test ends in an error.
		TransformBuilder builder = TransformBuilder.getInstance();
		Transforms transformaciones = null;
		try {
			transformaciones = builder
					.createTransforms("TransformacionesCompoundElement");
		} catch (Exception e) {
			logger.error("Error", e);
		}

		//persona a persona con llamada normal desde fichero externo de elementos compuestos
		CompoundElementTransform pA = (CompoundElementTransform) transformaciones
				.getTransform("personaCopyD");
		// The two-argument form fills the given destination. The one-argument form used below
		// returns the result, which is cast to the expected destination type.
		pA.transform(personaOrigen, personaDestino);

		//persona a persona desde la lista de elementos compuestos
		pA = (CompoundElementTransform) transformaciones
		.getTransform("personaOutEle");
		personaDestino2 = (EntidadVO)pA.transform(personaOrigen2);
		
		//personaMapped a persona con llamada normal desde fichero externo de elementos compuestos
		pA = (CompoundElementTransform) transformaciones
				.getTransform("personaInputMapped");
		pA.transform(personaOrigen3, personaDestino3);
		
		
		//persona a personaMapped con llamada normal desde fichero externo de elementos compuestos
		pA = (CompoundElementTransform) transformaciones
		.getTransform("personaOutMapped");
		// The returned object must be an EntidadMappedVO, or this cast throws ClassCastException.
		personaDestino4 = (EntidadMappedVO)pA.transform(personaOrigen4);
		
		//personaMapped a personaMapped con llamada normal desde fichero externo de elementos compuestos
		pA = (CompoundElementTransform) transformaciones
		.getTransform("personaInMappedOutMapped");
		personaDestino5 = (EntidadMappedVO)pA.transform(personaOrigen5);
		
		
		// The same checks run after testXMLCompoundElements, so the single-pair transforms and the
		// list transform must give equal results.
		asserts();

	}

	public void testXMLCompoundElements() {
		TransformBuilder builder = TransformBuilder.getInstance();
		Transforms transformaciones = null;
		try {
			transformaciones = builder
					.createTransforms("TransformacionesCompoundElement");
		} catch (Exception e) {
			logger.error("Error", e);
		}
		//personas
		CompoundElementsTransform personas = (CompoundElementsTransform) transformaciones.getTransform("personas");
		// Plain and mapped sources of different types share one array. asserts() expects index i
		// of the destination array to hold the result for source i.
		Object[] personasOrigen = {personaOrigen, personaOrigen2, personaOrigen3, personaOrigen4, personaOrigen5};
		// Slots 1, 3 and 4 start null and must come back filled, because asserts() calls methods
		// on them after the casts below. Slots 0 and 2 hold the empty destinations from setUp.
		Object[] personasDestino = {personaDestino, null, personaDestino3, null, null};
		// the results are written into the destination array
		personas.transform(personasOrigen,personasDestino);
		personaDestino = (EntidadVO)personasDestino[0];
		personaDestino2 = (EntidadVO)personasDestino[1];
		personaDestino3 = (EntidadVO)personasDestino[2];
		personaDestino4 = (EntidadMappedVO)personasDestino[3];
		personaDestino5 = (EntidadMappedVO)personasDestino[4];
		
		asserts();

	}

	/**
	 * @return Returns the suite.
	 */
	public static Test suite() {
		// Builds a JUnit 3 suite from every public test method of this class.
		return new TestSuite(TransformBuilderCompoundElementsTest.class);
	}
}
