/*
 * Stand-in for Struts-Layout's ChoiceTag (fr.improve.struts.taglib.layout.field), which no registry
 * serves: a field (select, radios) to which nested option tags add their choices.
 */
package fr.improve.struts.taglib.layout.field;

import javax.servlet.jsp.JspException;

public interface ChoiceTag {

    /** Adds to sb what the choice writes, or keeps the choice to write it later. */
    void addChoice(StringBuffer sb, String value, String label) throws JspException;
}
