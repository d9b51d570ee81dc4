/*
 * Loads the three implementation classes for report managers, data sources and parameters by name
 * from the framework configuration and keeps them in static fields. The factories call getInstance
 * first so that these fields are set, and then read them through the static getters. A class that
 * cannot be found is logged and rethrown as a ReportException.
 */
package com.map.j2ee.reports;

import com.map.j2ee.config.FrameworkConfigManager;

import org.apache.log4j.Logger;

/**
 * Contiene las clases por defecto configuradas para los informes
 */
public class ReportConfig {

	static Logger logger = Logger.getLogger(ReportConfig.class);

	/**
	 * Configuration keys; each value must be a fully qualified class name.
	 */
	private static String MANAGER_KEY = "report.manager";
	private static String DS_KEY = "report.datasource";
	private static String PARM_KEY = "report.parameters";

	private static Class defaultManagerClass;
	private static Class defaultDSClass;
	private static Class defaultParmClass;

	private static ReportConfig instance = null;

	/**
	 * @throws ReportException
	 */
	private ReportConfig() throws ReportException {
		try {
			defaultManagerClass = Class.forName(FrameworkConfigManager
					.getValue(MANAGER_KEY));
			defaultDSClass = Class.forName(FrameworkConfigManager
					.getValue(DS_KEY));
			defaultParmClass = Class.forName(FrameworkConfigManager
					.getValue(PARM_KEY));
		} catch (ClassNotFoundException cnfe) {
			logger.error(
					"ReportConfig() No se pudo cargar las clases de jasperreports",
					cnfe);

			ReportException re = new ReportException(cnfe.getMessage(), cnfe);

			throw re;
		}
	}

	/**
	 * Obtenemos la instancia del singleton
	 * 
	 * @return
	 */
	public static ReportConfig getInstance() throws ReportException {
		// If the constructor throws, instance stays null, so a later call tries loading the
		// classes again.
		if (instance == null)
			instance = new ReportConfig();
		return instance;
	}

	/**
	 * @return Returns the defaultDSClass.
	 */
	public static Class getDefaultDSClass() {
		// Returns null until getInstance has completed once.
		return defaultDSClass;
	}

	/**
	 * @return Returns the defaultManagerClass.
	 */
	public static Class getDefaultManagerClass() {
		return defaultManagerClass;
	}

	/**
	 * @return Returns the defaultParmClass.
	 */
	public static Class getDefaultParmClass() {
		return defaultParmClass;
	}

}
