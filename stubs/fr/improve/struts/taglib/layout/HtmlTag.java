/*
 * Stand-in for Struts-Layout's HtmlTag (fr.improve.struts.taglib.layout), which no registry serves:
 * the html element (written by Struts' html tag), the head with the title and the skin's style
 * sheet, the body, and optionally a panel.
 */
package fr.improve.struts.taglib.layout;

import fr.improve.struts.taglib.layout.util.LayoutUtils;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.BaseTag;

public class HtmlTag extends PanelTag {

    protected org.apache.struts.taglib.html.HtmlTag htmlTag = new org.apache.struts.taglib.html.HtmlTag();
    protected BaseTag baseTag = new BaseTag();

    public int doStartLayoutTag() throws JspException {
        LayoutUtils.copyProperties(htmlTag, this);
        htmlTag.doStartTag();
        StringBuffer out = new StringBuffer("\n<head>\n");
        doPrintHead(out);
        out.append("</head>\n<body>\n");
        TagUtils.getInstance().write(pageContext, out.toString());
        return super.doStartLayoutTag();
    }

    public int doEndLayoutTag() throws JspException {
        super.doEndLayoutTag();
        StringBuffer out = new StringBuffer();
        doEndHtml(out);
        TagUtils.getInstance().write(pageContext, out.toString());
        return htmlTag.doEndTag();
    }

    /** The title (from the key) and the skin's style sheet. */
    protected void doPrintHead(StringBuffer out) throws JspException {
        if (key != null) {
            out.append("<title>").append(getLabel()).append("</title>\n");
        }
        out.append("<link rel=\"stylesheet\" href=\"").append(getSkin().getConfigDirectory(pageContext.getRequest()));
        out.append("/").append(getSkin().getCssFileName()).append("\" type=\"text/css\">\n");
    }

    protected void doEndHtml(StringBuffer out) {
        out.append("</body>\n");
    }
}
