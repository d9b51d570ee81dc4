package com.map.j2ee.struts.htmltable;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>Descripción de un área de la tabla HTML</p>
 * <p>Representación en Java de la entidad "area". Permite(para una tabla wHtml) definir una
 * o más regiones(véase class Region) en la tabla HTML.</p>
 */
public class Area implements Serializable {
	private static final long serialVersionUID = 1L;
	// Atributos 
	private String align;      // Alineación del texto en las celdas de esta área
	private String styleClass; // CSS style asociado a las celdas de esta área
	private Hashtable regions; // Regions de este área

	public Area() {
	}

	/*
	 * Crea una copia de la descripción de otro área.
	 */
	public Area(Area area) {
		// The copy shares the Region objects with the source; only the table holding them is new.
		// A source with null regions throws NullPointerException here.
		this.align = area.align;
		this.styleClass = area.styleClass;
		this.regions = new Hashtable(area.regions);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString()+"[");
		sb.append("align="+align);
		sb.append("; styleClass="+styleClass);
		// An area with no regions prints only align and styleClass.
		if (regions != null) {
			Enumeration e = regions.elements();
			while (e.hasMoreElements()) sb.append("("+(Region)e.nextElement()+")");
		}
		sb.append("]");
		return(sb.toString());
	}
	/**
	 * @return El atributo align
	 */
	public String getAlign() {
		return align;
	}
	/**
	 * @param align El atributo align a establecer
	 */
	public void setAlign(String align) {
		this.align = align;
	}
	/**
	 * @return El atributo regions
	 */
	public Hashtable getRegions() {
		return regions;
	}

	/**
	 * @param regions El atributo regions a establecer
	 */
	public void setRegions(Hashtable regions) {
		this.regions = regions;
	}
	/**
	 * @return El atributo styleClass
	 */
	public String getStyleClass() {
		return styleClass;
	}
	/**
	 * @param styleClass El atributo styleClass a establecer
	 */
	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}
}
