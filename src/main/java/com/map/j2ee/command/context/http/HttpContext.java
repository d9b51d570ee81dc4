package com.map.j2ee.command.context.http;

import com.map.j2ee.command.context.Context;

import javax.servlet.ServletContext;

/**
 * Contexto de aplicación sobre el ServletContext de la aplicación web.
 */
public class HttpContext implements Context {

    /**
     * Stays null until initialize runs; the accessors before that throw NullPointerException.
     */
    private ServletContext context = null;

    public HttpContext() {
    }

    public void setAttribute(String aName, Object anObject) {
        context.setAttribute(aName, anObject);
    }

    public Object getAttribute(String aName) {
        return context.getAttribute(aName);
    }

    public String getInitParameter(String aName) {
        return context.getInitParameter(aName);
    }

    /**
     * El argumento debe ser el ServletContext de la aplicación.
     */
    public void initialize(Object anObject) {
        // Any other type fails here with ClassCastException.
        this.context = (ServletContext) anObject;
    }
}
