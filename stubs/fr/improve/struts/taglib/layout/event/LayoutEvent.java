/*
 * Stand-in for Struts-Layout's layout events (fr.improve.struts.taglib.layout.event), which no
 * registry serves: a tag starting or ending carries the markup it would write (e.g. "<tr>"); the
 * nearest enclosing LayoutEventListener decides what is written instead, and with none the markup
 * is written as it is.
 */
package fr.improve.struts.taglib.layout.event;

import fr.improve.struts.taglib.layout.LayoutTag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.taglib.TagUtils;

public abstract class LayoutEvent {

    protected final Tag source;
    protected final Object value;

    protected LayoutEvent(Tag source, Object value) {
        this.source = source;
        this.value = value;
    }

    public Tag getSource() {
        return source;
    }

    public Object getValue() {
        return value;
    }

    /** Hands the event to the nearest enclosing listener, or writes its markup when there is none. */
    public Object send() throws JspException {
        LayoutEventListener listener = (LayoutEventListener) TagSupport.findAncestorWithClass(source, LayoutEventListener.class);
        if (listener == null) {
            return consume(((LayoutTag) source).getPageContext(), value == null ? "" : value.toString());
        }
        return dispatch(listener);
    }

    protected abstract Object dispatch(LayoutEventListener listener) throws JspException;

    /** Writes the markup chosen for this event. */
    public Object consume(PageContext pageContext, String markup) throws JspException {
        TagUtils.getInstance().write(pageContext, markup);
        return markup;
    }
}
