package com.map.j2ee.catalogs.config;

/**
 * Descrpción: Clase que agrupa las opciones especiales de los catálogos.
 * Aplicabilidad.- ZDAC
 */
public class SpecialOptions {
	
	/**
	 * Filled from the attributes of a catalog's specialOptions element; any flag not given stays
	 * false.
	 */
	boolean all;
	boolean empty;
	boolean one;
	boolean none;
	
	public boolean isAll() {
		return all;
	}

	public boolean isEmpty() {
		return empty;
	}

	public boolean isNone() {
		return none;
	}

	public boolean isOne() {
		return one;
	}

	public void setAll(boolean all) {
		this.all = all;
	}

	public void setEmpty(boolean empty) {
		this.empty = empty;
	}

	public void setNone(boolean none) {
		this.none = none;
	}

	public void setOne(boolean one) {
		this.one = one;
	}

}
