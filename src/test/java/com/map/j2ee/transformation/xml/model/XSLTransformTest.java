package com.map.j2ee.transformation.xml.model;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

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
 * Tests de comprobacion del correcto funcionamiento de una regla de 
 * transformación de tipo {@link XSLTransform}
 */
public class XSLTransformTest extends TestCase {

    private static Logger logger = Logger.getLogger(XSLTransformTest.class);
    
    /**
     * Metodo que nos obtienen un XML Document a partir de un archivo XML.
     * @param in
     * Reader de un archivo XML
     * @return Un XML Document
     */
    private Document getDocument(Reader in){
        Document doc = null;
        try{
            // Any parse failure fails the test, so the document returned is never null.
            DocumentBuilder DocBuild = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            //calculamos el arbol del documento para luego comprobar
            doc = DocBuild.parse(new InputSource(in));
        }catch (Exception e) {
            logger.error("Error",e);
            Assert.fail("Se ha lanzado una exception cuando no se esperaba !");
        }
        return doc;
    }
    
    /** 
     * Prueba de transformación de un archivo muy sencillo en el que simplemente 
     * se transforma la etiqueta doc por la etiqueta out.
     * @see XSLTransform
     */
    public void testTransformacionSencilla(){
        StringBuffer xmlEntrada = new StringBuffer();
        xmlEntrada.append("<?xml version=\"1.0\"?>");
        xmlEntrada.append("<doc>Hello</doc>");
        
        XSLTransform regla = new XSLTransform("XSLSencillo");
        // transform returns null when the sheet cannot be applied. getDocument would then fail the
        // test on the null reader.
        Reader sortida = (Reader) regla.transform(new StringReader(xmlEntrada.toString()));
        Document doc = getDocument(sortida);
        NodeList list = doc.getElementsByTagName("out");
                
        // mirar el numero de nodos igual a 1
        Assert.assertEquals(1, list.getLength());
        Node nodo = list.item(0);
        
        // mirar que el texto de salida es el mismo de entrada
        Node nodoHijo = nodo.getFirstChild();
        Assert.assertNotNull(nodoHijo);
        Assert.assertEquals("Hello", nodoHijo.getNodeValue());
        
    }
     
    /** 
     * Prueba de la transformación de un archivo XML que imita el xml de entrada 
     * de un cliente.
     * @see XSLTransform
     */
    public void testTransformacionSencillaCliente(){
        StringBuffer xmlEntrada = new StringBuffer();
        xmlEntrada.append("<?xml version=\"1.0\"?>");
        xmlEntrada.append("<cliente>");
        xmlEntrada.append("<nombre>Marta</nombre>");
        xmlEntrada.append("<apellido1>Vidal</apellido1>");
        xmlEntrada.append("<apellido2>Soler</apellido2>");
        xmlEntrada.append("<nif>00000000T</nif>");
        xmlEntrada.append("<calle>La glorieta</calle>");
        xmlEntrada.append("<codigoPostal>08013</codigoPostal>");
        xmlEntrada.append("<poblacion>Barcelona</poblacion>");
        xmlEntrada.append("<provincia>Barcelona</provincia>");
        xmlEntrada.append("<fechaNacimiento>10/10/1970</fechaNacimiento>");
        xmlEntrada.append("</cliente>");
        
        XSLTransform regla = new XSLTransform("com.liberty.clientes.xsl.XSLClienteIn");
        Reader sortida = (Reader) regla.transform(new StringReader(xmlEntrada.toString()));

        // Only the first 1000 characters are logged. Longer output is cut off in the log but still
        // parsed in full.
        char[] sort = new char[1000];
        try {
            int q = sortida.read(sort);
            if (logger.isDebugEnabled()) {
                logger.debug(new String(sort, 0, q));
            }
            // reset rewinds the reader so that the parse below sees the whole output, not only
            // what follows the characters already read. A Reader that does not support reset
            // throws IOException, and that fails the test.
            sortida.reset();
        } catch (IOException e) {
            Assert.fail("Exepcion");
        }
        Document doc = getDocument(sortida);
        NodeList list = doc.getElementsByTagName("nombre");

        // Llegamos al nodo nombre y miramos los valores de sus atributos
        Assert.assertEquals(1, list.getLength());
        Node nodo = list.item(0);
        // The name elements of the input must come out as attributes of a single nombre element.
        Assert.assertEquals("Marta", nodo.getAttributes().getNamedItem(
                "nombre").getNodeValue());
        Assert.assertEquals("Vidal", nodo.getAttributes().getNamedItem(
                "apellido1").getNodeValue());
        Assert.assertEquals("Soler", nodo.getAttributes().getNamedItem(
                "apellido2").getNodeValue());

        // Llegamos al nodo identificador y vamos mirando sus atributos
        list = doc.getElementsByTagName("identificador");
        Assert.assertEquals(1, list.getLength());
        nodo = list.item(0);
        // The stylesheet must write tipo as "01" and copy the nif text into valor.
        Assert.assertEquals("01", nodo.getAttributes().getNamedItem("tipo")
                .getNodeValue());
        Assert.assertEquals("00000000T", nodo.getAttributes().getNamedItem(
                "valor").getNodeValue());

        list = doc.getElementsByTagName("fecha-nacimiento");
        Assert.assertEquals(1, list.getLength());
        nodo = list.item(0);
        // The birth date must pass through unchanged as the text of fecha-nacimiento.
        Assert.assertEquals("10/10/1970", nodo.getFirstChild().getNodeValue());
    }
    
    /** 
     * Prueba de la transformación de un archivo XML de cliente.
     * La prueba mirara el archivo de salida que se tendria que mandar al cliente
     * que ejecuto la petición
     * @see XSLTransform
     */
    public void testTransformacionSencillaClienteOut(){
        StringBuffer xmlEntrada = new StringBuffer();
        xmlEntrada.append("<?xml version='1.0' encoding='UTF-8'?>");
        xmlEntrada.append("<cliente>");
        xmlEntrada.append("<direccion>");
        xmlEntrada.append("<via>calle camelias</via>");
        xmlEntrada.append("<codigo-postal>8013</codigo-postal>");
        xmlEntrada.append("<poblacion>Manresa</poblacion>");
        xmlEntrada.append("<provincia>Barcelona</provincia>");
        xmlEntrada.append("</direccion>");
        xmlEntrada.append("<nombre nombre='Pedro' apellido1='Castellano' apellido2='Ortega'/>");
        xmlEntrada.append("<fecha-nacimiento>01/12/1968</fecha-nacimiento>");
        xmlEntrada.append("<identificador tipo='1' valor='11111111H'/>");
        xmlEntrada.append("</cliente>");
        
        XSLTransform regla = new XSLTransform("com.liberty.clientes.xsl.XSLClienteOut");
        Reader sortida = (Reader) regla.transform(new StringReader(xmlEntrada.toString()));
        // A null result here means the stylesheet could not be loaded or applied.
        Assert.assertNotNull(sortida);
        
        char [] sort = new char[1000];
        try {
            int q = sortida.read(sort);
            if (logger.isDebugEnabled()) {
                logger.debug(new String(sort,0,q));
            }
            // Rewind before parsing, for the same reason as in the previous test.
            sortida.reset();
        } catch (IOException e) {
            Assert.fail("Exepcion");
        }
        Document doc = getDocument(sortida);
        
        NodeList list = doc.getElementsByTagName("nombre");
        Assert.assertEquals(1,list.getLength());
        Node nodo = list.item(0);
        // This stylesheet turns the attributes of nombre back into separate elements, which is the
        // reverse of the input stylesheet.
        Assert.assertEquals("Pedro", nodo.getFirstChild().getNodeValue());
        
        list = doc.getElementsByTagName("apellido1");
        Assert.assertEquals(1,list.getLength());
        nodo = list.item(0);
        Assert.assertEquals("Castellano", nodo.getFirstChild().getNodeValue());
        
        list = doc.getElementsByTagName("apellido2");
        Assert.assertEquals(1,list.getLength());
        nodo = list.item(0);
        Assert.assertEquals("Ortega", nodo.getFirstChild().getNodeValue());
        
        list = doc.getElementsByTagName("nif");
        Assert.assertEquals(1,list.getLength());
        nodo = list.item(0);
        // The value attribute of identificador must come out as the text of nif.
        Assert.assertEquals("11111111H", nodo.getFirstChild().getNodeValue());
        
    }
    
    /** 
     * Prueba de transformación con un nombre de hoja de estilos XSL 
     * que no existe por lo tanto lo que se obtiene es un <code>null</code>.
     * @see XSLTransform
     */
    public void testLanzaExcepcionTransformacionNoEncontrada(){
        Reader xmlSalida = null;
        StringBuffer xmlEntrada = new StringBuffer();
        xmlEntrada.append("<?xml version=\"1.0\"?>");
        xmlEntrada.append("<doc>Hello</doc>");
        
        XSLTransform regla = new XSLTransform("XSLSencilloNoExiste");
        // Casting null to StringReader never throws, so this call only shows that a missing sheet
        // raises no exception.
        StringReader sortida = (StringReader)regla.transform(new StringReader(xmlEntrada.toString()));
        xmlSalida = (Reader) regla.transform(new StringReader(xmlEntrada.toString()));
        // A missing sheet is logged inside transform and gives null, not an exception.
        Assert.assertNull(xmlSalida);
    }
}
