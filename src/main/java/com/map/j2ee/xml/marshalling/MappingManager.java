/*
 * Returns the Castor Mapping for a file name, building it with MappingBuilder on a cache miss and
 * storing it in MappingCache.
 */
package com.map.j2ee.xml.marshalling;

import org.exolab.castor.mapping.Mapping;

public class MappingManager {

	private static MappingManager theInstance = new MappingManager();

	private MappingManager() {

	}

	public static MappingManager getInstance() {
		return theInstance;
	}

	public Mapping getMapping(String pFileName) throws MarshallingException {
		Mapping retObj = null;
		MappingCache cache = MappingCache.getInstance();
		
		retObj = cache.fetchObject(pFileName);
		
		if (retObj == null) {
			synchronized (this) {
				// Rechecked under the lock so a waiting thread reuses a mapping another thread
				// just cached instead of building it again.
				retObj = cache.fetchObject(pFileName);
				if (retObj == null) {
					retObj = MappingBuilder.getInstance().createMapping(pFileName);
					cache.addObject(pFileName, retObj);
				}
			}
		}
		return retObj;
	}

}
