package com.map.j2ee.struts2.tag.jstl;

/**
 * Una miga de pan de CrumbTag: el nombre que se muestra y el enlace (null si no tiene),
 * leidos del texto "nombre|enlace" de la lista crumbs de Tiles.
 */
public class CrumbObj {

	/**
	 * A plain holder. Splitting the "nombre|enlace" text is left to the caller.
	 */
	private String nombre;
	private String url;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
