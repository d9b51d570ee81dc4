package com.map.j2ee.transformation;

import com.map.j2ee.transformation.xml.TransformFactoryXML;

/**
 * Fabrica factory
 */
public abstract class TransformFactory {

	/** Constante para identificar las implementaciones */
	public static final short XML = 0x00;

	/** Implementaci&oacute;n por defecto. */
	public static final short DEFAULT_IMPL = XML;

	/**
	 * Constructor Protegido
	 */
	protected TransformFactory() {
	}

	public abstract Transformer getTransformer();

	/**
	 * Implementacion de la factoria.<br>
	 * Devuelve una implementacion por defecto.
	 * Se usa la constante definida.
	 *
	 * @return instancia de una factoria
	 */
	public static final TransformFactory getTransformFactory() {
		return getTransformFactory(DEFAULT_IMPL);
	}

	/**
	 * Devuelve una implementacion de la fabrica.<br>
	 * Para un valor desconocido se devuelve la implementacion por defecto.
	 *
	 * @param pImplementation la fabrica usada a devolver, se utilizan las constantes de la clase.
	 * @return la implementación de la factoria que se tiene que devolver
	 */
	public static final TransformFactory getTransformFactory(final short pImplementation) {
		TransformFactory factory = null;
		// An unknown code falls back to DEFAULT_IMPL. DEFAULT_IMPL must stay a case handled here,
		// or the default branch would recurse without end.
		switch (pImplementation) {
			case XML :

				factory = TransformFactoryXML.getInstance();
				break;

			default :
				factory = TransformFactory.getTransformFactory(DEFAULT_IMPL);
				break;

		}
		return factory;
	}
}
