/*
 * Marks a transformation failure as an application error. Every constructor forwards its cause,
 * message key and arguments unchanged to the matching TransformationBaseException constructor,
 * adding APPLICATION_EXCEPTION, so getType() returns 1 unless setType changes it later.
 */
package com.map.j2ee.transformation.exceptions;

/**
 * Class:	TransformationApplicationException
 * Desc:	Excepci&oacute;n de aplicaci&oacute;n originada en el MAPWebFramework.
 */
public class TransformationApplicationException extends TransformationBaseException
{
	public TransformationApplicationException(Throwable e)
	{
		// With no message key, only the cause and the type are recorded.
		super(e, TransformationBaseException.APPLICATION_EXCEPTION);
	}

	public TransformationApplicationException(Throwable e, String aMessageKey)
	{
		super(e, aMessageKey, TransformationBaseException.APPLICATION_EXCEPTION);
	}

	public TransformationApplicationException(String aMessageKey)
	{
		super(aMessageKey, TransformationBaseException.APPLICATION_EXCEPTION);
	}

	public TransformationApplicationException(String aMessageKey, Object anArg)
	{
		super(aMessageKey, anArg, TransformationBaseException.APPLICATION_EXCEPTION);
	}

	/**
	 * Carries several message arguments in an array, where the constructor above carries just one.
	 */
	public TransformationApplicationException(String aMessageKey, Object[] anArrayArgs)
	{
		super(aMessageKey, anArrayArgs, TransformationBaseException.APPLICATION_EXCEPTION);
	}

	public TransformationApplicationException(Throwable e, String aMessageKey, Object[] anArrayArgs)
	{
		super(e, aMessageKey, anArrayArgs, TransformationBaseException.APPLICATION_EXCEPTION);
	}

	public TransformationApplicationException(Throwable e, String aMessageKey, Object aMessageArg)
	{
		super(e, aMessageKey, aMessageArg, TransformationBaseException.APPLICATION_EXCEPTION);
	}
}
