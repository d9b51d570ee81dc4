/*
 * Stand-in for Struts-Layout's LayoutTag (fr.improve.struts.taglib.layout), which no registry
 * serves: a tag whose start and end go through doStartLayoutTag / doEndLayoutTag and that hands its
 * page context to the layout events it sends.
 */
package fr.improve.struts.taglib.layout;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public interface LayoutTag extends Tag {

    PageContext getPageContext();

    int doStartLayoutTag() throws JspException;

    int doEndLayoutTag() throws JspException;
}
