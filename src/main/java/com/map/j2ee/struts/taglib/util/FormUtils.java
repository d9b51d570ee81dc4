package com.map.j2ee.struts.taglib.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionForm;

/**
 * Keeps its own copy of the display mode in request scope, next to the one the parent keeps.
 */
public class FormUtils extends fr.improve.struts.taglib.layout.util.FormUtils {

    /** The key under which the formDisplayMode is stored in the request
     * scope.
     */
    public  static final String MODE_ATTRIBUTE_KEY = "formDisplayMode";

    /** Store the display mode in the request scope
     */
    public static void setFormDisplayMode(
        HttpServletRequest request,
        ActionForm form,
        int newMode) {
            // The parent stores the mode first; the request attribute below is written afterwards
            // so getFormDisplayMode here finds it before falling back to the parent.
            fr.improve.struts.taglib.layout.util.FormUtils.setFormDisplayMode(request,form,newMode);
        
        request.setAttribute(
            MODE_ATTRIBUTE_KEY,
            new Integer(newMode));
    }

    /** Store the display mode through the parent implementation
     *  @param modeStr the display mode name
    */
    public static void setFormDisplayMode(
        HttpServletRequest request,
        ActionForm form,
        String modeStr) {

        fr.improve.struts.taglib.layout.util.FormUtils.setFormDisplayMode(request,form,modeStr);
        request.removeAttribute(MODE_ATTRIBUTE_KEY);
    }
    
    /**
     * The request attribute wins when present; only when no mode was stored through this class is
     * the parent's lookup used.
     */
    public static int getFormDisplayMode(
        PageContext pageContext) {
        Integer i = (Integer) pageContext.getRequest().getAttribute(
            MODE_ATTRIBUTE_KEY);

        if (i != null) {
            return i.intValue();
        } else
            return fr.improve.struts.taglib.layout.util.FormUtils.getFormDisplayMode(pageContext);
    }    
}
