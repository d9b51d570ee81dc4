/*
 * Stand-in for Struts-Layout's LinkTag (fr.improve.struts.taglib.layout), which no registry serves:
 * Struts' html link, laid out as a row of its own when it stands in a panel or form.
 */
package fr.improve.struts.taglib.layout;

import fr.improve.struts.taglib.layout.event.EndLayoutEvent;
import fr.improve.struts.taglib.layout.event.StartLayoutEvent;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

public class LinkTag extends org.apache.struts.taglib.html.LinkTag implements LayoutTag {

    public int doStartTag() throws JspException {
        return doStartLayoutTag();
    }

    public int doEndTag() throws JspException {
        return doEndLayoutTag();
    }

    public int doStartLayoutTag() throws JspException {
        StringBuffer buffer = new StringBuffer();
        beginLinkLayout(buffer);
        new StartLayoutEvent(this, buffer.toString()).send();
        return super.doStartTag();
    }

    /** Writes the text and the end of the link, then ends its row. */
    public int doEndLayoutTag() throws JspException {
        int result = super.doEndTag();
        new EndLayoutEvent(this, isInPanel() ? "</td></tr>" : "").send();
        return result;
    }

    /** In a panel, the link opens a row and a cell across the label and field columns. */
    protected void beginLinkLayout(StringBuffer buffer) {
        if (isInPanel()) {
            buffer.append("<tr><td colspan=\"2\">");
        }
    }

    /** The page (HtmlTag) is no panel: its rows are only those of its title. */
    private boolean isInPanel() {
        Object panel = findAncestorWithClass(this, PanelTag.class);
        return panel != null && !(panel instanceof HtmlTag);
    }

    public PageContext getPageContext() {
        return pageContext;
    }
}
