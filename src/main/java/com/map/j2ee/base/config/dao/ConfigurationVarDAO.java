package com.map.j2ee.base.config.dao;

import com.map.j2ee.maintenance.dao.MaintenanceDAO;

/**
 * Interface for ConfigurationVarDAO.
 * Basic CRUD methods
 * 
 */
public interface ConfigurationVarDAO extends MaintenanceDAO {
}
