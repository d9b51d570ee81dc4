package com.map.j2ee.reports;

/**
 * Contiene la definición del acceso a los informes
 */
public interface ReportManager {
	/**
	 * Compila un fichero .XML y lo convierte en fichero .RPTDESIGN
	 * 
	 * @param String
	 *            source : Nombre del fichero (con ruta) .rptdesign.xml
	 * @param String
	 *            target : Nombre del fichero (con ruta) .rptdesign
	 * @return void
	 * @throws ReportException
	 */
	public void compileReportToFile(String source, String target)
			throws ReportException;

	/**
	 * Compila un fichero .XML y lo convierte en stream
	 * 
	 * @param InputStream
	 *            source : stream de entrada (rptdesign.xml)
	 * @param OutputStream
	 *            target : stream de salida (rptdesign.xml)
	 * @return void
	 * @throws ReportException
	 */
	public void compileReportToStream(java.io.InputStream source,
			java.io.OutputStream target) throws ReportException;

	/**
	 * Exporta un fichero a formato HTML
	 * 
	 * @param String
	 *            source : Nombre del fichero (con ruta) .rptdesign
	 * @param String
	 *            target : Nombre del fichero (con ruta) .html
	 * @return void
	 * @throws ReportException
	 */
	public void exportReportToHtmlFile(String source, String target)
			throws ReportException;

	/**
	 * Exporta un fichero a pdf
	 * 
	 * @param String
	 *            source : Nombre del fichero (con ruta) .rptdesign
	 * @param String
	 *            target : Nombre del fichero (con ruta) .pdf
	 * @return void
	 * @throws ReportException
	 */
	public void exportReportToPdfFile(String source, String target)
			throws ReportException;

	/**
	 * Exporta un stream a pdf
	 * 
	 * @param InputStream
	 *            source : Nombre del fichero (con ruta) .rptdesign
	 * @param OutputStream
	 *            target : stream (con ruta) .pdf
	 * @return void
	 * @throws ReportException
	 */
	public void exportReportToPdfStream(java.io.InputStream source,
			java.io.OutputStream target) throws ReportException;

	/**
	 * Exporta un informe a fichero xml
	 * 
	 * @param String
	 *            source : Nombre del fichero (con ruta) .rptdesign
	 * @param String
	 *            target : Nombre del fichero (con ruta) .xml
	 * @return void
	 * @throws ReportException
	 */
	public void exportReportToXmlFile(String source, String target)
			throws ReportException;

	/**
	 * Exporta un stream a fichero xml
	 * 
	 * @param InputStream
	 *            source : Nombre del fichero (con ruta) .rptdesign
	 * @param OutputStream
	 *            target : Stream con el .xml
	 * @return void
	 * @throws ReportException
	 */
	public void exportReportToXmlStream(java.io.InputStream source,
			java.io.OutputStream target) throws ReportException;

	/**
	 * Obtiene el informe fácticamente.
	 * 
	 * @param String
	 *            source : Nombre del fichero .rptdesign
	 * @param String
	 *            target : Nombre del fichero .rptdocument
	 * @param ReportParameters
	 *            parameters
	 * @param ReportDS
	 *            implementación del acceso a datos
	 * @return void
	 * @throws ReportException
	 */
	public void fillReportToFile(String source, String target,
			ReportParameters parameters, ReportDS reportDS)
			throws ReportException;

	/**
	 * Obtiene el informe fácticamente.
	 * 
	 * @param String
	 *            source : Nombre del fichero .rptdesign
	 * @param String
	 *            target : Nombre del fichero .rptdocument
	 * @param ReportParameters
	 *            parameters
	 * @param Connection
	 *            : Conexión para el acceso a datos
	 * @return void
	 * @throws ReportException
	 */
	public void fillReportToFile(String source, String target,
			ReportParameters parameters, java.sql.Connection conn)
			throws ReportException;

	/**
	 * Obtiene el informe fácticamente.
	 * 
	 * @param InputStream
	 *            source : Nombre del fichero .rptdesign
	 * @param OutputStream
	 *            target : Nombre del fichero .rptdocument
	 * @param ReportParameters
	 *            parameters
	 * @param ReportDS
	 *            implementación del acceso a datos
	 */
	public void fillReportToStream(java.io.InputStream source,
			java.io.OutputStream target, ReportParameters parameters,
			ReportDS reportDS) throws ReportException;

	/**
	 * Obtiene el informe fácticamente.
	 * 
	 * @param InputStream
	 *            source : Nombre del fichero .rptdesign
	 * @param OutputStream
	 *            target : Nombre del fichero .rptdocument
	 * @param ReportParameters
	 *            parameters
	 * @param Connection
	 *            : conexion con la base de datos
	 */
	public void fillReportToStream(java.io.InputStream source,
			java.io.OutputStream target, ReportParameters parameters,
			java.sql.Connection conn) throws ReportException;

	/**
	 * Ejecuta el diseño y generaremos html.
	 * 
	 * @param String
	 *            source : Nombre del fichero .rptdesign
	 * @param String
	 *            target : Nombre del fichero .html
	 * @param ReportParameters
	 *            parameters
	 * @param ReportDS
	 *            implementación del acceso a datos
	 * @return void
	 * @throws ReportException
	 */
	public void runReportToHtmlFile(String source, String target,
			ReportParameters parameters, ReportDS reportDS)
			throws ReportException;

	/**
	 * Ejecuta el diseño y generaremos html.
	 * 
	 * @param String
	 *            source : Nombre del fichero .rptdesign
	 * @param String
	 *            target : Nombre del fichero .html
	 * @param ReportParameters
	 *            parameters
	 * @param Connection
	 *            : conexion con la base de datos
	 * @return void
	 * @throws ReportException
	 */
	public void runReportToHtmlFile(String source, String target,
			ReportParameters parameters, java.sql.Connection conn)
			throws ReportException;

	/**
	 * Ejecuta el diseño y genera un fichero PDF
	 * 
	 * @param String
	 *            source : Nombre del fichero .rptdesign
	 * @param String
	 *            target : Nombre del fichero .pdf
	 * @param ReportParameters
	 *            parameters
	 * @param ReportDS
	 *            implementación del acceso a datos
	 * @return void
	 * @throws ReportException
	 */
	public void runReportToPdfFile(String source, String target,
			ReportParameters parameters, ReportDS reportDS)
			throws ReportException;

	/**
	 * Ejecuta el diseño y genera un fichero PDF
	 * 
	 * @param String
	 *            source : Nombre del fichero .rptdesign
	 * @param String
	 *            target : Nombre del fichero .pdf
	 * @param ReportParameters
	 *            parameters
	 * @param Connection
	 *            : conexion con la base de datos
	 * @return void
	 * @throws ReportException
	 */
	public void runReportToPdfFile(String source, String target,
			ReportParameters parameters, java.sql.Connection conn)
			throws ReportException;

	/**
	 * Ejecuta el diseño y genera un stream con el PDF
	 * 
	 * @param InputStream
	 *            source : Nombre del fichero .rptdesign
	 * @param OutputStream
	 *            target : Localización del PDF
	 * @param ReportParameters
	 *            parameters
	 * @param ReportDS
	 *            implementación del acceso a datos
	 */
	public void runReportToPdfStream(java.io.InputStream source,
			java.io.OutputStream target, ReportParameters parameters,
			ReportDS ds) throws ReportException;

	/**
	 * Ejecuta el diseño y genera un stream con el PDF
	 * 
	 * @param InputStream
	 *            source : Nombre del fichero .rptdesign
	 * @param OutputStream
	 *            target : Localización del PDF
	 * @param ReportParameters
	 *            parameters
	 * @param Connection
	 *            : conexion con la base de datos
	 */
	public void runReportToPdfStream(java.io.InputStream source,
			java.io.OutputStream target, ReportParameters parameters,
			java.sql.Connection conn) throws ReportException;

	/**
	 * Ejecuta el diseño y lo convierte en PDF.
	 * 
	 * @param String
	 *            source : Nombre del fichero .rptdesign
	 * @param ReportParameters
	 *            parameters
	 * @param ReportDS
	 *            implementación del acceso a datos
	 */
	public byte[] runReportToPdf(String source, ReportParameters parameters,
			ReportDS reportDS) throws ReportException;

	/**
	 * Ejecuta el diseño y lo convierte en PDF.
	 * 
	 * @param String
	 *            source : Nombre del fichero .rptdesign
	 * @param ReportParameters
	 *            parameters
	 * @param Connection
	 *            : conexion con la base de datos
	 */
	public byte[] runReportToPdf(String source, ReportParameters parameters,
			java.sql.Connection conn) throws ReportException;

	/**
	 * Ejecuta el diseño y lo convierte en PDF.
	 * 
	 * @param InputStream
	 *            source : reportstream (rptdesign)
	 * @param ReportParameters
	 *            parameters
	 * @param ReportDS
	 *            implementación del acceso a datos
	 */
	public byte[] runReportToPdf(java.io.InputStream source,
			ReportParameters parameters, ReportDS reportDS)
			throws ReportException;

	/**
	 * Ejecuta el diseño y lo convierte en PDF.
	 * 
	 * @param InputStream
	 *            source : reportstream (rptdesign)
	 * @param ReportParameters
	 *            parameters
	 * @param Connection
	 *            : conexion con la base de datos
	 */
	public byte[] runReportToPdf(java.io.InputStream source,
			ReportParameters parameters, java.sql.Connection conn)
			throws ReportException;

	/**
	 * Ejecuta el diseño y lo convierte en Excel.
	 * 
	 * @param InputStream
	 *            source : reportstream (rptdesign)
	 * @param OutputStream
	 *            target : Excel stream
	 * @param ReportParameters
	 *            parameters
	 * @param ReportDS
	 *            reportDS
	 */
	public void runReportToExcelStream(java.io.InputStream source,
			java.io.OutputStream target, ReportParameters parameters,
			ReportDS reportDS) throws ReportException;

	/**
	 * Ejecuta el diseño y lo convierte en Excel.
	 * 
	 * @param InputStream
	 *            source : reportstream (rptdesign)
	 * @param OutputStream
	 *            target : Excel stream
	 * @param ReportParameters
	 *            parameters
	 * @param Connection
	 *            : conexion con la base de datos
	 */
	public void runReportToExcelStream(java.io.InputStream source,
			java.io.OutputStream target, ReportParameters parameters,
			java.sql.Connection conn) throws ReportException;

}
