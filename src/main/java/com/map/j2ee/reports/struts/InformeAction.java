package com.map.j2ee.reports.struts;

import com.map.j2ee.reports.ReportParameters;
import com.map.j2ee.reports.ReportParametersFactory;

import javax.servlet.http.HttpServletRequest;

/**
 * Informe de la petición (reportDesign, un diseño compilado de path.reportdesigns) en pdf
 * (reqCode=generatePDF) o excel (reqCode=generateExcel); el parámetro TITULO del informe es el
 * parámetro titulo de la petición, si viene.
 */
public class InformeAction extends RunReportAction {

    public ReportParameters getParams(HttpServletRequest request) throws Exception {
        ReportParameters params = ReportParametersFactory.getReportParamenters();
        // TITULO is set whenever the parameter is present, even if it is empty; without it the
        // report gets no TITULO.
        if (request.getParameter("titulo") != null) {
            params.put("TITULO", request.getParameter("titulo"));
        }
        return params;
    }
}
