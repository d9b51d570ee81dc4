/*
 * Checks that Composition joins the transformed values of several source attributes into one
 * destination attribute, and that null source or destination objects raise no exception. Two
 * compositions are built from ReFormat, GetSet and nested Sequence rules, applied to a PersonaVO,
 * and their results are read back from an EntidadVO.
 */
package com.map.j2ee.transformation.xml.model;

import com.map.j2ee.transformation.xml.exceptions.XMLTransformationException;
import com.map.test.vo.EntidadVO;
import com.map.test.vo.PersonaVO;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class CompositionTest extends TestCase {

    protected void setUp() throws Exception {
        super.setUp();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }
    
    public void testGlobalConAtributos(){
        // Matches only a non-empty value, so the replacement "$1 " adds one trailing space: NOMBRE
        // becomes "NOMBRE ", and the next part then follows after that space.
        String patternOneBlank= "^(.+)$";

		ReFormat limpiar = new ReFormat(
				"([^ \\w]*)([ \\w]*)([^ \\w]*)", 
				"$2"); // deja solamente numeros, caracteres y espacios

		ReFormat compact = new ReFormat(  "\\s+", " ");  // deja solo un espacio en lugar de cualquier combinación de espacios
		
		// quita todos lo espacios del principio y final
		ReFormat trim = new ReFormat(
				"^([\\s]*)([\\S]+([\\s]*[\\S]*)*?)([\\s]*)$", 
				"$2");
		
		ReFormat oneBlank = new ReFormat(patternOneBlank, "$1 "); // inserta un espacio al final de los elementos concatenados
				
		// The four steps run in order on the via value: "   ---LAS ## ##@ @@@CAMELIAS   " becomes
		// "   LAS   CAMELIAS   ", then " LAS CAMELIAS ", then "LAS CAMELIAS", then "LAS CAMELIAS
		// ", which the assertion expects between CL and 56.
		Sequence seqCleanCompact = new Sequence();
		// Named for the via attribute, so the nested chain reads that attribute of the source
		// object.
		Sequence seqCleanCompactVia = new Sequence("via", null);
		
		try {
	        seqCleanCompact.addTransform(limpiar);
	        seqCleanCompact.addTransform(compact);
	        seqCleanCompact.addTransform(trim);
	        seqCleanCompact.addTransform(oneBlank);
	        
	        seqCleanCompactVia.addTransform(seqCleanCompact);
		} catch (XMLTransformationException excp) {
			Assert.fail(new StringBuffer(
					"Se ha lanzado una exception quan no deberia: ")
					.append(excp.toString()).toString());
		}
		
        Composition compDenominacion= new Composition("denominacion");
        compDenominacion.addTransform(new ReFormat("nombre", null, patternOneBlank, "$1 "));
        compDenominacion.addTransform(new ReFormat("apellido1", null, patternOneBlank, "$1 "));        
        // GetSet adds no space, so the composed value ends without one, as the assertion requires.
        compDenominacion.addTransform(new GetSet("apellido2", null));
        
        Composition compDireccion= new Composition("direccion");
        compDireccion.addTransform(new ReFormat("tipoVia", null, patternOneBlank, "$1 "));
        compDireccion.addTransform(seqCleanCompactVia);
        compDireccion.addTransform(new ReFormat("numeroVia", null, patternOneBlank, "$1 "));
        compDireccion.addTransform(new GetSet("datosComplementarios", null));

        PersonaVO personaOrigen= new PersonaVO();
        EntidadVO personaDestino= new EntidadVO();
        
        personaOrigen.setNombre("NOMBRE");
        personaOrigen.setApellido1("APELLIDO1");
        personaOrigen.setApellido2("APELLIDO2");
        personaOrigen.setTipoVia("CL");
        personaOrigen.setVia("   ---LAS ## ##@ @@@CAMELIAS   ");
        personaOrigen.setNumeroVia("56");
        personaOrigen.setDatosComplementarios("12-3");

        compDenominacion.transform(personaOrigen, personaDestino);
        compDireccion.transform(personaOrigen, personaDestino);
        Assert.assertEquals("NOMBRE APELLIDO1 APELLIDO2", personaDestino.getDenominacion());
        Assert.assertEquals("CL LAS CAMELIAS 56 12-3", personaDestino.getDireccion());
        
        // Composition.transform returns at once when either object is null, so none of these calls
        // should throw.
        try {
            compDenominacion.transform(null, personaDestino);
            compDireccion.transform(personaOrigen, null);
            compDireccion.transform(null, null);        
        } catch (Exception excp) {
            Assert.fail("Se ha lanzado una excepcion debido a objetos nulos ?");
        }
        
    }
    /**
     * Obtiene las suites construidas  para esta clase
     * 
     * @return las suites
     */
    public static Test suite() {
        // Collects every test method of this class into the suite.
        return new TestSuite(CompositionTest.class);
    }
}
