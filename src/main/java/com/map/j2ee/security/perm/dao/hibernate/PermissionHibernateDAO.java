/*
 * Hibernate-backed lookup of permissions by principal id and by URL definition name. getObjects
 * builds the HQL from the criteria's non-null fields. getObject returns the first row of that
 * result, or null when there is none. A criteria that is not a PermissionVO yields null from both
 * methods.
 */
package com.map.j2ee.security.perm.dao.hibernate;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.maintenance.dao.hibernate.AbstractMaintenanceHibernateDAO;
import com.map.j2ee.security.perm.dao.PermissionDAO;
import com.map.j2ee.security.perm.model.PermissionVO;

import java.util.ArrayList;
import java.util.Collection;

public class PermissionHibernateDAO extends AbstractMaintenanceHibernateDAO implements PermissionDAO {

	public PermissionHibernateDAO() {
		super();
	}

	/**
	 * Returns the first permission matching the criteria, or null if none.
	 */
	public Object getObject(BaseVO toSearch) throws DAOException {
		
		Collection results = getObjects(toSearch);
		
		if ((results == null) || (results.isEmpty()))
			return null;
		
		return results.iterator().next();
	}

	public Collection getObjects(BaseVO toSearch) throws DAOException {
		if (!(toSearch instanceof PermissionVO)) {
			return null;
		}
		PermissionVO aCriteria = (PermissionVO) toSearch;
		Collection toReturn = null;
		ArrayList filtros = new ArrayList();
		String hql = "select permission " + "  from PermissionVO permission ";
		String aux = " where ";
		if (aCriteria.getPrincipalId() != null) {
			hql += aux + " permission.principalId= ? ";
			filtros.add(aCriteria.getPrincipalId());
			aux = " and ";
		}
		if (aCriteria.getUrl() != null) {
			// This is an exact comparison on the name of the permission's urlDefinition, with no %
			// wrapping and no upper(), unlike the partial-name filters in the other DAOs.
			hql += aux + " permission.urlDefinition.name = ? ";
			filtros.add(aCriteria.getUrl());
			aux = " and ";
		}
		
		
		toReturn = filtros.isEmpty() ? find(hql) : find(hql, filtros.toArray());
		return toReturn;

	}

}
