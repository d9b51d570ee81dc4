package com.map.j2ee.struts.taglib.html;

import javax.servlet.jsp.JspException;

/**
 * Image tag used to render the image of an ImgLinkTag.
 * 
 * 
 */ 
public class ImgTag extends org.apache.struts.taglib.html.ImgTag{  
  
  /**
  * Ends the tag processing by calling the super class.
  */
  public int doEndTag() throws javax.servlet.jsp.JspException
  {
    // The parent image tag writes the img element at this point.
    return super.doEndTag();
  }
  
  /**
  * Starts the tag processing by calling the super class.
  */
  public int doStartTag() throws javax.servlet.jsp.JspException
  {  
    // This only delegates to the parent image tag.
    return super.doStartTag();
  }   
  
  /**
  * Releases all allocated resources.
  */ 
  public void release() 
  {
    super.release();
  }

  

  
  
}
