package com.map.j2ee.reports.struts;

import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.reports.ReportDS;
import com.map.j2ee.reports.ReportDSFactory;
import com.map.j2ee.reports.ReportManagerFactory;
import com.map.j2ee.reports.ReportParameters;
import com.map.j2ee.reports.ReportUtils;
import com.map.j2ee.struts.base.BaseDispatchAction;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action que permite generar un informe a partir de su diseño y obtener
 * cada uno de los formatos que se pueden generar (pdf y excel).
 */
public abstract class RunReportAction extends BaseDispatchAction {
    private static Logger logger = 
        Logger.getLogger(com.map.j2ee.reports.struts.RunReportAction.class);
    /**
     * parametro que se pondrá a los informes para que cuando ellos abran su conexión con la base de datos
     */
    private static final String CONNECTION_PASSED_TO_REPORT = "REPORT_CONNECTION";
    
    
    /**
     * Esta opción es la que se utiliza para generar un informe en formato pdf.
     */
    public static final short PDF_REPORT = 1;
    /**
     * Esta opción es la que se utiliza para generar un informe en formato excel.
     */
    public static final short EXCEL_REPORT = 2;
    /**
     * Método encargado de generar un informe formato pdf con su datos (sólo en caso de que se hay insertado
     * una query a traves de los campo <strong>[reportQuery]</strong>.
     * @return la <code>forward</code> al formato pdf no debe de ponerse nada, porque lo que interesa es volcar
     * el pdf al navegador.
     * @param mapping <code>ActionMapping</code>.
     * @param form <code>ActionForm</code>.
     * @param request <code>HttpServletRequest</code>.
     * @param response <code>HttpServletResponse</code>.
     */
    public ActionForward generatePDF(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                     HttpServletResponse response) throws Exception {
        // A request parameter takes precedence over a request attribute of the same name. The
        // attribute is read only when the parameter is absent (null), not when it is an empty
        // string.
        String reportDesign = request.getParameter("reportDesign");
        String reportQuery = request.getParameter("reportQuery");
        /*
         * Si no vienen como parametros, se buscan como atributos del request.
         */
        if (reportDesign == null) {
            reportDesign = (String)request.getAttribute("reportDesign");
        }
        if (reportQuery == null) {
            reportQuery = (String)request.getAttribute("reportQuery");
        }
        // Returns null so that Struts does not forward anywhere, because the report has already
        // been written to the response body.
        doGenerateReport(reportDesign, reportQuery, request, response, PDF_REPORT);        
        return null;
    }

    /**
     * Shared by generatePDF and generateExcel. The content type is set before the response output
     * stream is written, since headers cannot change once the body has been committed.
     */
    protected void doGenerateReport(String reportDesign, String reportQuery, HttpServletRequest request, 
                                    HttpServletResponse response, short tipoInforme) throws Exception {
        if (reportDesign == null || reportDesign.equals("")) {
            logger.error("El nombre del diseño del informe es obligatorio");
        }
        InputStream inputStream = ReportUtils.getReportAsStream(reportDesign, this.getServlet().getServletContext());        
        if (tipoInforme == PDF_REPORT) {
            ReportUtils.setPdfOutput(response);
         } else {
            if (tipoInforme == EXCEL_REPORT) {
                ReportUtils.setExcelOutput(response);
            }
        }
        // One connection is opened per call. It is closed in the finally block of whichever branch
        // runs, whether the report succeeds or fails.
        Connection con = ReportUtils.getConnection();
        // Holds any exception thrown by the report so it can be rethrown unchanged once the
        // connection has been closed.
        Exception exc = null;
        // With no query, the report gets the open connection and runs its own queries. With a
        // query, the query runs here and the report receives only the resulting data source.
        if (reportQuery == null || reportQuery.equals("")) {
            try {
                if (tipoInforme == PDF_REPORT) {
                    ReportManagerFactory.getReportManager().runReportToPdfStream(inputStream,
                                                                                 response.getOutputStream(),
                                                                                 getParams(request), con);
                } else {
                    if (tipoInforme == EXCEL_REPORT) {
                        ReportManagerFactory.getReportManager().runReportToExcelStream(inputStream,
                                                                                 response.getOutputStream(),
                                                                                 getParams(request), con);
                    }
                }
            } catch (Exception ex) {
                exc = ex;
            } finally {
                if (con != null && !con.isClosed()) {
                    con.close();
                }
            }
            if (exc != null) {
                throw exc;
            }
        } else {
            // getData uses the same connection, so the report must consume the result set inside
            // this try block. The finally block then closes the connection.
            try {
                if (tipoInforme == PDF_REPORT) {
                    ReportManagerFactory.getReportManager().runReportToPdfStream(inputStream,
                                                                                 response.getOutputStream(),
                                                                                 getParams(request), getData(con, reportQuery));
                } else {
                    if (tipoInforme == EXCEL_REPORT) {
                        ReportManagerFactory.getReportManager().runReportToExcelStream(inputStream,
                                                                                 response.getOutputStream(),
                                                                                 getParams(request), getData(con, reportQuery));
                    }
                }
            } catch (Exception ex) {
                exc = ex;
            } finally {
                if (con != null && !con.isClosed()) {
                    con.close();
                }
            }
            if (exc != null) {
                throw exc;
            }
        }        
    }


    /**
     * Método encargado de generar un informe formato excel con su datos (sólo en caso de que se hay insertado
     * una query a traves de los campo <strong>[reportQuery]</strong>.
     * @return la <code>forward</code> al formato excel no debe de ponerse nada, porque lo que interesa es volcar
     * el excel al navegador.
     * @param mapping <code>ActionMapping</code>.
     * @param form <code>ActionForm</code>.
     * @param request <code>HttpServletRequest</code>.
     * @param response <code>HttpServletResponse</code>.
     */
    public ActionForward generateExcel(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
                                     HttpServletResponse response) throws Exception {
        String reportDesign = request.getParameter("reportDesign");
        String reportQuery = request.getParameter("reportQuery");
        /*
         * Si no vienen como parametros, se buscan como atributos del request.
         */
        if (reportDesign == null) {
            reportDesign = (String)request.getAttribute("reportDesign");
        }
        if (reportQuery == null) {
            reportQuery = (String)request.getAttribute("reportQuery");
        }
        doGenerateReport(reportDesign, reportQuery, request, response, EXCEL_REPORT);        
        return null;
    }


    /**
     * Método que deberá de implementar aquellas clases hijas que se quieran utilizar (sustituyendo este método)
     * para cada caso particular. Solo en el caso de que el informe en cuestión necesite parametros
     * @param request el <code>HttpServletRequest</code>.
     * @return los parametros de la clase genérica <code>ReportParameters</code>. Una clase que contiene info
     * sobre los parametros para el informe.
     */
    public abstract ReportParameters getParams(HttpServletRequest request) throws Exception;


    /**
     * Runs reportQuery exactly as given on con and wraps the ResultSet in a ReportDS. The result
     * set is still open when returned, so it stays readable only while con remains open.
     */
    private ReportDS getData(Connection con, String reportQuery) throws Exception {
        Statement stmt = con.createStatement();
        ResultSet rs = stmt.executeQuery(reportQuery);
        ReportDS reportDS = ReportDSFactory.getReportDS();
        reportDS.setData(rs);
        return reportDS;
    }

    /**
     * Metodo que permite comprobar si una query de un informe devuelve valores o no.
     * @param reportQuery la query que se va a comprobar.
     * @return <code>true</code> en caso de que la query haya sido satisfecha con algún valor o conjunto de valores,
     * y <code>false</code> en caso contrario.
     * @throws BusinessException en caso de que se produzca alguna excepción.
     */
    public boolean hayDatos(String reportQuery) throws BusinessException {
        // Opens its own connection, separate from any connection used by a report. Only the first
        // row is fetched, which is enough to answer whether any row exists.
        logger.debug ("Método hayDatos(String) invocado.");
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        boolean hayDatos = false;
        // Both SQL and other failures reach the caller as BusinessException, after the failure is
        // logged.
        try {
             con = ReportUtils.getConnection();
             stmt = con.createStatement();
             rs = stmt.executeQuery(reportQuery);
             if (rs.next()) {
                 hayDatos = true;
             } else {
                 hayDatos = false;             
             }
             if (logger.isInfoEnabled()) {
                 logger.debug(new StringBuffer("DEBUG: La consulta devolverá [").append(rs.getRow()).append("] tuplas").toString());
             }
        } catch (SQLException e) {
             logger.error("ERROR: se ha producido un error al hacer la comprobación de la consulta", e);
             throw new BusinessException(e);
        } catch (Exception e) {
            logger.error("ERROR: se ha producido un error al hacer la comprobación de la consulta", e);
            throw new BusinessException(e);
        } finally {
            // The finally block closes resources in reverse order of opening. If closing fails,
            // the BusinessException thrown here replaces any exception already propagating from
            // the try block.
            try {
                if (rs != null) {
                    rs.close();    
                }
                if (stmt != null) {
                    stmt.close();    
                }
                if (con != null) {
                    con.close();    
                }
            } catch (SQLException eSQL) {
                logger.debug("Se ha producido una excepción en el método::hayDatos al cerrar la conexión.", eSQL);
                throw new BusinessException(eSQL);
            }
        }
        return hayDatos;
    }


     /**
      * Método que añade a los parametros del informe la conexión a la BBDD. De esta manera los diseños pueden abrir sus 
      * conexiones con la base de datos sin problemas.
      * @param reportParams los parametros hasta ahora para el informe.
      * @return los parametros, con la connexión a la BBDD.
      */
     protected ReportParameters putParamReportConnection(ReportParameters reportParams) throws BusinessException {
        // Opens a new connection and stores it in the report parameters. The caller owns it and
        // must release it with closeConnection once the report has finished.
        Connection con = ReportUtils.getConnection();
        reportParams.put(CONNECTION_PASSED_TO_REPORT, con);
        return reportParams;
     }
     
     /**
     * Método que cierra a la conexión a la BBDD. Se debe invocar una vez que ya se haya utilizado (p.e. se acaba
     * el informe y ya no nos vale más).
      * @param reportParams los parametros hasta ahora para el informe.
     */
     protected void closeConnection(ReportParameters reportParams) throws BusinessException {
        // If no connection is stored under the key, nothing is closed. A stored value that is not
        // a Connection ends as a BusinessException, and in that case con stays null.
        Connection con = null;
         try {
            con = (Connection)reportParams.get(CONNECTION_PASSED_TO_REPORT);
         } catch (Exception eGeneral) {
             logger.debug("Se ha producido una excepción en el método::closeConnection.", eGeneral);
            throw new BusinessException(eGeneral);
         } finally {
            try {
                if (con != null && (!con.isClosed())) {
                    con.close();    
                }
            } catch (SQLException eSQL) {
                logger.debug("Se ha producido una excepción en el método::closeConnection al cerrar la conexión.", eSQL);
                throw new BusinessException(eSQL);
            }                 
         }
     }
}
