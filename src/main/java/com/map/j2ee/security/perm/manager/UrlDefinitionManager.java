/*
 * Extends MaintenanceManager with a lookup that takes a URLDefinitionVO and returns URL
 * definitions for it as a raw Hashtable, failing with URLDefinitionException.
 */
package com.map.j2ee.security.perm.manager;

import com.map.j2ee.maintenance.service.MaintenanceManager;
import com.map.j2ee.security.perm.exception.URLDefinitionException;
import com.map.j2ee.security.perm.model.URLDefinitionVO;

import java.util.Hashtable;

public interface UrlDefinitionManager extends MaintenanceManager {

    Hashtable getURLDefinitions(URLDefinitionVO aURLDefinitionVO) throws URLDefinitionException;

}
