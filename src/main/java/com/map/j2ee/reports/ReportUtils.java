package com.map.j2ee.reports;

import com.map.j2ee.config.FrameworkConfigManager;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.jdbc.JDBCConnectionFactory;
import com.map.j2ee.exceptions.BusinessException;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;

import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Utilidades para los Report
 */
public class ReportUtils {

	static Logger logger = Logger.getLogger(ReportUtils.class);

	private static String REPORT_DIRECTORY = "path.reportdesigns";

	public ReportUtils() {
		super();
	}

	/**
	 * Escribimos en la salida del stream el buffer
	 * 
	 * @param byte
	 *            []
	 * @param HttpServletResponse
	 * @return void
	 * @throws ReportException
	 */
	public static void writePdfToServletOuput(byte[] buffer,
			HttpServletResponse response) throws ReportException {
		try {
			// A null or empty buffer writes nothing and leaves the response untouched, so the
			// caller still decides what to send.
			if (null != buffer && buffer.length > 0) {
				response.setContentType("application/pdf");
				// Headers must be set before the stream is written, because once the output is
				// flushed the response is committed.
				response.setContentLength(buffer.length);

				ServletOutputStream ouputStream = response.getOutputStream();
				ouputStream.write(buffer, 0, buffer.length);
				ouputStream.flush();
				// Closing completes the response, so nothing more can be written to it afterwards.
				ouputStream.close();
			}
		} catch (IOException ioe) {
			logger
					.error(
							"ReportUtils.writePdfToServletOuput Error al escribir en la salida del servlet",
							ioe);

			ReportException re = new ReportException(ioe.getMessage(), ioe);

			throw re;
		}
	}

	/**
	 * Obtenemos el informe como stream
	 * 
	 * @param String
	 * @return InputStream
	 * @throws ReportException
	 */
	public static InputStream getReportAsStream(String reportName,
			ServletContext context) throws ReportException {
		// String.valueOf turns a missing configuration value into the text "null" rather than
		// failing here.
		StringBuffer fullReportName = new StringBuffer(String.valueOf(FrameworkConfigManager
				.getValue(REPORT_DIRECTORY)));

		// The name is appended directly with no separator, so the configured directory must end in
		// one, as in "/reports/" + "a.rptdesign" giving "/reports/a.rptdesign".
		fullReportName.append(reportName);

		InputStream stream = context.getResourceAsStream(fullReportName
				.toString());

		// The result is null when the servlet context has no resource at that path, so callers
		// must check it.
		return stream;
	}

	/**
	 * Establecemos el response como pdf
	 * 
	 * @param HttpServletResponse
	 * @return
	 * @throws ReportException
	 */
	public static void setPdfOutput(HttpServletResponse response)
			throws ReportException {
		response.setContentType("application/pdf");
	}

	/**
	 * Establecemos el response como excel
	 * 
	 * @param HttpServletResponse
	 * @return void
	 * @throws ReportException
	 */
	public static void setExcelOutput(HttpServletResponse response)
			throws ReportException {
		response.setContentType("application/vnd.ms-excel");
	}

	/**
	 * Devolvemos el directorio de designs
	 * 
	 * @return String
	 */
	public static String getReportDirectory() {
		// Unlike getReportAsStream, this returns the raw configuration value, which may be null.
		return FrameworkConfigManager.getValue(REPORT_DIRECTORY);
	}

	/**
	 * Obtenemos la connexion para los objetos de negocio.
	 * 
	 * @return Connection
	 * @throws BusinessException
	 */
	public static Connection getConnection() throws BusinessException {
		Connection con = null;

		// The caller receives an open connection and is responsible for closing it.
		try {
			// Obtenemos la factoría
			JDBCConnectionFactory factory = JDBCConnectionFactory.getInstance();

			// Abrimos la connection
			con = factory.getCon();
		} catch (DAOException eDAO) {
			logger
					.debug(
							"ReportUtils::Se ha producido una excepción en el método::getConnection, al intentar abrir una conexión a la BBDD.",
							eDAO);

			// The DAOException is wrapped as the cause of a BusinessException, so callers outside
			// the DAO layer handle only business errors.
			throw new BusinessException(eDAO);
		}

		// Devolvemos el objeto de conexión
		return con;
	}

}
