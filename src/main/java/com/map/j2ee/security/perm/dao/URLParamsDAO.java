/*
 * Maintenance DAO contract for URL parameter entries, declaring no methods.
 */
package com.map.j2ee.security.perm.dao;

import com.map.j2ee.maintenance.dao.MaintenanceDAO;

public interface URLParamsDAO extends MaintenanceDAO {
}
