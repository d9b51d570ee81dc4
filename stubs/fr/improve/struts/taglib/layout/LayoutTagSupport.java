/*
 * Stand-in for Struts-Layout's LayoutTagSupport (fr.improve.struts.taglib.layout), which no
 * registry serves: base of the layout tags. doStartTag runs doStartLayoutTag; doEndTag runs
 * doEndLayoutTag and then reset(). Holds the key of the label and the style class.
 */
package fr.improve.struts.taglib.layout;

import fr.improve.struts.taglib.layout.skin.Skin;
import fr.improve.struts.taglib.layout.util.LayoutUtils;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

public abstract class LayoutTagSupport extends BodyTagSupport implements LayoutTag {

    /** Message key of the label. */
    protected String key;
    protected String styleClass;

    public int doStartTag() throws JspException {
        return doStartLayoutTag();
    }

    public int doEndTag() throws JspException {
        int result = doEndLayoutTag();
        reset();
        return result;
    }

    public int doStartLayoutTag() throws JspException {
        return EVAL_BODY_INCLUDE;
    }

    public int doEndLayoutTag() throws JspException {
        return EVAL_PAGE;
    }

    /** Clears what one use of the tag computed. */
    protected void reset() {
    }

    public PageContext getPageContext() {
        return pageContext;
    }

    /** The skin of the session. */
    public Skin getSkin() {
        return LayoutUtils.getSkin(pageContext.getSession());
    }

    /** Bundle of the labels; null is the default bundle. */
    public String getBundle() {
        return null;
    }

    /** The text of the key in the bundle, or the key itself when the bundle lacks it. */
    public String getLabel() throws JspException {
        return LayoutUtils.getLabel(pageContext, getBundle(), key, null, false);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getStyleClass() {
        return styleClass;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }
}
