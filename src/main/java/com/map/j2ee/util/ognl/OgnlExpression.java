package com.map.j2ee.util.ognl;

import ognl.Ognl;
import ognl.OgnlContext;
import ognl.OgnlException;

import org.apache.log4j.Logger;

/**
 * Clase encargada de abstraer la utilizacion de las expresiones OGNL
 * 
 */
public class OgnlExpression
{

	private static final Logger logger = Logger.getLogger(OgnlExpression.class);
	private Object expression;

	@SuppressWarnings("unused")
	private OgnlExpression()
	{
	}

	/**
	 * Se crea una expresion OGNL identificada por el expressionString. Realiza
	 * una pre-compilacion de la expresion.
	 * 
	 * @throws OgnlException
	 *             , en caso de que el expressionStrings no sea valido
	 */
	public OgnlExpression(String expressionString) throws Exception
	{
		// Parsing happens once here; every later getValue or setValue reuses the parsed tree.
		expression = Ognl.parseExpression(expressionString);
	}

	/**
	 * Obtiene la version pre-compilada de la expresion
	 * 
	 * @return Object
	 */
	public Object getExpression()
	{
		return expression;
	}

	/**
	 * Evalua el objeto recibido como parametro por medio de la expresion.
	 * 
	 * @param rootObject
	 *            , instancia del objeto que se quiere evaluar
	 * @throws OgnlException
	 */
	public Object getValue(Object rootObject) throws Exception
	{
		// A fresh context per call means nothing set in one evaluation is visible to the next.
		return getValue(new OgnlContext(), rootObject);
	}

	/**
	 * Evalua el objeto recibido como parametro por medio de la expresion.
	 * 
	 * @param rootObject
	 *            , instancia del objeto que se quiere evaluar
	 * @throws OgnlException
	 */
	public Object getValue(OgnlContext context, Object rootObject) throws Exception
	{
		return Ognl.getValue(getExpression(), context, rootObject);
	}

	/**
	 * Evalua el objeto recibido como parametro por medio de la expresion.
	 * 
	 * @param rootObject
	 *            , instancia del objeto que se quiere evaluar
	 * @throws OgnlException
	 */
	public Object getValue(OgnlContext context, Object rootObject, Class resultingClass) throws Exception
	{
		return Ognl.getValue(getExpression(), context, rootObject, resultingClass);
	}

	/**
	 * Set 's the value represented by the expression.
	 * 
	 * @param rootObject
	 *            The root object for the OGNL expression.
	 * @param value
	 *            The new value of the expression.
	 */
	public void setValue(Object rootObject, Object value) throws Exception
	{
		setValue(new OgnlContext(), rootObject, value);
	}

	/**
	 * Set 's the value represented by the expression.
	 * 
	 * @param context
	 *            The naming context for resolving objects.
	 * @param rootObject
	 *            The root object for the OGNL expression.
	 * @param value
	 *            The new value of the expression.
	 */
	public void setValue(OgnlContext context, Object rootObject, Object value) throws Exception
	{
		try
		{
			Ognl.setValue(getExpression(), context, rootObject, value);
		}
		catch (OgnlException ex)
		{
			// Only OgnlException is logged before rethrowing; other failures propagate without a
			// log entry.
			logger.error("No se ha podido evaluar la Expresion: ".concat(expression.toString()), ex);
			throw ex;
		}

	}

	public void applyExpression(String newExpression) throws Exception
	{
		// Replaces the parsed expression in place, so every later evaluation on this instance uses
		// the new one; a parse failure leaves the old one in effect.
		expression = Ognl.parseExpression(newExpression);
	}

}
