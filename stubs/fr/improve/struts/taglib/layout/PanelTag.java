/*
 * Stand-in for Struts-Layout's PanelTag (fr.improve.struts.taglib.layout), which no registry
 * serves: a table with an optional title row; its body holds the rows.
 */
package fr.improve.struts.taglib.layout;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;

public class PanelTag extends LayoutTagSupport {

    protected String align;
    protected String width;

    public int doStartLayoutTag() throws JspException {
        StringBuffer out = new StringBuffer();
        doStartPanel(out);
        doPrintTitle(out);
        doBeforeBody(out);
        TagUtils.getInstance().write(pageContext, out.toString());
        return EVAL_BODY_INCLUDE;
    }

    public int doEndLayoutTag() throws JspException {
        StringBuffer out = new StringBuffer();
        doEndPanel(out);
        TagUtils.getInstance().write(pageContext, out.toString());
        return EVAL_PAGE;
    }

    /** Opens the table of the panel. */
    protected void doStartPanel(StringBuffer out) {
        out.append("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\"");
        if (styleClass != null) {
            out.append(" class=\"").append(styleClass).append("\"");
        }
        if (align != null) {
            out.append(" align=\"").append(align).append("\"");
        }
        if (width != null) {
            out.append(" width=\"").append(width).append("\"");
        }
        out.append(">\n");
    }

    /** Writes the title row when the panel has a key. */
    protected void doPrintTitle(StringBuffer out) throws JspException {
        if (key != null) {
            out.append("<tr><th colspan=\"2\"");
            if (styleClass != null) {
                out.append(" class=\"").append(styleClass).append("\"");
            }
            out.append(">").append(getLabel()).append("</th></tr>\n");
        }
    }

    /** Written between the title and the body; nothing by default. */
    public void doBeforeBody(StringBuffer out) {
    }

    /** Closes the table of the panel. */
    protected void doEndPanel(StringBuffer out) {
        out.append("</table>\n");
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
