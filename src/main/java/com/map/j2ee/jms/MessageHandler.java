package com.map.j2ee.jms;

import javax.jms.Message;

/**
 * Esta interfaz será implementada por aquellas clases que
 * traten mensajes JMS
 * 
 */
public interface MessageHandler extends Runnable {
    
    /**
     * Configurará el parser con el mensaje JMS. Cuando se
     * utilice este método será necesario configurar el parser
     * con todos los datos contenidos en el objeto HandlerVO.
     */
    public void init(Message aMessage);

    /**
     * Inicializará el parser con el mensaje JMS y con la información
     * referente al parser.
     */
    public void init(Message aMessage, HandlerVO aHandlerVO);
    
    /**
     * Ejecutará las operaciones correspondientes para examinar 
     * y procesar el mensaje JMS pasado en la inicialización.
     */
    public void doProcess() throws JMSException;
}
