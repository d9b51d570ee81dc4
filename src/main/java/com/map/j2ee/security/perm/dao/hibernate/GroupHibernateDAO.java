/*
 * Hibernate-backed DAO for groups and their user memberships. For a criteria that is not a
 * GroupVO, getObject throws DAOException, unlike the other DAOs here, while getObjects returns
 * null. getObject loads by id via getObjectById. getObjects filters by id and by partial,
 * case-insensitive name and description. addUserToGroup and removeUserFromGroup update both
 * in-memory lists but write only the user, and they need the user's groups list to be non-null.
 */
package com.map.j2ee.security.perm.dao.hibernate;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.maintenance.dao.hibernate.AbstractMaintenanceHibernateDAO;
import com.map.j2ee.security.perm.dao.GroupDAO;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.UserVO;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class GroupHibernateDAO extends AbstractMaintenanceHibernateDAO implements GroupDAO {
	private static Logger logger = Logger.getLogger(GroupHibernateDAO.class);
	
	public Object getObject(BaseVO toSearch) throws DAOException{
		if (!(toSearch instanceof GroupVO)) {
				throw new DAOException("Wrong type: "+toSearch.getClass()+" is not compatible with defined class for entity GroupVO");
			}
		return this.getObjectById(((GroupVO)toSearch).getId());
	}
	
	public Collection getObjects(BaseVO toSearch) throws DAOException{
		if (!(toSearch instanceof GroupVO)) {
			return null;
		}
		GroupVO aCriteria = (GroupVO) toSearch;
		Collection toReturn = null;
		ArrayList filtros = new ArrayList();
		String hql = "select grupo " + "  from GroupVO grupo ";
		String aux = " where ";
		// Un campo vacío del formulario de búsqueda no filtra
		if (aCriteria.getId() != null && !aCriteria.getId().equals("")) {
			hql += aux + " grupo.id = ? ";
			filtros.add(aCriteria.getId());
			aux = " and ";
		}
		// Name and description each wrap their value in % and compare upper-cased values. For
		// example, name "ops" with description "night" keeps only groups whose name contains OPS
		// and whose description contains NIGHT, ignoring case.
		if (aCriteria.getName() != null) {
			hql += aux + " upper(grupo.name) like upper( ? ) ";
			filtros.add("%" + aCriteria.getName() + "%");
			aux = " and ";
		}
		if (aCriteria.getDescription() != null) {
			hql += aux + " upper(grupo.description) like upper( ? ) ";
			filtros.add("%" + aCriteria.getDescription() + "%");
			aux = " and ";
		}
		toReturn = filtros.isEmpty() ? find(hql) : find(hql, filtros.toArray());
		return toReturn;
	}
	
    /*  (non-Javadoc)
     * @see com.map.j2ee.security.perm.dao.GroupDAO#loadPermissions(com.map.j2ee.security.perm.model.GroupVO)
     */
    public void loadPermissions(GroupVO objectToLoad) throws DAOException {}
    
	/* (non-Javadoc)
	 * @see com.map.j2ee.security.perm.dao.GroupDAO#addUserToGroup(com.map.j2ee.security.perm.model.GroupVO, com.map.j2ee.security.perm.model.UserVO)
	 */
	public void addUserToGroup(GroupVO aGroupVO, UserVO anUserVO)
			throws DAOException {

		// A group with no users list gets an empty one, so the membership check and add below can
		// run.
		if (aGroupVO.getUsers() == null) {
			aGroupVO.setUsers(new ArrayList());
		}
		// The membership is kept on the user, in its groups (FWK_USERSGROUPS), so the user is
		// written.
		if(!aGroupVO.getUsers().contains(anUserVO)){
			// The group's list changes in memory only, so a caller holding aGroupVO sees the new
			// member without any separate group write.
			aGroupVO.getUsers().add(anUserVO);
			anUserVO.getGroups().add(aGroupVO);
			super.update(anUserVO);
		}
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.security.perm.dao.GroupDAO#removeUserFromGroup(com.map.j2ee.security.perm.model.GroupVO, com.map.j2ee.security.perm.model.UserVO)
	 */
	public void removeUserFromGroup(GroupVO aGroupVO, UserVO anUserVO)
			throws DAOException {
		// A null list or a user who is not a member leaves the group unchanged; otherwise the
		// user is written without the group.
		if(aGroupVO.getUsers() != null && aGroupVO.getUsers().contains(anUserVO) ){
			// Both removals depend on UserVO and GroupVO equality to find the entry to drop.
			aGroupVO.getUsers().remove(anUserVO);
			anUserVO.getGroups().remove(aGroupVO);
			super.update(anUserVO);
		}
		
	}
	
	
}
