/*
 * Carrier passed between RuleBasedCommand stages: the operation holds the command name, and the
 * XML payload is read through its toString for validation and transformation.
 */
package com.map.j2ee.command.xmlcommands;

import com.map.j2ee.base.DataTransferObject;

public class XMLCommandDTO implements DataTransferObject 
{
	private String cOperation;
	/**
	 * Typed as Object; RuleBasedCommand reads it through toString, so any object whose toString
	 * yields the XML text works.
	 */
	private Object cXML;

	public XMLCommandDTO()
	{
		super();	
	}


	public String getOperation()
	{
		return cOperation;
	}


	public void setOperation(String string)
	{
		cOperation = string;
	}
	public Object getXML() 
	{
		return cXML;
	}

	public void setXML(Object xml) 
	{
		cXML = xml;
	}
	
	public String toString()
	{
		final StringBuffer localBuffer = new StringBuffer();
		localBuffer.append("XMLCommandDTO[");
		localBuffer.append("key=operation, value=").append(getOperation());
		localBuffer.append("; key=XML, value=").append(getXML());
		localBuffer.append("]");
		
		return localBuffer.toString();
	}

}
