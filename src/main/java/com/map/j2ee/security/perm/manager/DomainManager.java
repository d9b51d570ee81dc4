/*
 * Extends MaintenanceManager with a membership test that answers whether a given user belongs to a
 * given domain, failing with DomainException.
 */
package com.map.j2ee.security.perm.manager;

import com.map.j2ee.maintenance.service.MaintenanceManager;
import com.map.j2ee.security.perm.exception.DomainException;
import com.map.j2ee.security.perm.model.DomainVO;
import com.map.j2ee.security.perm.model.UserVO;

public interface DomainManager extends MaintenanceManager {
    boolean isMember(DomainVO aDomainVO, UserVO aUser) throws DomainException;
}
