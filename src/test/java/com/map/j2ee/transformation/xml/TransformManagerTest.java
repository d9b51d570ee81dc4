package com.map.j2ee.transformation.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.map.j2ee.transformation.TransformFactory;
import com.map.j2ee.transformation.xml.exceptions.XMLTransformationException;

import org.junit.Test;

/**
 * Carga de ficheros de reglas a traves de la cache.
 */
public class TransformManagerTest {

	/**
	 * Un fichero con una referencia a una regla que no existe no se acepta, pero no impide cargar
	 * despues otro fichero correcto.
	 */
	@Test
	public void unaReglaPerdidaNoInvalidaLosFicherosSiguientes() throws Exception {
		// The cache is emptied first, so the rule file is read now and not taken from an earlier
		// test.
		TransformCache.getInstance().clearCache();
		try {
			TransformManager.getInstance().getTransforms("TransformacionesRefPerdida");
			fail("Deberia rechazarse un fichero con una referencia a una regla que no existe");
		} catch (XMLTransformationException e) {
			// esperada
		}
		// After the refused file, another domain's rules still load: "  Soc --- Jo##, i extic net
		// " becomes "Soc Jo i extic net".
		assertEquals("Soc Jo i extic net", TransformFactory.getTransformFactory().getTransformer()
				.transformValue("transformaciones.dominio2.cleanCompact", "  Soc --- Jo##, i extic net "));
	}
}
