/*
 * Formats written values with a LocaleConverter for the user's locale instead of the Struts base
 * formatting; start and end tag handling passes straight to the base tag.
 */
package com.map.j2ee.struts.taglib.bean;

import com.map.j2ee.util.beanutils.LocaleConverter;

import java.util.Locale;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;

public class WriteTag extends org.apache.struts.taglib.bean.WriteTag{

	public WriteTag() {
		super();
	}

	public int doStartTag() throws JspException {
		return super.doStartTag();
	}

	public int doEndTag() throws JspException
	{
		return super.doEndTag();
	} 

	/**
	 * formatStr and formatKey reach the converter only when set on the tag; the locale is looked
	 * up through localeKey.
	 */
	protected String formatValue(Object valueToFormat) throws JspException
	{
		Locale locale = TagUtils.getInstance().getUserLocale(pageContext, localeKey);
		LocaleConverter converter =  new LocaleConverter(locale);
		if (this.formatStr != null)
		{
			converter.setFormatStr(formatStr);
		}
		if (this.formatKey != null)
		{
			converter.setFormatKey(formatKey);												
		}
		return converter.convert2String(valueToFormat);
	}
}
