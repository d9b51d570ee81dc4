package com.map.j2ee.catalogs;

import fr.improve.struts.taglib.layout.field.AbstractFieldTag;

/**
 * The DependentComboUser must be implemented by 
 * any tag wanting to relate to a "dependent" select. 
 *
 * This interface is used together with the DependentCombosHelper,
 * which generates the JavaScript for the dependent selects.
 *
 */
public interface DependentComboUser {

  /**
   * used to access the current tag
   * @return
   */
  public AbstractFieldTag getTag();

  /**
   * Return the context path of the current webapp (needed to launch a servlet).
   * @return
   */
  public String getContextPath();
  
  /**
   * Act as a JSP page and render the value of onchange for 
   * the catalog tag we're extending.
   * @return
   */
  public String getJavascriptForValue();

}
