/*
 * Abstracts a request: its parameters, request and session attributes, and the command name chosen
 * for it; the factory initializes it with the raw request before setting that name.
 */
package com.map.j2ee.command.context;

public interface RequestContext {
    public Object getParameter(String aName);
    public void setParameter(String aName, Object anObject);
    public void setAttribute(String aName, Object anObject);
    public Object getAttribute(String aName);
    public void setSessionAttribute(String aName, Object anObject);
    public Object getSessionAttribute(String aName);
    public String getCommandName();
    public void setCommandName(String commandName);
    public void initialize(Object request);
}
