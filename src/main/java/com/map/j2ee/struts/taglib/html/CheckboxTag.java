package com.map.j2ee.struts.taglib.html;

import com.map.j2ee.struts.taglib.layout.FrameworkField;

import fr.improve.struts.taglib.layout.field.AbstractLayoutFieldTag;
import fr.improve.struts.taglib.layout.util.FieldInterface;

import java.util.List;

import javax.servlet.jsp.JspException;

/**
 * Extends the layout CheckboxTag to manage the label, keyStyleClass and colspan properties.
 */

public class CheckboxTag
       extends fr.improve.struts.taglib.layout.field.CheckboxTag 
       implements FieldInterface {

	private String colspan = "";

	private String keyStyleClass = "";

	/** The delegate field */
	private FrameworkField delegateField = new FrameworkField();

	public void release() {
		super.release();
		reset();
	}

	protected void reset() {
		super.reset();
		colspan = "";
		keyStyleClass = "";
	}

	protected void printTitle(StringBuffer buffer) throws JspException {
      // Print the key title
      buffer.append("<td valign=\"top\"><span class=\"");
		// An empty keyStyleClass falls back to the field's styleClass.
		if (getKeyStyleClass()!=null && !keyStyleClass.equals("")) {
			buffer.append(keyStyleClass);
		} else {
			buffer.append(styleClass);
		}
		buffer.append("\">");
		//  convert spaces
		if( key != null ) {
			//  write label
			StringBuffer lc_label = new StringBuffer(getLabel());
			// Each space becomes &nbsp; so the label never wraps; replace() lengthens the buffer
			// and the loop bound follows it.
			for( int i=0 ; i<lc_label.length(); i++ ) {
				if( lc_label.charAt(i) == ' ' ) {
					lc_label.replace( i, i+1, "&nbsp;" );
				}
			}
			buffer.append(lc_label.toString());
		} else {
			buffer.append("&nbsp;");
		}
		// Two trailing non-breaking spaces separate the label from the field cell.
		buffer.append("&nbsp;&nbsp;");
		buffer.append("</span></td>");
	}

	public String getColspan() {
		return colspan;
	}

	public void setColspan(String string) {
		colspan = string;
	}

	public String getKeyStyleClass() {
		return keyStyleClass;
	}

	public void setKeyStyleClass(String string) {
		keyStyleClass = string;
	}

	/**  
	 * @see fr.improve.struts.taglib.layout.util.FieldInterface#doStartField(StringBuffer, AbstractLayoutFieldTag, String, Object)
	 */
	public void doStartField( StringBuffer in_buffer, AbstractLayoutFieldTag in_tag, String in_label, Object in_value ) throws JspException {
		// Print the key title
		if( key != null ) {
			// Without a key no title cell is written, so the row has one cell fewer.
			printTitle(in_buffer);
		}

		in_buffer.append("<td valign=\"top\" ");

		if (getColspan()!=null && !getColspan().equals("")) {
      // colspan must be numeric or parseInt throws NumberFormatException; values of 1 or less add
      // no attribute.
      int columns = Integer.parseInt(getColspan());
      if (columns>1) {
        in_buffer.append(new StringBuffer(" colspan='").append(columns).append("' "));
      }
		}
		in_buffer.append(">"); 
	}

	/**  
	 * @see fr.improve.struts.taglib.layout.util.FieldInterface#doEndField(StringBuffer, AbstractLayoutFieldTag, Object)
	 */
	public void doEndField( StringBuffer in_buffer, AbstractLayoutFieldTag in_tag, Object in_value ) throws JspException {
		delegateField.doEndField( in_buffer, in_tag, in_value );
	}

	/**  
	 * @see fr.improve.struts.taglib.layout.util.FieldInterface#doStartErrors(StringBuffer, AbstractLayoutFieldTag, List)
	 */
	public void doStartErrors( StringBuffer in_buffer, AbstractLayoutFieldTag in_tag, List in_errors ) {
		delegateField.doStartErrors( in_buffer, in_tag, in_errors );
	}

	/**  
	 * @see fr.improve.struts.taglib.layout.util.FieldInterface#doEndErrors(StringBuffer, AbstractLayoutFieldTag, List)
	 */
	public void doEndErrors( StringBuffer in_buffer, AbstractLayoutFieldTag in_tag, List in_errors ) throws JspException {
		// The delegate's doEndErrors writes the closing errors markup.
		delegateField.doEndErrors( in_buffer, in_tag, in_errors );
	}

	/**  
	 * @see fr.improve.struts.taglib.layout.util.FieldInterface#getColumnNumber()
	 */
	public int getColumnNumber() {
		return delegateField.getColumnNumber();
	}
}
