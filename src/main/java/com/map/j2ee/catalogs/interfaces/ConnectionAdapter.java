/*
 * Declares three ways to get a JDBC connection: by default, by driver class, URL and user ID, or
 * by data source name.
 */
package com.map.j2ee.catalogs.interfaces;

import com.map.j2ee.catalogs.exceptions.ConnectionException;

import java.sql.Connection;

public interface ConnectionAdapter {
  public Connection getConnection() throws ConnectionException;
  public Connection getConnection(String driverClass, String urlConnection, String userID) throws ConnectionException;
  public Connection getConnection(String dataSourceName) throws ConnectionException;
}
