/*
 * Renders a date text field that adds a label style class, a colspan and a choice of label
 * position ("left" or "top"), plus a link that opens a calendar picker. The edit path runs
 * doStartEditField: doBeforeValue sizes the field from the date format label, the onchange script
 * is extended, attributes are copied into the inner fieldTag, that tag is rendered, and then
 * doAfterValue writes the calendar link after it. doStartField and printTitle write the label and
 * field table cells according to keyPos. Field end, error markup and the column count are handed
 * to a FrameworkField, and reset clears colspan and keyStyleClass between uses.
 */
package com.map.j2ee.struts.taglib.html;

import com.map.j2ee.struts.taglib.layout.FrameworkField;

import fr.improve.struts.taglib.layout.field.AbstractLayoutFieldTag;
import fr.improve.struts.taglib.layout.util.FieldInterface;
import fr.improve.struts.taglib.layout.util.LayoutUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;

public class DateFieldTag extends fr.improve.struts.taglib.layout.field.DateFieldTag 
	 implements  FieldInterface
 {
	 
	/** The name for the calendar variable*/
	private static final String CALENDAR_KEY = "fr.improve.struts.taglib.layout.field.DateFieldTag.CLANDER_KEY";
	
	/**
	 * Column span as numeric text, read with Integer.parseInt; empty or null adds no attribute,
	 * and only values above 1 write a colspan, so "1" and "3" give nothing and colspan='3'.
	 */
	private String colspan = "";

	/**
	 * CSS class for the label span; when null or empty, printTitle falls back to styleClass.
	 */
	private String keyStyleClass = "";

	/** The delegate field */
	private FrameworkField delegateField = new FrameworkField();
	
	/**
	 * Year bounds passed to show_calendar as quoted strings; the last year is only read when the
	 * first one is non-blank.
	 */
	private String firstCalendarYear;
	private String lastCalendarYear;

	/** Possible position for the title key */
	public static final String LEFT_KEY_POSITION = "left";
	public static final String TOP_KEY_POSITION = "top";
	/**
	 * With "left" the label cell is closed before a separate field cell; with "top" the label cell
	 * stays open and the field follows a <br> in the same cell.
	 */
	protected String keyPos = LEFT_KEY_POSITION;
	
	/**
	 * <p>Generate the javascript code needed to create the calendar.
	 * 
	 * @param in_buffer The buffer in which we add the client code
	 * @param in_date The defaulted date.
	 * @param in_locale The locale to use to write the date.
	 */
	protected void includeClientCode(StringBuffer in_buffer, Calendar in_date, Locale in_locale) {
	  super.includeClientCode(in_buffer, in_date, in_locale);
	}
	
	/**
	 * Calls reset after the parent's release so a reused handler starts with empty colspan and
	 * keyStyleClass.
	 */
	public void release() {
		super.release();
		reset();
	}
	
	protected void reset() {
		super.reset();
		colspan = "";
		keyStyleClass = "";
	}
	
	/**
	 * Adds a convert_date(this) call ahead of any existing handler: no handler gives
	 * "convert_date(this);", and "x()" gives ";convert_date(this);x()".
	 */
	public String getOnblur()
	  {
	    if (super.getOnblur() == null) {
	    	return "convert_date(this);";
	    }
	    return new StringBuffer(";convert_date(this);").append(super.getOnblur()).toString();
	  }

	  public boolean doBeforeValue()
	    throws JspException
	  {
	    // Only when size is unset or blank are size and maxlength set to the length of the date
	    // format label, so a 10-character format such as dd/MM/yyyy gives 10 for both; the label
	    // must resolve, since its text is trimmed.
	    if ((getSize() == null) || (getSize().trim().equals(""))) {
	      String formatDate = LayoutUtils.getLabel(this.pageContext, "org.apache.struts.taglib.bean.format.date", null);
	      int size = formatDate.trim().length();
	      setSize(new StringBuffer().append(size).toString());
	      setMaxlength(new StringBuffer().append(size).toString());
	    }

	    // The parent is expected to set fieldTag here, which doStartEditField checks next.
	    return super.doBeforeValue();
	  }

	
	  protected void doAfterValue()
	    throws JspException
	  {
	    // Only display mode 2 writes the calendar link; modes 0, 1, 3 and any other value write
	    // nothing.
	    int mode = getFieldDisplayMode();

	    switch (mode)
	    {
	    case 0:
	    case 1:
	    	break;
	    case 2:
	    	Locale lc_locale = (Locale)this.pageContext.findAttribute("org.apache.struts.action.LOCALE");

	    	if (lc_locale == null) {
	    		lc_locale = this.pageContext.getRequest().getLocale();
	    	}

	    	StringBuffer buffer = new StringBuffer();

	    	String lc_value = (String)getFieldValue();
	    	// Needs an enclosing Struts form tag stored under the FORM attribute, whose bean name
	    	// forms the JavaScript path to the field.
	    	org.apache.struts.taglib.html.FormTag lc_formTag = (org.apache.struts.taglib.html.FormTag)this.pageContext.findAttribute("org.apache.struts.taglib.html.FORM");

	    	String lc_formName = lc_formTag.getBeanName();
	      
	    	// When getBeanName returns null, the beanName property is read through LayoutUtils
	    	// instead.
	    	if (lc_formName == null) {
            lc_formName = LayoutUtils.getProperty(lc_formTag, "beanName").toString();
	    	}
	      
          // The href does nothing; the picker is opened from onclick, which sits inside a
          // double-quoted attribute.
          buffer.append("<a href=\"javascript://\" onclick=\"javascript:");

	      // Inside the single-quoted first argument the brackets' quotes are written as \' so they
	      // survive; for form "f" and property "birth" the call starts
	      // show_calendar('document.f[\'birth\']',document.f['birth'],event.
	      buffer.append(new StringBuffer("show_calendar('document.").append(lc_formName).append("[\\'").append(this.property).append("\\']',").toString());
	      buffer.append(new StringBuffer("document.").append(lc_formName).append("['").append(this.property).append("']").toString());
		      
	      buffer.append(",event");

	      // A non-blank first year adds ',first'; the last year then follows, or the current year
	      // from a GregorianCalendar when lastCalendarYear is blank.
	      if ((this.firstCalendarYear != null) && (!this.firstCalendarYear.trim().equals(""))) {
	        buffer.append(new StringBuffer(",'").append(this.firstCalendarYear).append("'").toString());

	       
	        if ((this.lastCalendarYear != null) && (!this.lastCalendarYear.trim().equals("")))
	        {
	          buffer.append(new StringBuffer(",'").append(this.lastCalendarYear).append("'").toString());
	        }
	        else
	        {
	          // Without a last year, the current year is used
	          Date today = new Date(System.currentTimeMillis());
	          GregorianCalendar calendar = new GregorianCalendar();
	          calendar.setTime(today);
	          // The range ends at the current year.
	          buffer.append(new StringBuffer(",'").append(calendar.get(Calendar.YEAR)).append("'").toString());
	        }

	      }

	      buffer.append(")\">");

	      // The image alt text comes from the layout.date.pickup label and its source from the
	      // skin's image directory joined with the layout.calendar property.
	      String pickupMessage = LayoutUtils.getLabel(this.pageContext, "layout.date.pickup", null);
	      buffer.append(new StringBuffer("<img alt=\"").append(pickupMessage).append("\" border=\"0\" src=\"").toString());
	      buffer.append(getSkin().getImageDirectory(this.pageContext.getRequest()));
	      buffer.append("/");
	      buffer.append(getSkin().getProperty("layout.calendar"));
	      buffer.append("\"></a>");
	      // Written straight to the page, so the link appears right after the input written by
	      // fieldTag.
	      TagUtils.getInstance().write(this.pageContext, buffer.toString());

	      break;
	    case 3:
	      break;
	    }
	  }

	/**
	 * Appends aChange to the OnChange event already set, if any
	 */
	  public void setOnchange(String aChange){
	    // Accumulates handlers: with onchange "a()", setOnchange("b()") yields "a();b()", and each
	    // further call appends again before the value is passed to the parent.
	    if (onchange != null)
	      onchange = new StringBuffer( onchange ).append( ";" ).append(aChange).toString();
	    else
	      onchange = aChange;
	    super.setOnchange(onchange);
	  }
	
	/**
	 * Order matters: doBeforeValue may stop rendering with SKIP_BODY, and it must have set
	 * fieldTag before anything is copied into it.
	 */
	public int doStartEditField() throws JspException
	  {
	             

	    if (!doBeforeValue()) return SKIP_BODY;

	    if (this.fieldTag == null)
	    {
	      throw new JspException(new StringBuffer().append(getClass().getName()).append(" should really set the fieldTag value in doBeforeValue() !").toString());
	    }

	    Object lc_value = getFieldValue();

	    // A null field value is rendered as an empty string.
	    if (lc_value != null)this.value = lc_value.toString(); else {
	      this.value = "";
	    }

	    boolean check = isRequired();

	    // For a required field, a script such as checkValue(this, 'birth','TEXT',true); is
	    // appended to onchange after any existing handler.
	    if (check) {
	      String s = new StringBuffer().append("checkValue(this, '").append(this.property).append("','TEXT',").append(check).append(");").toString();
	      if (this.onchange != null)
	        this.onchange = new StringBuffer().append(this.onchange).append(";").append(s).toString();
	      else this.onchange = s;

	     
	    }

	    // Copies this tag's attributes, including the onchange just built, into the inner tag, so
	    // every change to them must happen before this call.
	    LayoutUtils.copyProperties(this.fieldTag, this);

	 
	    // The inner input is rendered first so that doAfterValue's calendar link follows it.
	    this.fieldTag.doStartTag();
	    this.fieldTag.doEndTag();

	    doAfterValue();

	    return EVAL_BODY_INCLUDE;
	  }
	
		  	
  /**
   * Opens the label cell; in top position the colspan goes on this cell and the cell is left open
   * for doStartField, while in left position it is closed after the span.
   */
  protected void printTitle(StringBuffer buffer) throws JspException {
    // Print the key title
    buffer.append("<td valign=\"top\"");
    if (TOP_KEY_POSITION.equals(keyPos)) {
        if (getColspan()!=null && !getColspan().equals("")) {
        int columns = Integer.parseInt(getColspan());
        if (columns>1) {
          buffer.append(new StringBuffer(" colspan='").append(columns).append("' "));
        }
    }	
    }
    buffer.append("><span class=\"");
	if (getKeyStyleClass()!=null && !keyStyleClass.equals("")) {
		buffer.append (keyStyleClass);
	} else {
		buffer.append (styleClass);
	}
	buffer.append("\">");
	
	//  convert spaces
	if( key != null ) {
		//  write label
		StringBuffer lc_label = new StringBuffer( getLabel() );
		// Each space becomes &nbsp; so the label never wraps; replace lengthens the buffer and the
		// loop bound follows it, e.g. "Start date" becomes "Start&nbsp;date".
		for( int i=0 ; i<lc_label.length(); i++ ) {
			if( lc_label.charAt(i) == ' ' ) {
				lc_label.replace( i, i+1, "&nbsp;" );
			} 
		}
		buffer.append( lc_label.toString() );
	} else {
		buffer.append( "&nbsp;" );
	}
	buffer.append( "&nbsp;&nbsp;" );
	buffer.append("</span>");
	if (LEFT_KEY_POSITION.equals(keyPos)) {
            buffer.append("</td>");
        }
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
			printTitle(in_buffer);
		}
        // A field cell with its own colspan is opened when the label is on the left or there is no
        // key; in top position a <br> puts the field under the label in the cell printTitle left
        // open.
        if (LEFT_KEY_POSITION.equals(keyPos) || key  == null) {
            in_buffer.append("<td valign=\"top\" ");

            if (getColspan()!=null && !getColspan().equals("")) {
              int columns = Integer.parseInt(getColspan());
              if (columns>1) {
                in_buffer.append(new StringBuffer(" colspan='").append(columns).append("' "));
              }
            }
            in_buffer.append(">");
        } else {
            in_buffer.append("<br>");
        }
	}

	/**  
	 * @see fr.improve.struts.taglib.layout.util.FieldInterface#doEndField(StringBuffer, AbstractLayoutFieldTag, Object)
	 */
	public void doEndField( StringBuffer in_buffer, AbstractLayoutFieldTag in_tag, Object in_value ) throws JspException {
		// Field end, error markup and column count are all taken from the FrameworkField delegate.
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
		delegateField.doEndErrors( in_buffer, in_tag, in_errors );
	}

	/**  
	 * @see fr.improve.struts.taglib.layout.util.FieldInterface#getColumnNumber()
	 */
	public int getColumnNumber() {
		return delegateField.getColumnNumber();
	}

	/**
	 * @return Returns the firstCalendarYear.
	 */
	public String getFirstCalendarYear() {
		return firstCalendarYear;
	}
	/**
	 * @return Returns the lastCalendarYear.
	 */
	public String getLastCalendarYear() {
		return lastCalendarYear;
	}
	/**
	 * @param string The firstCalendarYear to set.
	 */
	public void setFirstCalendarYear(String string) {
		firstCalendarYear = string;
	}
	/**
	 * @param string The lastCalendarYear to set.
	 */
	public void setLastCalendarYear(String string) {
		lastCalendarYear = string;
	}
    /**
     * @return Returns the keyPos.
     */
    public String getKeyPos() {
        return keyPos;
    }
    /**
     * @param string The keyPos to set.
     */
    public void setKeyPos(String string) {
        keyPos = string;
    }    
}
