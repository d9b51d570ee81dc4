/*
 * Untyped HashMap of report parameter names to values that also counts as ReportParameters.
 */
package com.map.j2ee.reports.jasper;

import com.map.j2ee.reports.ReportParameters;

import java.util.HashMap;

public class JRReportParameters extends HashMap implements ReportParameters {
    public JRReportParameters () {
      super();
    }
}
