package com.map.j2ee.security.perm.dao;

import com.map.j2ee.dao.DAOException;
import com.map.j2ee.maintenance.dao.MaintenanceDAO;
import com.map.j2ee.security.perm.model.URLDefinitionVO;

import java.util.Hashtable;

/**
 * Persistence for URL definitions, adding a lookup that returns matches keyed by their name.
 */
public interface URLDefinitionDAO extends MaintenanceDAO {
	
	/**
	 * Method used to return URLs definitions for page repository (Hashtable)
	 * @param aCriteria
	 * @return the URL definitions keyed by name
	 * @throws DAOException
	 */
	public Hashtable getURLDefinitions(URLDefinitionVO aCriteria) throws DAOException;
	

}
