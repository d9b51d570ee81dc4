/*
 * Checked exception carrying an error code, a description and a list of nested XMLCommandException
 * entries. RuleBasedCommand wraps stage failures in it and passes it, with its inner entries, to
 * the error transformation.
 */
package com.map.j2ee.command.xmlcommands;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class XMLCommandException extends Exception implements Serializable
{
   private static final long serialVersionUID = 1L;
   private String cCodigo;
	private String cDescripcion;
	/**
	 * Starts as an empty list; setInnerExceptions replaces it, and after a null replacement
	 * addInnerException throws NullPointerException.
	 */
	private List cInnerExceptions = new ArrayList();
	
	public XMLCommandException()
	{
		setCodigo("");
		setDescripcion("");
	}
	/**
	 * Uses code SYSTEM and the wrapped message as description, or its toString when the message is
	 * null or empty. The throwable is not kept as the cause, getMessage of this exception stays
	 * null, and e must be non-null.
	 */
	public XMLCommandException(Throwable e)
	{
		setCodigo("SYSTEM");
		if(e.getMessage() != null && ! e.getMessage().equals(""))
		{
			setDescripcion(e.getMessage());
		}
		else
		{
		setDescripcion(e.toString());
		}
	}
	public XMLCommandException(String pCodigo,String pDescripcion)
	{
		setCodigo(pCodigo);
		setDescripcion(pDescripcion);
	}
	public String getCodigo()
	{
		return cCodigo;
	}

	public String getDescripcion()
	{
		return cDescripcion;
	}

	/**
	 * Final because the constructors call these setters, so a subclass cannot override them and
	 * run before its own fields are set.
	 */
	public final void setCodigo(String string)
	{
		cCodigo = string;
	}

	public final void setDescripcion(String string)
	{
		cDescripcion = string;
	}

	public String toString()
	{
		final StringBuffer localBuffer = new StringBuffer();
		localBuffer.append("XMLCommandException[");
		localBuffer.append("key=codigo, value=").append(getCodigo());
		localBuffer.append("; key=descripcion, value=").append(getDescripcion());
		localBuffer.append("; key=innerExceptions, value=").append(getInnerExceptions());
		localBuffer.append("]");
		
		return localBuffer.toString();
	}



	public List getInnerExceptions()
	{
		return cInnerExceptions ;
	}

	public void setInnerExceptions(List list)
	{
		cInnerExceptions  = list;
	}

	public void addInnerException(XMLCommandException excp)
	{
		cInnerExceptions.add(excp);
	}

}
