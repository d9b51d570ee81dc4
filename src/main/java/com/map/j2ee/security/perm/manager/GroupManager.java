package com.map.j2ee.security.perm.manager;

import com.map.j2ee.maintenance.service.MaintenanceManager;
import com.map.j2ee.security.perm.exception.GroupException;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.UserVO;

/**
 * Adds a group membership check to the operations inherited from MaintenanceManager; the check can
 * fail with GroupException.
 */
public interface GroupManager extends MaintenanceManager {
    /**
     * Return true if anUser is a Member of aGroup.
     *
     * @param aGroup the group
     * @param anUser the user
     * @return boolean
     */
    boolean isMember(final GroupVO aGroup, final UserVO anUser)
            throws GroupException;
}
