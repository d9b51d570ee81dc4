/*
 * Stand-in for Struts-Layout's EndLayoutEvent (fr.improve.struts.taglib.layout.event), which no
 * registry serves: sent when a laid-out tag ends.
 */
package fr.improve.struts.taglib.layout.event;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class EndLayoutEvent extends LayoutEvent {

    public EndLayoutEvent(Tag source, Object value) {
        super(source, value);
    }

    protected Object dispatch(LayoutEventListener listener) throws JspException {
        return listener.processEndLayoutEvent(this);
    }
}
