/*
 * In-memory Context for tests: attributes and init parameters live in two separate Hashtables, and
 * initialize ignores its argument. State therefore comes only from the setters.
 */
package com.map.j2ee.command.mocks;

import com.map.j2ee.command.context.Context;

import java.util.Hashtable;
import java.util.Map;

public class ContextMock implements Context
{
	Map initParameter = new Hashtable();
	Map attribute = new Hashtable();
	
	public void setAttribute(String anAttribute, Object aValue) 
	{
		// Hashtable refuses null keys and null values, so a null name or value throws
		// NullPointerException.
		attribute.put(anAttribute, aValue);
	}

	public Object getAttribute(String anAttribute) 
	{
		return attribute.get(anAttribute);
	}

	public String getInitParameter(String aName) 
	{
		return (String)initParameter.get(aName);
	}

	public void setInitParameter(String aName, String aParameter) 
	{
		initParameter.put(aName,aParameter);
	}

	public void initialize(Object anObject) 
	{
		
	}
}
