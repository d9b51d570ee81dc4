/*
 * Loads code/description pairs from a database table into the sorted element list inherited from
 * CatalogSortedListSupport. reload gets a connection from the key's connection descriptor, either
 * through a ConnectionAdapter or through DriverManager, hands it to getCatalogFromDB and closes it
 * afterwards. getCatalogFromDB builds a SELECT from the key and its config and adds one
 * CatalogElement per row. Subclasses supply the lookup condition through defineWhereCondition and
 * the bound lookup value through formatLookupValue.
 */
package com.map.j2ee.catalogs.impl;

import com.map.j2ee.catalogs.CatalogKey;
import com.map.j2ee.catalogs.JDBCCatalog;
import com.map.j2ee.catalogs.config.CatalogConfig;
import com.map.j2ee.catalogs.config.ConnectionDescriptor;
import com.map.j2ee.catalogs.exceptions.ConnectionException;
import com.map.j2ee.catalogs.interfaces.ConnectionAdapter;
import com.map.j2ee.catalogs.internal.CatalogElement;
import com.map.j2ee.catalogs.internal.CatalogSortedListSupport;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Descripcion: Clase que implementa un catálogo a partir de una tabla del
 * manejador de BD<br>
 *
 */
public abstract class JDBCCatalogBase extends CatalogSortedListSupport
	implements JDBCCatalog {

	/**
	 * Supplies the table, field names, lookup value and config for every query; it is set only in
	 * the constructor.
	 */
	private CatalogKey key;

	private static Logger logger = Logger.getLogger(JDBCCatalogBase.class);

	public JDBCCatalogBase(CatalogKey theKey) {
		super();
		this.key = theKey;
	}

	public void reload() {
		ConnectionDescriptor descr = null;
		Connection con = null;

		try {
			// The assignment inside the condition sets descr; when the config or its descriptor is
			// null, no connection is opened and nothing is loaded, with no error.
			if ((getKey().getConfig() == null)
				|| ((descr = getKey().getConfig().getConnectionDescriptor())
					== null)) {
			} else {
				ConnectionAdapter connectionAdapter =
					descr.getConnectionAdapter();
				String username = descr.getUsername();
				String password = descr.getPassword();
				String jcdAlias = descr.getJcdAlias();
				if (connectionAdapter != null) {
					// Credentials are passed only when both are non-null; otherwise the adapter
					// resolves the alias by itself.
					if (username != null && password != null) {
						con =
							connectionAdapter.getConnection(
								jcdAlias,
								username,
								password);
					} else {
						con = connectionAdapter.getConnection(jcdAlias);
					}
				} else {
					try {
						// The driver class is loaded by name first, then the URL is joined as
						// protocol:subProtocol:dbAlias, for example "jdbc", "x", "db" gives
						// "jdbc:x:db".
						Class.forName(descr.getDriver());
						con =
							DriverManager.getConnection(
								descr.getProtocol()
									+ ":"
									+ descr.getSubProtocol()
									+ ":"
									+ descr.getDbAlias(),
								username,
								password);
					} catch (ClassNotFoundException e1) {
						// Both driver and connection failures become ConnectionException; the
						// outer catch logs it, so reload never lets it reach the caller.
						throw new ConnectionException(
							"ClassNotFoundException. Clase:ConexionBD. "
								+ "Metodo: ConexionBD(String,String,String,String) "
								+ "- Error al obtener el driver: "
								+ " - Error: "
								+ e1.getMessage());
					} catch (SQLException e1) {
						throw new ConnectionException(
							"SQLException. Clase:ConexionBD. "
								+ "Metodo: ConexionBD(String,String,String,String) "
								+ "- Error al establecer la conexion. Error: "
								+ e1.getMessage());
					}
				}
			}
			if (con != null) {
				getCatalogFromDB(con);
			}
		} catch (SQLException e) {
			// Query failures are only logged; any rows added before the failure stay in the list.
			logger.error("", e);
		} catch (ConnectionException e) {
			logger.error("", e);
		} finally {
			// Runs on every path, so a connection that was opened is closed even after an
			// exception.
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					logger.error("", e);
				}
			}
		}
	}

	/**
	 * Este método obtiene un catalogo de una tabla de la base de datos.
	 * @param con Objeto del tipo Connection con una conexión previamente
	 * establecida con la base de datos.
	 * @throws SQLException
	 */

	public void getCatalogFromDB(Connection con) throws SQLException {
		// Holds the failure so that the result set and statement are closed before it is rethrown.
		SQLException exc = null;
		PreparedStatement statement = null;
		ResultSet result = null;

		CatalogKey key = getKey();
		CatalogConfig config = key.getConfig();
		String codeFieldName = key.getKeyFieldName();
		String descriptionFieldName = key.getValueFieldName();
		String tableName = key.getTableName();
		String lookupValue = key.getLookupValue();
		// These config values are compared with equals(""), so they must be non-null; an empty
		// string means the clause is left out.
		String relationTable = config.getRelationTable();
		String sortField = config.getSortField();
		String additionalWhereClause = config.getAdditionalWhereClause();

		StringBuffer sb = new StringBuffer();
		sb.append("select ");
		sb.append(codeFieldName);
		sb.append(" as code ,");
		sb.append(descriptionFieldName);
		sb.append(" as description from ");
		sb.append(tableName);
		// "1=1" lets every optional condition begin with AND, whichever ones are present.
		sb.append(" WHERE 1=1 ");
		if (!additionalWhereClause.equals("")) {
			sb.append(" AND " + config.getAdditionalWhereClause());
		}
		if (!getKey().getLookupField().equals("")) {
			if (!relationTable.equals("")) {
				sb.append(" AND ");
				sb.append(key.getKeyFieldName());
				sb.append(" IN (");
				sb.append("SELECT ");
				sb.append(key.getKeyFieldName());
				sb.append(" FROM ");
				sb.append(config.getRelationTable());
				defineWhereCondition(sb);
				sb.append(")");
			} else {
				// With JDBCCatalogImpl this yields, for example, "select id as code ,name as
				// description from T WHERE 1=1  AND f = ? ".
				defineWhereCondition(sb);
			}
		}
		if (!sortField.equals("")) {
			sb.append(" ORDER BY " + sortField);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(">> Catalog Query = " + sb.toString());
			logger.debug(">> lookupValue = " + "'" + formatLookupValue() + "'");
		}
		// Rows are read once in order, so a forward-only, read-only cursor is enough.
		statement = con.prepareStatement(sb.toString(),
				ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		try {
			if (statement != null) {
				if (lookupValue.equals("")
					|| getKey().getLookupField().equals("")) {
					// A lookup field means the subclass condition added a placeholder, so it is
					// bound to "" to let the query run; without a lookup field there is no
					// placeholder to bind.
					if (!getKey().getLookupField().equals("")) {
						statement.setString(1, "");
					}
					if (logger.isDebugEnabled()) {
						logger.debug(">> lookupValue no definido ");
					}
				} else {
					statement.clearParameters();
					// For example, LikeClauseCatalogImpl turns " ab " into "ab%" for its LIKE
					// clause.
					statement.setString(1, formatLookupValue());
				}
				result = statement.executeQuery();
				if (result != null) {
					while (result.next()) {
						// A null code or description column makes toString throw
						// NullPointerException, which is handled below.
						addElement(new CatalogElement(result.getObject("code")
							.toString(), result.getObject("description")
							.toString()));
					}
				}
			}
		} catch (SQLException e) {
			exc = e;
		} catch (NullPointerException e) {
			// The NullPointerException is wrapped as the cause, so callers see only SQLException.
			exc = new SQLException("Valor nulo en code o description");
			exc.initCause(e);
		}

		// Close errors are logged rather than thrown, so they cannot replace the query failure
		// held in exc.
		if (result != null) {
			try {
				result.close();
			} catch (Exception e) {
				logger.error("Error:", e);
			}
		}
		if (statement != null) {
			try {
				statement.close();
			} catch (Exception e) {
				logger.error("Error:", e);
			}
		}
		if (exc != null) {
			throw exc;
		}
	}

	/**
	 * Subclass hooks: defineWhereCondition appends the lookup condition, and formatLookupValue
	 * returns the value bound to the single placeholder that getCatalogFromDB sets.
	 */
	public abstract String formatLookupValue();
	public abstract void defineWhereCondition(StringBuffer pSb);


	/**
	 * Returns the key.
	 * @return CatalogKey
	 */
	public CatalogKey getKey() {
		return key;
	}
}
