/*
 * Checks that XMLUnMarshaller turns a small XML string into a Persona through the mapping named
 * "MapPersona", then compares both fields against the text given in the input. Any
 * MarshallingException fails the test through Assert.fail.
 */
package com.map.j2ee.xml.marshalling;

import com.map.j2ee.xml.marshalling.vo.Persona;

import java.io.StringReader;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.apache.log4j.Logger;

public class XMLUnMarshallerTest extends TestCase {
    
    /** 
     * Logger for this class 
     */
    private static Logger logger = Logger.getLogger(XMLUnMarshallerTest.class );

    /**
     * Prueba la transformación de xml a objeto más sencilla
     */    
    public void testTransformacionSencilla() {
        XMLUnMarshaller transformador = new XMLUnMarshaller();
        StringReader xmlEntrada = null;
        Persona persona = null;
        try {
         	//preparar el xml
            StringBuffer entrada = new StringBuffer("");
            entrada.append("<?xml version='1.0' encoding='UTF-8'?>");
            entrada.append("<persona><direccion>Francia 22</direccion><nombre>Luis</nombre></persona>");
            xmlEntrada = new StringReader(entrada.toString());
            
            // If the unmarshalled object is not a Persona, the cast throws ClassCastException,
            // which this catch does not handle.
            persona = (Persona)transformador.transform ("MapPersona", xmlEntrada);
        } catch (MarshallingException e) {
            logger.error("Error", e);
            Assert.fail("Se ha lanzado una exception cuando no se esperaba ! " + e.toString());
        }
        
        //comprobar los datos
        Assert.assertNotNull(persona);
        // The expected values are the text of the direccion and nombre elements built above.
        Assert.assertEquals("Francia 22", persona.getDireccion());
        Assert.assertEquals("Luis", persona.getNombre());

    }    

}
