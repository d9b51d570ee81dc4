/*
 * Base class for queue senders. It holds the connection factory, the target queue, an optional
 * reply queue and a copy of the objects to send, and subclasses supply run. A subclass's run calls
 * init to open the connection, the session and a sender on the target queue. It then builds and
 * sends messages through getSession, getSender and getReplyQueue, and calls cleanup to close them.
 * Instances built with the no-argument constructor need setResources before init.
 */
package com.map.j2ee.jms;

import java.util.ArrayList;
import java.util.Collection;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;

import org.apache.log4j.Logger;

/**
 * @preserve all
 */
public abstract class SenderThread implements Runnable {
    

    private static Logger logger = Logger.getLogger(SenderThread.class);
    
    private Queue queue;
    /**
     * Null when built through the three-argument constructor.
     */
    private Queue replyQueue;
	private QueueConnectionFactory queueConnFactory;
    private QueueConnection queueConnection;
    private QueueSender sender;
    private QueueSession session;
	/**
	 * Set by subclasses through setJMStype; this class only stores it.
	 */
	private String JMStype;
	private ArrayList serObjColl;
    private boolean initialized;
	
	/**
	 * Constructor
	 */
	public SenderThread()
	{
	}
	
    /**
	 * Constructor
	 */
	public SenderThread(QueueConnectionFactory aFactory, Queue aQueue, Collection aSerColl)
	{
        // Passes null as the reply queue, so getReplyQueue returns null for such senders.
        setResources(aFactory, aQueue, null, aSerColl);
	}
    
    /**
     * Constructor
     */
    public SenderThread(QueueConnectionFactory aFactory, Queue aQueue, Queue aReplyQueue, Collection aSerColl)
    {
        setResources(aFactory, aQueue, aReplyQueue, aSerColl);
    }
    
    /**
     * Cada subclase puede asignar los campos que necesite
     */
    public final void setResources(QueueConnectionFactory aFactory, Queue aQueue, Queue aReplyQueue, Collection aSerColl)
    {
        // Being final, this cannot be overridden, so the constructors always store fields this
        // way. The collection is copied into a new list, and a null collection throws
        // NullPointerException after the factory and queue are assigned.
        queueConnFactory = aFactory;
        queue = aQueue;
        serObjColl = new ArrayList();
        serObjColl.addAll(aSerColl);
        replyQueue = aReplyQueue;
    }
    
    /*
	 * @see java.lang.Runnable#run()
	 */
    public abstract void run();
    
    /**
	 * JMS resources initialization.
	 */
	protected void init() throws Exception
	{
	    try {
	        if (logger.isDebugEnabled()) logger.debug(".init");
	        
			if (logger.isDebugEnabled()) logger.debug(">> creating QueueConnection");
			// If setResources was never called, queueConnFactory is null and this throws; the
			// exception is logged and rethrown.
			queueConnection = queueConnFactory.createQueueConnection();
			if (logger.isDebugEnabled()) logger.debug(">> QueueConnection created");
	        
			if (logger.isDebugEnabled()) logger.debug(">> creating QueueSession");
			// The session is non-transacted with auto-acknowledge, so per JMS each send takes
			// effect without a commit.
			session = queueConnection.createQueueSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
			if (logger.isDebugEnabled()) logger.debug(">> QueueSession created");
			
			if (logger.isDebugEnabled()) logger.debug(">> creating QueueSender");
			sender = session.createSender(queue);
			if (logger.isDebugEnabled()) logger.debug(">> QueueSender created");
			
			// Set only after all three resources exist, so a failed init leaves initialized false
			// and the next init starts over.
			initialized = true;
	        if (logger.isDebugEnabled()) logger.debug(".init >> completed");
	    }catch(Exception ex) {
	        logger.error(">> exception durante la inicialización de los recursos JMS : ", ex);
	        throw ex;
	    }
	}

    protected void cleanup() throws Exception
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
            if(queueConnection != null) {
                queueConnection.close();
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

    public Queue getQueue()
    {
        return queue;
    }

    public QueueConnectionFactory getQueueConnFactory()
    {
        return queueConnFactory;
    }

    public QueueConnection getQueueConnection()
    {
        return queueConnection;
    }

    public boolean initialized()
    {
        return initialized;
    }
    
    /**
     * Lets a subclass mark the resources as set up or not without calling init.
     */
    public void setInitialized(boolean b)
    {
        initialized = b;
    }
    
    public String getJMStype()
    {
        return JMStype;
    }
    
    /**
     * Returns the internal list itself, so changes made through it change what later sends use.
     */
    public ArrayList getSerObjColl()
    {
        return serObjColl;
    }
    
    public QueueSession getSession()
    {
        return session;
    }
    
    public QueueSender getSender()
    {
        return sender;
    }
    
    public Queue getReplyQueue()
    {
        return replyQueue;
    }

    public void setJMStype(String string)
    {
        JMStype = string;
    }
}
