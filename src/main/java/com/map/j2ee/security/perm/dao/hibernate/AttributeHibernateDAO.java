/*
 * Hibernate-backed DAO for attributes. getObject loads one attribute by the criteria's id through
 * the inherited getObjectById. getObjects builds an HQL query from whichever criteria fields are
 * non-null. Both methods return null, not an exception, when the criteria is not an AttributeVO.
 */
package com.map.j2ee.security.perm.dao.hibernate;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.maintenance.dao.hibernate.AbstractMaintenanceHibernateDAO;
import com.map.j2ee.security.perm.dao.AttributeDAO;
import com.map.j2ee.security.perm.model.AttributeVO;

import java.util.ArrayList;
import java.util.Collection;

public class AttributeHibernateDAO extends AbstractMaintenanceHibernateDAO implements AttributeDAO {

	public AttributeHibernateDAO() {
		super();
	}

	public Object getObject(BaseVO toSearch) throws DAOException {
		if (!(toSearch instanceof AttributeVO)){
			return null;
		}

		return this.getObjectById(((AttributeVO)toSearch).getId());
	}

	public Collection getObjects(BaseVO toSearch) throws DAOException {
		if (!(toSearch instanceof AttributeVO)) {
			return null;
		}
		AttributeVO aCriteria = (AttributeVO) toSearch;
		Collection toReturn = null;
		// Each filter appends one ? to hql and its value to filtros in the same order, so the nth
		// placeholder binds the nth value. aux makes the first clause start with where and every
		// later one with and.
		ArrayList filtros = new ArrayList();
		String hql = "select attr " + "  from AttributeVO attr ";
		String aux = " where ";
		if (aCriteria.getId() != null) {
			hql += aux + " attr.id = ? ";
			filtros.add(aCriteria.getId());
			aux = " and ";
		}
		if (aCriteria.getName() != null) {
			// Both sides are upper-cased and the value is wrapped in %, so name "adm" matches
			// "Admin" as well as "sysadm".
			hql += aux + " upper(attr.name) like upper( ? ) ";
			filtros.add("%" + aCriteria.getName() + "%");
			aux = " and ";
		}
		if (aCriteria.getDescription() != null) {
			hql += aux + " upper(attr.name) like upper( ? ) ";
			filtros.add("%" + aCriteria.getDescription() + "%");

		}
		toReturn = filtros.isEmpty() ? find(hql) : find(hql, filtros.toArray());
		return toReturn;
	}

}
