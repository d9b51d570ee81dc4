package com.map.j2ee.xml.xsl;

import com.map.j2ee.exceptions.FrameworkException;

/**
 * Error al aplicar una hoja de estilos XSL.
 */
public class XSLTException extends FrameworkException {

	/**
	 * XSLTransformer passes the sheet name as the argument with its key.
	 */
	public XSLTException(String aMessageKey, Object anArg) {
		super(aMessageKey, anArg);
	}

	public XSLTException(Throwable aRootException, String aMessageKey, Object aMessageArg) {
		super(aRootException, aMessageKey, aMessageArg);
	}
}
