/*
 * Checks that UnMarshallTransform, given a mapping name, turns an XML document into a value object
 * whose fields match the input. Each test builds the XML in a StringBuffer, wraps it in a
 * StringReader, passes it to transform, casts the returned Object to the expected class and
 * asserts on its getters. Neither test touches the other's state.
 */
package com.map.j2ee.transformation.xml.model;

import com.map.j2ee.xml.marshalling.vo.Cliente;
import com.map.j2ee.xml.marshalling.vo.Persona;

import java.io.StringReader;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.apache.log4j.Logger;

/**
 * Tests de comprobacion del correcto funcionamiento de una regla de 
 * UnMarshall de tipo {@link UnMarshallTransform}
 */
public class UnMarshallTransformTest extends TestCase {

    /**
     * Only used by testTransformacionMedia to print the birth date when debug logging is on.
     */
    private static Logger logger = Logger.getLogger(UnMarshallTransformTest.class);
    
    /** 
     * @see UnMarshallTransform
     */
    public void testTransformacionSencilla(){
        StringReader xmlEntrada = null;
        StringBuffer entrada = new StringBuffer();
        entrada.append("<?xml version='1.0' encoding='UTF-8'?>");
        entrada.append("<persona><direccion>Francia 22</direccion><nombre>Luis</nombre></persona>");
        
        xmlEntrada = new StringReader(entrada.toString());
        
        UnMarshallTransform regla = new UnMarshallTransform("MapPersona");
        // The cast assumes transform returns a Persona; a null result passes the cast and is
        // caught by the assertion that follows.
        Persona persona = (Persona) regla.transform(xmlEntrada);
        Assert.assertNotNull(persona);
        
        Assert.assertNotNull(persona);
        Assert.assertEquals("Francia 22", persona.getDireccion());
        Assert.assertEquals("Luis", persona.getNombre());
    }
    
    
    /** 
     * @see UnMarshallTransform
     */
    public void testTransformacionMedia(){
        StringReader xmlEntrada = null;
        StringBuffer entrada = new StringBuffer();
        entrada.append("<?xml version='1.0' encoding='UTF-8'?>");
        entrada.append("<cliente>");
        entrada.append("<direccion>");
        entrada.append("<via>calle camelias</via>");
        entrada.append("<codigo-postal>8013</codigo-postal>");
        entrada.append("<poblacion>Manresa</poblacion>");
        entrada.append("<provincia>Barcelona</provincia>");
        entrada.append("</direccion>");
        // The name parts arrive as attributes, not child elements; the assertion on
        // getPrimerApellido expects the apellido1 attribute to be mapped there.
        entrada.append("<nombre nombre='Pedro' apellido1='Castellano' apellido2='Ortega'/>");
        entrada.append("<fecha-nacimiento>01/12/1968</fecha-nacimiento>");
        // tipo is text in the XML but is compared with the int 1 below, so the mapping must
        // convert it to a number.
        entrada.append("<identificador tipo='1' valor='11111111H'/>");
        entrada.append("</cliente>");
        
        xmlEntrada = new StringReader(entrada.toString());
        
        UnMarshallTransform regla = new UnMarshallTransform("com.liberty.clientes.mappings.MapCliente");
        Cliente cliente = (Cliente) regla.transform(xmlEntrada);
        Assert.assertNotNull(cliente);
        Assert.assertEquals("calle camelias", cliente.getDireccion().getVia());
        Assert.assertEquals("Manresa", cliente.getDireccion().getPoblacion());
        Assert.assertEquals("Castellano", cliente.getNombre().getPrimerApellido());
        Assert.assertEquals(1, cliente.getIdentificador().getTipo());
        
        // The check skips the debug call when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug(cliente.getFechaNacimiento());
        }        
    }


}
