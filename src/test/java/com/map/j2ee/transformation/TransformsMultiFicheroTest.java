/*
 * Runs transformValue on the transformaciones.dominio2 rules, with a new Transformer for each
 * test: one test passes only if a call throws, and the other only if cleanCompact returns the
 * expected text.
 */
package com.map.j2ee.transformation;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.apache.log4j.Logger;

/**
 * Pruebas sobre las transformaciones generadas desde dos archivos
 */
public class TransformsMultiFicheroTest extends TestCase {

    private static Logger logger = Logger.getLogger(TransformsMultiFicheroTest.class);

    /**
     * Instancia del transformador
     */
    Transformer transformador = null;
    
    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception {
        super.setUp();
        transformador = TransformFactory.getTransformFactory().getTransformer();
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        super.tearDown();
        transformador = null;
    }

    public void testXMLSencilloFaltaRegla()
    {
        String cad="",soluc="";
        
        try{
            cad="   Soc  -----$$$$&&&&@@@ Jo######, i----- extic net    ";
            soluc="Soc Jo i extic net";
            Assert.assertEquals(soluc,transformador.transformValue("transformaciones.dominio2.cleanCompact", cad));
            cad="la     casa     de    la pradera    es     bonita"; 
            soluc="la casa de la pradera es bonita";
            Assert.assertEquals(soluc,transformador.transformValue("transformaciones.dominio2.compact", cad));
            // Reached only if compact did not throw; fail raises AssertionFailedError, which is an
            // Error and not taken by the catch (Exception) below, so the test then fails.
            Assert.fail("Deberia haberse lanzado una excepcion de no se ha definido regla");
        }
        catch(Exception e){
            // Any Exception from either call counts as the expected outcome and is only logged.
            logger.error("Error",e);       
        }        
    }
    
    public void testXMLSencilloReglasCorrectas()
    {
        String cad="",soluc="";
        
        try{
            // On this input cleanCompact trims both ends, deletes the runs of '-', '$', '&', '@',
            // '#' and ',' and collapses the spaces left behind, so "  -----$$$$&&&&@@@ " between
            // Soc and Jo becomes one space.
            cad="   Soc  -----$$$$&&&&@@@ Jo######, i----- extic net    ";
            soluc="Soc Jo i extic net";
            Assert.assertEquals(soluc,transformador.transformValue("transformaciones.dominio2.cleanCompact", cad));            
        }
        catch(Exception excp){
            Assert.fail("No Deberia haberse lanzado una excepcion de no se ha definido regla: "+excp.toString());
        }        
    }
    
    /**
     * Método para realizar las pruebas unitarias dentro
     * 
     * @return Test
     */
    public static Test suite() {
        // Builds a suite from every public test method by reflection; TransformSuiteTest adds it
        // in this form.
        return new TestSuite(TransformsMultiFicheroTest.class);
    }
}
