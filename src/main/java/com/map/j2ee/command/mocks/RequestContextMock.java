/*
 * In-memory RequestContext for tests: request parameters, request attributes and session
 * attributes sit in three separate Hashtables, and the command name is a plain field. Tests fill
 * these through the setters before handing the mock to a command; initialize does nothing.
 */
package com.map.j2ee.command.mocks;

import com.map.j2ee.command.context.RequestContext;

import java.util.Hashtable;
import java.util.Map;

public class RequestContextMock implements RequestContext 
{

	Map parameter = new Hashtable();
	Map attribute = new Hashtable();
	Map sessionAttribute = new Hashtable();
	/**
	 * Starts empty rather than null, so getCommandName returns an empty string until
	 * setCommandName is called.
	 */
	String commandName = "";
	
	public void setAttribute(String anAttribute, Object aValue) 
	{
		attribute.put(anAttribute, aValue);
	}

	public Object getAttribute(String anAttribute) 
	{
		return attribute.get(anAttribute);
	}

	public void initialize(Object anObject) 
	{
		
	}

	public String getCommandName()
	{
		return commandName;
	}

	public Object getParameter(String name)
	{
		return parameter.get(name);
	}

	public Object getSessionAttribute(String anAttribute)
	{
		return sessionAttribute.get(anAttribute);
	}


	public void setCommandName(String aName)
	{
		commandName = aName;
	}

	public void setParameter(String aName, Object anObject)
	{
		// Hashtable refuses null names and values, so a parameter cannot be stored as null; an
		// absent name reads back as null.
		parameter.put(aName, anObject);
	}

	public void setSessionAttribute(String anAttribute, Object aValue)
	{
		sessionAttribute.put(anAttribute, aValue);
	}

}
