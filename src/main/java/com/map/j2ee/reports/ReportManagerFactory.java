/*
 * Creates ReportManager objects by reflection. The default path uses the class that ReportConfig
 * loaded from the "report.manager" setting, and the other path uses a class name supplied by the
 * caller. Both paths call the class's no-argument constructor. Reflection failures are logged and
 * then rethrown as a ReportException.
 */
package com.map.j2ee.reports;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Factoría de implementaciones de ReportManager
 */
public class ReportManagerFactory {

	static Logger logger = Logger.getLogger(ReportManagerFactory.class);

	public ReportManagerFactory() {
		super();
	}

	/**
	 * Obtiene la implementación por defecto
	 * 
	 * @return
	 * @throws ReportException
	 */
	public static ReportManager getReportManager() throws ReportException {
		try {
			// Must come before getDefaultManagerClass; without it the static field may still be
			// null and the next line would throw NullPointerException.
			ReportConfig.getInstance();
			// A fresh manager is returned on every call, so callers do not share state through
			// this factory.
			return (ReportManager) ReportConfig.getDefaultManagerClass()
					.newInstance();
		} catch (IllegalAccessException iae) {
			logger
					.error(
							"ReportManagerFactory.getReportManager No se puedo acceder a la"
									+ " clase que implementa ReportManager",
							iae);

			ReportException re = new ReportException(iae.getMessage(), iae);

			throw re;
		} catch (InstantiationException ie) {
			logger
					.error(
							"ReportManagerFactory.getReportManager No se pudo instanciar"
									+ " la clase que implementa ReportManager",
							ie);

			ReportException re = new ReportException(ie.getMessage(), ie);

			throw re;
		}
	}

	/**
	 * Obtiene la implementación personalizada
	 * 
	 * @param clazz
	 * @return
	 * @throws ReportException
	 */
	public static ReportManager getReportManager(String clazz)
			throws ReportException {
		try {
			// Class.forName(null) throws NullPointerException, which is not caught here. An
			// unknown name gives ClassNotFoundException, which becomes a ReportException below. A
			// class that is not a ReportManager fails at the cast.
			return (ReportManager) Class.forName(clazz).newInstance();
		} catch (IllegalAccessException iae) {
			Vector parms = new Vector();
			parms.add(clazz);

			logger
					.error(
							"ReportManagerFactory.getReportManager No se pudo acceder"
									+ " a la clase que implementa ReportManager",
							iae);

			ReportException re = new ReportException(iae.getMessage(), iae);

			throw re;
		} catch (InstantiationException ie) {
			Vector parms = new Vector();
			parms.add(clazz);

			logger
					.error(
							"ReportManagerFactory.getReportManager No se pudo"
									+ " instanciar la clase que implementa ReportManager",
							ie);

			ReportException re = new ReportException(ie.getMessage(), ie);

			throw re;
		} catch (ClassNotFoundException cnfe) {
			Vector parms = new Vector();
			parms.add(clazz);

			logger
					.error(
							"ReportManagerFactory.getReportManager No se pudo instanciar"
									+ " la clase que implementa ReportManager",
							cnfe);

			ReportException re = new ReportException(cnfe.getMessage(), cnfe);

			throw re;
		}
	}

}
