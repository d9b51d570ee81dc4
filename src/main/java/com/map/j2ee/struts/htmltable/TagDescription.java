package com.map.j2ee.struts.htmltable;

import java.io.Serializable;
import java.util.Vector;

/**
 * <p>Descripción de tipos de etiquetas</p>
 * <p>Representación en Java de la descripción de una etiqueta: su tipo, sus
 * parámetros y su estilo CSS.</p>
 */
public class TagDescription implements Serializable {
	private static final long serialVersionUID = 1L;

	private String type; //Tipo de la etiqueta
	/**
	 * Held as the text "false"/"true", not as a boolean.
	 */
	private String htmltableAware = "false"; //Valor por defecto: false
	/**
	 * Each element must be a Parameter, or toString throws ClassCastException.
	 */
	private Vector parameters;
	private String styleClass;
	
	public String toString () {
		StringBuffer sb = new StringBuffer ();
		sb.append (super.toString()+"[");
		sb.append ("type="+type);
		sb.append ("; htmltableAware="+htmltableAware);
		// Throws NullPointerException when parameters was never set; styleClass is not printed.
		for (int i=0; i<parameters.size(); i++) {
			sb.append ("("+(Parameter)parameters.get(i)+")");
		}
		sb.append ("]");
		return (sb.toString());
	}
	/**
	 * @return Returns the htmltableAware.
	 */
	public String getHtmltableAware() {
		return htmltableAware;
	}
	/**
	 * @param htmltableAware The htmltableAware to set.
	 */
	public void setHtmltableAware(String htmltableAware) {
		this.htmltableAware = htmltableAware;
	}
	/**
	 * @return Returns the parameters.
	 */
	public Vector getParameters() {
		return parameters;
	}
	/**
	 * @param parameters The parameters to set.
	 */
	public void setParameters(Vector parameters) {
		this.parameters = parameters;
	}
	/**
	 * @return Returns the styleClass.
	 */
	public String getStyleClass() {
		return styleClass;
	}
	/**
	 * @param styleClass The styleClass to set.
	 */
	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}
	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type The type to set.
	 */
	public void setType(String type) {
		this.type = type;
	}
}
