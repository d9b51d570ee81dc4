package com.map.j2ee.xml.marshalling;

import com.map.j2ee.xml.marshalling.vo.Persona;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Marshals a Persona with the "MapPersona" mapping and checks the resulting XML through a DOM
 * parse.
 */
public class XMLMarshallerTest extends TestCase {
    
    /** 
     * Logger for this class 
     */
    private static Logger logger = Logger.getLogger(XMLMarshallerTest.class );
    
    /**
     * Obtiene el DOM de un xml generado
     * @param in Reader que contiene el xml
     * @return Document con el dom del xml
     */    
    private Document getDocument(Reader in) {
        Document doc = null;
        try {
            DocumentBuilder DocBuild = DocumentBuilderFactory.newInstance().newDocumentBuilder(); 
            // Any parse error fails the test at once, so the caller never receives a null
            // document.
            doc = DocBuild.parse(new InputSource(in));
        } catch (Exception e) {
            logger.error("Error", e);
            Assert.fail("Se ha lanzado una exception cuando no se esperaba !");
        }
        return doc;
    }

    /**
     * Prueba la transformación a objeto a xml más sencilla
     */    
    public void testTransformacionSencilla() {
        XMLMarshaller transformador = new XMLMarshaller();
        StringWriter xmlSalida = new StringWriter();
        
        try {
         	//preparar el objeto
            Persona persona = new Persona();
            persona.setDireccion("Francia 54");
            persona.setNombre("Daniel");
            //transformar el objeto con el Castor
            transformador.transform("MapPersona", persona, xmlSalida);
        } catch (MarshallingException e) {
            logger.error("Error", e);
            Assert.fail("Se ha lanzado una exception cuando no se esperaba ! " + e.toString());
        }
        
        if (logger.isDebugEnabled()) {
            logger.debug(xmlSalida.toString());
        }        
        //comprobar los datos
        Document doc = getDocument(new StringReader(xmlSalida.toString()));
        
        

        // Element names are checked against the names this mapping is expected to produce: one
        // persona, one direccion, one nombre.
        NodeList list = doc.getElementsByTagName("persona");
        //no debe de haber más que uno
        Assert.assertEquals(1, list.getLength());
        
        list = doc.getElementsByTagName("direccion");
        //no debe de haber más que uno
        Assert.assertEquals(1, list.getLength());
        //el valor debe de ser 
        Node nodo = list.item(0).getFirstChild(); 
        Assert.assertNotNull(nodo);
        Assert.assertEquals("Francia 54", nodo.getNodeValue());

        list = doc.getElementsByTagName("nombre");
        //no debe de haber más que uno
        Assert.assertEquals(1, list.getLength());
        //el valor debe de ser 
        nodo = list.item(0).getFirstChild(); 
        Assert.assertNotNull(nodo);
        Assert.assertEquals("Daniel", nodo.getNodeValue());

    }    
}
