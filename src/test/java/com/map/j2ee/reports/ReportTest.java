/*
 * Exercises report generation in two ways. Over HTTP, informe.do is asked for PDF and Excel, with
 * and without a custom query, by the administrator and by a user without permission. Directly,
 * ReportManager compiles provincias.jrxml and fills it from an in-memory list of maps. pdfText and
 * xlsText turn the binary answers into strings that the assertions search.
 */
package com.map.j2ee.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.map.j2ee.reports.jasper.JRReportDS;
import com.map.j2ee.webapp.WebAppServer;

/** Reports of WEB-INF/reports through InformeAction (RunReportAction) and the ReportManager. */
public class ReportTest {

    /** The text a PDF draws on its pages. */
    private static String pdfText(byte[] pdf) throws Exception {
        // PdfReader numbers pages from 1. Each page's raw content stream is decoded as Cp1252, so
        // accented letters such as ñ in drawn strings match the Java literals.
        PdfReader reader = new PdfReader(pdf);
        StringBuffer text = new StringBuffer();
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            text.append(new String(reader.getPageContent(i), "Cp1252"));
        }
        return text.toString();
    }

    /**
     * Reads only the first sheet and appends each string cell followed by '|'. For example, two
     * cells Barcelona and Madrid give "Barcelona|Madrid|". Numeric and other cell types are
     * skipped.
     */
    private static String xlsText(byte[] xls) throws Exception {
        HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        StringBuffer text = new StringBuffer();
        for (int r = 0; r <= sheet.getLastRowNum(); r++) {
            HSSFRow row = sheet.getRow(r);
            // Missing rows and cells come back as null and are skipped. getLastCellNum is one past
            // the last cell index, so the loop stops with <.
            for (short c = 0; row != null && c < row.getLastCellNum(); c++) {
                HSSFCell cell = row.getCell(c);
                if (cell != null && cell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
                    text.append(cell.getStringCellValue()).append('|');
                }
            }
        }
        return text.toString();
    }

    private static WebAppServer.Session logon(String user, String password) throws Exception {
        WebAppServer.Session session = new WebAppServer.Session();
        session.post("logon.do", "username=" + user + "&password=" + password + "&language=es_ES");
        return session;
    }

    @Test
    public void theReportActionAnswersPdfAndExcelWithTheRowsOfTheDatabase() throws Exception {
        WebAppServer.Session admin = logon("admin", "admin123");
        // reportDesign picks the compiled design and the title travels URL-encoded. Each request
        // below adds reqCode to choose PDF or Excel output.
        String informe = "informe.do?reportDesign=provincias.jasper&titulo=" + URLEncoder.encode("Provincias de España", "UTF-8");
        WebAppServer.Response pdf = admin.get(informe + "&reqCode=generatePDF");
        assertEquals("application/pdf", pdf.contentType);
        String text = pdfText(pdf.bytes);
        assertTrue(text, text.contains("Provincias de España") && text.contains("Barcelona") && text.contains("Valencia"));

        WebAppServer.Response xls = admin.get(informe + "&reqCode=generateExcel");
        assertEquals("application/vnd.ms-excel", xls.contentType);
        text = xlsText(xls.bytes);
        // The exact sequence: title first, then the two column headings, then the four provinces
        // in the order the report lists them.
        assertEquals("Provincias de España|Código|Nombre|Barcelona|Madrid|Sevilla|Valencia|", text);

        // reportQuery replaces the design's query. CODIGO > '30' compares strings, and the rows it
        // keeps include Sevilla but not Barcelona.
        String consulta = URLEncoder.encode("SELECT CODIGO, NOMBRE FROM FWK_CAT_PROVINCIA WHERE CODIGO > '30'", "UTF-8");
        text = pdfText(admin.get(informe + "&reqCode=generatePDF&reportQuery=" + consulta).bytes);
        assertTrue(text, text.contains("Sevilla") && !text.contains("Barcelona"));

        // A user without permission on the report gets a page mentioning restricted access instead
        // of a PDF.
        assertTrue(logon("usuario", "usuario123").get(informe + "&reqCode=generatePDF").body.contains("restringido"));
    }

    @Test
    public void theManagerCompilesTheDesignAndFillsItFromACollection() throws Exception {
        WebAppServer.url();
        ReportManager manager = ReportManagerFactory.getReportManager();
        ByteArrayOutputStream compiled = new ByteArrayOutputStream();
        // The path is relative to the working directory, so the test must run from the project
        // root.
        manager.compileReportToStream(new FileInputStream("src/main/webapp/WEB-INF/reports/provincias.jrxml"), compiled);

        // One row whose map keys match the columns the design reads from the database query.
        List rows = new ArrayList();
        Map row = new HashMap();
        row.put("CODIGO", "50");
        row.put("NOMBRE", "Zaragoza");
        rows.add(row);
        ReportDS data = ReportDSFactory.getReportDS();
        data.setData(rows);
        // The parameters implementation is chosen by class name.
        ReportParameters params = ReportParametersFactory.getReportParamenters("com.map.j2ee.reports.jasper.JRReportParameters");
        // The compiled bytes are read back as the design. The PDF then shows only the collection's
        // row and none of the database's, so the data source, not the query, fills the report.
        byte[] pdf = manager.runReportToPdf(new ByteArrayInputStream(compiled.toByteArray()), params, data);
        String text = pdfText(pdf);
        assertTrue(text, text.contains("Provincias") && text.contains("Zaragoza"));
        assertFalse(text, text.contains("Barcelona"));

        try {
            // A String is not a source JRReportDS accepts, so setData must throw ReportException.
            new JRReportDS().setData("texto");
            throw new AssertionError("origen de datos no admitido");
        } catch (ReportException e) {
            // a type JRReportDS does not adapt
        }
    }
}
