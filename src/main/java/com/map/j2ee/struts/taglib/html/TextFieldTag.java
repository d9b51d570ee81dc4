/*
 * Renders a labelled text input, converting the bean value on the server and adding matching
 * JavaScript to the input's event handlers. doStartEditField reads the value through
 * getFieldValue, which applies the comma-separated conversions given to setConvertTo. It then
 * copies this tag's properties onto an inner Struts TextTag, which writes the input. The label
 * cell is written by printTitle from doStartField, laid out by keyPos and colspan, and a
 * popup-opening image follows when popupReqCode is set. Handler strings, colspan and the
 * conversion list are cleared by reset, which runs through release after doEndLayoutTag.
 */
package com.map.j2ee.struts.taglib.html;

import com.map.j2ee.catalogs.DependentComboUser;
import com.map.j2ee.struts.taglib.dwr.DependentCombosHelper;
import com.map.j2ee.struts.taglib.layout.FrameworkField;

import fr.improve.struts.taglib.layout.field.AbstractFieldTag;
import fr.improve.struts.taglib.layout.field.AbstractLayoutFieldTag;
import fr.improve.struts.taglib.layout.skin.Skin;
import fr.improve.struts.taglib.layout.util.FieldInterface;
import fr.improve.struts.taglib.layout.util.LayoutUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.apache.log4j.Logger;
import org.apache.struts.taglib.html.TextTag;

public class TextFieldTag extends fr.improve.struts.taglib.layout.field.TextFieldTag implements DependentComboUser, FieldInterface, Comparable {

	// ========================================
	// Class or Instance variables.

	private static Logger logger = Logger.getLogger (TextFieldTag.class);
	
	/**
	 * Message key, not literal text: printTitle resolves it with LayoutUtils.getLabel and writes
	 * the result as the title attribute of the label span.
	 */
	private String hint=null;
	
	/**
	 * The popup fields below are read only by createOpenerCode, and only when popupReqCode is
	 * non-null.
	 */
	private String popupReqCode;
	private String popupSrc;
	private String popupSrcKey;
	private String popupPageKey;
	private String popupPage;
	private String popupKeyText;
	private String popupStyleText;
	private String popupAlignText;
	private String popupBorder; 
	private String popupAltKey;
	private String popupAlt;
	private String popupWidth;
	private String popupHeight;

	private String locale = "org.apache.struts.action.LOCALE";

	/**
	 * Bundle name used for the default double format, the tooltip text and the help caption
	 * lookups.
	 */
	private String bundle = "org.apache.struts.action.MESSAGE";
	/**
	 * Sources for the double pattern in getConvertDoubleJS; formatKey wins over formatStr when
	 * both are set.
	 */
	private String formatStr = null;
	private String formatKey = null;
	private static String[] DECIMAL_SEPARATORS = {",","."};
	
	/**
	 * Receives the error and field-end rendering calls, and also supplies equals, hashCode and
	 * toString for this tag.
	 */
	private FrameworkField delegateField = new FrameworkField();
	
	/**
	 * JavaScript expression that reads the input's current value in the browser.
	 */
	public String getJavascriptForValue()
	{
		return "this.value";
	}
	
	/**
	 * Returns an empty string when the tag has no pageContext yet, so callers never get null.
	 */
	public String getContextPath()
	{
		String result="";
		if (this.pageContext != null)
		{
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			result = request.getContextPath();
		}
		return result;
	}
  
  public AbstractFieldTag getTag() {return this;}
  
	/*
	 * Possible values for the Convert tag property used to convert
	 * input into a desired format.
	 */
	public static final String CONVERT_UPPERCASE = "uppercase";
	public static final String CONVERT_LOWERCASE = "lowercase";
	public static final String CONVERT_TRIM = "trim";
	public static final String CONVERT_FLOAT = "float";
	public static final String CONVERT_DOUBLE = "double";

	//keyPos possible values
	public static final String LEFT_KEY_POSITION = "left";
	public static final String TOP_KEY_POSITION = "top";
	
	/**
	 * Compared against LEFT_KEY_POSITION and TOP_KEY_POSITION in printTitle and doStartField; any
	 * value other than "left" gets the stacked layout in doStartField.
	 */
	private String keyPos = LEFT_KEY_POSITION;
	/*
	 * These format keys are used to format the float or double used in the
	 * amount text field. 
	 */
	public static final String FLOAT_FORMAT_KEY = "org.apache.struts.taglib.bean.format.float";
	public static final String DOUBLE_FORMAT_KEY = "org.apache.struts.taglib.bean.format.double";

	private static final String TOKEN_SEPARADOR = ",";
	
	private String convertTo = null;
	/**
	 * Parsed conversion names, in the order given; used by convertValue on the server and by
	 * getOnchange for the browser script.
	 */
	private ArrayList convertToArrayList = new ArrayList();
	
	/**
	 * Number placed into the autoTab(...) call that getOnkeyup appends.
	 */
	private String autoTab = null;
  
	/**
	 * Only the exact string "true" forces select-on-focus; any other value defers to the skin
	 * setting.
	 */
	private String selectOnFocus = null;
	
	
	private boolean indexed = false;

	/**
	 * Kept as a string and parsed with Integer.parseInt when rendering, so a non-numeric value
	 * throws NumberFormatException.
	 */
	private String colspan;	

	/**
	 * When non-empty it replaces styleClass on the label span.
	 */
	private String keyStyleClass = "";

	/**
	 * Message key for the hover help; when set, printTitle adds a help icon that shows the message
	 * through overlib.
	 */
	private String keyToolTip;
	
	public TextFieldTag()
	{
		super();

	    // Inner text tag that appends each onchange handler and mirrors it back to this tag
	    this.fieldTag = new TextTag() {

	        public void setOnchange(String in) {
	          String tmp = super.getOnchange();
	          if (tmp == null) {
	            super.setOnchange(in);
	          }
	          else {
	            // Example: with "a" already set, setOnchange("b") stores "a;b", and that combined
	            // string is written back to the outer tag's onchange.
	            super.setOnchange(tmp + ";" + in);
	          }
	          TextFieldTag.this.onchange = super.getOnchange();          
	        }

	      };
	      
	    // The helper keeps the dependent drop-down list and is cleared together with this tag in
	    // reset.
	    dependentHelper = new DependentCombosHelper(this);
	    
	}

	/**
	 * Adds to the existing list rather than replacing it, so the list only starts empty again
	 * after reset.
	 */
	public void setConvertTo(String aValue)
	{
		this.convertTo = aValue;

		//Now lets tokenize the string using a comma separator
		StringTokenizer strTokenizer = new StringTokenizer(aValue, TOKEN_SEPARADOR);

		//Now lets add each token to the array list
		while(strTokenizer.hasMoreElements())
		{
			String conversion = (String)strTokenizer.nextElement();
			this.convertToArrayList.add(conversion);
		}
	}

	/**
	 * Example: with the list [trim, uppercase], the value " ab " becomes "ab" and then "AB". Names
	 * such as "double" have no effect here; they only add browser script in getOnchange.
	 */
	private Object convertValue(Object aValue)
	{     
		if (aValue == null)
			return null;
	  
		//Lets get the value as a string
		String value = aValue.toString();
		String conversion;
		Iterator iterator = this.convertToArrayList.iterator();
		
		while(iterator.hasNext())
		{
		  //Apply each requested conversion in order
		  conversion = (String)iterator.next();

		  if(conversion.equals(CONVERT_UPPERCASE))
			value = value.toUpperCase();
		  else if(conversion.equals(CONVERT_LOWERCASE))
			value = value.toLowerCase();
		  else if(conversion.equals(CONVERT_TRIM))
			value = value.trim();
		}
		
		return value;
	}

	public void setAutoTab(String aValue)
	{
		this.autoTab = aValue;
	}

	////////////////////////////////////////////////////////////////////////////
	//Overridden so the value is automatically changed through the 'convert' style.
	protected Object getFieldValue() throws JspException
	{
		//Note ; we are using here the struts framework method to get
		//the internal array or string from our model
		Object value = super.getFieldValue();  

		// A missing bean value stays null; any other value comes back as its converted String.
		if(value == null)
		  return value;

		value = this.convertValue(value);

		return value;
	}

	////////////////////////////////////////////////////////////////////////////
	//Builds the javascript that converts the field value to a double using the
	//decimal separator and fraction digits of the configured format.
	protected String getConvertDoubleJS() throws JspException
	{
		String formatPattern;
		
		// The first non-null source is used, in this order: the resource key, the explicit
		// pattern, then DOUBLE_FORMAT_KEY from the configured bundle.
		if ( formatKey != null )
		{
			//The format is read from a resource key
			formatPattern = LayoutUtils.getLabel(pageContext, formatKey,null);
		}
		else if ( formatStr != null )
		{
			//This allows user to send an explicit format
			formatPattern = formatStr;
		}
		else
		{
		  //If neither key nor string format is set we must
		  //use the default struts resource catalog format
		  formatPattern = LayoutUtils.getLabel(pageContext, bundle, DOUBLE_FORMAT_KEY, null, false);
		}
        
		// DecimalFormat(String) takes its symbols from the JVM default locale, so the separator
		// comes from that locale while the fraction digits come from the pattern.
		DecimalFormat format = new DecimalFormat(formatPattern);
		
		//initialize the symbols from within the format pattern
		DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
		
		String decimalSeparator = new StringBuffer().append(symbols.getDecimalSeparator()).toString();
		
		int maxFractionDigits = format.getMaximumFractionDigits();

		// Example: pattern "#,##0.00" under a locale using '.' gives
		// this.value=convert2Double(this.value,'.',2).
		return "this.value=convert2Double(this.value,'" + decimalSeparator+"',"+maxFractionDigits + ")";
	}

	/**
	 * Appends the javascript for each requested conversion to the onchange handler.
	 */
	public String getOnchange()
	{
		// Starting from an empty string lets each conversion append with a leading ";".
		if(this.onchange == null)
			this.onchange ="";

		String conversion;
		Iterator iterator = this.convertToArrayList.iterator();

		while(iterator.hasNext())
		{
		  conversion = (String)iterator.next();
		    
		  if(conversion.equals(CONVERT_UPPERCASE))
			this.onchange += ";" +  "this.value = this.value.toUpperCase()";
		  else if(conversion.equals(CONVERT_LOWERCASE))
			this.onchange += ";" +  "this.value = this.value.toLowerCase()";
		  else if(conversion.equals(CONVERT_TRIM))
			this.onchange += ";" +  "this.value = trim(this.value)";
		  else if(conversion.equals(CONVERT_DOUBLE))
		  {
			try
			{
	  			// A failed format lookup is logged and only the double conversion is left out; the
	  			// other conversions are still appended.
	  			this.onchange += ";" + this.getConvertDoubleJS();
			}
			catch (JspException e)
			{
				logger.error("Error:",e);  
			}
		  }
		}

		// Pushes the built handler into the parent tag as well, so both copies hold the same
		// script.
		super.setOnchange(onchange);
		return this.onchange;
	}

  /**
   * Requires doBeforeValue to have set fieldTag; when doBeforeValue returns false nothing is
   * rendered and the body is skipped.
   */
  public int doStartEditField() throws JspException {
    if (!doBeforeValue()) {
      return SKIP_BODY;
    }
    if (fieldTag == null) {
          throw new JspException(getClass().getName() +
                                 " should really set the fieldTag value in "+
                                 "doBeforeValue() !");
      }
	  
	//Now lets set the 'converted' value to the field.
	Object lc_value = getFieldValue();
    // The stored value is always a String, empty when the bean gives null, so the inner TextTag
    // never receives null.
    if (lc_value != null) {
		this.value = lc_value.toString();
	}
	else
		this.value ="";

	//Required fields get a javascript value check on change
	boolean check = isRequired();
	// Example: a required field with property "name" gets ";checkValue(this, 'name','TEXT',true);"
	// appended to onchange.
	if(check)
	{
		this.onchange += ";" + "checkValue(this, '"+this.property+"','TEXT',"+check+");";
	}

	// 	Update the TextTag from this object
	LayoutUtils.copyProperties(this.fieldTag, this);

	// Call TextTag
    this.fieldTag.doStartTag();
    // Both inner tag calls must run here, after copyProperties, because the inner TextTag writes
    // the input from the properties copied just before.
    this.fieldTag.doEndTag();

 	// Runs after the input is written so that anything doAfterValue adds follows it.
 	doAfterValue();

    return EVAL_BODY_INCLUDE;
  }
  
  /**
   * Opens a table cell holding the label span and closes it only for the left position; for the
   * top position the cell stays open so doStartField can put the input below the label.
   */
  protected void printTitle(StringBuffer buffer) throws JspException {
		String message;
 		buffer.append("<td valign=\"top\"");
 		// Colspan is applied to the label cell only for the top position; example: keyPos "top"
 		// and colspan "3" give colspan='3', while a colspan of "1" adds nothing.
 		if (TOP_KEY_POSITION.equals(keyPos) && 
 			getColspan() != null && !getColspan().equals("")) {
 			int colspanInt = Integer.parseInt(getColspan());
 			if (colspanInt > 1) {
 				buffer.append(" colspan='" + colspanInt + "' ");
 			}
 		}
 		buffer.append("><span class=\"");
 		// The null check is on the getter, but the value appended is the field itself; with no key
 		// class the span falls back to the raw styleClass field, not the "LABEL" default of
 		// getStyleClass.
 		if (getKeyStyleClass() != null && !keyStyleClass.equals("")) {
 			buffer.append(keyStyleClass);
 		} else {
 			buffer.append(styleClass);
 		}
 		if (hint != null) {
			buffer.append("\" title=\"");
			buffer.append(LayoutUtils.getLabel(pageContext,hint,null)); 			
 		}
 		buffer.append("\">");
 		// Without a key, a single non-breaking space keeps the label cell from collapsing.
 		if (key!= null) {
			StringBuffer aLabel = new StringBuffer(getLabel());
			int i;
			
			// Every space becomes &nbsp; so the label never wraps. The loop index steps over the
			// inserted entity, so its characters are not scanned again.
			for (i=0; i < aLabel.length(); i++) { 			
 				if (aLabel.charAt(i) == ' ') {
 					aLabel.replace(i, i+1, "&nbsp;");
  				}	  
 			}
	 		buffer.append(aLabel.toString());
  		}
 		else {
			buffer.append("&nbsp;");
 		}
		buffer.append("&nbsp;&nbsp;");
		// The tooltip text is placed unescaped inside a single-quoted JavaScript string, so
		// message text containing quotes changes that string.
		if (keyToolTip != null) {
			// Tooltip rendered with overlib
		    message = LayoutUtils.getLabel(pageContext,bundle,keyToolTip,null,false);
		    buffer.append("<a href=\"javascript:void(0);\"");
		    buffer.append(" onmouseover=\"return overlib('");
		    buffer.append(message);
		    buffer.append("'");
		    buffer.append(",TIMEOUT,2000");
		    buffer.append(",CSSCLASS");
		    buffer.append(",FGCLASS,'tooltipfg'");
		    buffer.append(",BGCLASS,'tooltipbg'");
		    buffer.append(",TEXTFONTCLASS,'tooltiptextfont'");
		    buffer.append(",CAPTIONFONTCLASS,'tooltipcaptionfont'");
		    buffer.append(",CLOSEFONTCLASS,'tooltipclosefont'");
		    String pathImageHelp = getSkin().getImageDirectory(pageContext.getRequest());
		    message = LayoutUtils.getLabel(pageContext,bundle,"help.caption", null, false);
		    // The caption and its icon are added only when the help.caption lookup returns
		    // something other than the key text itself.
		    if (message != null && !message.trim().equals("help.caption")) {
		    	buffer.append(",CAPICON,'"+pathImageHelp+"/help.gif'");
		        buffer.append(",CAPTION, '" + message + "'");		    
		    }
		    buffer.append(");\"");
		    buffer.append(" onmouseout=\"return nd();\">");
		    buffer.append("<img src=\"" + pathImageHelp + "/help.gif\" border=\"0\">");
		    buffer.append("</a>");		    
		}
 		buffer.append("</span>");
 		
 		// For the top position the cell is left open; doStartField then appends <br> inside it.
 		if (LEFT_KEY_POSITION.equals(keyPos)) {
	 		buffer.append("</td>");
	 	}	
  	}
  	
  /**
   * Example: with autoTab "5" and no existing handler the result is "return autoTab(this,5,
   * event);". The call is appended with no separator after any existing handler text.
   */
  public String getOnkeyup()
  {
    String onkeyup = super.getOnkeyup();
      
    if(onkeyup == null)
      onkeyup = "";

    if(this.autoTab != null)
      onkeyup += "return autoTab(this," + this.autoTab + ", event);";

    return onkeyup;
  }
  
  /**
   * An explicit selectOnFocus of "true" wins; otherwise the session skin's textfield.selectOnFocus
   * property decides, so this needs a pageContext with a session.
   */
  public String getOnfocus() {
  	String onfocus = super.getOnfocus();
  	if (onfocus == null)
  		onfocus = "";
  	if (this.selectOnFocus != null && this.selectOnFocus.equals("true"))
  		onfocus += ";this.select()";
  	else {
		Skin skin = LayoutUtils.getSkin(pageContext.getSession());
  		String selectOnFocusStr = skin.getProperty("textfield.selectOnFocus");
  		if (selectOnFocusStr != null && selectOnFocusStr.equals("true"))
  			onfocus += ";this.select()";
  	}
	return onfocus;
  	
  }
  
  public boolean getIndexed()  
  {
	return this.indexed;
  }

  public void setIndexed(String anIndexed)  
  {
	// Boolean's String constructor is true only for "true" in any case; null or any other text
	// gives false.
	this.indexed = new Boolean(anIndexed).booleanValue();
  }
  
  /**
   * Stores the "LABEL" default on first read, so later direct reads of styleClass also see it.
   */
  public String getStyleClass() {
  	if (styleClass == null) {
  		styleClass = "LABEL";
  	}
  	return styleClass;
  }
  
  public String getKeyToolTip() {
  	return keyToolTip;
  }

  public void setKeyToolTip(String keyToolTip) {
  	this.keyToolTip = keyToolTip;
  }

	public String getHint() {
        return hint;
	}
	
	/**
	 * Set the hint text title.
	 *  
	 * @param hint key of the title to use with the hint
	 */
	public void setHint(String hint) {
		
		this.hint = hint;
	}

	/**
	 * Successive values are joined with no separator, so each one must end with its own ";" to
	 * stay valid script.
	 */
	public void setOnclick(String onclick) {
		if (this.onclick != null) {
			this.onclick = this.onclick + onclick;
		}
		else 
			this.onclick = onclick;
	}

    public void setOnfocus(String onfocus) {
    	if (this.onfocus != null) {
    		this.onfocus = this.onfocus + onfocus;
    	}
    	else 
    		this.onfocus = onfocus;
    }

    /**
     * Writes the popup opener first and closes the field layout after it, so the image sits inside
     * the field's layout.
     */
    protected int doEndEditMode() throws JspException {
    	int lc_result = doEndEditField();
    	endFieldLayout();    	
      	return lc_result;
    }	  
 
    /**
     * Returns EVAL_PAGE whether or not a popup image was written.
     */
    public int doEndEditField() throws JspException {
    	createOpenerCode();    	
    	return this.EVAL_PAGE;
    }	  
    
    protected void createOpenerCode() throws JspException {
	  ImageTag imageTag;
	  FormTag formTag;
	  String width, height;
	  
	  // Nothing is rendered unless a popup request code was given.
	  if (popupReqCode != null) {
		formTag = getFormTag();
		formTag.getBeanName();
		
		imageTag = new ImageTag();
		imageTag.setReqCode(popupReqCode);
		imageTag.setSrc(popupSrc);
		imageTag.setSrcKey(popupSrcKey);
		imageTag.setPageKey(popupPageKey);
		imageTag.setPage(popupPage);
		imageTag.setKeyText(popupKeyText);
		imageTag.setStyleText(popupStyleText);
		imageTag.setAlignText(popupAlignText);
		imageTag.setBorder(popupBorder);
		imageTag.setAltKey(popupAltKey);
		imageTag.setAlt(popupAlt);
		imageTag.setPageContext(pageContext);
		imageTag.setParent(getParent());
        imageTag.setBundle(getBundle());

		width = popupWidth;
		height = popupHeight;
		
		// A missing width or height defaults to 450, kept as strings because they are written
		// straight into the script.
		if (width == null) {
			width = "450";
		}
		if (height == null) {
			height = "450";
		}
        // Example: property "code" with default sizes gives return
        // openPopupWindow(this.form,'code','','450','450',event);
        String function = new StringBuffer("return openPopupWindow(this.form,'").append(property).append("','','")
        .append(width).append("','").append(height).append("',event);").toString();
        
		imageTag.setOnclick(function);
		
		
		imageTag.doStartTag();
		imageTag.doEndTag();
		
	  }		
	}	  

	public String getPopupReqCode() {
		
		return popupReqCode;
	}
	
	
	public void setPopupReqCode(String popupReqCode) {
		
		this.popupReqCode = popupReqCode;
	}
	
	
	public String getPopupSrc() {
		
		return popupSrc;
	}
	
	
	public void setPopupSrc(String popupSrc) {
		
		this.popupSrc = popupSrc;
	}
	
	
	public String getPopupSrcKey() {
		
		return popupSrcKey;
	}
	
	
	public void setPopupSrcKey(String popupSrcKey) {
		
		this.popupSrcKey = popupSrcKey;
	}
	
	
	public String getPopupPageKey() {
		
		return popupPageKey;
	}
	
	
	public void setPopupPageKey(String popupPageKey) {
		
		this.popupPageKey = popupPageKey;
	}
	
	
	public String getPopupPage() {
		
		return popupPage;
	}
	
	
	public void setPopupPage(String popupPage) {
		
		this.popupPage = popupPage;
	}
	
	
	public String getPopupKeyText() {
		
		return popupKeyText;
	}
	
	
	public void setPopupKeyText(String popupKeyText) {
		this.popupKeyText = popupKeyText;
	}
	
	
	public String getPopupStyleText() {
		
		return popupStyleText;
	}
	
	
	public void setPopupStyleText(String popupStyleText) {
		
		this.popupStyleText = popupStyleText;
	}
	
	
	public String getPopupAlignText() {
		
		return popupAlignText;
	}
	
	
	public void setPopupAlignText(String popupAlignText) {
		
		this.popupAlignText = popupAlignText;
	}
	
	
	public String getPopupAltKey() {
		
		return popupAltKey;
	}
	
	
	public void setPopupAltKey(String popupAltKey) {
		
		this.popupAltKey = popupAltKey;
	}
	
	
	public String getPopupAlt() {
		
		return popupAlt;
	}
	
	
	public void setPopupAlt(String popupAlt) {
		
		this.popupAlt = popupAlt;
	}

	/**
	 * Walks up the tag ancestors to the nearest enclosing FormTag and returns null when none
	 * exists.
	 */
	protected FormTag getFormTag() {
		Tag parent;
		Tag actualTag;
		parent = getParent();
		actualTag = parent;
		while (parent != null && !(parent instanceof FormTag)) {			
			parent = parent.getParent();
		}
		if (parent instanceof FormTag) {
			return (FormTag)parent;
		}
		
		return null;
	}

	public String getPopupWidth() {
		
		return popupWidth;
	}
	
	
	public void setPopupWidth(String popupWidth) {
		
		this.popupWidth = popupWidth;
	}
	
	
	public String getPopupHeight() {
		
		return popupHeight;
	}
	
	
	public void setPopupHeight(String popupHeight) {
		
		this.popupHeight = popupHeight;
	}
	
    public void setIndexed(boolean b) {
    	this.indexed = b;
    }
	
	public String getFormatKey()
	{
	  return this.formatKey;
	}
	
	public String getFormatStr()
	{
	  return this.formatStr;
	}
	
	public void setFormatKey(String string) {
		formatKey = string;
	}
	
	public void setFormatStr(String string) {
		formatStr = string;
	}
	
	public String getSelectOnFocus() {
		return selectOnFocus;
	}
	
	public void setSelectOnFocus(String string) {
		selectOnFocus = string;
	}
	
	/**
	 * Package-visible and created in the constructor; the dependent drop-down list setter and
	 * getter forward to it.
	 */
	DependentCombosHelper dependentHelper;
	
	/**
	 * Each comma delimited drop down list to listen to.
	 */
	public void setDependentDropdownList(String in) {
	  dependentHelper.setDependentDropdownList(in);
	}  	
	
	public String getDependentDropdownList()
	{
	  return dependentHelper.getDependentDropdownList();
	}  

	/**
	 * The parent release runs first, then reset, so this tag's own handler strings end as empty
	 * strings, not null.
	 */
	public void release() {
		super.release();
		this.reset();
	}
	
	/**
	 * Clears the accumulated handler strings and the conversion list so that settings from one use
	 * of this instance do not carry into the next.
	 */
	protected void reset()
	{
		super.reset();
		this.onchange = "";
		this.onkeyup = "";
		this.onfocus = "";
		this.onclick = "";
		this.colspan = "";
		// The conversion list is cleared here but the convertTo string is not, so conversions must
		// be set again through setConvertTo.
		this.convertToArrayList.clear();
		dependentHelper.reset();
	}	
	
	/**
	 * True when either the parent tag's equals or the FrameworkField delegate reports equality.
	 */
	public boolean equals(Object arg0) {
		if ( super.equals(arg0) || delegateField.equals(arg0) ) {
			return true;
			
		} return false; 
	}
	
	/**
	 * Orders by the sign of the difference of the two hash codes; equal hash codes compare as 0.
	 */
	public int compareTo(Object arg0) {
		
		int iRes = this.hashCode()  - arg0.hashCode() ;
		
		if (iRes < 0) {
			return -1;
		} else if (iRes == 0) {
			return 0;
		}
		return 1;
	}

	public int getColumnNumber() {
		return delegateField.getColumnNumber();
	}

	public void doEndErrors(StringBuffer in_buffer, AbstractLayoutFieldTag in_tag, List in_errors) throws JspException {
		delegateField.doEndErrors(in_buffer,in_tag,in_errors);
	}

	public void doEndField(StringBuffer in_buffer, AbstractLayoutFieldTag in_tag, Object in_value) throws JspException {
		delegateField.doEndField(in_buffer, in_tag, in_value);
	}

	public void doStartErrors(StringBuffer in_buffer, AbstractLayoutFieldTag in_tag, List in_errors) {
		delegateField.doStartErrors(in_buffer, in_tag, in_errors);
	}

	/**
	 * For a non-left position with a key, only <br> is added, so the input stays in the label's
	 * open cell. For the left position, or when there is no key, a new cell is opened for the
	 * input with colspan above 1 applied.
	 */
	public void doStartField(StringBuffer in_buffer, AbstractLayoutFieldTag in_tag, String in_label, Object in_value)
		throws JspException {
				// Als key se ha indicado un literal:
				if(this.key != null){
					//Muestro el titulo de la columna del registro en cuestion
					printTitle(in_buffer);
				}
				//Si la posición pedida es la izquierda no se genera el <br> 
				if (!LEFT_KEY_POSITION.equals(this.keyPos) && this.key != null)
					  in_buffer.append("<br>");
				else {
					// This cell takes colspan for any keyPos, unlike the label cell in printTitle,
					// which takes it only for the top position.
					in_buffer.append("<td valign=\"top\"");
					
					if (getColspan() != null && !getColspan().equals("")) {
						int colspanInt = Integer.parseInt(getColspan());
						if (colspanInt > 1) {
							in_buffer.append(" colspan='" + colspanInt + "' ");
						}
					}
					in_buffer.append(">");
				}
	}

	/**
	 * Follows the delegate so that it agrees with the delegate side of equals and with compareTo.
	 */
	public int hashCode() {
		return delegateField.hashCode();
	}
	
	public String toString() {
		return delegateField.toString();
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

	public String getKeyPos() {
		return keyPos;
	}

	public void setKeyPos(String string) {
		keyPos = string;
	}
	/**
	 * <p>End of the LayoutTag; releases the tag state afterwards.</p>
	 * 
	 * @return the result of the parent end tag.
	 * @exception JspException if an exception occurs.
	 */
	public int doEndLayoutTag() throws JspException {
		int result = super.doEndLayoutTag();
		// Release runs after the parent end logic so that the state is cleared only once rendering
		// is finished.
		release();
		return result;
	}

}
