/*
 * Fetches the URL definitions that match a criteria object, returned as a Hashtable built by the
 * URL-definition DAO.
 */
package com.map.j2ee.security.perm.manager.impl;

import com.map.j2ee.dao.DAOException;
import com.map.j2ee.maintenance.service.impl.BaseMaintenanceManagerImpl;
import com.map.j2ee.security.perm.dao.URLDefinitionDAO;
import com.map.j2ee.security.perm.exception.URLDefinitionException;
import com.map.j2ee.security.perm.manager.UrlDefinitionManager;
import com.map.j2ee.security.perm.model.URLDefinitionVO;

import java.util.Hashtable;

public class UrlDefinitionManagerImpl extends BaseMaintenanceManagerImpl implements UrlDefinitionManager {

	/* (non-Javadoc)
	 * @see com.map.j2ee.security.perm.manager.UrlDefinitionManager#getURLDefinitions(com.map.j2ee.security.perm.model.URLDefinitionVO)
	 */
	public Hashtable getURLDefinitions(URLDefinitionVO aCriteria) throws URLDefinitionException{
		try {
			// The inherited maintenance DAO is cast to URLDefinitionDAO, so this manager must be
			// wired with a DAO of that type or a ClassCastException escapes unwrapped; a
			// DAOException becomes URLDefinitionException.
			return ((URLDefinitionDAO)getMaintenanceDao()).getURLDefinitions(aCriteria);
		} catch (DAOException e) {
			throw new URLDefinitionException(e,"errors.j2ee.db.urlDefinition.unableToGetCollection");
		}
	}

}
