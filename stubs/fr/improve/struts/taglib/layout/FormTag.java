/*
 * Stand-in for Struts-Layout's FormTag (fr.improve.struts.taglib.layout), which no registry serves:
 * the form element (written by Struts' html form tag, which also exposes the form bean to the
 * fields), a hidden reqCode input that the buttons set, and a panel holding the field rows.
 */
package fr.improve.struts.taglib.layout;

import fr.improve.struts.taglib.layout.util.LayoutUtils;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;

public class FormTag extends PanelTag {

    protected org.apache.struts.taglib.html.FormTag formTag = new org.apache.struts.taglib.html.FormTag();

    protected String action;
    protected String method;
    protected String enctype;
    protected String focus;
    protected String onsubmit;
    protected String target;
    protected String styleId;
    protected String reqCode;

    public int doStartLayoutTag() throws JspException {
        LayoutUtils.copyProperties(formTag, this);
        formTag.doStartTag();
        StringBuffer out = new StringBuffer("<input type=\"hidden\" name=\"reqCode\" value=\"");
        out.append(reqCode == null ? "" : TagUtils.getInstance().filter(reqCode)).append("\">\n");
        TagUtils.getInstance().write(pageContext, out.toString());
        // then the panel holding the field rows
        return super.doStartLayoutTag();
    }

    public int doEndLayoutTag() throws JspException {
        super.doEndLayoutTag();
        return formTag.doEndTag();
    }

    protected void reset() {
        super.reset();
        formTag.release();
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getEnctype() {
        return enctype;
    }

    public void setEnctype(String enctype) {
        this.enctype = enctype;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getOnsubmit() {
        return onsubmit;
    }

    public void setOnsubmit(String onsubmit) {
        this.onsubmit = onsubmit;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }
}
