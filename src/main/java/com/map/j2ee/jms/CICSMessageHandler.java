/*
 * Processes one JMS message as a runnable handler. init stores the message; doProcess accepts only
 * an ObjectMessage whose JMS type equals Constants.CICSMESSAGE_KEY, logs its Properties payload at
 * debug level and then pauses. run calls doProcess, logs a failure instead of rethrowing it, and
 * always calls cleanup. The message field is the only state, so init must come before run or
 * doProcess.
 */
package com.map.j2ee.jms;

import com.map.j2ee.exceptions.BaseException;

import java.util.Properties;

import javax.jms.Message;
import javax.jms.ObjectMessage;

import org.apache.log4j.Logger;

/**
 * MessageHandler de message CICS
 */
public class CICSMessageHandler implements MessageHandler{
	
	private static Logger logger = Logger.getLogger(CICSMessageHandler.class);
	
	private Message message;
	
	@Override
	public void init(Message aMessage) {
		this.message = aMessage;
	}
	
	@Override
	public void init(Message aMessage, HandlerVO aHandler) {
		// These checks run only when assertions are enabled, and the handler argument is not kept,
		// so both init overloads leave the same state.
		assert (aMessage != null);
		assert (aHandler != null);
		
		this.message = aMessage;
	}
	
	@Override
	public void doProcess() throws JMSException {
		
		if(logger.isDebugEnabled()) logger.debug("doProcess (TODO)");
		
		try {
			if (this.message == null) {
				throw new BaseException("errors.jms.message.handler.nullMessage",
										this.getClass().toString());
			}
			
			// Both tests must pass: a TextMessage typed CICSMessage, or an ObjectMessage with
			// another type, goes to the else branch and is rejected.
			if(message instanceof ObjectMessage && message.getJMSType().equals(Constants.CICSMESSAGE_KEY)) {
				if(logger.isDebugEnabled()) logger.debug("Serializable object class : "+((ObjectMessage)this.message).getObject().getClass().toString());
				// The payload must be a Properties object; any other type makes this cast throw,
				// and the generic catch below wraps that failure.
				Properties p = (Properties) ((ObjectMessage)this.message).getObject();
				if(logger.isDebugEnabled()){
					logger.debug(p);
					logger.debug("TimeStamp time :"+ this.message.getJMSTimestamp());
				}
			}
			else {
					Object[] obj = {this.message.getClass(),
							this.message.getJMSType(),
							ObjectMessage.class,
							Constants.CICSMESSAGE_KEY};
					if (logger.isDebugEnabled()) logger.debug(
							"Tipo de mensaje inesperado para el MessageHandler: " + "\n" +
							" clase del mensaje: " + this.message.getClass().toString() + "\n " +
							"clase del mensaje: " + this.message.getJMSType() + "\n " +
							"clase del mensaje esperada: " + ObjectMessage.class.toString() + "\n " +
							"tipo de mensaje esperado: " + Constants.CICSMESSAGE_KEY + "\n ");
					
					throw new JMSMessageException("errors.jms.message.handler.unExpectedTypeOfMessage",
															obj.toString());
			}
			// Holds this thread for 7000 ms after an accepted message before doProcess returns.
			Thread.sleep(7000);
		} 
		catch (JMSException jmsEx) {
			logger.error(">>Exception: Se produjo un error durante el proceso del mensaje :", jmsEx);
			throw new JMSMessageException(jmsEx, "errors.jms.message.handler.messageProcessError");
		}
		catch (Exception ex) {
			logger.error(">>Exception: Se produjo un error durante el proceso general del handler: ", ex);
			throw new JMSMessageException(ex, "errors.jms.message.handler.processError");
		}
	}

	@Override
	public void run() {
		
		try {
			doProcess();
		} 
		catch (JMSException JMSe) {
			// A failed doProcess ends here: the error is only logged and the thread returns
			// normally.
			logger.error("JMSException: Se produjo un error durante la ejecución del thread : ", JMSe);
		} 
		finally {
			try {
			    if(logger.isDebugEnabled()) logger.debug(".run - stopping");
				// Runs whether doProcess succeeded or not; its own exceptions are logged so they
				// do not escape run.
				cleanup();
			    if(logger.isDebugEnabled()) logger.debug(".run - stopped");
			} 
			catch (Exception ex) {		
				logger.error(">> exception ", ex);
			}
		}
	}
	
	/**
	 * Método de finalizacion de la clase
	 */
	private void cleanup() throws Exception {
	}

	/**
	 * Método que finaliza la instancia
	 */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if(logger.isDebugEnabled()) logger.debug(".finalize");
		cleanup();
    }

}
