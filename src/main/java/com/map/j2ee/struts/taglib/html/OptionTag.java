package com.map.j2ee.struts.taglib.html;

/** 
 * Generate HTML <option> element. 
 * @jsp.tag
 */
public class OptionTag extends fr.improve.struts.taglib.layout.field.OptionTag
{   
   
}
