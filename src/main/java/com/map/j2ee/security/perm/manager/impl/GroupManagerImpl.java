/*
 * Maintains groups and keeps the permission context in step with them. After each successful
 * create, update or delete through the superclass, PermUtil.refreshPermissions is called. A
 * failure in either step is reported as a BusinessException naming the group. isMember answers
 * membership by a case-insensitive username scan of the group's users.
 */
package com.map.j2ee.security.perm.manager.impl;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.maintenance.service.impl.BaseMaintenanceManagerImpl;
import com.map.j2ee.security.perm.exception.GroupException;
import com.map.j2ee.security.perm.manager.GroupManager;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.UserVO;
import com.map.j2ee.security.perm.util.PermUtil;

import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GroupManagerImpl extends BaseMaintenanceManagerImpl implements GroupManager{
    private static Log logger= LogFactory.getLog(GroupManagerImpl.class);		

    /**
     * @see com.map.j2ee.security.perm.manager.GroupManager#isMember(com.map.j2ee.security.perm.model.GroupVO, com.map.j2ee.security.perm.model.UserVO)
     */
    public boolean isMember(GroupVO aGroupVO, UserVO anUserVO) throws GroupException {
        boolean res = false;
        
		// Returns true at the first user whose username equals the given one ignoring case, and
		// false for an empty list.
		for(Iterator i = aGroupVO.getUsers().iterator();i.hasNext();){
			UserVO user = (UserVO)i.next();
			if (user.getUsername().equalsIgnoreCase(anUserVO.getUsername())){
				res = true;
				break;
			}
		}
		
        return res;
    }
    
    
	/* (non-Javadoc)
	 * @see com.map.j2ee.maintenance.service.impl.BaseMaintenanceManagerImpl#update(com.map.j2ee.base.BaseVO)
	 */
    public BaseVO update(BaseVO toUpdate) throws BusinessException {
		logger.info("Metodo update(BaseVO) invocado.");
		BaseVO toReturn = null;
		try{
		    // The refresh runs only after super.update returns; an exception from either call, a
		    // BusinessException included, is wrapped in a new BusinessException with the
		    // group-update key.
		    toReturn = super.update(toUpdate);
		    
		    //Update Groups in Permission context
		    PermUtil.refreshPermissions();
		}catch(Exception exc){
			throw new BusinessException(exc, "errors.j2ee.db.group.unableToUpdateGroup", ((GroupVO)toUpdate).getName());
		}
		return toReturn;
	}
    /* (non-Javadoc)
     * @see com.map.j2ee.maintenance.service.impl.BaseMaintenanceManagerImpl#create(com.map.j2ee.base.BaseVO)
     */
    public BaseVO create(BaseVO toCreate) throws BusinessException {
		logger.info("Metodo create(BaseVO) invocado.");
		BaseVO toReturn = null;
		try{
		    
		    toReturn = super.create(toCreate);
		    //Update Groups in Permission context
		    PermUtil.refreshPermissions();
		}catch(Exception exc){
			// Unlike update, a BusinessException from create or from the refresh is rethrown
			// unchanged so its own message survives; only other exceptions get the create-group
			// key.
			if (exc instanceof BusinessException){
				throw (BusinessException)exc;
			}
			throw new BusinessException(exc, "errors.j2ee.db.group.unableToCreateGroup", ((GroupVO)toCreate).getName());
		}
		return toReturn;
    }

    /* (non-Javadoc)
     * @see com.map.j2ee.maintenance.service.impl.BaseMaintenanceManagerImpl#delete(com.map.j2ee.base.BaseVO)
     */
    public void delete(BaseVO toDelete) throws BusinessException {
		logger.info("Metodo delete(BaseVO) invocado.");
		try{
			// Recover the complete group object with the permission
		    toDelete = getObject(toDelete);
		    super.delete(toDelete);
		    
		    //Update Groups in Permission context
		    PermUtil.refreshPermissions();
		}catch(Exception exc){
			throw new BusinessException(exc, "errors.j2ee.db.group.unableToCreateGroup", ((GroupVO)toDelete).getName());
		}
    }
    
    
}
