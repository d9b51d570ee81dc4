/*
 * Stand-in for Struts-Layout's RowTag (fr.improve.struts.taglib.layout), which no registry serves:
 * a row of its own holding the fields nested in it, a separator after each of them.
 */
package fr.improve.struts.taglib.layout;

import fr.improve.struts.taglib.layout.event.EndLayoutEvent;
import fr.improve.struts.taglib.layout.event.LayoutEventListener;
import fr.improve.struts.taglib.layout.event.StartLayoutEvent;

import javax.servlet.jsp.JspException;

public class RowTag extends LayoutTagSupport implements LayoutEventListener {

    public int doStartLayoutTag() throws JspException {
        new StartLayoutEvent(this, "<tr>").send();
        return EVAL_BODY_INCLUDE;
    }

    public int doEndLayoutTag() throws JspException {
        new EndLayoutEvent(this, "</tr>").send();
        return EVAL_PAGE;
    }

    public Object processStartLayoutEvent(StartLayoutEvent event) throws JspException {
        return event.consume(pageContext, "");
    }

    public Object processEndLayoutEvent(EndLayoutEvent event) throws JspException {
        StringBuffer buffer = new StringBuffer();
        doPrintSeparator(buffer);
        return event.consume(pageContext, buffer.toString());
    }

    public void doPrintSeparator(StringBuffer buffer) {
        buffer.append("<td>&nbsp;</td>");
    }
}
