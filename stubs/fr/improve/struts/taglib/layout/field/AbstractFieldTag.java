/*
 * Stand-in for Struts-Layout's AbstractFieldTag (fr.improve.struts.taglib.layout.field), which no
 * registry serves: a field whose element is written by a Struts html tag (fieldTag) that gets this
 * tag's properties. In inspect mode the value is written as text, in hidden mode as a hidden input.
 */
package fr.improve.struts.taglib.layout.field;

import fr.improve.struts.taglib.layout.util.LayoutUtils;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.BaseHandlerTag;

public abstract class AbstractFieldTag extends AbstractLayoutFieldTag {

    /** The Struts tag writing the element in edit mode. */
    protected BaseHandlerTag fieldTag;

    protected String value;
    protected String styleId;
    protected String size;
    protected String maxlength;
    protected String onchange;
    protected String onclick;
    protected String onfocus;
    protected String onblur;
    protected String onkeyup;

    /** Runs before the value is written; false writes no element. */
    protected boolean doBeforeValue() throws JspException {
        return true;
    }

    /** Runs after the value is written. */
    protected void doAfterValue() throws JspException {
    }

    /** The value attribute, else the property of the bean (the form's bean when no name is given). */
    protected Object getFieldValue() throws JspException {
        if (value != null) {
            return value;
        }
        return LayoutUtils.getBeanFromPageContext(pageContext, name, property);
    }

    public int doStartEditField() throws JspException {
        if (!doBeforeValue()) {
            return SKIP_BODY;
        }
        LayoutUtils.copyProperties(fieldTag, this);
        fieldTag.doStartTag();
        fieldTag.doEndTag();
        doAfterValue();
        return EVAL_BODY_INCLUDE;
    }

    public int doStartInspectField() throws JspException {
        if (!doBeforeValue()) {
            return SKIP_BODY;
        }
        StringBuffer buffer = new StringBuffer("<span");
        if (styleClass != null) {
            buffer.append(" class=\"").append(styleClass).append("\"");
        }
        buffer.append(">").append(TagUtils.getInstance().filter(getInspectValue())).append("</span>");
        TagUtils.getInstance().write(pageContext, buffer.toString());
        doAfterValue();
        return EVAL_BODY_INCLUDE;
    }

    /** The text shown for the value in inspect mode. */
    protected String getInspectValue() throws JspException {
        Object fieldValue = getFieldValue();
        if (fieldValue instanceof String[]) {
            String[] values = (String[]) fieldValue;
            fieldValue = values.length == 0 ? null : values[0];
        }
        return fieldValue == null ? "" : fieldValue.toString();
    }

    protected int doStartHiddenField() throws JspException {
        StringBuffer buffer = new StringBuffer("<input type=\"hidden\" name=\"");
        buffer.append(property).append("\" value=\"").append(TagUtils.getInstance().filter(getInspectValue())).append("\">");
        TagUtils.getInstance().write(pageContext, buffer.toString());
        return SKIP_BODY;
    }

    protected void reset() {
        super.reset();
        value = null;
        if (fieldTag != null) {
            fieldTag.release();
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getMaxlength() {
        return maxlength;
    }

    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }

    public String getOnchange() {
        return onchange;
    }

    public void setOnchange(String onchange) {
        this.onchange = onchange;
    }

    public String getOnclick() {
        return onclick;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public String getOnfocus() {
        return onfocus;
    }

    public void setOnfocus(String onfocus) {
        this.onfocus = onfocus;
    }

    public String getOnblur() {
        return onblur;
    }

    public void setOnblur(String onblur) {
        this.onblur = onblur;
    }

    public String getOnkeyup() {
        return onkeyup;
    }

    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
    }
}
