package com.map.j2ee.scheduler;

import com.map.j2ee.exceptions.FrameworkException;

/**
 * Excepcion al trabajar con el sistema de Scheduling.
 */
public class SchedulerException extends FrameworkException
{
    /**
     * Constructor para poder arrancar a partir de una
     * excepcion ra&iacute;z del framework.
     * @param aRootException es la excepcion ra&iacute;z.
     */
    public SchedulerException(Throwable aRootException)
    {
    	// Each constructor only forwards its arguments to FrameworkException, so message lookup
    	// and formatting follow that class.
    	super(aRootException);
    }
	
    /**
     * Constructor para poder arrancar a partir de una
     * excepcion ra&iacute;z del framework y de un mensaje.
     * @param aRootException es la excepcion ra&iacute;z.
     * @param aMessageKey es el mensaje a mostrar arrancando una
     *        excepcion ra&iacute;z.
     */
    public SchedulerException(Throwable aRootException, String aMessageKey)
    {
    	super(aRootException, aMessageKey);
    }
    
    /**
     * Constructor para poder arrancar a partir de una
     * clave para los mensajes de error.
     * @param aMessageKey es la clave del mensaje.
     */
    public SchedulerException(String aMessageKey)
    {
    	super(aMessageKey);
    }
    
    /**
     * Constructor para poder arrancar a partir de una
     * clave y un dato para formatear el mensaje de error.
     * @param aMessageKey es la clave del mensaje.
     * @param  messageArg es el dato para formatear el mensaje.
     */
    public SchedulerException(String aMessageKey, Object messageArg)
    {
    	// The cast to Object selects the single-argument super constructor rather than the array
    	// one.
    	super(aMessageKey, (Object)messageArg);
    }
    
    /**
     * Constructor para poder arrancar a partir de una
     * clave y un array de datos.
     * @param aMessageKey  es la clave del mensaje.
     * @param messageArgs  son los datos para formatear el mensaje.
     */
    public SchedulerException(String aMessageKey, Object[] messageArgs)
    {
    	// The Object[] cast selects the array-argument overload, so each element is a separate
    	// message argument.
    	super(aMessageKey, (Object[])messageArgs);
    }
	
    /**
     * Constructor para poder arrancar a partir de una
     * clave, un array de datos y una excepcion ra&iacute;z.
     * @param aRootException es la excepcion ra&iacute;z.
     * @param aMessageKey    es la clave del mensaje.
     * @param aMessageArgs   son los datos para formatear el mensaje.
     */
    public SchedulerException(Throwable aRootException, 
    						  String aMessageKey,
    						  Object[] aMessageArgs)
    {
    	// The cast keeps the array overload, so the arguments are not wrapped as a single Object.
    	super(aRootException, aMessageKey, (Object[])aMessageArgs);
    }
	
    /**
     * Constructor para poder arrancar a partir de una
     * clave, un dato y una excepcion ra&iacute;z.
     * @param aRootException es la excepcion ra&iacute;z.
     * @param aMessageKey    es la clave del mensaje.
     * @param messageArg     es el dato para formatear el mensaje.
     */
    public SchedulerException(Throwable aRootException, 
    						  String aMessageKey,
    						  Object messageArg)
    {
    	// The Object cast picks the single-argument overload even when messageArg is itself an
    	// array.
    	super(aRootException, aMessageKey, (Object)messageArg);
    }

} // public class SchedulerException extends FrameworkException
