/*
 * Stand-in for Struts-Layout's ActionTag (fr.improve.struts.taglib.layout), which no registry
 * serves: a button written by a Struts html tag (tag); with a reqCode, its onclick first puts that
 * code in the form's reqCode input.
 */
package fr.improve.struts.taglib.layout;

import fr.improve.struts.taglib.layout.util.LayoutUtils;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.BaseHandlerTag;

public abstract class ActionTag extends LayoutTagSupport {

    /** The Struts tag writing the button. */
    protected BaseHandlerTag tag;
    /** Whether the button is written. */
    protected boolean display = true;
    protected String reqCode;
    protected String value;
    protected String onclick;

    public int doStartLayoutTag() throws JspException {
        LayoutUtils.copyProperties(tag, this);
        return tag.doStartTag();
    }

    public int doEndLayoutTag() throws JspException {
        if (reqCode != null) {
            String handler = tag.getOnclick();
            tag.setOnclick(getRequestCode() + (handler == null ? "" : ";" + handler));
        }
        return tag.doEndTag();
    }

    /** The script that puts the reqCode in the form's reqCode input. */
    public String getRequestCode() {
        return "if (this.form.reqCode) this.form.reqCode.value='" + reqCode + "'";
    }

    protected void reset() {
        super.reset();
        display = true;
        tag.release();
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOnclick() {
        return onclick;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }
}
