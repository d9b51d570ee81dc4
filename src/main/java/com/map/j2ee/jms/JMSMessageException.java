package com.map.j2ee.jms;

/**
 * Esta excepción se lanza cuando ocurre un error a
 * la hora de analizar el contenido del mensaje JMS.
 * Se provee para que las clases pertenecientes al
 * paquete jms sigan un patrón específico
 * 
 */
public class JMSMessageException extends JMSException {

    /**
     * Every constructor passes its arguments unchanged to JMSException; the message key and
     * arguments are resolved there, so this subclass only marks the failure as one about message
     * content.
     */
    public JMSMessageException(Throwable cause) {
        super(cause);
    }

    public JMSMessageException(Throwable cause, String aMessageKey) {
        super(cause, aMessageKey);
    }

    public JMSMessageException(String aMessageKey) {
        super(aMessageKey);
    }

    public JMSMessageException(String aMessageKey, Object arg0) {
        super(aMessageKey, arg0);
    }

    public JMSMessageException(String aMessageKey, Object[] args) {
        super(aMessageKey, args);
    }

    public JMSMessageException(Throwable cause, String aMessageKey, Object[] aMessageArgs) {
        super(cause, aMessageKey, aMessageArgs);
    }

    public JMSMessageException(Throwable cause, String aMessageKey, Object arg0) {
        super(cause, aMessageKey, arg0);
    }
}
