/*
 * Implements the report manager interface on top of the JasperReports static managers: compiling
 * designs, filling compiled reports with data, exporting filled reports, and running fill plus
 * export in one call. Each fill or run operation comes in a pair: one takes a ReportDS, which is
 * cast to JRDataSource, and the other takes a JDBC Connection for the report's own query. Every
 * public method catches any exception, logs it with the method name and rethrows it as a
 * ReportException that carries the original message and cause. The file-based flow is to compile a
 * design, fill it to a print file, then export that file.
 */
package com.map.j2ee.reports.jasper;

import com.map.j2ee.reports.ReportDS;
import com.map.j2ee.reports.ReportException;
import com.map.j2ee.reports.ReportManager;
import com.map.j2ee.reports.ReportParameters;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.Vector;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.JasperRunManager;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.util.JRLoader;

import org.apache.log4j.Logger;

public class JRReportManager implements ReportManager {
    /**
     * Logger shared by all instances; failures are logged here before they are wrapped, so the
     * stack trace reaches the log even if the caller discards the ReportException.
     */
    static Logger logger = Logger.getLogger(JRReportManager.class);

    /**
     * Compilar diseño del informe
     */
    public void compileReportToFile(String sourceFileName, String destFileName) throws ReportException {
        try {
            // Reads a JRXML design file and writes the compiled report object to destFileName; the
            // fill and run methods load this compiled form.
            JasperCompileManager.compileReportToFile(sourceFileName, destFileName);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(sourceFileName);
            parms.add(destFileName);
            logger.error("JRReportManager.compileReportToFile() No se pudo compilar el diseño de informe", e);
            // Only the message and cause survive, so callers see a ReportException whatever the
            // library threw.
            throw new ReportException(e.getMessage(), e);
        }
    }

    public void compileReportToStream(InputStream inputStream, OutputStream outputStream) throws ReportException {
        try {
            // Stream variant of compilation: the design is read from inputStream and the compiled
            // report is written to outputStream.
            JasperCompileManager.compileReportToStream(inputStream, outputStream);
        } catch (Exception e) {
            logger.error("JRReportManager.compileReportToStream() No se pudo compilar el diseño de informe", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    /**
     * Exportar informe rellenado
     */
    public void exportReportToHtmlFile(String sourceFileName, String destFileName) throws ReportException {
        try {
            // Export methods take a report that has already been filled, as produced by the fill
            // methods, not a compiled design.
            JasperExportManager.exportReportToHtmlFile(sourceFileName, destFileName);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(sourceFileName);
            parms.add(destFileName);
            logger.error("JRReportManager.exportReportToHtmlFile() No se pudo exportar el informe", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public void exportReportToPdfFile(String sourceFileName, String destFileName) throws ReportException {
        try {
            // Converts a filled report file into a PDF file; a source that cannot be loaded also
            // ends up as a ReportException.
            JasperExportManager.exportReportToPdfFile(sourceFileName, destFileName);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(sourceFileName);
            parms.add(destFileName);
            logger.error("JRReportManager.exportReportToPdfFile() No se pudo exportar el informe", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public void exportReportToPdfStream(InputStream inputStream, OutputStream outputStream) throws ReportException {
        try {
            // Stream variant: the filled report object is read from inputStream and the PDF is
            // written to outputStream.
            JasperExportManager.exportReportToPdfStream(inputStream, outputStream);
        } catch (Exception e) {
            logger.error("JRReportManager.exportReportToPdfStream() No se pudo exportar el informe", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public void exportReportToXmlFile(String sourceFileName, String destFileName) throws ReportException {
        try {
            // The third argument asks the exporter to embed images in the XML file instead of
            // writing them as separate files.
            JasperExportManager.exportReportToXmlFile(sourceFileName, destFileName, true);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(sourceFileName);
            parms.add(destFileName);
            logger.error("JRReportManager.exportReportToXmlFile() No se pudo exportar el informe", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public void exportReportToXmlStream(InputStream inputStream, OutputStream outputStream) throws ReportException {
        try {
            // Stream variant of the XML export; it reads a filled report from inputStream.
            JasperExportManager.exportReportToXmlStream(inputStream, outputStream);
        } catch (Exception e) {
            logger.error("JRReportManager.exportReportToXmlStream() No se pudo exportar el informe", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    /**
     * Rellenar informe compilado
     */
    public void fillReportToFile(String sourceFileName, String destFileName, ReportParameters parameters, ReportDS reportDS) throws ReportException {
        try {
            // The cast requires the ReportDS to also be a JRDataSource, as JRReportDS is; any
            // other implementation fails with ClassCastException, which the catch below turns into
            // a ReportException. The data source is read through next and getFieldValue while the
            // report is filled.
            JasperFillManager.fillReportToFile(sourceFileName, destFileName, parameters, (JRDataSource) reportDS);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(sourceFileName);
            parms.add(destFileName);
            parms.add(parameters);
            logger.error("JRReportManager.fillReportToFile() No se pudo rellenar el informe", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public void fillReportToFile(String sourceFileName, String destFileName, ReportParameters parameters, Connection conn) throws ReportException {
        try {
            // With a Connection, the report's embedded query is run on it to supply the rows
            // instead of a ReportDS.
            JasperFillManager.fillReportToFile(sourceFileName, destFileName, parameters, conn);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(sourceFileName);
            parms.add(destFileName);
            parms.add(parameters);
            logger.error("JRReportManager.fillReportToFile() No se pudo rellenar el informe", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public void fillReportToStream(InputStream inputStream, OutputStream outputStream, ReportParameters parameters, ReportDS reportDS) throws ReportException {
        try {
            // Reads the compiled report from inputStream and writes the filled report object to
            // outputStream, ready for one of the stream export methods.
            JasperFillManager.fillReportToStream(inputStream, outputStream, parameters, (JRDataSource) reportDS);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(parameters);
            logger.error("JRReportManager.fillReportToStream() No se pudo rellenar el informe", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public void fillReportToStream(InputStream inputStream, OutputStream outputStream, ReportParameters parameters, Connection conn) throws ReportException {
        try {
            // Connection-based counterpart of the stream fill above.
            JasperFillManager.fillReportToStream(inputStream, outputStream, parameters, conn);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(parameters);
            logger.error("JRReportManager.fillReportToStream() No se pudo rellenar el informe", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    /**
     * Ejecutar el informe (rellenar y exportar directamente)
     */
    public void runReportToHtmlFile(String sourceFileName, String destFileName, ReportParameters parameters, ReportDS reportDS) throws ReportException {
        try {
            // Run methods fill and export in one step without keeping the filled report; the
            // compiled report is read from sourceFileName and the HTML is written to destFileName.
            JasperRunManager.runReportToHtmlFile(sourceFileName, destFileName, parameters, (JRDataSource) reportDS);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(sourceFileName);
            parms.add(destFileName);
            parms.add(parameters);
            logger.error("JRReportManager.runReportToHtmlFile() No se pudo exportar el informe a formato HTML", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public void runReportToHtmlFile(String sourceFileName, String destFileName, ReportParameters parameters, Connection conn) throws ReportException {
        try {
            // HTML counterpart that takes its rows from the report's query on conn.
            JasperRunManager.runReportToHtmlFile(sourceFileName, destFileName, parameters, conn);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(sourceFileName);
            parms.add(destFileName);
            parms.add(parameters);
            logger.error("JRReportManager.runReportToHtmlFile() No se pudo exportar el informe a formato HTML", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public void runReportToPdfFile(String sourceFileName, String destFileName, ReportParameters parameters, ReportDS reportDS) throws ReportException {
        try {
            // PDF counterpart of runReportToHtmlFile; reportDS must pass the same cast as in
            // fillReportToFile.
            JasperRunManager.runReportToPdfFile(sourceFileName, destFileName, parameters, (JRDataSource) reportDS);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(sourceFileName);
            parms.add(destFileName);
            parms.add(parameters);
            logger.error("JRReportManager.runReportToPdfFile() No se pudo exportar el informe a formato PDF", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public void runReportToPdfFile(String sourceFileName, String destFileName, ReportParameters parameters, Connection conn) throws ReportException {
        try {
            JasperRunManager.runReportToPdfFile(sourceFileName, destFileName, parameters, conn);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(sourceFileName);
            parms.add(destFileName);
            parms.add(parameters);
            logger.error("JRReportManager.runReportToPdfFile() No se pudo exportar el informe a formato PDF", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public void runReportToPdfStream(InputStream inputStream, OutputStream outputStream, ReportParameters parameters, ReportDS reportDS) throws ReportException {
        try {
            // Reads the compiled report from inputStream and writes the PDF to outputStream
            // without creating any file.
            JasperRunManager.runReportToPdfStream(inputStream, outputStream, parameters, (JRDataSource) reportDS);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(parameters);
            logger.error("JRReportManager.runReportToPdfStream() No se pudo exportar el informe a formato PDF", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public void runReportToPdfStream(InputStream inputStream, OutputStream outputStream, ReportParameters parameters, Connection conn) throws ReportException {
        try {
            JasperRunManager.runReportToPdfStream(inputStream, outputStream, parameters, conn);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(parameters);
            logger.error("JRReportManager.runReportToPdfStream() No se pudo exportar el informe a formato PDF", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public byte[] runReportToPdf(String sourceFileName, ReportParameters parameters, ReportDS reportDS) throws ReportException {
        try {
            // Returns the whole PDF as a byte array held in memory, so memory use grows with the
            // size of the output.
            return JasperRunManager.runReportToPdf(sourceFileName, parameters, (JRDataSource) reportDS);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(sourceFileName);
            parms.add(parameters);
            logger.error("JRReportManager.runReportToPdf() No se pudo exportar el informe a formato PDF", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public byte[] runReportToPdf(String sourceFileName, ReportParameters parameters, Connection conn) throws ReportException {
        try {
            // Connection variant of the in-memory PDF run; the compiled report is loaded from
            // sourceFileName.
            return JasperRunManager.runReportToPdf(sourceFileName, parameters, conn);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(sourceFileName);
            parms.add(parameters);
            logger.error("JRReportManager.runReportToPdf() No se pudo exportar el informe a formato PDF", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public byte[] runReportToPdf(InputStream inputStream, ReportParameters parameters, ReportDS reportDS) throws ReportException {
        try {
            // Same as the file-based variant, but the compiled report comes from inputStream.
            return JasperRunManager.runReportToPdf(inputStream, parameters, (JRDataSource) reportDS);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(parameters);
            logger.error("JRReportManager.runReportToPdf() No se pudo exportar el informe a formato PDF", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public byte[] runReportToPdf(InputStream inputStream, ReportParameters parameters, Connection conn) throws ReportException {
        try {
            // Stream and connection combination; the returned array is the complete PDF.
            return JasperRunManager.runReportToPdf(inputStream, parameters, conn);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(parameters);
            logger.error("JRReportManager.runReportToPdf() No se pudo exportar el informe a formato PDF", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public void runReportToExcelStream(InputStream inputStream, OutputStream outputStream, ReportParameters parameters, ReportDS reportDS) throws ReportException {
        JasperReport jasperReport;
        JasperPrint jasperPrint = null;
        try {
            // Excel output is done in three explicit steps: deserialize the compiled report, fill
            // it in memory, then export it with the XLS exporter. A stream holding anything other
            // than a JasperReport fails the cast and surfaces as a ReportException.
            jasperReport = (JasperReport) JRLoader.loadObject(inputStream);
            // The parameters are handed to the fill as they are, so their keys must match the
            // parameter names declared in the report.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, (JRDataSource) reportDS);
            JRExporter exporter = new JRXlsExporter();
            exportReportToBytes(jasperPrint, exporter, outputStream);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(parameters);
            logger.error("JRReportManager.runReportToPdfStream() No se pudo exportar el informe a formato Excel", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    public void runReportToExcelStream(InputStream inputStream, OutputStream outputStream, ReportParameters parameters, Connection con) throws ReportException {
        JasperReport jasperReport;
        JasperPrint jasperPrint = null;
        try {
            jasperReport = (JasperReport) JRLoader.loadObject(inputStream);
            // Identical to the ReportDS variant, except that filling runs the report's query on
            // the given connection.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, con);
            JRExporter exporter = new JRXlsExporter();
            // Export goes through the shared helper, which sets the print and the destination
            // stream on the exporter.
            exportReportToBytes(jasperPrint, exporter, outputStream);
        } catch (Exception e) {
            Vector parms = new Vector();
            parms.add(parameters);
            logger.error("JRReportManager.runReportToPdfStream() No se pudo exportar el informe a formato Excel", e);
            throw new ReportException(e.getMessage(), e);
        }
    }

    /**
     * Hands the filled report and the caller's stream to the exporter, and exportReport writes the
     * spreadsheet bytes straight into outputStream; this method does not close it. A JRException
     * propagates to the calling method's catch.
     */
    private void exportReportToBytes(
            JasperPrint jasperPrint,
            JRExporter exporter,
            OutputStream outputStream) throws JRException {
        ByteArrayOutputStream bufferOutputStream = new ByteArrayOutputStream();
        // Both parameters must be set before exportReport: the print supplies the pages and the
        // output stream receives the result.
        exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
        exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, outputStream);
        exporter.exportReport();
    }

}
