/*
 * Stand-in for Struts-Layout's LayoutEventListener (fr.improve.struts.taglib.layout.event), which
 * no registry serves: a tag that lays out the fields nested in it (a line, a row) and so decides
 * what is written when each of them starts and ends.
 */
package fr.improve.struts.taglib.layout.event;

import javax.servlet.jsp.JspException;

public interface LayoutEventListener {

    Object processStartLayoutEvent(StartLayoutEvent event) throws JspException;

    Object processEndLayoutEvent(EndLayoutEvent event) throws JspException;
}
