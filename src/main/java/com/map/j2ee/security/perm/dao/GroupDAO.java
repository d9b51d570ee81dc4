package com.map.j2ee.security.perm.dao;

import com.map.j2ee.dao.DAOException;
import com.map.j2ee.maintenance.dao.MaintenanceDAO;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.UserVO;

/**
 * Persistence for groups, adding user membership and permission loading to the generic maintenance
 * operations.
 */
public interface GroupDAO extends MaintenanceDAO {
	/**
	 * Method used to load/get the permissions associated with a group
	 * @param objectToLoad
	 * @throws DAOException
	 */
	public void loadPermissions(GroupVO objectToLoad) throws DAOException;
	
	/**
	 * Add the user to this group
	 * @param aGroupVO
	 * @param anUserVO
	 * @throws DAOException
	 */
	public void addUserToGroup(GroupVO aGroupVO, UserVO anUserVO) throws DAOException;

	/**
	 * Remove the user from this group
	 * @param aGroupVO
	 * @param anUserVO
	 * @throws DAOException
	 */
	public void removeUserFromGroup(GroupVO aGroupVO, UserVO anUserVO) throws DAOException;
}
