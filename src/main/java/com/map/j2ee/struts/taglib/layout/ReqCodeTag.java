/*
 * Includes or skips its body depending on whether the current request code is in a comma-separated
 * list. When shown is true, the body appears only for listed codes; when it is false (the
 * default), it appears only for codes that are not listed. release resets the list, the value and
 * the flag so a pooled instance starts clean.
 */
package com.map.j2ee.struts.taglib.layout;

import com.map.j2ee.struts.base.ReqCode;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Muestra u oculta el cuerpo segun el codigo de peticion actual.
 */
public class ReqCodeTag
	extends TagSupport
{

	private String value;
	
	private boolean shown = false;

	private ArrayList valueList = new ArrayList();
	
	public int doStartTag() throws JspException
    {
		// The code comes from ReqCode for this request and is matched against the list entries by
		// equals.
		String code = (ReqCode.get(pageContext.getRequest())).getValue();

		if (shown) {
			if (valueList.contains(code)) return EVAL_BODY_INCLUDE;
			return SKIP_BODY;
		}

		if (valueList.contains(code)) return SKIP_BODY;
		return EVAL_BODY_INCLUDE;

    }
	
	
	public String getValue()
	{
		return this.value;
	}
	
	public void release()
	{
		super.release(); 
		valueList.clear();
		value=null;
		shown=false;
		
	}
	
	
	public void setValue(final String newValue)
	{
		value = newValue;
		valueList.clear();

		// Tokens are not trimmed, so "save, edit" stores "save" and " edit". An empty value yields
		// no tokens, so the empty string itself is stored.
		StringTokenizer strtok = new StringTokenizer(value, ",");
		if (strtok.hasMoreTokens()) {
			while (strtok.hasMoreTokens()) {			
				valueList.add(strtok.nextToken());
				}
		} else {
			valueList.add(value);
		}
	}

	
	
	public boolean isShown()
	{
		return this.shown;
	}
	
	
	public void setShown(final boolean b)
	{
		this.shown = b;
	}
	
	
	/**
	 * setShow and setShown set the same flag.
	 */
	public void setShow(final boolean b)
	{
		this.shown = b;
	}
	
	
}
