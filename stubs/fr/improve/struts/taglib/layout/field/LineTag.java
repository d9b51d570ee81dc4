/*
 * Stand-in for Struts-Layout's LineTag (fr.improve.struts.taglib.layout.field), which no registry
 * serves: puts the fields nested in it on one row, with a separator cell between them.
 */
package fr.improve.struts.taglib.layout.field;

import fr.improve.struts.taglib.layout.LayoutTagSupport;
import fr.improve.struts.taglib.layout.event.EndLayoutEvent;
import fr.improve.struts.taglib.layout.event.LayoutEventListener;
import fr.improve.struts.taglib.layout.event.StartLayoutEvent;

import javax.servlet.jsp.JspException;

public class LineTag extends LayoutTagSupport implements LayoutEventListener {

    private int fields;

    public int doStartLayoutTag() throws JspException {
        new StartLayoutEvent(this, "<tr>").send();
        return EVAL_BODY_INCLUDE;
    }

    public int doEndLayoutTag() throws JspException {
        new EndLayoutEvent(this, "</tr>").send();
        return EVAL_PAGE;
    }

    /** A field of the line opens no row; from the second on, a separator goes before it. */
    public Object processStartLayoutEvent(StartLayoutEvent event) throws JspException {
        StringBuffer buffer = new StringBuffer();
        if (fields++ > 0) {
            doPrintSeparator(buffer);
        }
        return event.consume(pageContext, buffer.toString());
    }

    /** A field of the line closes no row. */
    public Object processEndLayoutEvent(EndLayoutEvent event) throws JspException {
        return event.consume(pageContext, "");
    }

    public void doPrintSeparator(StringBuffer buffer) {
        buffer.append("<td>&nbsp;</td>");
    }

    protected void reset() {
        super.reset();
        fields = 0;
    }
}
