package com.map.j2ee.base.config.service.impl;

import com.map.j2ee.base.config.exception.ConfigurationVarException;
import com.map.j2ee.base.config.model.ConfigurationVarVO;
import com.map.j2ee.base.config.service.ConfigurationVarManager;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.maintenance.service.impl.BaseMaintenanceManagerImpl;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Implementación que maneja la persistencia de el objeto de ConfigurationVar
 *
 */
public class ConfigurationVarManagerImpl extends BaseMaintenanceManagerImpl implements ConfigurationVarManager {
	
	/**
	 * Uses the attached dao implementation to get all the 
	 * configuration vars from the datastore, indexed by name.
	 *
	 * @return Hashtable
	 * @throws ConfigurationVarException ConfigurationVarException
	 */
	public Hashtable getAllConfigurationVars() throws ConfigurationVarException, BaseException {
		try {
			ConfigurationVarVO aCriteria = new ConfigurationVarVO();
			  
			// An empty criteria has no name, so the DAO returns all vars.
			Collection configVars = getMaintenanceDao().getObjects(aCriteria);
			
			Hashtable hash = new Hashtable();
			Iterator i = configVars.iterator();
			
			aCriteria = null;
			while(i.hasNext()) {
				aCriteria = (ConfigurationVarVO) i.next();
				
				// The key is the var name. A duplicate name overwrites the earlier entry, and a
				// null name makes Hashtable throw.
				hash.put(aCriteria.getName(), aCriteria);
			}
		
			return hash;
		}
		catch (DAOException de) {
			// Only DAOException is translated; other exceptions propagate unchanged.
			throw new ConfigurationVarException(de, "errors.j2ee.db.configurationVar.unableToGetHashtable");
		}
	}
	
	
}
