/*
 * Stand-in for Struts-Layout's RadiosTag (fr.improve.struts.taglib.layout.field), which no registry
 * serves: one radio button per nested choice, "cols" of them per row of a table (no table with
 * cols 0); in inspect mode only the label of the checked choice is written.
 */
package fr.improve.struts.taglib.layout.field;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;

public class RadiosTag extends AbstractFieldTag implements ChoiceTag {

    /** Radio buttons per row; 0 writes them one after another. */
    protected int cols;

    private int choices;

    public int doStartEditField() throws JspException {
        return EVAL_BODY_INCLUDE;
    }

    public int doStartInspectField() throws JspException {
        return EVAL_BODY_INCLUDE;
    }

    public int doEndEditField() throws JspException {
        if (cols != 0) {
            TagUtils.getInstance().write(pageContext, "</tr></table>");
        }
        return EVAL_PAGE;
    }

    public int doEndInspectField() throws JspException {
        return doEndEditField();
    }

    public void addChoice(StringBuffer sb, String value, String label) throws JspException {
        boolean checked = value != null && value.equals(String.valueOf(getFieldValue()));
        if (getFieldDisplayMode() == MODE_EDIT) {
            if (cols != 0) {
                if (choices > 0 && choices % cols == 0) {
                    sb.append("</tr><tr>");
                }
                sb.append("<td>");
            }
            sb.append("<input type=\"radio\" name=\"").append(property).append("\" value=\"");
            sb.append(TagUtils.getInstance().filter(value)).append("\"");
            if (checked) {
                sb.append(" checked");
            }
            if (styleClass != null) {
                sb.append(" class=\"").append(styleClass).append("\"");
            }
            if (onclick != null) {
                sb.append(" onclick=\"").append(onclick).append("\"");
            }
            sb.append(">").append(TagUtils.getInstance().filter(label));
            sb.append(cols != 0 ? "</td>" : " ");
            choices++;
        } else if (getFieldDisplayMode() == MODE_INSPECT && checked) {
            sb.append(cols != 0 ? "<td>" : "").append(TagUtils.getInstance().filter(label)).append(cols != 0 ? "</td>" : "");
        }
    }

    protected void reset() {
        super.reset();
        choices = 0;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }
}
