/*
 * Settings for one JDBC implementation: an alias, a class name, and custom values looked up by
 * tag.
 */
package com.map.j2ee.catalogs.config;

public interface JDBCImplementacionConfig {
  String getAlias( );
  String getClassName( );
  String getCustomValue(String tag);
  String[] getCustomProperties( );
}
