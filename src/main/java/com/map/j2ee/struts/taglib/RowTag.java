/*
 * Lays out its child fields side by side in one wide cell: the start opens a two-column cell
 * holding a one-row table and the end closes both.
 */
package com.map.j2ee.struts.taglib;

import fr.improve.struts.taglib.layout.event.EndLayoutEvent;
import fr.improve.struts.taglib.layout.event.StartLayoutEvent;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;

public class RowTag extends fr.improve.struts.taglib.layout.RowTag {

    public RowTag() {
    }


    public int doEndLayoutTag() throws JspException
    {
        TagUtils.getInstance().write(pageContext,"</tr></table>");

        TagUtils.getInstance().write(pageContext,"</td>");

        return EVAL_PAGE;
    }


    public void doPrintSeparator(StringBuffer out)
    {
    }

    public int doStartLayoutTag() throws JspException
    {
        TagUtils.getInstance().write(pageContext,"<td colspan=\"2\">");
        TagUtils.getInstance().write(pageContext,"<table border=\"0\"><tr>");

        return EVAL_BODY_INCLUDE;
    }

     /**
      * Child start events are consumed with no markup, so children add no cell wrappers of their
      * own.
      */
     public Object processStartLayoutEvent(StartLayoutEvent in_event) throws JspException
    {
        return in_event.consume(pageContext, "");
    }


    /**
     * The end event receives doPrintSeparator's output, which is empty here, so no separators
     * appear between children.
     */
    public Object processEndLayoutEvent(EndLayoutEvent in_event) throws JspException
    {
        StringBuffer lc_buffer = new StringBuffer();

        doPrintSeparator(lc_buffer);

        return in_event.consume(pageContext,lc_buffer.toString());
    }

}
