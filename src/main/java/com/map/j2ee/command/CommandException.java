package com.map.j2ee.command;

import com.map.j2ee.exceptions.FrameworkException;

/**
 * <code>CommandException</code> representa un error genérico de la aplicación.<br>
 * <br>
 * Esta excepcion sera de utilidad en caso de que algo suceda inesperadamente 
 * dentro de la aplicación y se requiera informar en qué command (comando del 
 * patrón command) ocurrió este error.
 *
 */

public class CommandException extends FrameworkException {
	/**
	 * Crea una nueva instancia de excepcion usando una instancia de cualquier 
	 * clase de excepción existente.
	 * @param t Incidente por el cual se genera esta excepcion.
	 */
	public CommandException(Throwable t) {
		super(t);
	}

	/**
	 * Crea una nueva instancia de excepcion usando una instancia de cualquier 
	 * clase de excepción existente, dando un key identificador de mensaje.
	 * 
	 * @param t Incidente por el cual se genera esta excepcion.
	 * @param messageKey Key identificador del mensaje, según lo especificado en 
	 * el archivo de configuración de parámetros de mensajería
	 */
	public CommandException(Throwable t,String messageKey) {
		super(t,messageKey);
	}
	
    /**
	 * Crea una nueva instancia de excepcion, utilizando solamente un key 
	 * que identifica el mensaje.
     * @param messageKey Key identificador del mensaje, según lo especificado en 
     * el archivo de configuración de parámetros de mensajería
     */
    public CommandException(String messageKey) {
        super(messageKey);
    }

    /**
	 * Crea una nueva instancia de excepcion, utilizando un key 
	 * que identifica el mensaje y un argumento para el mensaje.
	 *
     * @param messageKey Key identificador del mensaje, según lo especificado en 
     * el archivo de configuración de parámetros de mensajería
     * @param messageArgument Argumento del mensaje
     */
    public CommandException(String messageKey,Object messageArgument) {
        super(messageKey,messageArgument);
    }
    
    /**
	 * Crea una nueva instancia de excepcion, utilizando un key 
	 * que identifica el mensaje y sus argumentos.
	 *
     * @param messageKey Key identificador del mensaje, según lo especificado en 
     * el archivo de configuración de parámetros de mensajería
     * @param messageArguments Array con argumentos para el mensaje: <code>messageArguments</code> 
     * que representa los argumentos necesarios de acuerdo al key del mensaje 
     * especificado por messageKey
     */
    public CommandException(String messageKey,Object[] messageArguments) {
        super(messageKey,messageArguments);
    }
    
    /**
	 * Crea una nueva instancia de excepcion usando una instancia de cualquier 
	 * clase de excepción existente, un key que identifica el mensaje
	 * y los argumentos del mensaje.
	 *
     * @param t Incidente por el cual se genera esta excepcion.
     * @param messageKey Key identificador del mensaje, según lo especificado en el archivo 
     * de configuración de parámetros de mensajería
     * @param messageArguments Array con argumentos para el mensaje: 
     * <code>messageArguments</code> Representa lo argumentos necesarios de acuerdo 
     * al key del mensaje especificado por <code>messageKey</code>
     */
    public CommandException(Throwable t, String messageKey, Object[] messageArguments) {
        super(t,messageKey,messageArguments);
    }

    /**
	 * Crea una nueva instancia de excepcion usando una instancia de cualquier 
	 * clase de excepción existente, ocupando una clave de mensaje y un único
	 * argumento para la clave del mensaje especificado.
	 *
     * @param t Incidente por el cual se genera esta excepcion.
     * @param messageKey Key identificador del mensaje, según lo especificado en 
     * el archivo de configuración de parámetros de mensajería
     * @param messageArgument Argumento del mensaje
     */
    public CommandException(Throwable t, String messageKey, Object messageArgument) {
        super(t,messageKey,messageArgument);
    }
}
