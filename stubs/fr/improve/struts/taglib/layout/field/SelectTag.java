/*
 * Stand-in for Struts-Layout's SelectTag (fr.improve.struts.taglib.layout.field), which no registry
 * serves: a select written by Struts' html select tag, its options added by the nested option
 * tags; in inspect mode only the label of the selected choice is written.
 */
package fr.improve.struts.taglib.layout.field;

import fr.improve.struts.taglib.layout.util.LayoutUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;

public class SelectTag extends AbstractFieldTag implements ChoiceTag {

    /** Value shown in inspect mode for the choice "struts.layout.other". */
    protected String otherValue;
    /** Property of the bean shown in inspect mode for the choice "struts.layout.other". */
    protected String otherProperty;
    /** Values selected instead of the field's. */
    protected String[] match;
    /** Whether a choice matched the field's values. */
    protected boolean isMatched;

    public SelectTag() {
        fieldTag = new org.apache.struts.taglib.html.SelectTag();
    }

    /** The selected values: the value attribute or the bean property, as an array. */
    protected Object getFieldValue() throws JspException {
        Object fieldValue = super.getFieldValue();
        if (fieldValue == null || fieldValue instanceof String[]) {
            return fieldValue;
        }
        Collection values;
        if (fieldValue instanceof Collection) {
            values = (Collection) fieldValue;
        } else if (fieldValue instanceof Object[]) {
            values = Arrays.asList((Object[]) fieldValue);
        } else {
            return new String[] {fieldValue.toString()};
        }
        List strings = new ArrayList();
        for (Iterator it = values.iterator(); it.hasNext();) {
            strings.add(String.valueOf(it.next()));
        }
        return (String[]) strings.toArray(new String[strings.size()]);
    }

    /** Whether the value is among the match values, or else the field's values. */
    public boolean isMatched(String value) throws JspException {
        String[] values = match != null ? match : (String[]) getFieldValue();
        return values != null && value != null && Arrays.asList(values).contains(value);
    }

    public int doStartEditField() throws JspException {
        if (!doBeforeValue()) {
            return SKIP_BODY;
        }
        LayoutUtils.copyProperties(fieldTag, this);
        fieldTag.doStartTag();
        return EVAL_BODY_INCLUDE;
    }

    public int doEndEditField() throws JspException {
        doAfterValue();
        fieldTag.doEndTag();
        return EVAL_PAGE;
    }

    public int doStartInspectField() throws JspException {
        return doBeforeValue() ? EVAL_BODY_INCLUDE : SKIP_BODY;
    }

    public int doEndInspectField() throws JspException {
        doAfterValue();
        return EVAL_PAGE;
    }

    public void addChoice(StringBuffer sb, String value, String label) throws JspException {
        if (getFieldDisplayMode() == MODE_EDIT) {
            addOneChoice(sb, value, label);
        } else if (getFieldDisplayMode() == MODE_INSPECT && isMatched(value)) {
            isMatched = true;
            sb.append(TagUtils.getInstance().filter(label));
        }
    }

    /** Writes one option, selected when its value matches. */
    protected void addOneChoice(StringBuffer sb, String value, String label) throws JspException {
        sb.append("<option value=\"").append(TagUtils.getInstance().filter(value)).append("\"");
        if (isMatched(value)) {
            sb.append(" selected");
        }
        sb.append(">").append(TagUtils.getInstance().filter(label)).append("</option>\n");
    }

    protected void reset() {
        super.reset();
        isMatched = false;
    }

    public void setMatch(String match) {
        this.match = new String[] {match};
    }

    public void setOtherValue(String otherValue) {
        this.otherValue = otherValue;
    }

    public void setOtherProperty(String otherProperty) {
        this.otherProperty = otherProperty;
    }
}
