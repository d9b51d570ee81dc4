package com.map.j2ee.util.beanutils.converters;

import java.sql.Timestamp;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;

/**
 * Convert String date to timestamp date.
 */
public final class DateConverter implements Converter
{

	/**
	 * The default value specified to our Constructor, if any.
	 */
	private Object defaultValue = null;
	/**
	 * Should we return a default value instead of throwing a
	 * ConversionException?
	 */
	private boolean useDefault = true;

	/**
	 * Create a Converter that will throw a ConversionException if a conversion
	 * error occurs.
	 */
	public DateConverter()
	{
		this.defaultValue = null;
		this.useDefault = false;
	}

	/**
	 * Create a Converter that will return the specified default value if a
	 * conversion error occurs.
	 */
	public DateConverter(Object defaultValue)
	{
		this.defaultValue = defaultValue;
		this.useDefault = true;
	}

	/**
	 * Convert the input object into an output object of the specified type.
	 * @param type
	 *            Data type to which this value should be converted
	 * @param value
	 *            The input value to be converted
	 * @exception ConversionException
	 *                if conversion cannot be performed successfully
	 */
	public Object convert(Class type, Object value)
	{
		// A null value never reaches the parsing step; it yields the default or fails, depending
		// on the constructor used.
		if (value == null)
		{

			if (useDefault)
			{
				return defaultValue;

			}
			else
			{
				throw new ConversionException("No value specified");

			}
		}

		// Short-circuit processing when we can
		
			if (value instanceof Timestamp)
			{
			
				// Types are compared by name, so a subclass of Date or Calendar as the target
				// falls through and gets the Timestamp back unchanged.
				if (type.getName().equals("java.util.Date"))
				{
					Timestamp ts = (Timestamp) value;
					// Building a plain Date from getTime() drops the Timestamp type, so callers
					// asking for java.util.Date get exactly that class.
					Date date = new Date(ts.getTime());
					return date;
				}
				else
				if  (type.getName().equals("java.util.Calendar"))
				{
					Timestamp ts = (Timestamp) value;
					GregorianCalendar  cal=new GregorianCalendar();
					cal.setTime(new Date(ts.getTime()));
					return cal;
				}
				else 
					return value;
			}

		// Convert input to a String and parse it as a Timestamp
		try
		{
			// Any other input is parsed from its toString() in the JDBC timestamp form yyyy-mm-dd
			// hh:mm:ss[.f...]; a Date or other object whose text differs ends in the catch below.
			return (Timestamp.valueOf(value.toString()));
		}
		catch (Exception e)
		{
			if (useDefault)
			{
				return defaultValue;

			}
			else
				throw new ConversionException(e);
		}
	}

}
