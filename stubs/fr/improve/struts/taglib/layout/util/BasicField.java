/*
 * Stand-in for Struts-Layout's BasicField (fr.improve.struts.taglib.layout.util), which no registry
 * serves: a label cell (marked when the field is required and editable) and a field cell; errors
 * in a span of class "error" under the field.
 */
package fr.improve.struts.taglib.layout.util;

import fr.improve.struts.taglib.layout.field.AbstractLayoutFieldTag;

import java.util.List;

import javax.servlet.jsp.JspException;

public class BasicField implements FieldInterface {

    public void doStartField(StringBuffer buffer, AbstractLayoutFieldTag tag, String label, Object value) throws JspException {
        if (label != null) {
            buffer.append("<th valign=\"top\"");
            appendClass(buffer, tag.getStyleClass());
            buffer.append(">").append(label);
            if (tag.isRequired() && tag.getFieldDisplayMode() == AbstractLayoutFieldTag.MODE_EDIT) {
                buffer.append(" *");
            }
            buffer.append("</th>");
        }
        buffer.append("<td valign=\"top\"");
        appendClass(buffer, tag.getStyleClass());
        buffer.append(">");
    }

    public void doEndField(StringBuffer buffer, AbstractLayoutFieldTag tag, Object value) throws JspException {
        buffer.append("</td>");
    }

    public void doStartErrors(StringBuffer buffer, AbstractLayoutFieldTag tag, List errors) {
        buffer.append("<br><span class=\"error\">");
    }

    public void doEndErrors(StringBuffer buffer, AbstractLayoutFieldTag tag, List errors) throws JspException {
        buffer.append("</span>");
    }

    public int getColumnNumber() {
        return 2;
    }

    private static void appendClass(StringBuffer buffer, String styleClass) {
        if (styleClass != null) {
            buffer.append(" class=\"").append(styleClass).append("\"");
        }
    }
}
