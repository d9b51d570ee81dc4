/*
 * Checks the padding transform by calling transformValue directly on strings, and by running
 * attribute-based rules that copy padded values from one PersonaVO to another. Each expected
 * string follows from the fill character, side and final size given to that rule's constructor.
 */
package com.map.j2ee.transformation.xml.model;

import com.map.test.vo.PersonaVO;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class PaddingTest extends TestCase 
{
   protected void setUp () throws Exception 
   {
      super.setUp();
   }

   protected void tearDown () throws Exception 
   {
      super.tearDown();
   }
   
   public void testGlobal()
   {
      // The names encode character, side and size; for example padding0_L_10 prefixes '0' until
      // the value has 10 characters.
      Padding padding0_L_10 = new Padding("0", Padding.LEFT, new Integer(10));
      Padding padding9_R_20 = new Padding("9", Padding.RIGHT, new Integer(20));      
      Padding paddingB_R_10 = new Padding(" ", Padding.RIGHT, new Integer(10));  
      Padding paddingAR_L_30 = new Padding("@", Padding.LEFT, new Integer(30));     
      Padding padding0_R_8 = new Padding("0", Padding.RIGHT, new Integer(8));      
      Assert.assertEquals("0000000000", padding0_L_10.transformValue(""));
      Assert.assertEquals("0000000123", padding0_L_10.transformValue("123"));
      // A 10-character input with final size 20 gets exactly 10 nines appended on the right.
      Assert.assertEquals("00000000009999999999", padding9_R_20.transformValue("0000000000"));
      Assert.assertEquals("ABC       ", paddingB_R_10.transformValue("ABC"));
      // 20 characters padded to 30 means exactly 10 '@' are prefixed.
      Assert.assertEquals("@@@@@@@@@@12345678901234567890", paddingAR_L_30.transformValue("12345678901234567890"));
      Assert.assertEquals("564.0000", padding0_R_8.transformValue("564."));
      
      // A null fill character falls back to a blank, and a null final size is stored as 0, so
      // padding0_R_Null never pads.
      Padding paddingNull_R_8 = new Padding(null, Padding.RIGHT, new Integer(8));  
      Padding padding0_R_Null = new Padding("0", Padding.RIGHT, null);  
      Padding padding0_R_0 = new Padding("0", Padding.RIGHT, new Integer(0));  
      Assert.assertEquals("        ", paddingNull_R_8.transformValue(""));
      // Input longer than the final size (13 against 10) comes back unchanged; it is not
      // truncated.
      Assert.assertEquals("9999999999999", padding0_L_10.transformValue("9999999999999"));
      Assert.assertEquals("777", padding0_R_Null.transformValue("777"));
      Assert.assertEquals("898", padding0_R_0.transformValue("898"));
      
      // A null input yields null whatever the side or size.
      Assert.assertNull(padding0_R_8.transformValue(null));
      Assert.assertNull(paddingB_R_10.transformValue(null));
      Assert.assertNull(padding0_L_10.transformValue(null));
   }
   
   /**
    * Tests con atributos
    */
   public void testGlobalConAtributos()
   {
      // These rules read the named attribute from the source object and write the padded value to
      // the same attribute of the destination.
      Padding paddingB_L_2 = new Padding("tipoVia", "tipoVia", " ", Padding.LEFT, new Integer(2)); 
      Padding paddingB_R_15 = new Padding("nombre", "nombre", null, Padding.RIGHT, new Integer(15));        
      Padding padding0_L_5 = new Padding("datosComplementarios", "datosComplementarios", "0", Padding.LEFT, new Integer(5));        
      Padding padding0_L_2 = new Padding("provincia", "provincia", "0", Padding.LEFT, new Integer(2));        
      PersonaVO personaOrigen = new PersonaVO();
      PersonaVO personaDestino = new PersonaVO();
      personaOrigen.setNombre("NOMBRE");
      personaOrigen.setTipoVia("C");
      personaOrigen.setProvincia("8");
      personaOrigen.setDatosComplementarios("8907");
      
      paddingB_R_15.transform(personaOrigen, personaDestino);      
      paddingB_L_2.transform(personaOrigen, personaDestino);
      padding0_L_5.transform(personaOrigen, personaDestino);
      padding0_L_2.transform(personaOrigen, personaDestino);
      // "NOMBRE" has 6 characters, so 9 blanks are appended to reach 15; the substring builds that
      // expected value.
      Assert.assertEquals("NOMBRE                          ".substring(0, 15), personaDestino.getNombre());
      Assert.assertEquals(" C", personaDestino.getTipoVia());      
      // "8907" gets one '0' on the left to reach 5, and "8" likewise becomes "08".
      Assert.assertEquals("08907", personaDestino.getDatosComplementarios());
      Assert.assertEquals("08", personaDestino.getProvincia());
      
      // Si personaOrigen es null
      padding0_L_2.transform(null, personaDestino);
      
      // Si personaDestino es null
      padding0_L_2.transform(personaOrigen, null);
      
      // Si personaOrigen y personaDestino son null
      padding0_L_2.transform(null, null);
   }   

   public static Test suite ()
   {
      return new TestSuite(PaddingTest.class);
   }

}
