/*
 * Options tag from the layout library whose setCollection just passes the collection name upward.
 */
package com.map.j2ee.struts.taglib.html;

/** 
 * Generate HTML <options> element. 
 * @jsp.tag
 * 
 */
public class OptionsTag extends fr.improve.struts.taglib.layout.field.OptionsTag
{
  public void setCollection(String collection) 
  { 
    super.setCollection(collection); 
  }
}
