/*
 * Declares a two-part drawing contract: a start string and an end string, either of which may
 * throw JspException.
 */
package com.map.j2ee.struts.htmltable;

import javax.servlet.jsp.JspException;

public interface Depictable {
	String drawStart() throws JspException;
	String drawEnd() throws JspException;
}
