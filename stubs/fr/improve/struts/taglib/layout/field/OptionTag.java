/*
 * Stand-in for Struts-Layout's OptionTag (fr.improve.struts.taglib.layout.field), which no registry
 * serves: one choice of the enclosing select or radios; its label is the message of key, else the
 * value.
 */
package fr.improve.struts.taglib.layout.field;

import fr.improve.struts.taglib.layout.LayoutTagSupport;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;

public class OptionTag extends LayoutTagSupport {

    protected String value;

    public int doEndLayoutTag() throws JspException {
        ChoiceTag choice = (ChoiceTag) findAncestorWithClass(this, ChoiceTag.class);
        if (choice == null) {
            throw new JspException("option debe ir dentro de un select o radios");
        }
        StringBuffer buffer = new StringBuffer();
        choice.addChoice(buffer, value, key == null ? value : getLabel());
        TagUtils.getInstance().write(pageContext, buffer.toString());
        return EVAL_PAGE;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
