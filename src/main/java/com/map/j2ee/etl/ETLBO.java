/*
 * Runs the database extract or load step. Each public method builds a fresh ETLDAO, opens it on
 * the connection named by ETLConstants.ETL_DB, delegates to the DAO method of the same name and
 * then closes it. A DAOException is logged and rethrown as an ETLException carrying an
 * errors.etl.* message key.
 */
package com.map.j2ee.etl;

import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.jdbc.JDBCConnectionFactory;

import java.util.Properties;

import org.apache.log4j.Logger;

public class ETLBO {

    private static Logger logger = Logger.getLogger(ETLBO.class);

    /**
     * Crea un objeto ETLDAO y lanza el proceso de extracción sobre <i>ETLDB</i>.
     * 
     * @throws ETLException
     */
    public void doExtractProcess(Properties aProperties, ETLConfigurationVO aConf) throws ETLException {
        ETLDAO tmpETLDAO = new ETLDAO();
        try {
            JDBCConnectionFactory.getInstance();
            tmpETLDAO.open(ETLConstants.ETL_DB.toString());
            tmpETLDAO.doExtractProcess();
        } catch (DAOException e) {
            logger.error("Error:", e);
            throw new ETLException(e, "errors.etl.extractProcessFailed");
        } finally {
            try {
                tmpETLDAO.close();
            } catch (Exception e) {}
        }
    }

    /**
     * Crea un objeto ETLDAO y lanza el proceso de carga sobre <i>ETLDB</i>.
     * 
     * @throws ETLException
     */
    public void doLoadProcess(Properties aProperties, ETLConfigurationVO aConf) throws ETLException {
        ETLDAO tmpETLDAO = new ETLDAO();
        try {
            JDBCConnectionFactory.getInstance();
            tmpETLDAO.open(ETLConstants.ETL_DB.toString());
            tmpETLDAO.doLoadProcess();
        } catch (DAOException e) {
            logger.error("Error:", e);
            throw new ETLException(e, "errors.etl.loadProcessFailed");
        } finally {
            try {
                tmpETLDAO.close();
            } catch (Exception e) {}
        }
    }
}
