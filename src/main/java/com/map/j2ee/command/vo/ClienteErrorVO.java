/*
 * Value object carrying the error list that RuleBasedCommand fills with XMLCommandException
 * entries before passing it to the error transformation.
 */
package com.map.j2ee.command.vo;

import com.map.j2ee.base.BaseVO;

import java.util.List;

public class ClienteErrorVO extends BaseVO
{
	

	/**
	 * Null until setErrores is called; the list is kept by reference, not copied.
	 */
	private List cErrorList = null;
	
	public ClienteErrorVO()
	{
		super();
	}


	public void setErrores(List pErrores)
	{
		cErrorList = pErrores;
	}

	public List getErrores()
	{
		return cErrorList;
	}

	public String toString()
	{
		final StringBuffer localBuffer = new StringBuffer();
		localBuffer.append("ClienteErrorVO[");
		localBuffer.append("key=errores, value=").append(getErrores());
		localBuffer.append("]");
		
		return localBuffer.toString();
	}
}
