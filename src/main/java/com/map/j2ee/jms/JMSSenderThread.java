/*
 * Sends a fixed batch of Serializable objects to one JMS queue as object messages. The constructor
 * copies the objects. run calls init to open the connection, the session and the sender, then
 * calls send. It always calls cleanup in a finally block, so each run opens and releases its own
 * resources.
 */
package com.map.j2ee.jms;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;

import org.apache.log4j.Logger;

public class JMSSenderThread implements Runnable {
    
    
	private static Logger logger = Logger.getLogger(JMSSenderThread.class);
    
	private Queue q;
	private QueueConnectionFactory qcf;
    private QueueConnection qc;
    private QueueSender sender;
    private QueueSession session;
	private String JMStype;
	private ArrayList serObjColl;
    private boolean initialized;
	
	/**
	 * Constructor
	 */
	public JMSSenderThread(QueueConnectionFactory aFactory, Queue aQueue, String aMessageType, Collection aSerColl)
	{
	    qcf = aFactory;
        q = aQueue;
	    JMStype = aMessageType;
	    serObjColl = new ArrayList();
	    // The copy means later changes to the caller's collection do not change what is sent; a
	    // null collection throws NullPointerException here.
	    serObjColl.addAll(aSerColl);
	}
    
	/*
	 * @see java.lang.Runnable#run()
	 */
    public void run()
    {
	    if (logger.isDebugEnabled()) logger.debug(".run");
        try {
            // An init failure is logged there, rethrown, caught below and logged again, and
            // nothing is sent.
            if (!initialized)
                init();
            
            send(JMStype, serObjColl);
            
        }catch(Exception ex){ logger.error(">> exception " , ex); }
        finally{
            try {
                if (logger.isDebugEnabled()) logger.debug(".run - stopping");
                cleanup();
                if (logger.isDebugEnabled()) logger.debug(".run - stopped");
            }catch(Exception ex) { logger.error(">> exception " , ex); }
        }
    }

    /**
	 * JMS resources initialization.
	 */
	public void init() throws Exception
	{
	    try {
	        if (logger.isDebugEnabled()) logger.debug(".init");
	        
			if (logger.isDebugEnabled()) logger.debug(">> creating QueueConnection");
			qc = qcf.createQueueConnection();
			if (logger.isDebugEnabled()) logger.debug(">> QueueConnection created");
	        
			if (logger.isDebugEnabled()) logger.debug(">> creating QueueSession");
			session = qc.createQueueSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
			if (logger.isDebugEnabled()) logger.debug(">> QueueSession created");
			
			if (logger.isDebugEnabled()) logger.debug(">> creating QueueSender");
			sender = session.createSender(q);
			if (logger.isDebugEnabled()) logger.debug(">> QueueSender created");
			
			initialized = true;
	        if (logger.isDebugEnabled()) logger.debug(".init >> completed");
	    }catch(Exception ex) {
	        logger.error(">> exception durante la inicialización de los recursos JMS : ", ex);
	        // The original exception is rethrown unchanged, so run's catch logs it.
	        throw ex;
	    }
	}

    /**
     * Send JMS message.
     */
    private void send(String aJMSType, Collection aSerColl) throws Exception
    {
        // One message object is reused: each element replaces its body and it is sent again. Three
        // elements give three messages with the same JMS type, and an empty collection sends
        // nothing.
        ObjectMessage tmpMessage = session.createObjectMessage();
        tmpMessage.setJMSType(aJMSType);

		Serializable s = null;
    	Iterator i = aSerColl.iterator();
    	while(i.hasNext()) {
    	    // An element that is not Serializable throws ClassCastException and stops the batch;
    	    // earlier elements are already sent.
    	    s = (Serializable)i.next();
    	    if (logger.isDebugEnabled()) logger.debug(new StringBuffer("Serializable class : ").append(s.getClass().toString()).toString());
		    tmpMessage.setObject(s);
		    if (logger.isDebugEnabled()) logger.debug("Sending Message >> ");
		    sender.send(tmpMessage);
		    if (logger.isDebugEnabled()) logger.info("Message Sent >> ");
    	}
    }

    
    private void cleanup() throws Exception
    {
        if (logger.isDebugEnabled()) logger.debug(".cleanup");
        try {
            if (logger.isDebugEnabled()) logger.debug(".>> closing JMS resources");

            // The null checks let cleanup run after a partial init; closing goes sender, session,
            // then connection, the reverse of creation.
            if(sender != null) {
                sender.close();
            }
            if(session != null) {
                session.close();
            }
            if(qc != null) {
                qc.stop();
                qc.close();
            }

            if (logger.isDebugEnabled()) logger.debug(">> JMS resources closed");
        }catch(Exception ex) {
            logger.error(">> exception durante la ejecución del cleanup del thread : ", ex);
            throw ex;
        }
    }
    
    /**
     * @see java.lang.Object#finalize()
     */
    protected void finalize() throws Throwable
    {
        super.finalize();
        if (logger.isDebugEnabled()) logger.debug(".finalize");
        // Garbage collection runs cleanup again; its exceptions propagate out of finalize.
        cleanup();
    }
}
