/*
 * Tests the transformation pipelines in both directions for a customer value object, using a
 * Transformer that setUp takes from the factory before each test. Unmarshal tests send an XML
 * string through a named pipeline and check the Cliente2 that comes back. Marshal tests pass a
 * filled-in object and get a Reader back, which outXml logs and getDocument then parses so
 * getTagText can compare element texts. Each transform call is timed in milliseconds for output
 * only; no timing is asserted.
 */
package com.map.j2ee.transformation;

import com.map.j2ee.transformation.exceptions.TransformationBaseException;
import com.map.j2ee.xml.marshalling.vo.Cliente2;
import com.map.j2ee.xml.marshalling.vo.ClienteError;
import com.map.j2ee.xml.marshalling.vo.CodigoCliente;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Calendar;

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
 * Pruebas PipelineTransformsTest
 */
public class PipelineTransformsTest extends TestCase {

    /**
     * Shared by all tests and helpers; parse and read errors are logged here before a test fails,
     * and marshalled XML and marshal timings go to it at debug level.
     */
    private static Logger logger = Logger.getLogger(PipelineTransformsTest.class);

    /**
     * Instancia del transformador
     */
    Transformer transformador = null;

    /**
     * Obtiene el document del reader
     * @param in
     * @return document
     */
    private Document getDocument(Reader in) {
        Document doc=null;
        try {
            // A new builder with default factory settings (not namespace aware) is made per call;
            // it consumes the whole Reader, so the Reader must be positioned at the start of the
            // XML.
            DocumentBuilder DocBuild = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            doc = DocBuild.parse(new InputSource(in));
        } catch (Exception e) {
            logger.error("Error",e);
            Assert.fail("Se ha lanzado una exception cuando no se esperaba !");
        }
        return doc;
    }

    /**
     * Obtiene el objeto de un tag
     * @param doc
     * @param tag
     * @return Object
     */
    private Object getTagText(Document doc,String tag) {
        // Searches the whole document by element name, so a tag nested anywhere counts; exactly
        // one match is required, so a field that is emitted twice or not at all fails the test.
        NodeList list = doc.getElementsByTagName(tag);
        Assert.assertEquals(1,list.getLength());
        Node nodo = list.item(0);
        // Returns the value of the element's first child, the text node for an element like
        // <nombre>Luis</nombre>, so the element must have content.
        return nodo.getFirstChild().getNodeValue();
    }

    /**
     * Muestra en el log el xml del reader y lo reinicia
     * @param sortida
     */
    private void outXml(Reader sortida) {
        // A single read of at most 1000 characters, done even when debug logging is off; longer
        // XML is logged only in part.
        char[] sort = new char[1000];
        try {
            int charsRead = sortida.read(sort);
            if (logger.isDebugEnabled()) {
                logger.debug(new String(sort,0,charsRead));
            }
            // Rewinds the Reader so getDocument can parse it from the start; if the Reader does
            // not support reset, the IOException is only logged and parsing continues from where
            // this read stopped.
            sortida.reset();
        }
        catch (IOException e){
            logger.error("Error al mostrar el xml",e);
        }
    }
    
    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception {
        super.setUp();
        // Each test gets its Transformer from the object returned by
        // TransformFactory.getTransformFactory(); tearDown clears the reference afterwards.
        transformador = TransformFactory.getTransformFactory().getTransformer();
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        super.tearDown();
        transformador = null;
    }

    public void testXMLUnMarshall()
    {
        // Millisecond timestamps taken just before and after the transform call; only their
        // difference is printed.
        long avans=0,
        despres=0;

        StringBuffer xmlEntrada = new StringBuffer();

        xmlEntrada.append("<?xml version=\"1.0\"?>");
        xmlEntrada.append("<cliente>");
        xmlEntrada.append("<nombre>Pedro</nombre>");
        // The '@' and '#' runs added to both surnames must be stripped by the ClienteIn pipeline:
        // the assertions below expect Ferrer and Muñoz with none of them left.
        xmlEntrada.append("<apellido1>@@@@@@@@######Ferrer</apellido1>");
        xmlEntrada.append("<apellido2>Mu"+'\u00F1'+"oz@@@@@@@@######</apellido2>");
        xmlEntrada.append("<nif>00000000T</nif>");
        // calle, codigoPostal, poblacion, provincia and fechaNacimiento are supplied but never
        // asserted; they only have to not make the transform fail.
        xmlEntrada.append("<calle>Calle Ejemplo</calle>");
        xmlEntrada.append("<codigoPostal>08013</codigoPostal>");
        xmlEntrada.append("<poblacion>Barcelona</poblacion>");
        xmlEntrada.append("<provincia>Barcelona</provincia>");
        xmlEntrada.append("<fechaNacimiento>10/10/1970</fechaNacimiento>");
        xmlEntrada.append("</cliente>");

        Cliente2 cliente = null;
        avans = Calendar.getInstance().getTime().getTime();
        try{
            cliente = (Cliente2)transformador.transform("transformaciones.pruebas.pipelines.ClienteIn",new StringReader(xmlEntrada.toString()));
        }
        catch (TransformationBaseException e){
            logger.error("Error",e);
            Assert.fail("No Deberia haberse lanzado una excepcion : "+e.toString());
        }
        despres = Calendar.getInstance().getTime().getTime();

        System.out.println("testXMLUnMarshall -> Tiempo de ejecución inicial : "+(despres-avans)+" ms.");


        Assert.assertNotNull(cliente);
        Assert.assertEquals("Pedro",cliente.getNombre());
        Assert.assertEquals("Ferrer",cliente.getApellido1());
        Assert.assertEquals("Mu"+'\u00F1'+"oz",cliente.getApellido2());
        Assert.assertEquals("00000000T",cliente.getNif());
    }
    
    /**
     * Repeats testXMLUnMarshall with the same input, pipeline and assertions; its printed line has
     * the same label, so only their order in the output tells the two timings apart.
     */
    public void testXMLUnMarshall2()
    {
        long avans=0,
        despres=0;

        StringBuffer xmlEntrada = new StringBuffer();

        xmlEntrada.append("<?xml version=\"1.0\"?>");
        xmlEntrada.append("<cliente>");
        xmlEntrada.append("<nombre>Pedro</nombre>");
        xmlEntrada.append("<apellido1>@@@@@@@@######Ferrer</apellido1>");
        xmlEntrada.append("<apellido2>Mu"+'\u00F1'+"oz@@@@@@@@######</apellido2>");
        xmlEntrada.append("<nif>00000000T</nif>");
        xmlEntrada.append("<calle>Calle Ejemplo</calle>");
        xmlEntrada.append("<codigoPostal>08013</codigoPostal>");
        xmlEntrada.append("<poblacion>Barcelona</poblacion>");
        xmlEntrada.append("<provincia>Barcelona</provincia>");
        xmlEntrada.append("<fechaNacimiento>10/10/1970</fechaNacimiento>");
        xmlEntrada.append("</cliente>");

        Cliente2 cliente = null;
        avans = Calendar.getInstance().getTime().getTime();
        try{
            cliente = (Cliente2)transformador.transform("transformaciones.pruebas.pipelines.ClienteIn",new StringReader(xmlEntrada.toString()));
        }
        catch (TransformationBaseException e){
            logger.error("Error",e);
            Assert.fail("No Deberia haberse lanzado una excepcion : "+e.toString());
        }
        despres = Calendar.getInstance().getTime().getTime();

        System.out.println("testXMLUnMarshall -> Tiempo de ejecución inicial : "+(despres-avans)+" ms.");


        Assert.assertNotNull(cliente);
        Assert.assertEquals("Pedro",cliente.getNombre());
        Assert.assertEquals("Ferrer",cliente.getApellido1());
        Assert.assertEquals("Mu"+'\u00F1'+"oz",cliente.getApellido2());
        Assert.assertEquals("00000000T",cliente.getNif());
    }

    public void testXMLMarshall() {
        long avans=0,despres=0;
        // Only nif, nombre and both surnames are set; the other fields keep their Cliente2
        // defaults and are not checked.
        Cliente2 cliente = new Cliente2();
        cliente.setNif("12345678C");
        cliente.setNombre("Luis");
        cliente.setApellido1("Garcia");
        cliente.setApellido2("Alonso");

        Reader sortida = null;
        avans = Calendar.getInstance().getTime().getTime();
        try{
            // Marshalling returns the XML as a Reader, which outXml and getDocument then read in
            // that order.
            sortida = (Reader)transformador.transform("transformaciones.pruebas.pipelines.ClienteOut",cliente);
        }
        catch (TransformationBaseException e){
            Assert.fail("No Deberia haberse lanzado una excepcion : "+e.toString());
        }
        despres = Calendar.getInstance().getTime().getTime();
        if (logger.isDebugEnabled()) {
            logger.debug("testXMLMarshall -> Tiempo de ejecución inicial : "+(despres-avans)+" ms.");
        }

        Assert.assertNotNull(sortida);
        outXml(sortida);
        Document doc = getDocument(sortida);

        // Each tag must appear exactly once in the output, as getTagText asserts, and hold exactly
        // the value set above.
        Assert.assertEquals("Luis",getTagText(doc,"nombre"));
        Assert.assertEquals("Garcia",getTagText(doc,"apellido1"));
        Assert.assertEquals("Alonso",getTagText(doc,"apellido2"));
        Assert.assertEquals("12345678C",getTagText(doc,"nif"));

    }
    
    public void testXMLMarshall2() {
        long avans=0,despres=0;
        Cliente2 cliente = new Cliente2();
        cliente.setNif("12345678C");
        cliente.setNombre("Luis");
        cliente.setApellido1("Garcia");
        cliente.setApellido2("Alonso");

        Reader sortida = null;
        avans = Calendar.getInstance().getTime().getTime();
        try{
            sortida = (Reader)transformador.transform("transformaciones.pruebas.pipelines.ClienteOut",cliente);
        }
        catch (TransformationBaseException e){
            Assert.fail("No Deberia haberse lanzado una excepcion : "+e.toString());
        }
        despres = Calendar.getInstance().getTime().getTime();
        if (logger.isDebugEnabled()) {
            logger.debug("testXMLMarshall -> Tiempo de ejecución inicial : "+(despres-avans)+" ms.");
        }

        Assert.assertNotNull(sortida);
        outXml(sortida);
        Document doc = getDocument(sortida);

        Assert.assertEquals("Luis",getTagText(doc,"nombre"));
        Assert.assertEquals("Garcia",getTagText(doc,"apellido1"));
        Assert.assertEquals("Alonso",getTagText(doc,"apellido2"));
        Assert.assertEquals("12345678C",getTagText(doc,"nif"));

    }
    
    
    /**
     * Test de marshall de la entidad Error
     */
    public void testXMLMarshallError() {
        // Only checks that marshalling an error object completes without an exception; the XML it
        // produces is logged, never parsed or asserted.
        ClienteError error = new ClienteError();
        error.setCodigo("9999");
        error.setDescripcion("Un Error");
        try{
            Reader xmlReturn = (Reader)transformador.transform("com.companyia.clientes.transforms.Error", error);
            outXml(xmlReturn);
        }
        catch (Exception e){
            // Catches every Exception, including a ClassCastException from the Reader cast, and
            // turns it into a test failure.
            Assert.fail("Execption no deseada");
        }
    }

    /**
     * Test de marshall de la entidad CodigoCliente
     */
    public void testXMLMarshallCodigoCliente() {
        CodigoCliente codigo = new CodigoCliente();
        codigo.setCodigoCliente("1234567890");
        try{
            // Checked the same way as the error case: success means no exception, and the output
            // is only logged.
            Reader xmlReturn = (Reader)transformador.transform("com.companyia.clientes.transforms.CodigoClienteOut",codigo);
            outXml(xmlReturn);
        }
        catch (Exception e){
            Assert.fail("Execption no deseada");
        }
    }
}
