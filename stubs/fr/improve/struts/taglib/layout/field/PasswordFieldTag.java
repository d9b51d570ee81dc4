/*
 * Stand-in for Struts-Layout's PasswordFieldTag (fr.improve.struts.taglib.layout.field), which no
 * registry serves: a password input written by Struts' html password tag; inspect mode hides the
 * value.
 */
package fr.improve.struts.taglib.layout.field;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.PasswordTag;

public class PasswordFieldTag extends AbstractFieldTag {

    public PasswordFieldTag() {
        fieldTag = new PasswordTag();
    }

    protected String getInspectValue() throws JspException {
        return super.getInspectValue().length() == 0 ? "" : "********";
    }
}
