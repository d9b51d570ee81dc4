package com.map.j2ee.base.config.service;

import com.map.j2ee.base.config.exception.ConfigurationVarException;
import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.maintenance.service.MaintenanceManager;

import java.util.Hashtable;

/**
 * Provee metodos para el manejo de ConfigurationVar.
 *
 */
public interface ConfigurationVarManager extends MaintenanceManager {
	/**
	 * @return Hashtable con todos los parametros de configuracion existentes
	 * @throws ConfigurationVarException ConfigurationVarException
	 * @throws BaseException BaseException
	 */
	public Hashtable getAllConfigurationVars()              throws ConfigurationVarException, BaseException;
}
