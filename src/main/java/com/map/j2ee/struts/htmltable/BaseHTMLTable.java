package com.map.j2ee.struts.htmltable;

import java.util.Collection;

/**
 * Clase base de todas las tablas HTML definidas en la aplicación. Heredará de <code>DefaultHTMLTable</code>
 * A través de ella se puede personalizar los comportamientos heredados.
 * 
 * 
 */
public class BaseHTMLTable extends DefaultHTMLTable {

	/**
	 * Rows per page for tables built on this class.
	 */
	public static final int NUM_FILAS_PAGINA = 10;
	public BaseHTMLTable() {
		super();
	}
	
	public BaseHTMLTable(Collection aCollection) {
		super(aCollection);
	}
	
}
