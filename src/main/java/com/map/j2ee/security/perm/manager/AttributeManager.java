/*
 * Extends MaintenanceManager with one query that returns the attributes as a raw Collection,
 * reporting failure as AttributeException.
 */
package com.map.j2ee.security.perm.manager;

import com.map.j2ee.maintenance.service.MaintenanceManager;
import com.map.j2ee.security.perm.exception.AttributeException;

import java.util.Collection;

public interface AttributeManager extends MaintenanceManager {

    Collection getAllAttributes() throws AttributeException;

}
