/*
 * Hibernate-backed lookup of attribute values by principal id and attribute id. getObjects
 * assembles the HQL from the criteria's non-null fields. getObject reuses getObjects and returns
 * whichever row comes first. A criteria with neither field set matches every row, and a criteria
 * that is not an AttributeValueVO yields null from both methods.
 */
package com.map.j2ee.security.perm.dao.hibernate;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.maintenance.dao.hibernate.AbstractMaintenanceHibernateDAO;
import com.map.j2ee.security.perm.dao.AttributeValueDAO;
import com.map.j2ee.security.perm.model.AttributeValueVO;

import java.util.ArrayList;
import java.util.Collection;

public class AttributeValueHibernateDAO extends AbstractMaintenanceHibernateDAO implements AttributeValueDAO {

	public AttributeValueHibernateDAO() {
		super();
	}

	/**
	 * Returns the first attribute value matching the criteria, or null if none.
	 */
	public Object getObject(BaseVO toSearch) throws DAOException {
		
		// A criteria of the wrong type makes getObjects return null, and the check below then
		// turns that into a null result.
		Collection results = getObjects(toSearch);
		
		if ((results == null) || (results.isEmpty()))
			return null;
		
		return results.iterator().next();
	}

	public Collection getObjects(BaseVO toSearch) throws DAOException {
		if (!(toSearch instanceof AttributeValueVO)){
			return null;
		}
		AttributeValueVO aCriteria = (AttributeValueVO) toSearch;
		Collection toReturn = null;
		ArrayList filtros = new ArrayList();
		String hql = "select atrval " + "  from AttributeValueVO atrval ";
		String aux = " where ";
		// Both filters are exact matches joined with and. For example, principal 5 with attribute
		// 9 gives where principalId = ? and attribute.id = ?, bound to the values [5, 9].
		if (aCriteria.getPrincipalId() != null) {
			hql += aux + " atrval.principalId= ? ";
			filtros.add(aCriteria.getPrincipalId());
			aux = " and ";
		}
		if (aCriteria.getAttributeId() != null) {
			hql += aux + " atrval.attribute.id = ? ";
			filtros.add(aCriteria.getAttributeId());
			aux = " and ";
		}
		
		toReturn = filtros.isEmpty() ? find(hql) : find(hql, filtros.toArray());
		return toReturn;

	}

}
