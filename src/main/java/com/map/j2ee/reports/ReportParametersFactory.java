/*
 * Creates ReportParameters objects by reflection. The default path uses the class that
 * ReportConfig loaded from the "report.parameters" setting, and the other path uses a class name
 * given by the caller. Each path calls the class's no-argument constructor. Each reflection
 * failure is logged and rethrown as a ReportException carrying the original message and cause.
 */
package com.map.j2ee.reports;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Factoría de implementaciones de ReportParameters
 */
public class ReportParametersFactory {

	static Logger logger = Logger.getLogger(ReportParametersFactory.class);

	public ReportParametersFactory() {
		super();
	}

	/**
	 * Obtiene la implementación por defecto de los parámetros del informe
	 * 
	 * @return
	 * @throws ReportException
	 */
	public static ReportParameters getReportParamenters()
			throws ReportException {
		try {
			// Triggers loading of the configured classes, or throws a ReportException.
			// getDefaultParmClass below depends on this call having succeeded.
			ReportConfig.getInstance();
			// Returns a new parameters object per call, so values set on one report's parameters
			// never leak into another's.
			return (ReportParameters) ReportConfig.getDefaultParmClass()
					.newInstance();
		} catch (IllegalAccessException iae) {
			logger
					.error(
							"ReportParametersFactory.getReportParamenters No se puedo acceder a la clase que implementa ReportParameters",
							iae);

			ReportException re = new ReportException(iae.getMessage(), iae);

			throw re;
		} catch (InstantiationException ie) {
			logger
					.error(
							"ReportParametersFactory.getReportParamenters No se pudo instanciar la clase que implementa ReportParameters",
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
	public static ReportParameters getReportParamenters(String clazz)
			throws ReportException {
		try {
			// The class is resolved from the given name on every call. A missing class, an
			// inaccessible constructor or an abstract type each ends up as a ReportException.
			return (ReportParameters) Class.forName(clazz).newInstance();
		} catch (IllegalAccessException iae) {
			Vector parms = new Vector();
			parms.add(clazz);

			logger
					.error(
							"ReportParametersFactory.getReportParamenters No se pudo acceder a la clase que implementa ReportParameters",
							iae);

			ReportException re = new ReportException(iae.getMessage(), iae);

			throw re;
		} catch (InstantiationException ie) {
			Vector parms = new Vector();
			parms.add(clazz);

			logger
					.error(
							"ReportParametersFactory.getReportParamenters No se pudo instanciar la clase que implementa ReportParameters",
							ie);

			ReportException re = new ReportException(ie.getMessage(), ie);

			throw re;
		} catch (ClassNotFoundException cnfe) {
			Vector parms = new Vector();
			parms.add(clazz);

			logger
					.error(
							"ReportParametersFactory.getReportParamenters No se pudo instanciar la clase que implementa ReportParameters",
							cnfe);

			ReportException re = new ReportException(cnfe.getMessage(), cnfe);

			throw re;
		}
	}

}
