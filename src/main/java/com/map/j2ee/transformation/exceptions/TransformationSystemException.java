/*
 * Marks a transformation failure as a system error. Every constructor passes its cause, message
 * key and arguments to the matching TransformationBaseException constructor with SYSTEM_EXCEPTION,
 * so getType() returns 2 unless setType changes it afterwards.
 */
package com.map.j2ee.transformation.exceptions;

/**
 * Class:   TransformationSystemException
 * Desc:    Excepci&oacute;n de sistema originada en el MAPWebFramework.
 */
public class TransformationSystemException extends TransformationBaseException
{
	public TransformationSystemException(Throwable e)
	{
		// Only the cause is kept; the message key is left to the superclass.
		super(e, TransformationBaseException.SYSTEM_EXCEPTION);
	}

	public TransformationSystemException(Throwable e, String aMessageKey)
	{
		super(e, aMessageKey, TransformationBaseException.SYSTEM_EXCEPTION);
	}

	public TransformationSystemException(String aMessageKey)
	{
		super(aMessageKey, TransformationBaseException.SYSTEM_EXCEPTION);
	}

	public TransformationSystemException(String aMessageKey, Object anArg)
	{
		super(aMessageKey, anArg, TransformationBaseException.SYSTEM_EXCEPTION);
	}

	/**
	 * The array form carries several message arguments, where the constructor above carries one.
	 */
	public TransformationSystemException(String aMessageKey, Object anArrayArgs[])
	{
		super(aMessageKey, anArrayArgs, TransformationBaseException.SYSTEM_EXCEPTION);
	}

	public TransformationSystemException(Throwable e, String aMessageKey, Object anArrayArgs[])
	{
		super(e, aMessageKey, anArrayArgs, TransformationBaseException.SYSTEM_EXCEPTION);
	}

	public TransformationSystemException(Throwable e, String aMessageKey, Object aMessageArg)
	{
		super(e, aMessageKey, aMessageArg, TransformationBaseException.SYSTEM_EXCEPTION);
	}
}
