/*
 * Stand-in for Struts-Layout's OptionsTag (fr.improve.struts.taglib.layout.field), which no
 * registry serves: the choices of the enclosing select or radios from a collection or array found
 * in any scope under the name "collection"; property and labelProperty name the value and label of
 * each element (the element itself without them).
 */
package fr.improve.struts.taglib.layout.field;

import fr.improve.struts.taglib.layout.LayoutTagSupport;
import fr.improve.struts.taglib.layout.util.LayoutUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;

public class OptionsTag extends LayoutTagSupport {

    protected String collection;
    protected String property;
    protected String labelProperty;

    public int doEndLayoutTag() throws JspException {
        ChoiceTag choice = (ChoiceTag) findAncestorWithClass(this, ChoiceTag.class);
        if (choice == null) {
            throw new JspException("options debe ir dentro de un select o radios");
        }
        Object elements = pageContext.findAttribute(collection);
        Iterator iterator;
        if (elements instanceof Collection) {
            iterator = ((Collection) elements).iterator();
        } else if (elements instanceof Object[]) {
            iterator = Arrays.asList((Object[]) elements).iterator();
        } else {
            throw new JspException("No se encuentra la coleccion " + collection);
        }
        StringBuffer buffer = new StringBuffer();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            Object value = property == null ? element : LayoutUtils.getProperty(element, property);
            Object label = labelProperty == null ? value : LayoutUtils.getProperty(element, labelProperty);
            choice.addChoice(buffer, String.valueOf(value), String.valueOf(label));
        }
        TagUtils.getInstance().write(pageContext, buffer.toString());
        return EVAL_PAGE;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setLabelProperty(String labelProperty) {
        this.labelProperty = labelProperty;
    }
}
