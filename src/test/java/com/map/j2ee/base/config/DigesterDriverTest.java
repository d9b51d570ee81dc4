/*
 * Checks that DigesterDriver parses the class-path resource Configuration.xml into a Configuration
 * whose DAO section holds at most one entry.
 */
package com.map.j2ee.base.config;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.apache.log4j.Logger;

public class DigesterDriverTest extends TestCase {
  private static Logger logger = Logger.getLogger(DigesterDriverTest.class);

  String theFile = null;

  public DigesterDriverTest(String arg0) {
    super(arg0);
  }

  /* (non-Javadoc)
   * @see TestCase#setUp()
   */
  protected void setUp() throws Exception {
    super.setUp();
    theFile = "Configuration.xml";
  }

  /* (non-Javadoc)
   * @see TestCase#tearDown()
   */
  protected void tearDown() throws Exception {
    super.tearDown();
  }

  public void testParseFile() {
    DigesterDriver driver = new DigesterDriver();
    try { 
    	Configuration config = driver.parseFile(theFile); 
    	Assert.assertNotNull(config);
    	Assert.assertNotNull(Configuration.getDAOConf());
    	// getDAOConfigurationVO(1) is null only when the fixture defines at most one DAOConf
    	// element.
    	Assert.assertNull( Configuration.getDAOConfigurationVO(1));
    	if( logger.isDebugEnabled() ) {
    		logger.debug(Configuration.getDAOConfigurationVO(0).toString());
    	}
    } 
    catch( Exception e ) {
    	logger.error("Error",e);
    	// JUnit assertion failures are Errors rather than Exceptions, so they pass this catch.
    	// Only parse or runtime exceptions land here, such as a null first DAO entry when debug
    	// logging is on.
    	Assert.fail("Excepcion en parseo de fichero Configuration.xml");
    }
  }
}
