/*
 * Password field for the layout library that draws its own label and input cells and hands field
 * end, error output and column count to a FrameworkField. doStartField calls printTitle when a key
 * is set, and keyPos decides the table shape. With left, the label and the input sit in separate
 * cells; with top, both share one cell split by a <br>.
 */
package com.map.j2ee.struts.taglib.html;

import com.map.j2ee.struts.taglib.layout.FrameworkField;

import fr.improve.struts.taglib.layout.field.AbstractLayoutFieldTag;
import fr.improve.struts.taglib.layout.util.FieldInterface;

import java.util.List;

import javax.servlet.jsp.JspException;

public class PasswordFieldTag
  extends fr.improve.struts.taglib.layout.field.PasswordFieldTag
  implements FieldInterface
{
  /**
   * Receives doEndField, doStartErrors, doEndErrors and getColumnNumber unchanged.
   */
  private FrameworkField delegateField = new FrameworkField();


  private String colspan = "";
  private String keyStyleClass="";

  public static final String LEFT_KEY_POSITION = "left";
  public static final String TOP_KEY_POSITION = "top";

  /**
   * printTitle tests only left and top, and doStartField gives any value other than left the <br>
   * layout. reset does not restore this field, so it keeps its value after release.
   */
  protected String keyPos = LEFT_KEY_POSITION;


  public PasswordFieldTag()
  {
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

  public String getColspan()
  {
    return colspan;
  }

  public void setColspan(String value)
  {
    colspan = value;
  }

  public String getKeyStyleClass(){
    return keyStyleClass;
  }

  public void setKeyStyleClass(String pStyleClass){
    this.keyStyleClass=pStyleClass;
  }

  public String getKeyPos(){
    return keyPos;
  }
  
  public void setKeyPos(String value){
    keyPos = value;
  }

  protected void printTitle(StringBuffer buffer) throws JspException{
    
    buffer.append("<td valign=\"top\"");
    // Colspan is parsed as an integer, so non-numeric text throws NumberFormatException; only
    // values above 1 are written, e.g. "2" adds colspan='2'.
    if("top".equals(keyPos)  && getColspan() != null && !getColspan().equals("")){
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
      // Spaces become &nbsp; so the label does not wrap; the length grows as it goes, and the loop
      // reads it again on each pass.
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
    // For top the cell stays open, so doStartField can add the <br> and the input into the same
    // cell.
    if("left".equals(keyPos)){
      buffer.append("</td>");
    }
  }
  
  public void doStartField(StringBuffer in_buffer, AbstractLayoutFieldTag in_tag
                           , String in_label, Object in_value)
    throws JspException
  {
    if(this.key != null){
      printTitle(in_buffer);
    }
    // Without a key no label is printed, so an input cell is opened whatever keyPos is. Example:
    // key set, keyPos top, colspan 2 and label User name give <td valign="top" colspan='2' ><span
    // class="…">User&nbsp;name&nbsp;&nbsp;</span><br>.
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
                          List in_errors) throws JspException{
    delegateField.doEndErrors(in_buffer, in_tag, in_errors);
  }

  public int getColumnNumber(){
    return delegateField.getColumnNumber();
  }

  
}
