/*
 * Stand-in for Struts-Layout's SkinTag (fr.improve.struts.taglib.layout), which no registry serves:
 * puts the skin named by its attribute, or the default one, in the session.
 */
package fr.improve.struts.taglib.layout;

import fr.improve.struts.taglib.layout.util.LayoutUtils;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class SkinTag extends TagSupport {

    private String skin;

    public int doStartTag() throws JspException {
        if (skin != null) {
            LayoutUtils.setSkin(pageContext.getSession(), skin);
        } else {
            LayoutUtils.getSkin(pageContext.getSession());
        }
        return SKIP_BODY;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public void release() {
        super.release();
        skin = null;
    }
}
