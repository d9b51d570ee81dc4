package com.map.j2ee.jms;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;

import org.apache.log4j.Logger;

/**
 * @preserve all
 */
public class RequestSenderThread extends SenderThread {

    private static Logger logger = Logger.getLogger(RequestSenderThread.class);
    
    /**
     * Constructor
     */
    public RequestSenderThread()
    {
        // REVIEW : cuando nos montemos toda la parafernalia para obtener el JMSType debemos inicializarlo con el valor correspondiente
        setJMStype("CICSMessage");
    }
	
    /**
	 * Constructor
	 */
	public RequestSenderThread(QueueConnectionFactory aFactory, Queue aQueue, Collection aSerColl)
	{
	    super(aFactory, aQueue, aSerColl);
	    // REVIEW : cuando nos montemos toda la parafernalia para obtener el JMSType debemos inicializarlo con el valor correspondiente
	    setJMStype("CICSMessage");
	}
    
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run()
    {
	    logger.debug(".run");
        try {
            if (!initialized())
                init();
            
            Message messageSent = send(getJMStype(), getSerObjColl());
            // The provider fills in JMSMessageID on send; the reply is expected to carry it as its
            // JMSCorrelationID. Only the last message sent is matched.
            receive(messageSent.getJMSMessageID());
            processReply();
            
        }catch(Exception ex){ logger.info(new StringBuffer(">> exception ").append(ex).toString()); }
        finally{
            
            try {
                logger.debug(".run - stopping");
                cleanup();
                logger.debug(".run - stopped");
            }catch(Exception ex) { logger.info(new StringBuffer(">> exception ").append(ex).toString()); }
        }
    }

    /**
     * Send JMS message.
     */
    private Message send(String aJMSType, Collection aSerColl) throws Exception
    {
        ObjectMessage tmpMessage = getSession().createObjectMessage();
        tmpMessage.setJMSType(aJMSType);
        // A null reply queue is allowed here, but receive then fails when it builds its receiver.
        tmpMessage.setJMSReplyTo(getReplyQueue());

		Serializable s = null;
    	Iterator i = aSerColl.iterator();
    	while(i.hasNext()) {
    	    s = (Serializable)i.next();
		    logger.debug(new StringBuffer("Serializable class : ").append(s.getClass().toString()).toString());
		    tmpMessage.setObject(s);
		    logger.debug("Sending Message >> ");
		    getSender().send(tmpMessage);
		    logger.info("Message Sent >> ");
    	}
    	
    	return tmpMessage;
    }
    
    /**
     * Waits for the reply correlated with the sent message on the reply queue.
     */
    private Message receive(String aCorrelationID) throws javax.jms.JMSException
    {
        // REVIEW : SENCILLO !!
        String messageSelector = new StringBuffer("JMSType='").append(getJMStype()).append("' AND JMSCorrelationID='").append(aCorrelationID).append("'").toString();
        QueueReceiver receiver = getSession().createReceiver(getReplyQueue(), messageSelector);
        int timeWait = 5000;
        // The connection is never started in this class, so delivery depends on it already
        // running; the result is null after 5000 ms and is not used by run.
        return receiver.receive(timeWait);
    }

    private void processReply()
    {
        
    }
}
