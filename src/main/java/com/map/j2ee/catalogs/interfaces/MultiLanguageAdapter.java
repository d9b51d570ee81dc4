/*
 * Turns a label key plus arguments into display text, with an error flag.
 */
package com.map.j2ee.catalogs.interfaces;

public interface MultiLanguageAdapter {
  public String getLabel(java.lang.String label, java.lang.Object[] object, boolean isError);
}
