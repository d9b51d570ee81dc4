package com.map.j2ee.exceptions.handler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import com.map.j2ee.exceptions.BaseException;

/**
 * Test action: throws the exception class named by "type", built with the message key "key" and
 * the argument "arg"; "input" asks to go back to the input page. Counts its calls.
 */
public class ThrowingAction extends Action {

    /**
     * Static and not synchronized, so it only counts right while one request runs at a time. Tests
     * reset it before reading it.
     */
    public static int calls;

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        calls++;
        // A missing or unknown type fails here with an exception of its own, after calls has
        // already counted the call.
        Class type = Class.forName(request.getParameter("type"));
        if (!BaseException.class.isAssignableFrom(type)) {
            // Other classes need a public String constructor. The message is fixed and key and arg
            // are ignored.
            throw (Exception) type.getConstructor(new Class[] {String.class}).newInstance(new Object[] {"fallo"});
        }
        // Framework exceptions are built from (key, arg). arg is null when the query leaves it
        // out.
        BaseException e = (BaseException) type.getConstructor(new Class[] {String.class, Object.class})
                .newInstance(new Object[] {request.getParameter("key"), request.getParameter("arg")});
        // Only presence counts: any value of input, even false, asks for the input page.
        if (request.getParameter("input") != null) {
            e.mRechargeInput();
        }
        throw e;
    }
}
