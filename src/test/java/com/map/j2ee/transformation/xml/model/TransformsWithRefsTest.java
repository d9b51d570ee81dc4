/*
 * Builds a set of transformation rules in setUp and checks that compound person rules map a person
 * value object onto an entity value object, reading results through typed getters or through
 * getProperty. Leaf rules for text cleanup, number formatting and substring extraction are
 * combined into Composition, Sequence and Decomposition rules, some of which pass the name of
 * another rule registered in the Transforms holder instead of the rule object. Each test fills a
 * source object with the same data, fetches one compound rule by name from transforms, runs it,
 * and compares every derived field. It then calls the rule with null arguments and fails only if
 * that call throws.
 */
package com.map.j2ee.transformation.xml.model;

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

public class TransformsWithRefsTest extends TestCase {

	String patternOneBlank = null;
	ReFormat limpiar = null;
	ReFormat compact = null;
	ReFormat trim = null;
	ReFormat oneBlank = null;
	Sequence seqCleanCompact = null;
	Composition compDenominacion = null;
	Composition compDireccion = null;
	Sequence retypeBigIntegerToString = null;
	Sequence seqCCCCobroEntidad = null;
	Sequence seqCCCCobroOficina = null;
	Sequence seqCCCCobroDC = null;
	Sequence seqCCCCobroCuenta = null;
	Decomposition decompCCCCobro = null;
	ReType rtFechaUltimaDeclaracion = null;
	GetSet copyFechaNaci = null;
	Padding copyCodigoPostal = null;
	
	/**
	 * Six compound rules that differ in name, output class, mapped input or output, and whether
	 * unmatched properties are copied; the last two get no child rules of their own.
	 */
	CompoundElementTransform transPersona0 = null;
	CompoundElementTransform transPersona = null;
	CompoundElementTransform transPersona2 = null;
	CompoundElementTransform transPersona3 = null;
	CompoundElementTransform transPersona4 = null;
	CompoundElementTransform transPersona5 = null;
	
	Transforms transforms = null;
	

	/**
	 * JUnit 3 runs setUp before every test method, so each test gets freshly built rules. The
	 * child rules are single objects shared by several compounds at once.
	 */
	protected void setUp() throws Exception {
		super.setUp();
		
		// The '.+' pattern needs at least one character, so only non-empty values match and get
		// the trailing blank added by the '$1 ' replacement used with it.
		patternOneBlank = "^(.+)$";
		// Group 2 holds runs of spaces and word characters, and the '$2' replacement keeps only
		// that group, dropping symbols such as '---', '##' and '@@@'. The expected address shows
		// the via value ending up as 'LAS CAMELIAS'.
		limpiar = new ReFormat("([^ \\w]*)([ \\w]*)([^ \\w]*)", "$2");
		// Registered as 'compact': each whitespace run becomes one space, so '   12   -   3   '
		// becomes ' 12 - 3 '.
		compact = new ReFormat("compact", null, null, null, "\\s+", " ");
		// Group 2 starts at the first non-whitespace character and its lazy tail stops before
		// trailing whitespace, so '$2' drops blanks at both ends.
		trim = new ReFormat("^([\\s]*)([\\S]+([\\s]*[\\S]*)*?)([\\s]*)$", "$2");
		
		oneBlank = new ReFormat(patternOneBlank, "$1 ");
		
		// Order matters: symbols are removed first, whitespace is then compacted, the ends are
		// trimmed, and one blank is appended to separate the next address part. The second step
		// passes 'compact' by name rather than the compact object.
		seqCleanCompact = new Sequence("cleanCompact", null, null, null);
		seqCleanCompact.addTransform(limpiar);
		seqCleanCompact.addTransform(new ReFormat(null, "compact", null, null, null, null));
		seqCleanCompact.addTransform(trim);
		seqCleanCompact.addTransform(oneBlank);
		
		// Each part but the last appends a blank through patternOneBlank, so nombre, apellido1 and
		// apellido2 join into 'NOMBRE APELLIDO1 APELLIDO2'. An empty part matches nothing and adds
		// no blank.
		compDenominacion = new Composition("denominacion");
		compDenominacion.addTransform(new ReFormat("nombre", null, patternOneBlank, "$1 "));
		compDenominacion.addTransform(new ReFormat("apellido1", null, patternOneBlank, "$1 "));
		compDenominacion.addTransform(new GetSet("apellido2", null));
		
		compDireccion = new Composition("direccion");
		compDireccion.addTransform(new ReFormat("tipoVia", null, patternOneBlank, "$1 "));
		// Reuses the 'cleanCompact' sequence, registered in transforms under that name, on the via
		// property.
		compDireccion.addTransform(new Sequence(null, "cleanCompact", "via", null));
		compDireccion.addTransform(new ReFormat("numeroVia", null, patternOneBlank, "$1 "));
		// Only compacted, not trimmed, so outer blanks of datosComplementarios remain as one space
		// each, as testCopyDefault's expected trailing blank shows.
		compDireccion.addTransform(new ReFormat(null, "compact", "datosComplementarios", null, null, null));
		
		// Registered as 'formatCCC'. The BigInteger account has lost its leading zero
		// (1420001180001000001 has 19 digits), so left padding with '0' to width 20 restores
		// '01420001180001000001'.
		retypeBigIntegerToString = new Sequence("formatCCC", null, null, null);
		retypeBigIntegerToString.addTransform(new ReType("java.lang.String", "#"));
		retypeBigIntegerToString.addTransform(new Padding("0", Padding.LEFT, new Integer(20)));
		
		// Each account piece runs formatCCC by name and then takes a 1-based inclusive span of the
		// 20 digits: 1-4 gives '0142', 5-8 '0001', 9-10 '18' and 11-20 '0001000001', as the
		// assertions expect.
		seqCCCCobroEntidad = new Sequence(null, "CCCCobroEntidad");
		seqCCCCobroEntidad.addTransform(new Sequence(null, "formatCCC", null, null));
		seqCCCCobroEntidad.addTransform(new Substract(new Integer(1), new Integer(4)));
		
		seqCCCCobroOficina = new Sequence(null, "CCCCobroOficina");
		seqCCCCobroOficina.addTransform(new Sequence(null, "formatCCC", null, null));
		seqCCCCobroOficina.addTransform(new Substract(new Integer(5), new Integer(8)));
		
		seqCCCCobroDC = new Sequence(null, "CCCCobroDC");
		seqCCCCobroDC.addTransform(new Sequence(null, "formatCCC", null, null));
		seqCCCCobroDC.addTransform(new Substract(new Integer(9), new Integer(10)));
		
		seqCCCCobroCuenta = new Sequence(null, "CCCCobroCuenta");
		seqCCCCobroCuenta.addTransform(new Sequence(null, "formatCCC", null, null));
		seqCCCCobroCuenta.addTransform(new Substract(new Integer(11), new Integer(20)));
		
		// Splits the single CCCCobro source value into the four CCCCobro output properties that
		// the assertions read.
		decompCCCCobro = new Decomposition("CCCCobro");
		decompCCCCobro.addTransform(seqCCCCobroEntidad);
		decompCCCCobro.addTransform(seqCCCCobroOficina);
		decompCCCCobro.addTransform(seqCCCCobroDC);
		decompCCCCobro.addTransform(seqCCCCobroCuenta);
		
		// Parses '210603' with the two-digit-year pattern 'ddMMyy'. The tests expect the same Date
		// as the one parsed from the four-digit-year string with 'ddMMyyyy'.
		rtFechaUltimaDeclaracion = new ReType("fechaUltimaDeclaracion", "fechaUltimaDeclaracion", "java.util.Date", "ddMMyy");
		
		// Copies fechaNacimiento into fechaConstitucion under a different property name.
		copyFechaNaci = new GetSet("fechaNacimiento", "fechaConstitucion");
		
		// codigoPostal arrives as Integer 8907, because new Integer("08907") drops the leading
		// zero. Left padding with '0' to width 5 yields '08907'.
		copyCodigoPostal = new Padding("codigoPostal", "codigoPostal", "0", Padding.LEFT, new Integer(5));
		
		// Named 'persona', which is the name transPersona4 and transPersona5 pass as their second
		// argument. No test runs this rule directly.
		transPersona0 = new CompoundElementTransform("persona", null , null, null, null, null);
		transPersona0.addTransform(compDenominacion);
		transPersona0.addTransform(compDireccion);
		transPersona0.addTransform(decompCCCCobro);
		transPersona0.addTransform(rtFechaUltimaDeclaracion);
		transPersona0.addTransform(copyFechaNaci);
		transPersona0.addTransform(copyCodigoPostal);

		
		// Boolean true in the last position. testCopyDefault expects the properties that have no
		// child rule (patrimonio, codigoIdioma, pais, provincia) to be copied by name, with
		// conversions such as '1' to Short 1 and Short 34 to '34'.
		transPersona = new CompoundElementTransform("personaCopyD", null , null, null, null, new Boolean(true));
		transPersona.addTransform(compDenominacion);
		transPersona.addTransform(compDireccion);
		transPersona.addTransform(decompCCCCobro);
		transPersona.addTransform(rtFechaUltimaDeclaracion);
		transPersona.addTransform(copyFechaNaci);
		transPersona.addTransform(copyCodigoPostal);
		
		// The third argument names the output class, and the one-argument transform call on this
		// rule returns an EntidadVO.
		transPersona2 = new CompoundElementTransform("personaOutEle", null , "com.map.test.vo.EntidadVO", null, null, null);
		transPersona2.addTransform(compDenominacion);
		transPersona2.addTransform(compDireccion);
		transPersona2.addTransform(decompCCCCobro);
		transPersona2.addTransform(rtFechaUltimaDeclaracion);
		transPersona2.addTransform(copyFechaNaci);
		transPersona2.addTransform(copyCodigoPostal);
		
		// The 'property' value in the fourth position pairs with the PersonaMappedVO input of
		// testMappedInputProperties, whose values are set with setProperty instead of bean
		// setters.
		transPersona3 = new CompoundElementTransform("personaInputMapped", null , null, "property", null, null);
		transPersona3.addTransform(compDenominacion);
		transPersona3.addTransform(compDireccion);
		transPersona3.addTransform(decompCCCCobro);
		transPersona3.addTransform(rtFechaUltimaDeclaracion);
		transPersona3.addTransform(copyFechaNaci);
		transPersona3.addTransform(copyCodigoPostal);
		
		// These two get no children and pass 'persona' in the reference position. Their tests
		// still expect the same field results that transPersona0's children give, written to an
		// EntidadMappedVO read by key.
		transPersona4 = new CompoundElementTransform("personaOutMapped", "persona" ,"com.map.test.vo.EntidadMappedVO", null, "property", null);
		transPersona5 = new CompoundElementTransform("personaInMappedOutMapped", "persona" ,"com.map.test.vo.EntidadMappedVO", "property", "property", null);

		// Only rules that are looked up by name are registered: the three leaf rules referenced as
		// 'compact', 'cleanCompact' and 'formatCCC', plus the six compounds. limpiar, trim,
		// oneBlank and the account sequences are reached only through their parents.
		transforms = new Transforms();
		transforms.addTransform(compact);
		transforms.addTransform(seqCleanCompact);
		transforms.addTransform(retypeBigIntegerToString);
		transforms.addTransform(transPersona0);
		transforms.addTransform(transPersona);
		transforms.addTransform(transPersona2);
		transforms.addTransform(transPersona3);
		transforms.addTransform(transPersona4);
		transforms.addTransform(transPersona5);

	}

	/**
	 * Drops every reference so nothing built for one test is held between tests.
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
		
		patternOneBlank = null;

		limpiar = null;
		compact = null;
		trim = null;
		oneBlank = null;
		seqCleanCompact = null;
		
		compDenominacion = null;
		compDireccion = null;
		retypeBigIntegerToString = null;
		seqCCCCobroEntidad = null;
		seqCCCCobroOficina = null;
		seqCCCCobroDC = null;
		seqCCCCobroCuenta = null;
		decompCCCCobro = null;
		
		rtFechaUltimaDeclaracion = null;
		copyFechaNaci = null;
		copyCodigoPostal = null; 
		
		transPersona0 = null;
		transPersona = null;
		transPersona2 = null;
		transPersona3 = null;
		transPersona4 = null;
		transPersona5 = null;
		
		
		transforms = null;

	}
	
	
	/**
	 * Runs personaCopyD into an existing EntidadVO with the two-argument transform, then checks
	 * both the rule-derived fields and the default-copied ones.
	 */
	public void testCopyDefault(){
		PersonaVO personaOrigen = new PersonaVO();
		EntidadVO personaDestino = new EntidadVO();
		
		personaOrigen.setIdentificador("11111111H");
		personaOrigen.setNombre("NOMBRE");
		personaOrigen.setApellido1("APELLIDO1");
		personaOrigen.setApellido2("APELLIDO2");
		personaOrigen.setTipoVia("CL");
		personaOrigen.setVia("   ---LAS ## ##@ @@@CAMELIAS   ");
		personaOrigen.setNumeroVia("56");
		personaOrigen.setDatosComplementarios("   12   -   3   ");
		personaOrigen.setCCCCobro(new BigInteger("01420001180001000001"));
		personaOrigen.setFechaNacimiento((java.util.Date) (new ReType("java.util.Date", "ddMMyyyy")).transformValue("21061968"));

		personaOrigen.setFechaUltimaDeclaracion("210603");

		personaOrigen.setPatrimonio(new BigDecimal("455.67"));
		personaOrigen.setCodigoIdioma("1");
		personaOrigen.setPais( new Short("34"));
		personaOrigen.setProvincia("08");
		personaOrigen.setCodigoPostal(new Integer("08907"));
		
		((CompoundElementTransform) transforms.getTransform("personaCopyD")).transform(personaOrigen, personaDestino);
		
		Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2", personaDestino.getDenominacion());
		// 'CL ' plus 'LAS CAMELIAS ' plus '56 ' plus ' 12 - 3 ' from the compacted
		// datosComplementarios gives the double blank after 56 and the trailing blank.
		Assert.assertEquals("CL LAS CAMELIAS 56  12 - 3 ", personaDestino.getDireccion());
		Assert.assertEquals("0142", personaDestino.getCCCCobroEntidad());
		Assert.assertEquals("0001", personaDestino.getCCCCobroOficina());
		Assert.assertEquals("18", personaDestino.getCCCCobroDC());
		Assert.assertEquals("0001000001", personaDestino.getCCCCobroCuenta());
		Assert.assertEquals((java.util.Date) (new ReType("java.util.Date", "ddMMyyyy")).transformValue("21062003"), personaDestino.getFechaUltimaDeclaracion());
		Assert.assertEquals((java.util.Date) (new ReType("java.util.Date", "ddMMyyyy")).transformValue("21061968"), personaDestino.getFechaConstitucion());
		Assert.assertEquals("08907", personaDestino.getCodigoPostal());
		Assert.assertEquals(new BigDecimal("455.67"), personaDestino.getPatrimonio());
		Assert.assertEquals(new Short("1"), personaDestino.getCodigoIdioma());
		Assert.assertEquals("34", personaDestino.getPais());
		Assert.assertEquals("08", personaDestino.getProvincia());
		
		// Null input and output must be tolerated; only a thrown exception fails the test.
		try{
			transPersona.transform(null, null);
		}
		catch(Exception excp){
			Assert.fail("Se ha lanzado una excepcion debido a objetos nulos ?");
		}

	}
	
	/**
	 * Uses personaOutEle, which has no copy flag, so the rule creates the result and the four
	 * properties without a child rule stay null.
	 */
	public void testNoCopyDefaultOutputElement(){
		PersonaVO personaOrigen = new PersonaVO();
		EntidadVO personaDestino2 = new EntidadVO();
		
		personaOrigen.setIdentificador("11111111H");
		personaOrigen.setNombre("NOMBRE");
		personaOrigen.setApellido1("APELLIDO1");
		personaOrigen.setApellido2("APELLIDO2");
		personaOrigen.setTipoVia("CL");
		personaOrigen.setVia("   ---LAS ## ##@ @@@CAMELIAS   ");
		personaOrigen.setNumeroVia("56");
		personaOrigen.setDatosComplementarios("12  -  3");
		personaOrigen.setCCCCobro(new BigInteger("01420001180001000001"));
		personaOrigen.setFechaNacimiento((java.util.Date) (new ReType("java.util.Date", "ddMMyyyy")).transformValue("21061968"));

		personaOrigen.setFechaUltimaDeclaracion("210603");

		personaOrigen.setPatrimonio(new BigDecimal("455.67"));
		personaOrigen.setCodigoIdioma("1");
		personaOrigen.setPais( new Short("34"));
		personaOrigen.setProvincia("08");
		personaOrigen.setCodigoPostal(new Integer("08907"));
		
		// The EntidadVO created above is replaced by the object the rule returns.
		personaDestino2 = (EntidadVO) ((CompoundElementTransform) transforms.getTransform("personaOutEle")).transform(personaOrigen);
		
		Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2", personaDestino2.getDenominacion());
		// Here datosComplementarios '12  -  3' has no outer blanks, so compaction gives '12 - 3'
		// with nothing trailing.
		Assert.assertEquals("CL LAS CAMELIAS 56 12 - 3", personaDestino2.getDireccion());
		Assert.assertEquals("0142", personaDestino2.getCCCCobroEntidad());
		Assert.assertEquals("0001", personaDestino2.getCCCCobroOficina());
		Assert.assertEquals("18", personaDestino2.getCCCCobroDC());
		Assert.assertEquals("0001000001", personaDestino2.getCCCCobroCuenta());
		Assert.assertEquals((java.util.Date) (new ReType("java.util.Date", "ddMMyyyy")).transformValue("21062003"), personaDestino2.getFechaUltimaDeclaracion());
		Assert.assertEquals((java.util.Date) (new ReType("java.util.Date", "ddMMyyyy")).transformValue("21061968"), personaDestino2.getFechaConstitucion());
		Assert.assertEquals("08907", personaDestino2.getCodigoPostal());
		// Unlike testCopyDefault, no property without a child rule reaches the output.
		Assert.assertNull(personaDestino2.getPatrimonio());
		Assert.assertNull(personaDestino2.getCodigoIdioma());
		Assert.assertNull(personaDestino2.getPais());
		Assert.assertNull(personaDestino2.getProvincia());
		
		try{
			 personaDestino2 = (EntidadVO) transPersona2.transform(null);
		}
		catch(Exception excp){
			Assert.fail("Se ha lanzado una excepcion debido a objetos nulos ?");
		}

	}
	
	
	/**
	 * Same data held in a PersonaMappedVO keyed by property name and read by personaInputMapped;
	 * the output is checked through plain EntidadVO getters.
	 */
	public void testMappedInputProperties(){
		PersonaMappedVO personaOrigen = new PersonaMappedVO();
		EntidadVO personaDestino = new EntidadVO();
		
		personaOrigen.setProperty("identificador", "11111111H");
		personaOrigen.setProperty("nombre", "NOMBRE");
		personaOrigen.setProperty("apellido1", "APELLIDO1");
		personaOrigen.setProperty("apellido2", "APELLIDO2");
		personaOrigen.setProperty("tipoVia", "CL");
		personaOrigen.setProperty("via", "   ---LAS ## ##@ @@@CAMELIAS   ");
		personaOrigen.setProperty("numeroVia", "56");
		personaOrigen.setProperty("datosComplementarios", "12-3");
		personaOrigen.setProperty("CCCCobro", new BigInteger("01420001180001000001"));
		personaOrigen.setProperty("fechaNacimiento", (java.util.Date) (new ReType("java.util.Date", "ddMMyyyy")).transformValue("21061968"));

		personaOrigen.setProperty("fechaUltimaDeclaracion", "210603");

		personaOrigen.setProperty("patrimonio", new BigDecimal("455.67"));
		personaOrigen.setProperty("codigoIdioma", "1");
		personaOrigen.setProperty("pais", new Short("34"));
		personaOrigen.setProperty("provincia", "08");
		personaOrigen.setProperty("codigoPostal", new Integer("08907"));
		
		((CompoundElementTransform) transforms.getTransform("personaInputMapped")).transform(personaOrigen, personaDestino);
		
		Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2", personaDestino.getDenominacion());
		Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino.getDireccion());
		Assert.assertEquals("0142", personaDestino.getCCCCobroEntidad());
		Assert.assertEquals("0001", personaDestino.getCCCCobroOficina());
		Assert.assertEquals("18", personaDestino.getCCCCobroDC());
		Assert.assertEquals("0001000001", personaDestino.getCCCCobroCuenta());
		Assert.assertEquals((java.util.Date) (new ReType("java.util.Date", "ddMMyyyy")).transformValue("21062003"), personaDestino.getFechaUltimaDeclaracion());
		Assert.assertEquals((java.util.Date) (new ReType("java.util.Date", "ddMMyyyy")).transformValue("21061968"), personaDestino.getFechaConstitucion());
		Assert.assertEquals("08907", personaDestino.getCodigoPostal());

		try{
			transPersona.transform(null, null);
		}
		catch(Exception excp){
			Assert.fail("Se ha lanzado una excepcion debido a objetos nulos ?");
		}

	}
	/**
	 * Plain PersonaVO input; personaOutMapped returns an EntidadMappedVO whose results are read by
	 * key with getProperty.
	 */
	public void testNoCopyDefaultOutputElementMappedOutput(){
		PersonaVO personaOrigen = new PersonaVO();
		EntidadMappedVO personaDestino2 = new EntidadMappedVO();
		
		personaOrigen.setIdentificador("11111111H");
		personaOrigen.setNombre("NOMBRE");
		personaOrigen.setApellido1("APELLIDO1");
		personaOrigen.setApellido2("APELLIDO2");
		personaOrigen.setTipoVia("CL");
		personaOrigen.setVia("   ---LAS ## ##@ @@@CAMELIAS   ");
		personaOrigen.setNumeroVia("56");
		personaOrigen.setDatosComplementarios("12-3");
		personaOrigen.setCCCCobro(new BigInteger("01420001180001000001"));
		personaOrigen.setFechaNacimiento((java.util.Date) (new ReType("java.util.Date", "ddMMyyyy")).transformValue("21061968"));

		personaOrigen.setFechaUltimaDeclaracion("210603");

		personaOrigen.setPatrimonio(new BigDecimal("455.67"));
		personaOrigen.setCodigoIdioma("1");
		personaOrigen.setPais( new Short("34"));
		personaOrigen.setProvincia("08");
		personaOrigen.setCodigoPostal(new Integer("08907"));
		
		personaDestino2 = (EntidadMappedVO) ((CompoundElementTransform) transforms.getTransform("personaOutMapped")).transform(personaOrigen);
		
		Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2", personaDestino2.getProperty("denominacion"));
		Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino2.getProperty("direccion"));
		Assert.assertEquals("0142", personaDestino2.getProperty("CCCCobroEntidad"));
		Assert.assertEquals("0001", personaDestino2.getProperty("CCCCobroOficina"));
		Assert.assertEquals("18", personaDestino2.getProperty("CCCCobroDC"));
		Assert.assertEquals("0001000001", personaDestino2.getProperty("CCCCobroCuenta"));
		Assert.assertEquals((java.util.Date) (new ReType("java.util.Date", "ddMMyyyy")).transformValue("21062003"), personaDestino2.getProperty("fechaUltimaDeclaracion"));
		Assert.assertEquals((java.util.Date) (new ReType("java.util.Date", "ddMMyyyy")).transformValue("21061968"), personaDestino2.getProperty("fechaConstitucion"));
		Assert.assertEquals("08907", personaDestino2.getProperty("codigoPostal"));
		
		try{
			 // Null input to the one-argument form must not throw; the returned value is not
			 // checked.
			 personaDestino2 = (EntidadMappedVO) ((CompoundElementTransform) transforms.getTransform("personaOutMapped")).transform(null);
		}
		catch(Exception excp){
			Assert.fail("Se ha lanzado una excepcion debido a objetos nulos ?");
		}

	}
	/**
	 * Both sides mapped: input set by setProperty keys and output read by getProperty keys,
	 * through the rule that names 'persona' in its reference position.
	 */
	public void testNoCopyDefaultOutputElementInputMappedMappedOutput(){
		PersonaMappedVO personaOrigen = new PersonaMappedVO();
		EntidadMappedVO personaDestino2 = new EntidadMappedVO();
		
		personaOrigen.setProperty("identificador", "11111111H");
		personaOrigen.setProperty("nombre", "NOMBRE");
		personaOrigen.setProperty("apellido1", "APELLIDO1");
		personaOrigen.setProperty("apellido2", "APELLIDO2");
		personaOrigen.setProperty("tipoVia", "CL");
		personaOrigen.setProperty("via", "   ---LAS ## ##@ @@@CAMELIAS   ");
		personaOrigen.setProperty("numeroVia", "56");
		personaOrigen.setProperty("datosComplementarios", "12-3");
		personaOrigen.setProperty("CCCCobro", new BigInteger("01420001180001000001"));
		personaOrigen.setProperty("fechaNacimiento", (java.util.Date) (new ReType("java.util.Date", "ddMMyyyy")).transformValue("21061968"));

		personaOrigen.setProperty("fechaUltimaDeclaracion", "210603");

		personaOrigen.setProperty("patrimonio", new BigDecimal("455.67"));
		personaOrigen.setProperty("codigoIdioma", "1");
		personaOrigen.setProperty("pais", new Short("34"));
		personaOrigen.setProperty("provincia", "08");
		personaOrigen.setProperty("codigoPostal", new Integer("08907"));
		
		personaDestino2 = (EntidadMappedVO) ((CompoundElementTransform) transforms.getTransform("personaInMappedOutMapped")).transform(personaOrigen);
		
		Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2", personaDestino2.getProperty("denominacion"));
		Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino2.getProperty("direccion"));
		Assert.assertEquals("0142", personaDestino2.getProperty("CCCCobroEntidad"));
		Assert.assertEquals("0001", personaDestino2.getProperty("CCCCobroOficina"));
		Assert.assertEquals("18", personaDestino2.getProperty("CCCCobroDC"));
		Assert.assertEquals("0001000001", personaDestino2.getProperty("CCCCobroCuenta"));
		Assert.assertEquals((java.util.Date) (new ReType("java.util.Date", "ddMMyyyy")).transformValue("21062003"), personaDestino2.getProperty("fechaUltimaDeclaracion"));
		Assert.assertEquals((java.util.Date) (new ReType("java.util.Date", "ddMMyyyy")).transformValue("21061968"), personaDestino2.getProperty("fechaConstitucion"));
		Assert.assertEquals("08907", personaDestino2.getProperty("codigoPostal"));
		
		try{
			 personaDestino2 = (EntidadMappedVO) ((CompoundElementTransform) transforms.getTransform("personaInMappedOutMapped")).transform(null);
		}
		catch(Exception excp){
			Assert.fail("Se ha lanzado una excepcion debido a objetos nulos ?");
		}

	}

	/**
	 * JUnit 3 entry point; TestSuite collects every public void test method of this class.
	 */
	public static Test suite(){
		return new TestSuite(TransformsWithRefsTest.class);
	}

}
