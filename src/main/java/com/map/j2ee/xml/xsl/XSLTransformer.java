package com.map.j2ee.xml.xsl;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;

/**
 * Aplica una hoja de estilos XSL del classpath a un documento XML.
 */
public class XSLTransformer {

	/**
	 * Used only to log a missing sheet or a failed transformation.
	 */
	private static Logger logger = Logger.getLogger(XSLTransformer.class);

	/**
	 * Transforma el XML leido con la hoja <code>pSheet</code>, el recurso
	 * <code>pSheet + ".xsl"</code> del classpath (p.e. "com.liberty.clientes.xsl.XSLClienteIn").
	 *
	 * @param pSheet nombre de la hoja de estilos
	 * @param pInput XML de entrada
	 * @return Reader con el XML resultante
	 * @throws XSLTException si no se encuentra la hoja o falla la transformacion
	 */
	public Reader transform(String pSheet, Reader pInput) throws XSLTException {
		// The sheet is a classpath resource: "a.b.XSLClienteIn" is looked up as
		// "a.b.XSLClienteIn.xsl".
		InputStream sheet = getClass().getClassLoader().getResourceAsStream(pSheet + ".xsl");
		if (sheet == null) {
			logger.error("No se ha encontrado la hoja de estilos: " + pSheet);
			throw new XSLTException("errors.transformation.xsl.noSheet", pSheet);
		}
		// The whole result is built in memory before anything is returned.
		StringWriter result = new StringWriter();
		try {
			// A sheet that does not compile raises a TransformerException too, so it ends in the
			// same noTransform error.
			TransformerFactory.newInstance().newTransformer(new StreamSource(sheet))
				.transform(new StreamSource(pInput), new StreamResult(result));
		} catch (TransformerException e) {
			logger.error("Error al transformar con la hoja de estilos: " + pSheet, e);
			throw new XSLTException(e, "errors.transformation.xsl.noTransform", pSheet);
		}
		// The returned Reader does not depend on pInput, which the caller can close.
		return new StringReader(result.toString());
	}
}
