/*
 * Runs the database side of the ETL steps by calling a stored function through JDBC. Both methods
 * prepare the same call on the DAO's connection, pass one string argument and read the integer
 * result, treating only 1 as success. Any other result becomes a DAOException with an errors.etl.*
 * key, and an SQLException is wrapped in a DAOException. ETLBO opens the DAO on ETLDB before
 * calling either method and closes it afterwards.
 */
package com.map.j2ee.etl;

import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.jdbc.JDBCDAO;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

import org.apache.log4j.Logger;

public class ETLDAO extends JDBCDAO {

    private static Logger logger = Logger.getLogger(ETLDAO.class);

    /**
     * Llama al procedimiento PLSQL de extracción; el proceso se considera
     * correcto solo si devuelve 1.
     * 
     * @throws DAOException
     */
    public void doExtractProcess() throws DAOException {
        CallableStatement aCridaPLSQL = null;

        try {
            // Parameter 1 is the function's return value, registered as INTEGER; parameter 2 is
            // its single string argument.
            aCridaPLSQL = this.getConnection().prepareCall("{ ? = call FOO(?) }");
            aCridaPLSQL.registerOutParameter(1, Types.INTEGER);
            aCridaPLSQL.setString(2, "foo");
            aCridaPLSQL.execute();
            int femExecucio = aCridaPLSQL.getInt(1);

            // A result of 0 or 2, for example, fails here. This DAOException is not an
            // SQLException, so it skips the catch below and leaves the method once finally has
            // closed the statement.
            if (femExecucio != 1) {
                if (logger.isInfoEnabled()) {
                    logger.info("Error: el proceso de extracción no acabó correctamente");
                }
                throw new DAOException("errors.etl.extractProcessFailed");
            }
            if (logger.isInfoEnabled()) {
                logger.info("La extracción se ejecutó con éxito.");
            }
        } catch (SQLException e) {
            logger.error("Error:", e);
            throw new DAOException(e);
        } finally {
            if (aCridaPLSQL != null) {
                try {
                    aCridaPLSQL.close();
                } catch (SQLException e) {
                    logger.error("Error:", e);
                }
            }
        }
    }

    /**
     * Llama al procedimiento PLSQL de carga; el proceso se considera
     * correcto solo si devuelve 1.
     * 
     * @throws DAOException
     */
    public void doLoadProcess() throws DAOException {
        CallableStatement aCridaPLSQL = null;
        try {
            aCridaPLSQL = this.getConnection().prepareCall("{ ? = call FOO(?) }");
            // If prepareCall yields null, the method returns without running anything and without
            // error.
            if (aCridaPLSQL != null) {
                aCridaPLSQL.registerOutParameter(1, Types.INTEGER);
                aCridaPLSQL.setString(2, "foo");
                aCridaPLSQL.execute();
                int femExecucio = aCridaPLSQL.getInt(1);
                // The statement is closed and nulled as soon as the result is read, so the later
                // catch and finally blocks see null and do not close it a second time.
                aCridaPLSQL.close();
                aCridaPLSQL = null;
                if (femExecucio != 1) {
                    if (logger.isInfoEnabled()) {
                        logger.info("Error: el proceso de carga no acabó correctamente");
                    }
                    throw new DAOException("errors.etl.loadProcessFailed");
                }
                if (logger.isInfoEnabled()) {
                    logger.info("La carga se ejecutó con éxito.");
                }
            }
        } catch (SQLException e) {
            logger.error("Error:", e);
            if (aCridaPLSQL != null) {
                try {
                    aCridaPLSQL.close();
                    aCridaPLSQL = null;
                } catch (SQLException e1) {
                    logger.error("Error:", e1);
                }
            }
            // The catch has already closed and nulled the statement, so finally skips it.
            throw new DAOException(e);
        } finally {
            if (aCridaPLSQL != null) {
                try {
                    aCridaPLSQL.close();
                    aCridaPLSQL = null;
                } catch (SQLException e1) {
                    logger.error("Error:", e1);
                }
            }
        }
    }     
}
