/*
 * Hibernate-backed lookup of URL parameter entries. getObjects adds an exact-match clause for each
 * non-null criteria field among url, access type and parameters. getObject returns whichever row
 * comes first, or null when there is none. A criteria that is not a URLParamsVO yields null from
 * both methods.
 */
package com.map.j2ee.security.perm.dao.hibernate;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.maintenance.dao.hibernate.AbstractMaintenanceHibernateDAO;
import com.map.j2ee.security.perm.dao.URLParamsDAO;
import com.map.j2ee.security.perm.model.URLParamsVO;

import java.util.ArrayList;
import java.util.Collection;

public class URLParamsHibernateDAO extends AbstractMaintenanceHibernateDAO implements URLParamsDAO {

	/**
	 * Returns the first URL params entry matching the criteria, or null if none.
	 */
	public Object getObject(BaseVO toSearch) throws DAOException {
		// Several matches are not an error here; every row after the first is ignored.
		Collection tmp = this.getObjects(toSearch);
		if (tmp == null || tmp.isEmpty()) {
			return null;
		}
		return tmp.iterator().next();
	}
    
    public Collection getObjects(BaseVO toSearch) throws DAOException {
        if (!(toSearch instanceof URLParamsVO)) {
            return null;
        }
        URLParamsVO aCriteria = (URLParamsVO) toSearch;
        Collection toReturn = null;
        ArrayList filtros = new ArrayList();
        String hql = "select urlparams " + "  from URLParamsVO urlparams ";
        String aux = " where ";
        // These filters use plain equality with no % wrapping, so url "/a" does not match "/a/b".
        if (aCriteria.getUrl() != null) {
            hql += aux + " urlparams.url = ? ";
            filtros.add(aCriteria.getUrl());
            aux = " and ";
        }
        if (aCriteria.getAccessType() != null) {
            hql += aux + " urlparams.accessType = ? ";
            filtros.add(aCriteria.getAccessType());
            aux = " and ";
        }
        if (aCriteria.getParameters() != null) {
            hql += aux + " urlparams.parameters = ? ";
            filtros.add(aCriteria.getParameters());
            aux = " and ";
        }
        toReturn = filtros.isEmpty() ? find(hql) : find(hql, filtros.toArray());
        return toReturn;
    }
}
