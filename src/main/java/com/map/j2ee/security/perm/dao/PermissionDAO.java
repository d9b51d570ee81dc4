/*
 * Maintenance DAO contract for permissions, with no methods beyond MaintenanceDAO.
 */
package com.map.j2ee.security.perm.dao;

import com.map.j2ee.maintenance.dao.MaintenanceDAO;

public interface PermissionDAO extends MaintenanceDAO {

}
