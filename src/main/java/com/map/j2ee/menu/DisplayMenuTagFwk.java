package com.map.j2ee.menu;

import javax.servlet.jsp.JspException;

import net.sf.navigator.taglib.DisplayMenuTag;

/**
 * Tag para le menu.
 * Implementa la visualizacion del menu del aplicativo
 */
public class DisplayMenuTagFwk extends DisplayMenuTag {

	/** Serial Version UID */
	private static final long serialVersionUID = 1795745795683194967L;
	
	/**
	 * @see net.sf.navigator.taglib.DisplayMenuTag#doStartTag()
	 */
	public int doStartTag() throws JspException
	{
		// Only delegates to the parent tag, so behaviour is exactly that of DisplayMenuTag.
		return super.doStartTag();
	}
}
