/*
 * Builds five copies of each transform chain, one copy per CompoundElementTransform, and attaches
 * them to five compound transforms that differ only in their constructor arguments. It then runs
 * all five over five source objects into a destination array in one call. Each source slot is
 * paired with the destination slot at the same position. The results are checked slot by slot.
 * Sources are either bean-style PersonaVO objects or PersonaMappedVO objects filled with
 * setProperty. Destinations are either EntidadVO objects or EntidadMappedVO objects. The test ends
 * by checking that null inputs are tolerated without an exception.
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

public class CompoundElementsTransformTest extends TestCase {

	/**
	 * The regex "^(.+)$" replaced by "$1 " appends exactly one space to any non-empty value, so
	 * "NOMBRE" becomes "NOMBRE " and composed parts come out separated. An empty value does not
	 * match ".+" and gets no space.
	 */
	String patternOneBlank = null;
    /**
     * Every array has five slots, one per compound transform built in testGlobal. Index i of every
     * array belongs to the (i+1)-th compound transform, so no transform instance is added to two
     * compound transforms.
     */
    ReFormat[] limpiar = new ReFormat[5];
    ReFormat[] compact = new ReFormat[5];
    ReFormat[] trim = new ReFormat[5];
    ReFormat[] oneBlank = new ReFormat[5];
	Sequence[] seqCleanCompact = new Sequence[5];
	Sequence[] seqCleanCompactVia = new Sequence[5];
    Composition[] compDenominacion = new Composition[5];
    Composition[] compDireccion = new Composition[5];
	Sequence[] retypeBigIntegerToString = new Sequence[5];
	Sequence[] seqCCCCobroEntidad = new Sequence[5];
	Sequence[] seqCCCCobroOficina = new Sequence[5];
	Sequence[] seqCCCCobroDC = new Sequence[5];
	Sequence[] seqCCCCobroCuenta = new Sequence[5];
	Decomposition[] decompCCCCobro = new Decomposition[5];
	ReType[] rtFechaUltimaDeclaracion = new ReType[5];
    GetSet[] copyFechaNaci = new GetSet[5];
    Padding[] copyCodigoPostal = new Padding[5];

    protected void setUp() throws Exception {
        super.setUp();
        patternOneBlank = "^(.+)$"; 
        for(int ind=0; ind < 5; ind++){
	        // Replacing each match with "$2" keeps only the run of word characters and spaces.
	        // Symbol runs such as "---" and "##@" are dropped while spaces stay. The via value "
	        // ---LAS ## ##@ @@@CAMELIAS   " therefore becomes "   LAS   CAMELIAS   ".
	        limpiar[ind] = new ReFormat("([^ \\w]*)([ \\w]*)([^ \\w]*)","$2");
	        // Collapses every whitespace run to a single space, so "   LAS   CAMELIAS   " becomes
	        // " LAS CAMELIAS ".
	        compact[ind] = new ReFormat("\\s+"," ");
	        // Group 2 spans from the first to the last non-space character, so "$2" strips leading
	        // and trailing whitespace: " LAS CAMELIAS " becomes "LAS CAMELIAS".
	        trim[ind] = new ReFormat("^([\\s]*)([\\S]+([\\s]*[\\S]*)*?)([\\s]*)$","$2");
	        oneBlank[ind] = new ReFormat(patternOneBlank,"$1 ");
	
			seqCleanCompact[ind] = new Sequence();
			// Binds the cleaning chain to the "via" attribute. The inner seqCleanCompact has no
			// attribute of its own and only transforms the value it is handed.
			seqCleanCompactVia[ind] = new Sequence("via", null);
			
			// The steps must run in this order. Symbols are removed before spaces are collapsed,
			// trimming follows, and the separator space is appended last so the trim cannot remove
			// it. The via value ends as "LAS CAMELIAS ".
			seqCleanCompact[ind].addTransform(limpiar[ind]);
			seqCleanCompact[ind].addTransform(compact[ind]);
			seqCleanCompact[ind].addTransform(trim[ind]);
			seqCleanCompact[ind].addTransform(oneBlank[ind]);
									
			seqCleanCompactVia[ind].addTransform(seqCleanCompact[ind]);
									
			// Each part contributes its own trailing space through patternOneBlank. Only the last
			// part, apellido2, is copied as is, which yields "NOMBRE APELLIDO1 APELLIDO2" with no
			// trailing blank.
			compDenominacion[ind] = new Composition("denominacion");
			compDenominacion[ind].addTransform(new ReFormat("nombre",null,patternOneBlank,"$1 "));
			compDenominacion[ind].addTransform(new ReFormat("apellido1",null,patternOneBlank,"$1 "));
			compDenominacion[ind].addTransform(new GetSet("apellido2", null));
									
			// The parts give "CL " + "LAS CAMELIAS " + "56 " + "12-3". datosComplementarios
			// bypasses the cleaning chain, so its hyphen survives in "CL LAS CAMELIAS 56 12-3".
			compDireccion[ind] = new Composition("direccion");
			compDireccion[ind].addTransform(new ReFormat("tipoVia",null,patternOneBlank,"$1 "));
			compDireccion[ind].addTransform(seqCleanCompactVia[ind]);
			compDireccion[ind].addTransform(new ReFormat("numeroVia",null,patternOneBlank,"$1 "));
			compDireccion[ind].addTransform(new GetSet("datosComplementarios", null));

			// A BigInteger has no leading zeros, so the account value reaches this chain as the
			// 19-digit 1420001180001000001. Left padding with "0" to 20 characters restores
			// "01420001180001000001". Every substring position below depends on that fixed width.
			retypeBigIntegerToString[ind] = new Sequence();
			retypeBigIntegerToString[ind].addTransform(new ReType("java.lang.String","#"));
			retypeBigIntegerToString[ind].addTransform(new Padding("0",Padding.LEFT,new Integer(20)));

			// The attribute is null and the second argument names the destination property. The
			// source value comes from the enclosing Decomposition, which hands the same string to
			// each of its sequences.
			seqCCCCobroEntidad[ind] = new Sequence(null, "CCCCobroEntidad");
			// The same retype-and-pad sequence instance is shared by all four sequences of one
			// decomposition. Each sequence runs it on the same input before cutting its own range.
			seqCCCCobroEntidad[ind].addTransform(retypeBigIntegerToString[ind]);
			// Positions act as 1-based inclusive bounds. Cutting 1-4, 5-8, 9-10 and 11-20 from
			// "01420001180001000001" gives "0142", "0001", "18" and "0001000001", as the asserts
			// expect.
			seqCCCCobroEntidad[ind].addTransform(new Substract(new Integer(1), new Integer(4)));

			seqCCCCobroOficina[ind] = new Sequence(null, "CCCCobroOficina");
			seqCCCCobroOficina[ind].addTransform(retypeBigIntegerToString[ind]);
			seqCCCCobroOficina[ind].addTransform(new Substract(new Integer(5), new Integer(8)));

			seqCCCCobroDC[ind] = new Sequence(null, "CCCCobroDC");
			seqCCCCobroDC[ind].addTransform(retypeBigIntegerToString[ind]);
			seqCCCCobroDC[ind].addTransform(new Substract(new Integer(9), new Integer(10)));

			seqCCCCobroCuenta[ind] = new Sequence(null, "CCCCobroCuenta");
			seqCCCCobroCuenta[ind].addTransform(retypeBigIntegerToString[ind]);
			seqCCCCobroCuenta[ind].addTransform(new Substract(new Integer(11), new Integer(20)));

			// Reads CCCCobro once and fans it out to four destination properties through the four
			// sequences.
			decompCCCCobro[ind] = new Decomposition("CCCCobro");
			decompCCCCobro[ind].addTransform(seqCCCCobroEntidad[ind]);
			decompCCCCobro[ind].addTransform(seqCCCCobroOficina[ind]);
			decompCCCCobro[ind].addTransform(seqCCCCobroDC[ind]);
			decompCCCCobro[ind].addTransform(seqCCCCobroCuenta[ind]);
					
			// Converts the six-character ddMMyy string into a java.util.Date. The asserts expect
			// it to equal the same day parsed from the eight-character ddMMyyyy form, so the
			// two-digit year must resolve to the full year.
			rtFechaUltimaDeclaracion[ind] = new ReType("fechaUltimaDeclaracion", "fechaUltimaDeclaracion", "java.util.Date", "ddMMyy");
			// Copies the birth date unchanged into a destination property with a different name.
			copyFechaNaci[ind] = new GetSet("fechaNacimiento", "fechaConstitucion");
			// The source Integer holds 8907, because parsing "08907" drops the zero. Left padding
			// with "0" to width 5 yields the string "08907".
			copyCodigoPostal[ind] = new Padding("codigoPostal", "codigoPostal", "0", Padding.LEFT, new Integer(5));
        }
    }

    /**
     * Drops every transform so that each test method works only with the fresh instances built by
     * setUp.
     */
    protected void tearDown() throws Exception {
        super.tearDown();
		patternOneBlank = null;
		limpiar = null; 
		compact = null; 
		trim = null; 
		oneBlank = null;
		seqCleanCompact = null;
		seqCleanCompactVia = null;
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
    }

    public void testGlobal() {
    	CompoundElementsTransform transforms = new CompoundElementsTransform();
    	// Only this compound transform gets Boolean true. Only its destination is expected to
    	// receive patrimonio, codigoIdioma, pais and provincia, which no listed transform maps.
    	CompoundElementTransform transPersona = new CompoundElementTransform(null, null, null, new Boolean(true));
		transPersona.addTransform(compDenominacion[0]);
		transPersona.addTransform(compDireccion[0]);
		transPersona.addTransform(decompCCCCobro[0]);
		transPersona.addTransform(rtFechaUltimaDeclaracion[0]);
		transPersona.addTransform(copyFechaNaci[0]);
		transPersona.addTransform(copyCodigoPostal[0]);
		transforms.addTransform(transPersona);

    	// Its destination slot is null. The class name is what the test relies on for a new
    	// EntidadVO to appear in that slot.
    	CompoundElementTransform transPersona2 = new CompoundElementTransform("com.map.test.vo.EntidadVO", null, null, null);
		transPersona2.addTransform(compDenominacion[1]);
		transPersona2.addTransform(compDireccion[1]);
		transPersona2.addTransform(decompCCCCobro[1]);
		transPersona2.addTransform(rtFechaUltimaDeclaracion[1]);
		transPersona2.addTransform(copyFechaNaci[1]);
		transPersona2.addTransform(copyCodigoPostal[1]);
		transforms.addTransform(transPersona2);
		
    	// "property" as the second argument appears exactly where the source is a PersonaMappedVO.
    	CompoundElementTransform transPersona3 = new CompoundElementTransform(null, "property", null, null);
		transPersona3.addTransform(compDenominacion[2]);
		transPersona3.addTransform(compDireccion[2]);
		transPersona3.addTransform(decompCCCCobro[2]);
		transPersona3.addTransform(rtFechaUltimaDeclaracion[2]);
		transPersona3.addTransform(copyFechaNaci[2]);
		transPersona3.addTransform(copyCodigoPostal[2]);
		transforms.addTransform(transPersona3);
		
    	// "property" as the third argument appears exactly where the destination is an
    	// EntidadMappedVO. The class name covers the null destination slot.
    	CompoundElementTransform transPersona4 = new CompoundElementTransform("com.map.test.vo.EntidadMappedVO", null, "property", null);
		transPersona4.addTransform(compDenominacion[3]);
		transPersona4.addTransform(compDireccion[3]);
		transPersona4.addTransform(decompCCCCobro[3]);
		transPersona4.addTransform(rtFechaUltimaDeclaracion[3]);
		transPersona4.addTransform(copyFechaNaci[3]);
		transPersona4.addTransform(copyCodigoPostal[3]);
		transforms.addTransform(transPersona4);
		
    	// Both source and destination here are mapped objects, so both accessor arguments are
    	// "property", and the null destination slot is covered by the class name.
    	CompoundElementTransform transPersona5 = new CompoundElementTransform("com.map.test.vo.EntidadMappedVO", "property", "property", null);
		transPersona5.addTransform(compDenominacion[4]);
		transPersona5.addTransform(compDireccion[4]);
		transPersona5.addTransform(decompCCCCobro[4]);
		transPersona5.addTransform(rtFechaUltimaDeclaracion[4]);
		transPersona5.addTransform(copyFechaNaci[4]);
		transPersona5.addTransform(copyCodigoPostal[4]);
		transforms.addTransform(transPersona5);
		
		PersonaVO personaOrigen = new PersonaVO();
		EntidadVO personaDestino = new EntidadVO();
		PersonaVO personaOrigen2 = new PersonaVO();
		EntidadVO personaDestino2 = new EntidadVO();
		PersonaMappedVO personaOrigen3 = new PersonaMappedVO();
		EntidadVO personaDestino3 = new EntidadVO();
		PersonaVO personaOrigen4 = new PersonaVO();
		EntidadMappedVO personaDestino4 = new EntidadMappedVO();
		PersonaMappedVO personaOrigen5 = new PersonaMappedVO();
		EntidadMappedVO personaDestino5 = new EntidadMappedVO();
		Object[] personasOrigen = new Object[]{personaOrigen, personaOrigen2, personaOrigen3, personaOrigen4, personaOrigen5};
		// Slots 1, 3 and 4 are null. They are the only slots whose compound transforms carry a
		// class name, and the asserts expect them to be filled with new objects of those classes.
		Object[] personasDestino = new Object[]{personaDestino, null, personaDestino3, null, null};
		
		personaOrigen.setIdentificador("11111111H");
		personaOrigen.setNombre("NOMBRE");
		personaOrigen.setApellido1("APELLIDO1");
		personaOrigen.setApellido2("APELLIDO2");
		personaOrigen.setTipoVia("CL");
		personaOrigen.setVia("   ---LAS ## ##@ @@@CAMELIAS   ");
		personaOrigen.setNumeroVia("56");
		personaOrigen.setDatosComplementarios("12-3");
		personaOrigen.setCCCCobro(new BigInteger("01420001180001000001"));
		// ReType is used here on its own as a converter, turning a ddMMyyyy string into the Date
		// stored on the source.
		personaOrigen.setFechaNacimiento((Date) new ReType("java.util.Date", "ddMMyyyy").transformValue("21061968"));
		personaOrigen.setFechaUltimaDeclaracion("210603");
		personaOrigen.setPatrimonio(new BigDecimal("455.67"));
		personaOrigen.setCodigoIdioma("1");
		personaOrigen.setPais(new Short("34"));
		personaOrigen.setProvincia("08");
		personaOrigen.setCodigoPostal(new Integer("08907"));
		personaOrigen2.setIdentificador("11111111H");
		personaOrigen2.setNombre("NOMBRE");
		personaOrigen2.setApellido1("APELLIDO1");
		personaOrigen2.setApellido2("APELLIDO2");
		personaOrigen2.setTipoVia("CL");
		personaOrigen2.setVia("   ---LAS ## ##@ @@@CAMELIAS   ");
		personaOrigen2.setNumeroVia("56");
		personaOrigen2.setDatosComplementarios("12-3");
		personaOrigen2.setCCCCobro(new BigInteger("01420001180001000001"));
		personaOrigen2.setFechaNacimiento((Date) new ReType("java.util.Date", "ddMMyyyy").transformValue("21061968"));
		personaOrigen2.setFechaUltimaDeclaracion("210603");
		personaOrigen2.setPatrimonio(new BigDecimal("455.67"));
		personaOrigen2.setCodigoIdioma("1");
		personaOrigen2.setPais(new Short("34"));
		personaOrigen2.setProvincia("08");
		personaOrigen2.setCodigoPostal(new Integer("08907"));
		// Mapped sources are filled through setProperty with the same names as the bean
		// properties, so the same attribute names in the transforms resolve on both kinds of
		// object.
		personaOrigen3.setProperty("identificador", "11111111H");
		personaOrigen3.setProperty("nombre", "NOMBRE");
		personaOrigen3.setProperty("apellido1", "APELLIDO1");
		personaOrigen3.setProperty("apellido2", "APELLIDO2");
		personaOrigen3.setProperty("tipoVia", "CL");
		personaOrigen3.setProperty("via", "   ---LAS ## ##@ @@@CAMELIAS   ");
		personaOrigen3.setProperty("numeroVia", "56");
		personaOrigen3.setProperty("datosComplementarios", "12-3");
		personaOrigen3.setProperty("CCCCobro", new BigInteger("01420001180001000001"));
		personaOrigen3.setProperty("fechaNacimiento", (Date) new ReType("java.util.Date", "ddMMyyyy").transformValue("21061968"));
		personaOrigen3.setProperty("fechaUltimaDeclaracion", "210603");
		personaOrigen3.setProperty("patrimonio", new BigDecimal("455.67"));
		personaOrigen3.setProperty("codigoIdioma", "1");
		personaOrigen3.setProperty("pais", new Short("34"));
		personaOrigen3.setProperty("provincia", "08");
		personaOrigen3.setProperty("codigoPostal", new Integer("08907"));
		personaOrigen4.setIdentificador("11111111H");
		personaOrigen4.setNombre("NOMBRE");
		personaOrigen4.setApellido1("APELLIDO1");
		personaOrigen4.setApellido2("APELLIDO2");
		personaOrigen4.setTipoVia("CL");
		personaOrigen4.setVia("   ---LAS ## ##@ @@@CAMELIAS   ");
		personaOrigen4.setNumeroVia("56");
		personaOrigen4.setDatosComplementarios("12-3");
		personaOrigen4.setCCCCobro(new BigInteger("01420001180001000001"));
		personaOrigen4.setFechaNacimiento((Date) new ReType("java.util.Date", "ddMMyyyy").transformValue("21061968"));
		personaOrigen4.setFechaUltimaDeclaracion("210603");
		personaOrigen4.setPatrimonio(new BigDecimal("455.67"));
		personaOrigen4.setCodigoIdioma("1");
		personaOrigen4.setPais(new Short("34"));
		personaOrigen4.setProvincia("08");
		personaOrigen4.setCodigoPostal(new Integer("08907"));
		personaOrigen5.setProperty("identificador", "11111111H");
		personaOrigen5.setProperty("nombre", "NOMBRE");
		personaOrigen5.setProperty("apellido1", "APELLIDO1");
		personaOrigen5.setProperty("apellido2", "APELLIDO2");
		personaOrigen5.setProperty("tipoVia", "CL");
		personaOrigen5.setProperty("via", "   ---LAS ## ##@ @@@CAMELIAS   ");
		personaOrigen5.setProperty("numeroVia", "56");
		personaOrigen5.setProperty("datosComplementarios", "12-3");
		personaOrigen5.setProperty("CCCCobro", new BigInteger("01420001180001000001"));
		personaOrigen5.setProperty("fechaNacimiento", (Date) new ReType("java.util.Date", "ddMMyyyy").transformValue("21061968"));
		personaOrigen5.setProperty("fechaUltimaDeclaracion", "210603");
		personaOrigen5.setProperty("patrimonio", new BigDecimal("455.67"));
		personaOrigen5.setProperty("codigoIdioma", "1");
		personaOrigen5.setProperty("pais", new Short("34"));
		personaOrigen5.setProperty("provincia", "08");
		personaOrigen5.setProperty("codigoPostal", new Integer("08907"));
		
		// Transformamos
		transforms.transform(personasOrigen, personasDestino);
		
		// Comprobamos
		personaDestino = (EntidadVO) personasDestino[0];
		// The transform writes new objects into the array, so the filled slots are read back from
		// it. A slot left null would fail at the first getter call below.
		personaDestino2 = (EntidadVO) personasDestino[1];
		personaDestino3 = (EntidadVO) personasDestino[2];
		personaDestino4 = (EntidadMappedVO) personasDestino[3];
		personaDestino5 = (EntidadMappedVO) personasDestino[4];

		// Assert 1
		Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2", personaDestino.getDenominacion());
		Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino.getDireccion());
		Assert.assertEquals("0142", personaDestino.getCCCCobroEntidad());
		Assert.assertEquals("0001", personaDestino.getCCCCobroOficina());
		Assert.assertEquals("18", personaDestino.getCCCCobroDC());
		Assert.assertEquals("0001000001", personaDestino.getCCCCobroCuenta());
		Assert.assertEquals((Date) new ReType("java.util.Date", "ddMMyyyy").transformValue("21062003"), personaDestino.getFechaUltimaDeclaracion());
		Assert.assertEquals((Date) new ReType("java.util.Date", "ddMMyyyy").transformValue("21061968"), personaDestino.getFechaConstitucion());
		Assert.assertEquals("08907", personaDestino.getCodigoPostal());
		Assert.assertEquals(new BigDecimal("455.67"), personaDestino.getPatrimonio());
		// The source codigoIdioma is the String "1" and pais is a Short. The destination is
		// expected to hold Short 1 and "34", so this implicit copy also converts types.
		Assert.assertEquals(new Short("1"), personaDestino.getCodigoIdioma());
		Assert.assertEquals("34", personaDestino.getPais());
		Assert.assertEquals("08", personaDestino.getProvincia());
		// Assert 2
		Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2", personaDestino2.getDenominacion());
		Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino2.getDireccion());
		Assert.assertEquals("0142", personaDestino2.getCCCCobroEntidad());
		Assert.assertEquals("0001", personaDestino2.getCCCCobroOficina());
		Assert.assertEquals("18", personaDestino2.getCCCCobroDC());
		Assert.assertEquals("0001000001", personaDestino2.getCCCCobroCuenta());
		Assert.assertEquals((Date) new ReType("java.util.Date", "ddMMyyyy").transformValue("21062003"), personaDestino2.getFechaUltimaDeclaracion());
		Assert.assertEquals((Date) new ReType("java.util.Date", "ddMMyyyy").transformValue("21061968"), personaDestino2.getFechaConstitucion());
		Assert.assertEquals("08907", personaDestino2.getCodigoPostal());
		// transPersona2 lacks the Boolean flag, so properties with no explicit transform are
		// expected to stay null.
		Assert.assertNull(personaDestino2.getPatrimonio());
		Assert.assertNull(personaDestino2.getCodigoIdioma());
		Assert.assertNull(personaDestino2.getPais());
		Assert.assertNull(personaDestino2.getProvincia());
		// Assert 3
		Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2", personaDestino3.getDenominacion());
		Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino3.getDireccion());
		Assert.assertEquals("0142", personaDestino3.getCCCCobroEntidad());
		Assert.assertEquals("0001", personaDestino3.getCCCCobroOficina());
		Assert.assertEquals("18", personaDestino3.getCCCCobroDC());
		Assert.assertEquals("0001000001", personaDestino3.getCCCCobroCuenta());
		Assert.assertEquals((Date) new ReType("java.util.Date", "ddMMyyyy").transformValue("21062003"), personaDestino3.getFechaUltimaDeclaracion());
		Assert.assertEquals((Date) new ReType("java.util.Date", "ddMMyyyy").transformValue("21061968"), personaDestino3.getFechaConstitucion());
		Assert.assertEquals("08907", personaDestino3.getCodigoPostal());
		// Assert 4
		Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2", (Object) personaDestino4.getProperty("denominacion"));
		Assert.assertEquals("CL LAS CAMELIAS 56 12-3", (Object) personaDestino4.getProperty("direccion"));
		Assert.assertEquals("0142", (Object) personaDestino4.getProperty("CCCCobroEntidad"));
		Assert.assertEquals("0001", (Object) personaDestino4.getProperty("CCCCobroOficina"));
		Assert.assertEquals("18", (Object) personaDestino4.getProperty("CCCCobroDC"));
		Assert.assertEquals("0001000001", (Object) personaDestino4.getProperty("CCCCobroCuenta"));
		Assert.assertEquals((Date) new ReType("java.util.Date", "ddMMyyyy").transformValue("21062003"), personaDestino4.getProperty("fechaUltimaDeclaracion"));
		Assert.assertEquals((Date) new ReType("java.util.Date", "ddMMyyyy").transformValue("21061968"), personaDestino4.getProperty("fechaConstitucion"));
		Assert.assertEquals("08907", (Object) personaDestino4.getProperty("codigoPostal"));
		// Assert 5
		Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2", (Object) personaDestino5.getProperty("denominacion"));
		Assert.assertEquals("CL LAS CAMELIAS 56 12-3", (Object) personaDestino5.getProperty("direccion"));
		Assert.assertEquals("0142", (Object) personaDestino5.getProperty("CCCCobroEntidad"));
		Assert.assertEquals("0001", (Object) personaDestino5.getProperty("CCCCobroOficina"));
		Assert.assertEquals("18", (Object) personaDestino5.getProperty("CCCCobroDC"));
		Assert.assertEquals("0001000001", (Object) personaDestino5.getProperty("CCCCobroCuenta"));
		Assert.assertEquals((Date) new ReType("java.util.Date", "ddMMyyyy").transformValue("21062003"), personaDestino5.getProperty("fechaUltimaDeclaracion"));
		Assert.assertEquals((Date) new ReType("java.util.Date", "ddMMyyyy").transformValue("21061968"), personaDestino5.getProperty("fechaConstitucion"));
		Assert.assertEquals("08907", (Object) personaDestino5.getProperty("codigoPostal"));
	
		// A null source array, a null destination array or both must return quietly. Any exception
		// fails the test.
		try{
			transforms.transform(null, personasDestino);
			transforms.transform(personasOrigen, null);
			transforms.transform(null, null);
		}catch(Exception excp){
			Assert.fail("Se ha lanzado una excepcion debido a objetos nulos ?");
		}

    }

    /**
     * Builds a JUnit 3 suite that runs every public test method of this class.
     */
    public static Test suite() {
        return new TestSuite(CompoundElementsTransformTest.class);
    }
    
}
