package com.map.j2ee.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.map.j2ee.etl.ETLConfigurationVO;
import com.map.j2ee.etl.ETLConstants;

import org.junit.Test;

/**
 * Carga de un VO desde un XML del classpath.
 */
public class VOLoaderTest {

	/**
	 * La configuracion de ETL se rellena con el texto de cada elemento de ETL.xml.
	 */
	@Test
	public void cargaLaConfiguracionDeETL() throws Exception {
		ETLConfigurationVO vo = new ETLConfigurationVO();
		Object cargado = new VOLoader(vo, ETLConstants.ETLCONF_FILE.toString()).execute();
		// execute fills the VO it is given and returns that same instance, not a copy.
		assertSame(vo, cargado);
		// The expected texts come from ETL.xml on the test classpath, so a change to either one
		// needs the other.
		assertEquals("ETL de pruebas", vo.getDescripcion());
		assertEquals("/tmp/etl/recepcion", vo.getReceptionDir());
		assertEquals("/tmp/etl/repositorio", vo.getRepositoryDir());
		assertEquals("/tmp/etl/extraccion", vo.getExtractDir());
	}
}
