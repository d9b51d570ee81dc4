package com.map.j2ee.struts.base;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.struts.action.ActionForward;

/**
 * Forward que copia otro forward y le añade parámetros de petición a su ruta.
 */
public class ParameterActionForward extends ActionForward {

	private static final long serialVersionUID = 1L;

	/**
	 * @param forward forward del que se copian el nombre, la ruta, la redirección y el módulo
	 */
	public ParameterActionForward(ActionForward forward) {
		super(forward);
	}

	/**
	 * Añade "nombre=valor" (codificados para la URL) a la ruta del forward; un valor nulo queda
	 * vacío.
	 */
	public void addParameter(String name, Object value) {
		StringBuffer path = new StringBuffer(String.valueOf(getPath()));
		// The first parameter opens the query with '?', later ones add '&'.
		path.append(path.indexOf("?") < 0 ? '?' : '&');
		// "/a.do" with ("x", "1 2") becomes "/a.do?x=1+2"; then ("y", null) gives
		// "/a.do?x=1+2&y=".
		path.append(encode(name)).append('=').append(encode(value == null ? "" : value.toString()));
		setPath(path.toString());
	}

	private static String encode(String text) {
		try {
			// Java always supports UTF-8, so the fallback that returns the text unencoded does not
			// occur.
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
