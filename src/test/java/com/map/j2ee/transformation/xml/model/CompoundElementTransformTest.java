/*
 * Builds a tree of field rules that turns a person-style source bean into an entity-style
 * destination, then checks CompoundElementTransform in five configurations. setUp assembles regex
 * clean-ups, two compositions, a decomposition of one 20-digit number and three single-field
 * rules. Each test adds the same six top-level rules to a newly built CompoundElementTransform,
 * fills a source, runs transform and asserts every destination field. The four constructor
 * arguments vary between tests: an output class name, an input mapping name, an output mapping
 * name and a default-copy flag. Every test ends by calling transform with null and fails if that
 * throws.
 */
package com.map.j2ee.transformation.xml.model;

import com.map.test.vo.PersonaMappedVO;
import com.map.test.vo.PersonaVO;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * JUnit 3 runs setUp before every test method, so each test gets fresh rule objects even though
 * all five add the same fields to their own CompoundElementTransform.
 */
public class CompoundElementTransformTest extends TestCase
{
   //  Aproach to PersonaVO transformation 
   String patternOneBlank = null;
   
   /**
    * limpiar, compact, trim and oneBlank are the via clean-up steps, applied in the order they are
    * added to seqCleanCompact.
    */
   ReFormat limpiar = null;
   ReFormat compact = null;
   ReFormat trim = null;
   ReFormat oneBlank = null;
   /**
    * seqCleanCompact carries no property name; seqCleanCompactVia wraps it under the name via,
    * which is the same first-argument slot the other composition parts use for their source
    * property.
    */
   Sequence seqCleanCompact = null;
   Sequence seqCleanCompactVia = null;
   Composition compDenominacion = null;
   Composition compDireccion = null;
   
   /**
    * A single instance is added to all four account sequences below, so every part starts from the
    * same padded string.
    */
   Sequence retypeBigIntegerToString = null;
   
   Sequence seqCCCCobroEntidad = null;
   Sequence seqCCCCobroOficina = null;
   Sequence seqCCCCobroDC = null;
   Sequence seqCCCCobroCuenta = null;

   /**
    * Splits one source number into four destination strings.
    */
   Decomposition decompCCCCobro = null;   
   
   /**
    * Single-field rules, each named with a source property and a destination property.
    */
   ReType rtFechaUltimaDeclaracion = null;
   GetSet copyFechaNaci = null;
   Padding copyCodigoPostal = null;

   /**
    * The build order matters: leaf rules are created first, then added to sequences, and sequences
    * are added to compositions or the decomposition.
    */
   protected void setUp() throws Exception
   {
      super.setUp();
      
          
      // "^(.+)$" matches only a non-empty value, and "$1 " rewrites it with one blank appended,
      // e.g. "CL" becomes "CL ".
      patternOneBlank = "^(.+)$";
   
      // Limpiar caracteres no alphanumericos de una calle
      limpiar = new ReFormat("([^ \\w]*)([ \\w]*)([^ \\w]*)","$2");
   
      // Collapses every whitespace run to one blank, e.g. "LAS   CAMELIAS" becomes "LAS CAMELIAS".
      compact= new ReFormat("\\s+"," ");
      
      // Group 2 is the text from the first to the last non-blank character; groups 1 and 4 hold
      // the leading and trailing whitespace, which "$2" drops.
      trim= new ReFormat("^([\\s]*)([\\S]+([\\s]*[\\S]*)*?)([\\s]*)$","$2");
   
      //como todos los caracteres tienen oneBlank al final, estandarizamos las direcciones
      // de esta manera cuando se concatenen varias mantendran un espacio en medio
      oneBlank = new ReFormat(patternOneBlank,"$1 ");

      //Sanitizar vias ( Estos tipo regla no tienen parametro2, se de por sentado que es una
      // regla apropiada para distribuir entre subreglas).
      seqCleanCompact = new Sequence();
      // The second argument is null here, while the account sequences below pass only a second
      // argument, the destination property name.
      seqCleanCompactVia = new Sequence("via",null);

      // limpiar keeps group 2, the run of blanks and word characters, and drops the symbol runs on
      // either side, so the via value keeps only LAS, CAMELIAS and the blanks around them.
      seqCleanCompact.addTransform(limpiar);
      // Must run before trim so trim sees at most one blank at each end.
      seqCleanCompact.addTransform(compact);
      seqCleanCompact.addTransform(trim);
      // Added last so the blank it appends is not removed by trim; the address test expects the
      // via part as "LAS CAMELIAS ".
      seqCleanCompact.addTransform(oneBlank);
   
      // A sequence nested inside a sequence, so the whole clean-up counts as one part of
      // compDireccion.
      seqCleanCompactVia.addTransform(seqCleanCompact);

      // Expected result "NOMBRE APELLIDO1 APELLIDO2": nombre and apellido1 gain a trailing blank
      // from the pattern, while apellido2 is copied unchanged, so the joined value has no trailing
      // blank.
      compDenominacion = new Composition("denominacion");
      compDenominacion.addTransform(new ReFormat("nombre",null,patternOneBlank,"$1 "));
      compDenominacion.addTransform(new ReFormat("apellido1",null,patternOneBlank,"$1 "));
      compDenominacion.addTransform(new GetSet("apellido2",null));

      // Parts are joined in the order added: "CL " + "LAS CAMELIAS " + "56 " + "12-3" gives the
      // asserted "CL LAS CAMELIAS 56 12-3".
      compDireccion = new Composition("direccion");
      compDireccion.addTransform(new ReFormat("tipoVia",null,patternOneBlank,"$1 "));
      //asignamos como subregla componedea 
      compDireccion.addTransform(seqCleanCompactVia);
      compDireccion.addTransform(new ReFormat("numeroVia",null,patternOneBlank,"$1 "));
      compDireccion.addTransform(new GetSet("datosComplementarios",null));

      // BigInteger -> String 20 chars. -> Padding 20
      
      retypeBigIntegerToString = new Sequence();
      // The source BigInteger 01420001180001000001 holds no leading zero, so the "#" format yields
      // the 19-digit string 1420001180001000001.
      retypeBigIntegerToString.addTransform(new ReType("java.lang.String","#"));
      // Left padding with "0" to 20 characters restores 01420001180001000001, which the four
      // substrings below rely on.
      retypeBigIntegerToString.addTransform(new Padding("0", Padding.LEFT, new Integer(20)));
      
      // The second argument names the destination property; the test reads it back as
      // getCCCCobroEntidad.
      seqCCCCobroEntidad = new Sequence(null,"CCCCobroEntidad");
      seqCCCCobroEntidad.addTransform(retypeBigIntegerToString);
      // Positions are 1-based and inclusive, as the assertions show: characters 1 to 4 of
      // 01420001180001000001 give "0142".
      seqCCCCobroEntidad.addTransform(new Substract(new Integer(1),new Integer(4)));

      seqCCCCobroOficina = new Sequence(null,"CCCCobroOficina");      
      seqCCCCobroOficina.addTransform(retypeBigIntegerToString);
      // Characters 5 to 8 give "0001".
      seqCCCCobroOficina.addTransform(new Substract(new Integer(5),new Integer(8)));

      seqCCCCobroDC = new Sequence(null,"CCCCobroDC");;   
      seqCCCCobroDC.addTransform(retypeBigIntegerToString);
      // Characters 9 to 10 give "18".
      seqCCCCobroDC.addTransform(new Substract(new Integer(9),new Integer(10))); 

      seqCCCCobroCuenta = new Sequence(null,"CCCCobroCuenta");
      seqCCCCobroCuenta.addTransform(retypeBigIntegerToString);
      // Characters 11 to 20 give "0001000001"; every range therefore depends on the padded length
      // being exactly 20.
      seqCCCCobroCuenta.addTransform(new Substract(new Integer(11),new Integer(20))); 
      
      // The decomposition reads the CCCCobro property and hands its value to each of the four
      // sequences, each of which writes its own destination field.
      decompCCCCobro = new Decomposition("CCCCobro");
      decompCCCCobro.addTransform(seqCCCCobroEntidad);
      decompCCCCobro.addTransform(seqCCCCobroOficina);
      decompCCCCobro.addTransform(seqCCCCobroDC);
      decompCCCCobro.addTransform(seqCCCCobroCuenta);

      // Converts the string "210603" with the pattern ddMMyy; the tests expect the same date as
      // "21062003" read with ddMMyyyy, so the two-digit year 03 must land in 2003.
      rtFechaUltimaDeclaracion = new ReType("fechaUltimaDeclaracion","fechaUltimaDeclaracion","java.util.Date","ddMMyy");
      // Copies between differently named properties: source fechaNacimiento ends up in destination
      // fechaConstitucion.
      copyFechaNaci = new GetSet("fechaNacimiento","fechaConstitucion");
      // new Integer("08907") parses to 8907, losing the zero; left padding with "0" to 5
      // characters gives back "08907".
      copyCodigoPostal = new Padding("codigoPostal","codigoPostal","0",Padding.LEFT, new Integer(5));
   }
   
   /**
    * Drops every fixture reference after each test.
    */
   protected void tearDown() throws Exception
   {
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

   // Copia por defecto de propiedades sobre un destino ya existente
   public void testCopyDefault()
   {
     // No output class and no mapping names, only the default-copy flag, so transform writes into
     // the destination passed in by the caller.
     CompoundElementTransform transPersona = new CompoundElementTransform(null, null, null, new Boolean(true));
  
     // The six rules added here are the same six, in the same order, in every test.
     transPersona.addTransform(compDenominacion);
     transPersona.addTransform(compDireccion);
     transPersona.addTransform(decompCCCCobro);
     transPersona.addTransform(rtFechaUltimaDeclaracion);
     transPersona.addTransform(copyFechaNaci);
     transPersona.addTransform(copyCodigoPostal);

     PersonaVO personaOrigen = new PersonaVO();
     com.map.test.vo.EntidadVO personaDestino = new com.map.test.vo.EntidadVO();
     
     // Set Person
     personaOrigen.setIdentificador("11111111H");
     personaOrigen.setNombre("NOMBRE");
     personaOrigen.setApellido1("APELLIDO1");
     personaOrigen.setApellido2("APELLIDO2");
     personaOrigen.setTipoVia("CL");
     personaOrigen.setVia("   ---LAS ## ##@ @@@CAMELIAS   ");
     personaOrigen.setNumeroVia("56");
     personaOrigen.setDatosComplementarios("12-3");
     personaOrigen.setCCCCobro(new BigInteger("01420001180001000001"));
     // Expected dates later in the test are built through the same ReType call, so both sides of
     // each assertion come from one conversion path.
     personaOrigen.setFechaNacimiento((Date)(new ReType("java.util.Date","ddMMyyyy")).transformValue("21061968"));
     personaOrigen.setFechaUltimaDeclaracion("210603");
     personaOrigen.setPatrimonio(null);
     personaOrigen.setCodigoIdioma("1");
     personaOrigen.setPais(new Short("34"));
     personaOrigen.setProvincia("08");
     // Parsed as decimal, so the value stored is 8907.
     personaOrigen.setCodigoPostal(new Integer("08907"));

     // Preset on the destination only, to show what the default copy does to a field that is null
     // in the source.
     personaDestino.setPatrimonio(new BigDecimal("455.67"));
     //  La transformacion debe ser Origen Destino
     transPersona.transform(personaOrigen,personaDestino);
     
    Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2", personaDestino.getDenominacion());
    Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino.getDireccion());

    Assert.assertEquals("0142", personaDestino.getCCCCobroEntidad());
    Assert.assertEquals("0001", personaDestino.getCCCCobroOficina());
    Assert.assertEquals("18", personaDestino.getCCCCobroDC());
    Assert.assertEquals("0001000001", personaDestino.getCCCCobroCuenta());
    
    // The string "210603" from the source is expected back as a Date in the destination.
    Assert.assertEquals((Date)(new ReType("java.util.Date","ddMMyyyy")).transformValue("21062003"), personaDestino.getFechaUltimaDeclaracion());
    Assert.assertEquals((Date)(new ReType("java.util.Date","ddMMyyyy")).transformValue("21061968"), personaDestino.getFechaConstitucion());
    Assert.assertEquals("08907", personaDestino.getCodigoPostal());
    // The preset 455.67 is expected to be replaced by the source's null, so the default copy also
    // carries null values across.
    Assert.assertNull(personaDestino.getPatrimonio());
    // None of these three fields has a rule; the default copy fills them by matching names and
    // converts types along the way, String "1" to Short 1 and Short 34 to "34".
    Assert.assertEquals(new Short("1"), personaDestino.getCodigoIdioma());
    Assert.assertEquals("34", personaDestino.getPais());
    Assert.assertEquals("08", personaDestino.getProvincia());
    
    // A null source with a null destination must return without throwing.
    try{
      transPersona.transform(null,null);
    }catch(Exception excp){
      Assert.fail("Se ha lanzado una excepcion debido a objetos nulos ?");    
    }    
   }

   // Sin copia por defecto, el destino se crea a partir de la clase de salida
   public void testNoCopyDefaultOutputElement()
   {
     // The first argument names the class to instantiate, so transform(Object) builds and returns
     // a new EntidadVO; the instance created at 333 is replaced by that return value.
     CompoundElementTransform transPersona2 = new CompoundElementTransform("com.map.test.vo.EntidadVO", null, null, null);

     transPersona2.addTransform(compDenominacion);
     transPersona2.addTransform(compDireccion);
     transPersona2.addTransform(decompCCCCobro);
     transPersona2.addTransform(rtFechaUltimaDeclaracion);
     transPersona2.addTransform(copyFechaNaci);
     transPersona2.addTransform(copyCodigoPostal);

     PersonaVO personaOrigen = new PersonaVO();
     com.map.test.vo.EntidadVO personaDestino2 = new com.map.test.vo.EntidadVO();

     // Set Person
     personaOrigen.setIdentificador("11111111H");
     personaOrigen.setNombre("NOMBRE");
     personaOrigen.setApellido1("APELLIDO1");
     personaOrigen.setApellido2("APELLIDO2");
     personaOrigen.setTipoVia("CL");
     personaOrigen.setVia("   ---LAS ## ##@ @@@CAMELIAS   ");
     personaOrigen.setNumeroVia("56");
     personaOrigen.setDatosComplementarios("12-3");
     personaOrigen.setCCCCobro(new BigInteger("01420001180001000001"));
     personaOrigen.setFechaNacimiento((Date)(new ReType("java.util.Date","ddMMyyyy")).transformValue("21061968"));
     personaOrigen.setFechaUltimaDeclaracion("210603");
     // Set in the source this time; without the default copy it is expected not to reach the
     // destination.
     personaOrigen.setPatrimonio(new BigDecimal("455.67"));
     personaOrigen.setCodigoIdioma("1");
     personaOrigen.setPais(new Short("34"));
     personaOrigen.setProvincia("08");
     personaOrigen.setCodigoPostal(new Integer("08907"));

     personaDestino2 = (com.map.test.vo.EntidadVO)transPersona2.transform(personaOrigen);

    Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2", personaDestino2.getDenominacion());
    Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino2.getDireccion());

    Assert.assertEquals("0142", personaDestino2.getCCCCobroEntidad());
    Assert.assertEquals("0001", personaDestino2.getCCCCobroOficina());
    Assert.assertEquals("18", personaDestino2.getCCCCobroDC());
    Assert.assertEquals("0001000001", personaDestino2.getCCCCobroCuenta());

    Assert.assertEquals((Date)(new ReType("java.util.Date","ddMMyyyy")).transformValue("21062003"), personaDestino2.getFechaUltimaDeclaracion());
    Assert.assertEquals((Date)(new ReType("java.util.Date","ddMMyyyy")).transformValue("21061968"), personaDestino2.getFechaConstitucion());
    Assert.assertEquals("08907", personaDestino2.getCodigoPostal());

    // Without the default-copy flag only the six rules write, so every field they do not target
    // stays null.
    Assert.assertNull(personaDestino2.getPatrimonio());
    Assert.assertNull(personaDestino2.getCodigoIdioma());
    Assert.assertNull(personaDestino2.getPais());
    Assert.assertNull(personaDestino2.getProvincia());
   
    try{
      // A null source must not throw when the output object is created by the transform.
      personaDestino2 = (com.map.test.vo.EntidadVO) transPersona2.transform(null);
    }catch(Exception excp){
      Assert.fail("Se ha lanzado una excepcion debido a objetos nulos ?");    
    }    
   }

   // Entrada con propiedades mapeadas
   public void testMappedInputProperties()
   {
     // The second argument "property" makes the rules read the source through its
     // setProperty/getProperty style accessors instead of bean getters.
     CompoundElementTransform transPersona = new CompoundElementTransform(null, "property", null , null);

     transPersona.addTransform(compDenominacion);
     transPersona.addTransform(compDireccion);
     transPersona.addTransform(decompCCCCobro);
     transPersona.addTransform(rtFechaUltimaDeclaracion);
     transPersona.addTransform(copyFechaNaci);
     transPersona.addTransform(copyCodigoPostal);

     // Holds its values by name through setProperty rather than through typed setters.
     com.map.test.vo.PersonaMappedVO personaOrigen = new com.map.test.vo.PersonaMappedVO();
     com.map.test.vo.EntidadVO personaDestino = new com.map.test.vo.EntidadVO();
     
     // Set Person
     personaOrigen.setProperty("identificador","11111111H");
     personaOrigen.setProperty("nombre","NOMBRE");
     personaOrigen.setProperty("apellido1","APELLIDO1");
     personaOrigen.setProperty("apellido2","APELLIDO2");
     personaOrigen.setProperty("tipoVia","CL");
     personaOrigen.setProperty("via","   ---LAS ## ##@ @@@CAMELIAS   ");
     personaOrigen.setProperty("numeroVia","56");
     personaOrigen.setProperty("datosComplementarios","12-3");
     personaOrigen.setProperty("CCCCobro",new BigInteger("01420001180001000001"));
     personaOrigen.setProperty("fechaNacimiento",(Date)(new ReType("java.util.Date","ddMMyyyy")).transformValue("21061968"));
     personaOrigen.setProperty("fechaUltimaDeclaracion","210603");
     personaOrigen.setProperty("patrimonio", new BigDecimal("455.67"));
     personaOrigen.setProperty("codigoIdioma", "1");
     personaOrigen.setProperty("pais", new Short("34"));
     personaOrigen.setProperty("provincia", "08");
     personaOrigen.setProperty("codigoPostal", new Integer("08907"));

     //  La transformacion debe ser Origen Destino
     transPersona.transform(personaOrigen,personaDestino);
     
    Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2", personaDestino.getDenominacion());
    Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino.getDireccion());

    Assert.assertEquals("0142", personaDestino.getCCCCobroEntidad());
    Assert.assertEquals("0001", personaDestino.getCCCCobroOficina());
    Assert.assertEquals("18", personaDestino.getCCCCobroDC());
    Assert.assertEquals("0001000001", personaDestino.getCCCCobroCuenta());

    Assert.assertEquals((Date)(new ReType("java.util.Date","ddMMyyyy")).transformValue("21062003"), personaDestino.getFechaUltimaDeclaracion());
    Assert.assertEquals((Date)(new ReType("java.util.Date","ddMMyyyy")).transformValue("21061968"), personaDestino.getFechaConstitucion());
    Assert.assertEquals("08907", personaDestino.getCodigoPostal());

    // Null input and output together must still be accepted with the mapped input setting.
    try{
      transPersona.transform(null,null);
    }catch(Exception excp){
      Assert.fail("Se ha lanzado una excepcion debido a objetos nulos ?");    
    }        
   }
   
   // Salida con propiedades mapeadas creada a partir de la clase de salida
   public void testNoCopyDefaultOutputElementMappedOutput()
   {
     // The third argument "property" makes the rules write the output, an EntidadMappedVO created
     // from the class name, through named properties.
     CompoundElementTransform transPersona2 = new CompoundElementTransform("com.map.test.vo.EntidadMappedVO", null, "property", null);

     transPersona2.addTransform(compDenominacion);
     transPersona2.addTransform(compDireccion);
     transPersona2.addTransform(decompCCCCobro);
     transPersona2.addTransform(rtFechaUltimaDeclaracion);
     transPersona2.addTransform(copyFechaNaci);
     transPersona2.addTransform(copyCodigoPostal);

     PersonaVO personaOrigen = new PersonaVO();
     com.map.test.vo.EntidadMappedVO personaDestino2 = new com.map.test.vo.EntidadMappedVO();
     

     // Set Person
     personaOrigen.setIdentificador("11111111H");
     personaOrigen.setNombre("NOMBRE");
     personaOrigen.setApellido1("APELLIDO1");
     personaOrigen.setApellido2("APELLIDO2");
     personaOrigen.setTipoVia("CL");
     personaOrigen.setVia("   ---LAS ## ##@ @@@CAMELIAS   ");
     personaOrigen.setNumeroVia("56");
     personaOrigen.setDatosComplementarios("12-3");
     personaOrigen.setCCCCobro(new BigInteger("01420001180001000001"));
     personaOrigen.setFechaNacimiento((Date)(new ReType("java.util.Date","ddMMyyyy")).transformValue("21061968"));
     personaOrigen.setFechaUltimaDeclaracion("210603");
     personaOrigen.setPatrimonio(new BigDecimal("455.67"));
     personaOrigen.setCodigoIdioma("1");
     personaOrigen.setPais(new Short("34"));
     personaOrigen.setProvincia("08");
     personaOrigen.setCodigoPostal(new Integer("08907"));

     personaDestino2 = (com.map.test.vo.EntidadMappedVO)transPersona2.transform(personaOrigen);

    // Results are read back by property name since the mapped output has no typed getters for
    // them.
    Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2", personaDestino2.getProperty("denominacion"));
    Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino2.getProperty("direccion"));

    Assert.assertEquals("0142", personaDestino2.getProperty("CCCCobroEntidad"));
    Assert.assertEquals("0001", personaDestino2.getProperty("CCCCobroOficina"));
    Assert.assertEquals("18", personaDestino2.getProperty("CCCCobroDC"));
    Assert.assertEquals("0001000001", personaDestino2.getProperty("CCCCobroCuenta"));

    Assert.assertEquals((Date)(new ReType("java.util.Date","ddMMyyyy")).transformValue("21062003"), personaDestino2.getProperty("fechaUltimaDeclaracion"));
    Assert.assertEquals((Date)(new ReType("java.util.Date","ddMMyyyy")).transformValue("21061968"), personaDestino2.getProperty("fechaConstitucion"));
    Assert.assertEquals("08907", personaDestino2.getProperty("codigoPostal"));
   
    try{
      personaDestino2 = (com.map.test.vo.EntidadMappedVO) transPersona2.transform(null);
    }catch(Exception excp){
      Assert.fail("Se ha lanzado una excepcion debido a objetos nulos ?");    
    }    
   }

   // Entrada y salida con propiedades mapeadas
   public void testNoCopyDefaultOutputElementInputMappedMappedOutput()
   {
     // Both sides use named properties: input from PersonaMappedVO, output into a created
     // EntidadMappedVO.
     CompoundElementTransform transPersona2 = new CompoundElementTransform("com.map.test.vo.EntidadMappedVO", "property", "property", null);

     transPersona2.addTransform(compDenominacion);
     transPersona2.addTransform(compDireccion);
     transPersona2.addTransform(decompCCCCobro);
     transPersona2.addTransform(rtFechaUltimaDeclaracion);
     transPersona2.addTransform(copyFechaNaci);
     transPersona2.addTransform(copyCodigoPostal);

     PersonaMappedVO personaOrigen = new PersonaMappedVO();
     com.map.test.vo.EntidadMappedVO personaDestino2 = new com.map.test.vo.EntidadMappedVO();
     

    // Set Person
     personaOrigen.setProperty("identificador","11111111H");
     personaOrigen.setProperty("nombre","NOMBRE");
     personaOrigen.setProperty("apellido1","APELLIDO1");
     personaOrigen.setProperty("apellido2","APELLIDO2");
     personaOrigen.setProperty("tipoVia","CL");
     personaOrigen.setProperty("via","   ---LAS ## ##@ @@@CAMELIAS   ");
     personaOrigen.setProperty("numeroVia","56");
     personaOrigen.setProperty("datosComplementarios","12-3");
     personaOrigen.setProperty("CCCCobro",new BigInteger("01420001180001000001"));
     personaOrigen.setProperty("fechaNacimiento",(Date)(new ReType("java.util.Date","ddMMyyyy")).transformValue("21061968"));
     personaOrigen.setProperty("fechaUltimaDeclaracion","210603");
     personaOrigen.setProperty("patrimonio", new BigDecimal("455.67"));
     personaOrigen.setProperty("codigoIdioma", "1");
     personaOrigen.setProperty("pais", new Short("34"));
     personaOrigen.setProperty("provincia", "08");
     personaOrigen.setProperty("codigoPostal", new Integer("08907"));
     
     // Expected values are identical to the bean-to-bean tests, so only the access style differs
     // between these configurations.
     personaDestino2 = (com.map.test.vo.EntidadMappedVO)transPersona2.transform(personaOrigen);

    Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2", personaDestino2.getProperty("denominacion"));
    Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino2.getProperty("direccion"));

    Assert.assertEquals("0142", personaDestino2.getProperty("CCCCobroEntidad"));
    Assert.assertEquals("0001", personaDestino2.getProperty("CCCCobroOficina"));
    Assert.assertEquals("18", personaDestino2.getProperty("CCCCobroDC"));
    Assert.assertEquals("0001000001", personaDestino2.getProperty("CCCCobroCuenta"));

    Assert.assertEquals((Date)(new ReType("java.util.Date","ddMMyyyy")).transformValue("21062003"), personaDestino2.getProperty("fechaUltimaDeclaracion"));
    Assert.assertEquals((Date)(new ReType("java.util.Date","ddMMyyyy")).transformValue("21061968"), personaDestino2.getProperty("fechaConstitucion"));
    Assert.assertEquals("08907", personaDestino2.getProperty("codigoPostal"));
   
    try{
      personaDestino2 = (com.map.test.vo.EntidadMappedVO) transPersona2.transform(null);
    }catch(Exception excp){
      Assert.fail("Se ha lanzado una excepcion debido a objetos nulos ?");    
    }    
   }
   
     /**
      * Collects every public test method of this class into one suite for the JUnit 3 runners.
      */
     public static Test suite()
     {
       return new TestSuite(CompoundElementTransformTest.class);
     }
}
