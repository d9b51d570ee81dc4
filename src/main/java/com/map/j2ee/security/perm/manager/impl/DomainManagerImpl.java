/*
 * Checks domain membership by scanning the domain's users for a username that matches ignoring
 * case.
 */
package com.map.j2ee.security.perm.manager.impl;

import com.map.j2ee.maintenance.service.impl.BaseMaintenanceManagerImpl;
import com.map.j2ee.security.perm.exception.DomainException;
import com.map.j2ee.security.perm.manager.DomainManager;
import com.map.j2ee.security.perm.model.DomainVO;
import com.map.j2ee.security.perm.model.UserVO;

import java.util.Iterator;

public class DomainManagerImpl extends BaseMaintenanceManagerImpl implements DomainManager{
    
	public boolean isMember(DomainVO aDomainVO, UserVO anUserVO)  throws DomainException {
		boolean res = false;
		
		// The linear scan stops at the first match, and an empty user list yields false.
		for(Iterator i = aDomainVO.getUsers().iterator();i.hasNext();){
			UserVO user = (UserVO)i.next();
			if (user.getUsername().equalsIgnoreCase(anUserVO.getUsername())){
				res = true;
				break;
			}
		}
		
		return res;
	}
    
}
