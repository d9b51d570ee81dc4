/*
 * Stand-in for Struts-Layout's FieldInterface (fr.improve.struts.taglib.layout.util), which no
 * registry serves: writes the cells around a field (label and field cell) and around its errors.
 */
package fr.improve.struts.taglib.layout.util;

import fr.improve.struts.taglib.layout.field.AbstractLayoutFieldTag;

import java.util.List;

import javax.servlet.jsp.JspException;

public interface FieldInterface {

    void doStartField(StringBuffer buffer, AbstractLayoutFieldTag tag, String label, Object value) throws JspException;

    void doEndField(StringBuffer buffer, AbstractLayoutFieldTag tag, Object value) throws JspException;

    void doStartErrors(StringBuffer buffer, AbstractLayoutFieldTag tag, List errors);

    void doEndErrors(StringBuffer buffer, AbstractLayoutFieldTag tag, List errors) throws JspException;

    /** Number of table columns a field takes. */
    int getColumnNumber();
}
