/*
 * Radio-button group for the layout library that draws its own label and input cells from keyPos
 * and colspan, and hands field end, errors and column count to a FrameworkField. doStartField
 * prints the label through printTitle when a key is set, then opens an input cell or adds a <br>.
 * In edit and inspect modes it opens a borderless one-row table before the body when cols is not
 * 0.
 */
package com.map.j2ee.struts.taglib.html;

import com.map.j2ee.struts.taglib.layout.FrameworkField;

import fr.improve.struts.taglib.layout.field.AbstractLayoutFieldTag;
import fr.improve.struts.taglib.layout.util.FieldInterface;

import java.util.List;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;

public class RadiosTag extends fr.improve.struts.taglib.layout.field.RadiosTag
  implements FieldInterface
{
  public static final String LEFT_KEY_POSITION = "left";
  public static final String TOP_KEY_POSITION = "top";


  private String colspan = "";
  private String keyStyleClass="";

  /**
   * Receives doEndField, doStartErrors, doEndErrors and getColumnNumber unchanged.
   */
  private FrameworkField delegateField = new FrameworkField();

  /**
   * printTitle tests only left and top, and doStartField treats any value other than left like
   * top. reset leaves this field untouched, so it survives release.
   */
  protected String keyPos = LEFT_KEY_POSITION;
  
  public RadiosTag() {
    super();
  }

  public void release(){
    super.release();
    reset();
  }

  protected void reset() 
  {
    super.reset();
    colspan = "";
    keyStyleClass = "";
  }

  protected void printTitle(StringBuffer buffer) throws JspException{
    
    buffer.append("<td valign=\"top\"");
    // Colspan is parsed as an integer, so non-numeric text throws NumberFormatException; only
    // values above 1 are written, e.g. "4" adds colspan='4'.
    if("top".equals(keyPos) && getColspan() != null && !getColspan().equals("")){
      int columns = Integer.parseInt(getColspan());
      if (columns > 1){
        buffer.append(new StringBuffer(" colspan='").append(columns).append("' ").toString());
      }
      
    }
    buffer.append("><span class=\"");
    // A null or empty keyStyleClass falls back to the field's styleClass.
    if (getKeyStyleClass() != null && !keyStyleClass.equals("")){
      buffer.append(keyStyleClass);
    }else {
      buffer.append(styleClass);
    }
    buffer.append("\">");
    if(this.key != null) {
      StringBuffer lc_label = new StringBuffer(getLabel());
      // Spaces become &nbsp; so the label does not wrap; the buffer grows during the loop, and its
      // length is read again on each pass.
      for(int i=0;i<lc_label.length();i++){
        if(lc_label.charAt(i)==' '){
          lc_label.replace(i, i + 1, "&nbsp;");
        }
      }
      buffer.append(lc_label.toString());
    } else{
      buffer.append("&nbsp;");
    }
    buffer.append("&nbsp;&nbsp;"); 
    buffer.append("</span>");
    // With left the label cell closes here and doStartField opens a separate input cell; otherwise
    // the cell stays open for the <br> and the radios.
    if("left".equals(keyPos)){
      buffer.append("</td>");
    }
  }
  
  public String getColspan()
  {
    return colspan;
  }

  public void setColspan(String value)
  {
    colspan = value;
  }

  public String getKeyStyleClass()
  {
    return keyStyleClass;
  }

  public void setKeyStyleClass(String value)
  {
    keyStyleClass = value;
  }

  public void doStartField(StringBuffer in_buffer, AbstractLayoutFieldTag in_tag, String in_label, Object in_value)
    throws JspException {
    if(this.key != null){
      printTitle(in_buffer);
    }
    // Example: key set, keyPos left and colspan 3 give the label cell <td valign="top"><span
    // class="…">…&nbsp;&nbsp;</span></td> followed by <td valign="top"  colspan='3' >. Without a
    // key the input cell opens whatever keyPos is.
    if("left".equals(keyPos) || this.key == null){
      in_buffer.append("<td valign=\"top\" ");
      if(getColspan() != null && !getColspan().equals("")){
        int columns = Integer.parseInt(getColspan());
        if (columns > 1){
          in_buffer.append(new StringBuffer(" colspan='").append(columns).append("' ").toString());
        }
        
      }
      in_buffer.append(">");
    }
    else{
      in_buffer.append("<br>");
    }

  }

  public void doEndField(StringBuffer in_buffer, AbstractLayoutFieldTag in_tag, Object in_value)
  throws JspException{
    delegateField.doEndField(in_buffer, in_tag, in_value);

  }
  
  public void doStartErrors(StringBuffer in_buffer, AbstractLayoutFieldTag in_tag,
                            List in_errors) {
    
    delegateField.doStartErrors(in_buffer, in_tag, in_errors);
  }
  
  public void doEndErrors(StringBuffer in_buffer, AbstractLayoutFieldTag in_tag,
                          List in_errors) throws JspException {
    delegateField.doEndErrors(in_buffer, in_tag, in_errors);
  }

  public int getColumnNumber(){
    return delegateField.getColumnNumber();
  }

  //Include table tags in field's body.
  //When cols = 0 => no table tags


  public int doStartEditField() throws javax.servlet.jsp.JspException
  {  
    // Both modes return EVAL_BODY_INCLUDE, so the body is written straight to the page after this
    // table start.
    if(cols != 0){
      TagUtils.getInstance().write(super.pageContext, "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\"><tr>");
    }
      return EVAL_BODY_INCLUDE; 
  }

  public int doStartInspectField() throws javax.servlet.jsp.JspException
  {  
    if(cols != 0){
      TagUtils.getInstance().write(super.pageContext, "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\"><tr>");
    }
    return EVAL_BODY_INCLUDE;
  }
  
  public String getKeyPos()
  {
    return keyPos;
  }

  public void setKeyPos(String value)
  {
    keyPos= value;
  }

}
