package com.map.j2ee.security.perm.dao;

import com.map.j2ee.dao.DAOException;
import com.map.j2ee.maintenance.dao.MaintenanceDAO;
import com.map.j2ee.security.perm.model.DomainVO;
import com.map.j2ee.security.perm.model.UserVO;

/**
 * Persistence for domains, adding user membership and attribute loading to the generic maintenance
 * operations.
 */
public interface DomainDAO extends MaintenanceDAO {
	/**
	 * Method used to load/get the attributes associated with a domain
	 * @param objectToLoad
	 * @throws DAOException
	 */
	public void loadAttributes(DomainVO objectToLoad) throws DAOException;	

	/**
	 * Add the user to this domain
	 * @param aDomainVO
	 * @param anUserVO
	 * @throws DAOException
	 */
	public void addUserToDomain(DomainVO aDomainVO, UserVO anUserVO) throws DAOException;	

	/**
	 * Remove the user from this domain
	 * @param aDomainVO
	 * @param anUserVO
	 * @throws DAOException
	 */
	public void removeUserFromDomain(DomainVO aDomainVO, UserVO anUserVO) throws DAOException;	

}
