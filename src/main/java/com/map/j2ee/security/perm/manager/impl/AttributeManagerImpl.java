package com.map.j2ee.security.perm.manager.impl;

import com.map.j2ee.dao.DAOException;
import com.map.j2ee.maintenance.service.impl.BaseMaintenanceManagerImpl;
import com.map.j2ee.security.perm.exception.AttributeException;
import com.map.j2ee.security.perm.manager.AttributeManager;
import com.map.j2ee.security.perm.model.AttributeVO;

import java.util.Collection;

public class AttributeManagerImpl extends BaseMaintenanceManagerImpl implements AttributeManager{
    
    /* (non-Javadoc)
     * @see com.map.j2ee.security.perm.manager.AttributeManager#getAllAttributes()
     */
    public Collection getAllAttributes()throws AttributeException {
		Collection userColl = null;
		
		try {
			userColl = getMaintenanceDao().getObjects(new AttributeVO());
		} catch (DAOException de) {
			throw new AttributeException(de,"errors.j2ee.db.attribute.unableToGetCollection");
		}
		
		return userColl;
    }

    
}
