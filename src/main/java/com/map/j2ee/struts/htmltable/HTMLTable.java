package com.map.j2ee.struts.htmltable;

import java.util.Enumeration;
import java.util.Locale;

/**
 * 
 * 
 * Interface que ha de implementar cualquier clase que se comporte como tabla.
 * Los atributos/métodos que implementarán las clases que se comporten como
 * tablas HTML serán los indicados en esta interface
 * 
 */
public interface HTMLTable {
	
	/**
	 * @param volume New value of property volume.
	 */
	void setVolume(int volume);

	/**
	 * @return Value of property volume.
	 */
	int getVolume();

	/**
	 * @param length New value of property length.
	 */
	void setLength(int length);

	/**
	 * @return Value of property length.
	 */
	int getLength();

	/**
	 * @param offset New value of property offset.
	 */
	void setOffset(int offset);

	/**
	 * @return Value of property offset.
	 */
	int getOffset();

	/**
	 * @param from New value of property from.
	 */
	void setFrom(int from);

	/**
	 * @return Value of property from.
	 */
	int getFrom();

	/**
	 * @param sortColumn New value of property sortColumn.
	 */
	void setSortColumn(String sortColumn);

	/**
	 * @return Value of property sortColumn.
	 */
	String getSortColumn();

	/**
	 * @param isAscending New value of property isAscending.
	 */
	void setIsAscending(boolean isAscending);

	/**
	 * @return Value of property isAscending.
	 */
	boolean getIsAscending();

	/**
	 * @param mapping New value of property mapping.
	 */
	void setMapping(String mapping);

	/**
	 * @return Value of property mapping.
	 */
	String getMapping();

	/**
	 * @param name Name of the property.
	 * @param value New value of the property.
	 */
	void setProperty(String name, String value);

	/**
	 * @return Value of property property.
	 */
	String getProperty(String name);
	
	/**
	 * @return Value of property property names.
	 */
	Enumeration getPropertyNames();
	
	/**
	 * @return El valor de realSize
	 */
	int getRealSize();

	/**
	 * @param realSize El valor de realSize
	 */
	void setRealSize(int realSize);

	/**
	 * @return El valor de maxSize
	 */
	int getMaxSize();

	/**
	 * @param maxSize El valor de maxSize
	 */
	void setMaxSize(int maxSize);

	/**
	 * Ordena una tabla.
	 */
	void sort();
	
	/**
	 * Ordena una tabla teniendo en cuenta el <code>aLocale</code>
	 * @param aLocale aLocale
	 */
	void sort(Locale aLocale);
	
}
