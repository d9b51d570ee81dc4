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
		TransformCache.getInstance().clearCache();
		// tampoco se acepta la segunda vez que se pide
		for (int i = 0; i < 2; i++) {
			try {
				TransformManager.getInstance().getTransforms("TransformacionesRefPerdida");
				fail("Deberia rechazarse un fichero con una referencia a una regla que no existe");
			} catch (XMLTransformationException e) {
				// esperada
			}
		}
		assertEquals("Soc Jo i extic net", TransformFactory.getTransformFactory().getTransformer()
				.transformValue("transformaciones.dominio2.cleanCompact", "  Soc --- Jo##, i extic net "));
	}

	/** Una referencia que no se resuelve en el mismo fichero deja a la regla con sus propios valores. */
	@Test
	public void unaReferenciaSinResolverUsaLosValoresPropios() throws Exception {
		assertEquals("bc", TransformFactory.getTransformFactory().getTransformer()
				.transformValue("TransformacionesRefSinResolver.subcadena", "abcdef"));
	}
}
