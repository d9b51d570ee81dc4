package com.map.j2ee.struts.taglib.html;

import fr.improve.struts.taglib.layout.util.LayoutUtils;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;

/**
 * Link tag rendered as an image, optionally with a text label
 * placed to the left or to the right of the image.
 * 
 * 
 */ 
public class ImgLinkTag extends fr.improve.struts.taglib.layout.LinkTag {  

  public final static String LEFT_ALIGN = "left";
  public final static String RIGHT_ALIGN = "right";
  



  /**
   * Var for ImgTag
   */
  private ImgTag tag = null;



  /**
   * Source key for image location.
   */
  private String srcKey =  null;


  /**
   * Page key for the image location. 
   */
  private String pageKey = null; 


  /**
   * Message key of the text shown beside the image.
   */
  private String keyText = null;

  /**
   * style class for text area key.
   */ 
  private String styleText = null;

  
  /**
   *  Places the text to the right of the image or, by default, to the left. 
   */
  private String alignText = null;

  
  /**
   * Default application resources --the application default
   */
  private String bundle="org.apache.struts.action.MESSAGE"; 

  
 /**
  * Constructor for ImgTag
  */
  public ImgLinkTag() {
    super();
    tag = new ImgTag();
  }


  /**
  * Ends the link tag processing by calling the super class.
  */
  public int doEndLayoutTag() throws javax.servlet.jsp.JspException
  {
    return super.doEndLayoutTag();
  }
  
  /**
  * Starts the link and renders the image and the optional text label.
  */
  public int doStartLayoutTag() throws javax.servlet.jsp.JspException
  {  
    // With no target given, the link opens in "_top", so it leaves any frameset the page sits in.
    if(target == null)
    {
      target = "_top";
    }
    
    int ret = super.doStartLayoutTag();
    
    // Rendering using <img>

    if(srcKey != null && pageKey != null)
    {    
      // Both keys set is rejected before anything is written for the image, since the inner image
      // tag can render only one source.
      throw new JspException("Only one of srcKey or pageKey must be defined");
    } 
    
    if (srcKey != null) {
      // The inner image tag is reused across calls, so it is cleared before each use to drop the
      // attributes set by the last one.
      tag.release();
      tag.setPageContext(pageContext);
      tag.setSrcKey(srcKey);
      // A border of "0" hides the default border browsers draw around an image inside a link.
      tag.setBorder("0");
      tag.doStartTag();
    } 

    if (pageKey != null){
      tag.release();
      tag.setPageContext(pageContext);
      tag.setPageKey(pageKey);
      tag.setBorder("0");
      tag.doStartTag();

    } 

    StringBuffer output = new StringBuffer();
    
    if(keyText != null)
    { 
      // The label is looked up in the default message bundle named above.
      String value = LayoutUtils.getLabel(pageContext, bundle, keyText,null,false);
      output.append("&nbsp<span");
      if (styleText != null){
        output.append(new StringBuffer(" class=")
          .append(styleText).toString());}
      output.append(">");
      output.append(value);
      output.append("</span>&nbsp");
    }

    // The image tag only writes its element in doEndTag, so the order of these end calls against
    // writing the label decides where the text lands.
    if (keyText == null) {
      if (srcKey != null) {
        ret = tag.doEndTag();
      }
      if (pageKey != null) {
        ret = tag.doEndTag();
      }
    } else {
      // Only the exact value "right" puts the text after the image; null or any other value puts
      // it before.
      if (RIGHT_ALIGN.equals(alignText)) {
        if (srcKey != null) {
          ret = tag.doEndTag();
        }
        if (pageKey != null) {
          ret = tag.doEndTag();
        }
        TagUtils.getInstance().write(pageContext, output.toString());

      } else {
        TagUtils.getInstance().write(pageContext, output.toString());
        if (srcKey != null) {
          ret = tag.doEndTag();
        }
        if (pageKey != null) {
          ret = tag.doEndTag();
        }
      } 
    }       
    
    // The return value is the image tag's end result when an image key is set, otherwise the link
    // tag's start result.
    return ret;
  }   
  
  /**
  * Releases all allocated resources.
  */ 
  public void release() 
  {
    super.release();
    // The inner image tag is released with this tag because it is kept for the tag's lifetime.
    tag.release();
  }
  

  public String getSrcKey() {
    return srcKey;
  }

  public void setSrcKey(String string) {
    srcKey = string;
  }

  public String getKeyText() {
    return keyText;
  }

  public void setKeyText(String string) {
    keyText = string;
  }

  public String getStyleText() {
    return styleText;
  }

  public void setStyleText(String string) {
    styleText = string;
  }

  public String getAlignText() {
    return alignText;
  }

  public void setAlignText(String string) {
    alignText = string;
  }

  public String getPageKey() {
    return pageKey;
  }

  public void setPageKey(String string) {
    pageKey = string;
  }


}
