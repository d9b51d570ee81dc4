package com.map.j2ee.struts.htmltable;

import java.io.Serializable;

/**
 * <p>Descripción de una columna de una tabla HTML (véase class Table)</p>
 * <p>Identificador, cabecera (texto o clave del bundle), ancho, estilo, si se puede ordenar,
 * el campo del objeto que muestra y si la ordenación usa el Locale.</p>
 */
public class Column implements Serializable {

	/**
	 * Filled from the attributes of a <column> element by HTMLTablePlugIn through BeanUtils. Each
	 * XML attribute name must match a setter here, so renaming a property changes the attribute
	 * the file has to use.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String nameKey;
	private String width;
	private String widthKey;
	private String styleClass;
	/**
	 * sortable and useLocale arrive as text from the XML and BeanUtils converts them. A column
	 * without the attribute keeps false.
	 */
	private boolean sortable;
	private String field;
	private boolean useLocale;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameKey() {
		return nameKey;
	}

	public void setNameKey(String nameKey) {
		this.nameKey = nameKey;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getWidthKey() {
		return widthKey;
	}

	public void setWidthKey(String widthKey) {
		this.widthKey = widthKey;
	}

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public boolean isSortable() {
		return sortable;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public boolean isUseLocale() {
		return useLocale;
	}

	public void setUseLocale(boolean useLocale) {
		this.useLocale = useLocale;
	}
}
