/*
 * Hibernate-backed DAO for domains and their user memberships. getObject loads by id through the
 * inherited getObjectById, and getObjects filters by id and by partial name; both return null when
 * the criteria is not a DomainVO. addUserToDomain and removeUserFromDomain change the in-memory
 * lists on both sides, then write the domain and then the user through the inherited update. The
 * user's domains list is used without a null check, so it must be non-null.
 */
package com.map.j2ee.security.perm.dao.hibernate;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.maintenance.dao.hibernate.AbstractMaintenanceHibernateDAO;
import com.map.j2ee.security.perm.dao.DomainDAO;
import com.map.j2ee.security.perm.model.DomainVO;
import com.map.j2ee.security.perm.model.UserVO;

import java.util.ArrayList;
import java.util.Collection;

public class DomainHibernateDAO extends AbstractMaintenanceHibernateDAO implements DomainDAO {

	public DomainHibernateDAO() {
		super();
	}

	public Object getObject(BaseVO toSearch) throws DAOException {
		if (!(toSearch instanceof DomainVO)){
			return null;
		}
		return this.getObjectById(((DomainVO)toSearch).getId());
	}

	public Collection getObjects(BaseVO toSearch) throws DAOException {
		if (!(toSearch instanceof DomainVO)) {
			return null;
		}
		DomainVO aCriteria = (DomainVO) toSearch;
		Collection toReturn = null;
		ArrayList filtros = new ArrayList();
		String hql = "select dominio " + "  from DomainVO dominio ";
		String aux = " where ";
		// Un campo vacío del formulario de búsqueda no filtra
		if (aCriteria.getId() != null && !aCriteria.getId().equals("")) {
			hql += aux + " dominio.id = ? ";
			filtros.add(aCriteria.getId());
			aux = " and ";
		}
		// The name is matched case-insensitively as a substring: "fin" is bound as "%fin%" and
		// matches "Finance".
		if (aCriteria.getName() != null) {
			hql += aux + " upper(dominio.name) like upper( ? ) ";
			filtros.add("%" + aCriteria.getName() + "%");
			aux = " and ";
		}
		toReturn = filtros.isEmpty() ? find(hql) : find(hql, filtros.toArray());
		return toReturn;
	}

	/**
	 * Aca se agrega un usuario al domain
	 * 
	 * @see com.map.j2ee.security.perm.dao.DomainDAO#addUserToDomain(com.map.j2ee.security.perm.model.DomainVO,
	 *      com.map.j2ee.security.perm.model.UserVO)
	 */
	public void addUserToDomain(DomainVO aDomainVO, UserVO anUserVO) throws DAOException {
		// A domain with no users list gets an empty ArrayList, so the contains and add below can
		// run.
		if (aDomainVO.getUsers() == null) {
			aDomainVO.setUsers(new ArrayList());
		}
		// The membership test relies on UserVO equality. A user who is already a member causes no
		// changes and no writes, so a repeated call does nothing.
		if (!aDomainVO.getUsers().contains(anUserVO)) {
			aDomainVO.getUsers().add(anUserVO);
			super.update(aDomainVO);	
			// The membership is kept on the user, in its domains (FWK_USERSDOMAINS)
			anUserVO.getDomains().add(aDomainVO);
			super.update(anUserVO);
		}
	}

	/***
	 * aca se quita un usuario del dominio
	 * 
	 * @see com.map.j2ee.security.perm.dao.DomainDAO#removeUserFromDomain(com.map.j2ee.security.perm.model.DomainVO,
	 *      com.map.j2ee.security.perm.model.UserVO)
	 */
	public void removeUserFromDomain(DomainVO aDomainVO, UserVO anUserVO) throws DAOException {
		// If the domain has no users list, or the user is not in it, nothing is changed or
		// written.
		if (aDomainVO.getUsers() != null) {
			if (aDomainVO.getUsers().contains(anUserVO)) {
				aDomainVO.getUsers().remove(anUserVO);
				super.update(aDomainVO);
				anUserVO.getDomains().remove(aDomainVO);
				super.update(anUserVO);
			} 
		} 
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.map.j2ee.security.perm.dao.DomainDAO#loadAttributes(com.map.j2ee.security.perm.model.DomainVO)
	 */
	public void loadAttributes(DomainVO objectToLoad) throws DAOException {
	}

}
