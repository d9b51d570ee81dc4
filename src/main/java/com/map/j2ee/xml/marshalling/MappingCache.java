/*
 * Keeps one shared table of Castor Mapping objects keyed by name, reached through getInstance.
 * Adds skip a null name or mapping, and fetching a null or unknown name returns null.
 */
package com.map.j2ee.xml.marshalling;

import java.util.Hashtable;
import java.util.Map;

import org.exolab.castor.mapping.Mapping;

public class MappingCache {

	private static MappingCache cInstance = new MappingCache();
	
	private Map cMappingMap = null;
	
	public static MappingCache getInstance() {
		return cInstance;
	}

	private MappingCache() {
		this.cMappingMap = new Hashtable();
	}
	
	public synchronized void addObject(String pName, Mapping pMapping) {
		if (pMapping != null && pName != null) {
			cMappingMap.put(pName, pMapping);
		}
	}
	
	public Mapping fetchObject(String pName) {
		Mapping retObj = null;
		if (pName != null) {
			retObj = (Mapping) cMappingMap.get(pName);
		}
		return retObj;
	}

	public void clearCache() {
		synchronized (this) {
			// After clearing, every fetch returns null until entries are added again.
			cMappingMap.clear();
		}
	}
}
