package com.map.j2ee.struts.htmltable;

import java.util.Enumeration;

import javax.servlet.http.HttpSession;

/**
 * 
 * 
 * Cachea información sobre la tabla
 * 
 */
public class HTMLTableCache {
	
	/**
	 * Objeto de cache correspondiente a la Tabla procesada
	 */
	private HTMLTable cachedTable = null;


	/**
	 * Askes HttpSession for the HTMLTable that was previously cached in the current
	 * web tier user session. To do that checks that a certain attribute exists in
	 * HttpSession with name sessionAttribute and value being an instance of HTMLTable. If
	 * the atttribute value exists and is an instance of HTMLTable, it is kept as the
	 * cached table. This means that the this is a wrapper clas of an HTMLTable cached value
	 *
	 * Parametros
	 * @param session La sesión
	 * @param sessionAttribute Nombre del atributo de sesión
	 */
	public HTMLTableCache(HttpSession session, String sessionAttribute) {
		Object objCachedTable = session.getAttribute(sessionAttribute);
		// Any attribute that is missing or not an HTMLTable leaves cachedTable null, which makes
		// preserve and the property accessors do nothing.
		if ((objCachedTable != null)&&(objCachedTable instanceof HTMLTable)) cachedTable = (HTMLTable)objCachedTable;
	}

	/**
	 * Allows to preserve several last user input properties to build a new HTMLTable. To use this class,
	 * both the cached and the non-cached HTMTable objects should have the same mapping property. Otherwise,
	 * this is equivalent to a noop, that is none of the properties are preserved. The preserved
	 * properties are: from, sortColumn, isAscending and the table properties
	 *
	 * @param nonCachedTable The HTMLTabletag instance to affectwith cached parameters
	 */
	public void preserve(HTMLTable nonCachedTable) {
		HTMLTable currentCahedTable = cachedTable;
		// Throws NullPointerException if the cached table has a null mapping.
		if ((currentCahedTable != null)&&(nonCachedTable != null)&&
			currentCahedTable.getMapping().equals(nonCachedTable.getMapping())) {
			nonCachedTable.setFrom(currentCahedTable.getFrom());
			nonCachedTable.setSortColumn(currentCahedTable.getSortColumn());
			nonCachedTable.setIsAscending(currentCahedTable.getIsAscending());
			Enumeration properties = currentCahedTable.getPropertyNames();
			while(properties.hasMoreElements()) {
				String property = (String)properties.nextElement();
				// Copies properties over the ones already on the new table; names only on the new
				// table are kept.
				nonCachedTable.setProperty(property,currentCahedTable.getProperty(property));
			}
		}
	}
	
	/**
	 * Checks that after initialiazing HTMLTable from gerent state parameters, for
	 * example after preserving, the result set coud be shorter than the
	 * preserved "from" value and this produces a blan page. What does is to re-start from 0.
	 *
	 * Parametros
	 * @param nonCachedTable The HTMLTabletag instance to affect.
	 */
	public static void check(HTMLTable nonCachedTable) {
		int from = nonCachedTable.getFrom();
		int volume = nonCachedTable.getVolume();
		// Example: from 20 with volume 15 resets to 0. With volume 0 every from of 0 or more
		// resets, so from always ends at 0.
		if (from > volume-1) {
			nonCachedTable.setFrom(0);
		}	
	}

	public String getProperty(String key) {
		String value = null;
		// Returns null when no table was cached.
		if(cachedTable != null) {
			value = cachedTable.getProperty(key);
		}
		return value;
	}
	
	public void setProperty(String key, String value) {
		if(cachedTable != null) {
			cachedTable.setProperty(key, value);
		}		
	}

}
