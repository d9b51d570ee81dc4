/*
 * Maintenance DAO contract for attribute values, adding nothing to MaintenanceDAO.
 */
package com.map.j2ee.security.perm.dao;

import com.map.j2ee.maintenance.dao.MaintenanceDAO;

public interface AttributeValueDAO extends MaintenanceDAO {
}
