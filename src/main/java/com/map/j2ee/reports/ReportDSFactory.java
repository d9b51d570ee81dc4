/*
 * Creates ReportDS objects by reflection, either from the default class that ReportConfig reads
 * from configuration or from a class name the caller passes in. Both paths call the class's
 * no-argument constructor. Each reflection failure is logged and rethrown as a ReportException
 * built from the failure's message and the failure itself.
 */
package com.map.j2ee.reports;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Factoría de implementaciones de ReportDS
 */
public class ReportDSFactory {

	static Logger logger = Logger.getLogger(ReportDSFactory.class);

	public ReportDSFactory() {
		super();
	}

	/**
	 * Obtiene la implementación de acceso a datos se obtiene los DS y las bases
	 * de datos
	 * 
	 * @return
	 * @throws ReportException
	 */
	public static ReportDS getReportDS() throws ReportException {
		try {
			// Called only for its side effect: it loads the default classes before the static
			// getter is read, and it passes on a ReportException if they cannot be loaded.
			ReportConfig.getInstance();
			// Each call builds a new object; nothing is cached.
			return (ReportDS) ReportConfig.getDefaultDSClass().newInstance();
		} catch (IllegalAccessException iae) {
			logger
					.error(
							"ReportDSFactory.getReportDS No se puedo acceder a la clase que implementa ReportDS",
							iae);

			ReportException re = new ReportException(iae.getMessage(), iae);

			throw re;
		} catch (InstantiationException ie) {
			logger
					.error(
							"ReportDSFactory.getReportDS No se pudo instanciar la clase que implementa ReportDS",
							ie);

			ReportException re = new ReportException(ie.getMessage(), ie);

			throw re;
		}
	}

	/**
	 * Obtiene la implementación de acceso personalizada
	 * 
	 * @param clazz
	 * @return
	 * @throws ReportException
	 */
	public static ReportDS getReportDS(String clazz) throws ReportException {
		try {
			// The named class must have an accessible no-argument constructor and must implement
			// ReportDS. If it does not implement ReportDS, the cast throws a ClassCastException,
			// which these catch blocks do not handle.
			return (ReportDS) Class.forName(clazz).newInstance();
		} catch (IllegalAccessException iae) {
			Vector parms = new Vector();
			parms.add(clazz);

			logger
					.error(
							"ReportDSFactory.getReportDS No se pudo acceder a la clase que implementa ReportDS",
							iae);

			ReportException re = new ReportException(iae.getMessage(), iae);

			throw re;
		} catch (InstantiationException ie) {
			Vector parms = new Vector();
			parms.add(clazz);

			logger
					.error(
							"ReportDSFactory.getReportDS No se pudo instanciar la clase que implementa ReportDS",
							ie);

			ReportException re = new ReportException(ie.getMessage(), ie);

			throw re;
		} catch (ClassNotFoundException cnfe) {
			Vector parms = new Vector();
			parms.add(clazz);

			logger
					.error(
							"ReportDSFactory.getReportDS No se pudo instanciar la clase que implementa ReportDS",
							cnfe);

			ReportException re = new ReportException(cnfe.getMessage(), cnfe);

			throw re;
		}
	}

}
