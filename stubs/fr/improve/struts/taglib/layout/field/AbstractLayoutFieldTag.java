/*
 * Stand-in for Struts-Layout's AbstractLayoutFieldTag (fr.improve.struts.taglib.layout.field),
 * which no registry serves: a form field laid out as a label cell and a field cell. Its display
 * mode comes from the form display mode (FormUtils: create, edit, inspect) and the "mode"
 * attribute, one letter per form mode ("E,E,I" by default): E edit, I inspect, H hidden, N not
 * shown. The errors stored for its property are written under it.
 */
package fr.improve.struts.taglib.layout.field;

import fr.improve.struts.taglib.layout.LayoutTagSupport;
import fr.improve.struts.taglib.layout.event.EndLayoutEvent;
import fr.improve.struts.taglib.layout.event.StartLayoutEvent;
import fr.improve.struts.taglib.layout.util.FieldInterface;
import fr.improve.struts.taglib.layout.util.FormUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.taglib.TagUtils;

public abstract class AbstractLayoutFieldTag extends LayoutTagSupport {

    public static final short MODE_NODISPLAY = 0;
    public static final short MODE_INSPECT = 1;
    public static final short MODE_EDIT = 2;
    public static final short MODE_HIDDEN = 3;

    private static final String DEFAULT_MODE = "E,E,I";

    protected String property;
    protected String name;
    protected String mode;
    protected String bundle;
    protected boolean isRequired;

    private short fieldDisplayMode = MODE_EDIT;

    public int doStartLayoutTag() throws JspException {
        fieldDisplayMode = computeFieldDisplayMode();
        switch (fieldDisplayMode) {
        case MODE_EDIT:
            beginFieldLayout();
            return doStartEditField();
        case MODE_INSPECT:
            beginFieldLayout();
            return doStartInspectField();
        case MODE_HIDDEN:
            return doStartHiddenField();
        default:
            return SKIP_BODY;
        }
    }

    public int doEndLayoutTag() throws JspException {
        switch (fieldDisplayMode) {
        case MODE_EDIT:
            return doEndEditMode();
        case MODE_INSPECT:
            int result = doEndInspectField();
            endFieldLayout();
            return result;
        default:
            return EVAL_PAGE;
        }
    }

    /** The letter of the mode attribute for the current form display mode. */
    private short computeFieldDisplayMode() throws JspException {
        String[] letters = (mode == null ? DEFAULT_MODE : mode).split(",");
        int formMode = FormUtils.getFormDisplayMode(pageContext);
        String letter = formMode < letters.length ? letters[formMode].trim() : "";
        if ("E".equalsIgnoreCase(letter)) {
            return MODE_EDIT;
        } else if ("I".equalsIgnoreCase(letter)) {
            return MODE_INSPECT;
        } else if ("H".equalsIgnoreCase(letter)) {
            return MODE_HIDDEN;
        } else if ("N".equalsIgnoreCase(letter)) {
            return MODE_NODISPLAY;
        }
        throw new JspException("Modo '" + mode + "' no valido para el campo " + property);
    }

    /** 0 not shown, 1 inspect, 2 edit, 3 hidden. */
    public short getFieldDisplayMode() {
        return fieldDisplayMode;
    }

    protected FieldInterface getFieldInterface() {
        return getSkin().getFieldInterface();
    }

    /** Starts the row of the field and writes its label and the opening of its cell. */
    protected void beginFieldLayout() throws JspException {
        new StartLayoutEvent(this, "<tr>").send();
        StringBuffer buffer = new StringBuffer();
        getFieldInterface().doStartField(buffer, this, key == null ? null : getLabel(), null);
        TagUtils.getInstance().write(pageContext, buffer.toString());
    }

    /** Writes the errors of the property, closes the cell and ends the row of the field. */
    protected void endFieldLayout() throws JspException {
        FieldInterface field = getFieldInterface();
        StringBuffer buffer = new StringBuffer();
        List errors = getErrors();
        if (!errors.isEmpty()) {
            field.doStartErrors(buffer, this, errors);
            for (Iterator it = errors.iterator(); it.hasNext();) {
                buffer.append(it.next());
                if (it.hasNext()) {
                    buffer.append("<br>");
                }
            }
            field.doEndErrors(buffer, this, errors);
        }
        field.doEndField(buffer, this, null);
        TagUtils.getInstance().write(pageContext, buffer.toString());
        new EndLayoutEvent(this, "</tr>").send();
    }

    /** The messages of the errors stored in the request for this field's property. */
    protected List getErrors() throws JspException {
        List messages = new ArrayList();
        if (property == null) {
            return messages;
        }
        ActionMessages errors = TagUtils.getInstance().getActionMessages(pageContext, Globals.ERROR_KEY);
        for (Iterator it = errors.get(property); it.hasNext();) {
            ActionMessage error = (ActionMessage) it.next();
            String message = TagUtils.getInstance().message(pageContext, getBundle(), null, error.getKey(), error.getValues());
            messages.add(message == null ? error.getKey() : message);
        }
        return messages;
    }

    protected int doEndEditMode() throws JspException {
        int result = doEndEditField();
        endFieldLayout();
        return result;
    }

    public abstract int doStartEditField() throws JspException;

    public abstract int doStartInspectField() throws JspException;

    public int doEndEditField() throws JspException {
        return EVAL_PAGE;
    }

    public int doEndInspectField() throws JspException {
        return EVAL_PAGE;
    }

    /** The hidden mode writes a hidden input holding the value. */
    protected abstract int doStartHiddenField() throws JspException;

    public boolean isRequired() {
        return isRequired;
    }

    public void setIsRequired(String required) {
        isRequired = Boolean.valueOf(required).booleanValue();
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }
}
