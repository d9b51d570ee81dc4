/*
 * Stand-in for Struts-Layout's StartLayoutEvent (fr.improve.struts.taglib.layout.event), which no
 * registry serves: sent when a laid-out tag starts.
 */
package fr.improve.struts.taglib.layout.event;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class StartLayoutEvent extends LayoutEvent {

    public StartLayoutEvent(Tag source, Object value) {
        super(source, value);
    }

    protected Object dispatch(LayoutEventListener listener) throws JspException {
        return listener.processStartLayoutEvent(this);
    }
}
