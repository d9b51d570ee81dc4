/*
 * Stand-in for Struts-Layout's FormUtils (fr.improve.struts.taglib.layout.util), which no registry
 * serves: keeps the display mode of the form of the current request (0 create, 1 edit,
 * 2 inspect). Only the members the framework calls.
 */
package fr.improve.struts.taglib.layout.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionForm;

public class FormUtils {

    public static final int CREATE_MODE = 0;
    public static final int EDIT_MODE = 1;
    public static final int INSPECT_MODE = 2;

    private static final String MODE_KEY = FormUtils.class.getName() + ".MODE";

    /** Stores the display mode of the form for this request. */
    public static void setFormDisplayMode(HttpServletRequest request, ActionForm form, int mode) {
        request.setAttribute(MODE_KEY, new Integer(mode));
    }

    /** Stores the display mode given by name: CREATE, EDIT or INSPECT (case ignored). */
    public static void setFormDisplayMode(HttpServletRequest request, ActionForm form, String mode) {
        int value;
        if ("CREATE".equalsIgnoreCase(mode)) {
            value = CREATE_MODE;
        } else if ("EDIT".equalsIgnoreCase(mode)) {
            value = EDIT_MODE;
        } else if ("INSPECT".equalsIgnoreCase(mode)) {
            value = INSPECT_MODE;
        } else {
            throw new IllegalArgumentException("Unknown display mode " + mode);
        }
        setFormDisplayMode(request, form, value);
    }

    /** The display mode stored for this request; edit when none was stored. */
    public static int getFormDisplayMode(PageContext pageContext) {
        Integer mode = (Integer) pageContext.getRequest().getAttribute(MODE_KEY);
        return mode == null ? EDIT_MODE : mode.intValue();
    }
}
