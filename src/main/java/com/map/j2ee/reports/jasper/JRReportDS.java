/*
 * Adapts several data shapes to the JasperReports data-source interface: setData picks a matching
 * library data source, and iteration, field reads and rewinding are delegated to it. setData must
 * run before next, getFieldValue or moveFirst, because the delegate starts out null.
 */
package com.map.j2ee.reports.jasper;

import com.map.j2ee.reports.ReportDS;
import com.map.j2ee.reports.ReportException;

import java.sql.ResultSet;
import java.util.Collection;
import java.util.Vector;

import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JRRewindableDataSource;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

/**
 *  JRReportDS permite empaquetar el origen de datos (ResultSet, TableModel, colección de beans o una serie de beans)
 */
public class JRReportDS implements ReportDS, JRDataSource, JRRewindableDataSource {
    /**
     * Delegate chosen by setData; each successful call replaces it, so any earlier iteration
     * position is lost.
     */
    private JRDataSource ds = null;

    public boolean next() throws JRException {
        return ds.next();
    }

    public Object getFieldValue(JRField jrField) throws JRException {
        return ds.getFieldValue(jrField);
    }

    public void moveFirst() throws JRException {
        // Rewinding works only when the chosen delegate supports it; otherwise the caller gets an
        // unchecked exception rather than a JRException.
        if (ds instanceof JRRewindableDataSource)
            ((JRRewindableDataSource) ds).moveFirst();
        else
            throw new UnsupportedOperationException("JRDataSource no valido");
    }

    public void setData(Object dsData) throws ReportException {
        if (dsData == null) {
            ds = new JREmptyDataSource();
        } else if (dsData instanceof Object[]) {
            ds = new JRBeanArrayDataSource((Object[]) dsData);
        } else if (dsData instanceof Collection) {
            ds = new JRBeanCollectionDataSource((Collection) dsData);
        } else if (dsData instanceof ResultSet) {
            ds = new JRResultSetDataSource((ResultSet) dsData);
        } else if (dsData instanceof TableModel) {
            ds = new JRTableModelDataSource((TableModel) dsData);
        } else {
            Vector parms = new Vector();
            parms.add(dsData);
            // Any other type is rejected with an empty message, and the previous delegate stays in
            // place.
            throw new ReportException("");
        }
    }
}
