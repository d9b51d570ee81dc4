/*
 * Extends MaintenanceManager with a bulk delete that takes a raw Collection of attribute value
 * objects and may fail with AttributeValueException or the broader BaseException.
 */
package com.map.j2ee.security.perm.manager;

import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.maintenance.service.MaintenanceManager;
import com.map.j2ee.security.perm.exception.AttributeValueException;

import java.util.Collection;

public interface AttributeValueManager extends MaintenanceManager {

    void deleteAttributeValue(Collection aAttributeValueVOCollection) throws AttributeValueException, BaseException;

}
