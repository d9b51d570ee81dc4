package com.map.j2ee.catalogs;

import java.sql.Connection;
import java.sql.SQLException;

public interface JDBCCatalog {
	/**
	 * Any SQLException from the query is passed to the caller unchanged.
	 */
	public void getCatalogFromDB(Connection con) throws SQLException; //No hay exepcion propia , la que salte se recdara...

}
