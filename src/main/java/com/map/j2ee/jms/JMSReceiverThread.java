/*
 * Listens on one JMS queue and passes each received message to a handler started through a thread
 * pool. run calls init if needed, which builds the handler factory, the pool, the connection, the
 * session and the receiver and then starts delivery. It then polls until stop sets the shared
 * flag. cleanup runs in a finally block whether the loop ends normally or fails.
 * MessageHandlerFactory picks the handler from the message's JMS type.
 */
package com.map.j2ee.jms;

import com.go.trove.util.ThreadPool;

import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;

import org.apache.log4j.Logger;

/**
 * @preserve all
 */
public class JMSReceiverThread implements Runnable{

	private static Logger logger = Logger.getLogger(JMSReceiverThread.class);
    
    private QueueConnectionFactory qcf;
    private Queue q;
    private QueueConnection qc;
    private QueueSession session;
    private QueueReceiver receiver;
    private boolean initialized;
    /**
     * These defaults hold unless the three- or four-argument constructor overrides them; waitTime
     * is in milliseconds because it goes to receive and sleep.
     */
    private int waitTime = Constants.DEFAULT_WAITTIME;
    private int threadN = Constants.DEFAULT_THREADNUMBER;
	private String messageSelector;

    private boolean stop;
    private MessageHandlerFactory handlerFactory;
	private ThreadGroup threadGroup;
	private ThreadPool threadPool;
    
    /**
	 * @param aQcf
	 * @param aQueue
	 */
	public JMSReceiverThread(QueueConnectionFactory aQcf, Queue aQueue)
	{
	    qcf = aQcf;
	    q = aQueue;
	}
	
    /**
     * @param aQcf
     * @param aQueue
     * @param aWaitTime
     */
    public JMSReceiverThread(QueueConnectionFactory aQcf, Queue aQueue, int aWaitTime)
    {
        qcf = aQcf;
        q = aQueue;
        waitTime = aWaitTime;
    }
    
    /**
     * @param aQcf
     * @param aQueue
     * @param aWaitTime
     * @param aThreadN
     */
    public JMSReceiverThread(QueueConnectionFactory aQcf, Queue aQueue, int aWaitTime, int aThreadN)
    {
        qcf = aQcf;
        q = aQueue;
        waitTime = aWaitTime;
        threadN = aThreadN;
    }

    /**
	 * JMS resources initialization.
	 */
	public void init() throws Exception
	{
	    try {
	        if (logger.isDebugEnabled()) logger.debug(".init");
			
	        // Throws JMSException when no JMS configuration is loaded; it is wrapped like any
	        // other init failure below.
	        handlerFactory = MessageHandlerFactory.getInstance();
			// Handlers run through this pool, created with threadN, instead of on the receiving
			// thread.
			threadPool = new ThreadPool("ReceiverThreadPool", threadN);
			
			if (logger.isDebugEnabled()) logger.debug(">> creating QueueConnection");
			qc = qcf.createQueueConnection();
			if (logger.isDebugEnabled()) logger.debug(">> QueueConnection created");
	        
			if (logger.isDebugEnabled()) logger.debug(">> creating QueueSession");
			session = qc.createQueueSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
			if (logger.isDebugEnabled()) logger.debug(">> QueueSession created");
			
			// With a selector, only matching messages reach this receiver; otherwise every message
			// on the queue does.
			if(messageSelector != null) {
				if (logger.isDebugEnabled()) logger.debug(new StringBuffer(">> creating QueueReceiver with messageSelector: ").append(messageSelector).toString());
				receiver = session.createReceiver(q, messageSelector);
			}
			else
			{
				if (logger.isDebugEnabled()) logger.debug(">> creating QueueReceiver");
				receiver = session.createReceiver(q);
			}
			if (logger.isDebugEnabled()) logger.debug(">> QueueReceiver created");
	        
			// Per JMS, receive gets no messages until the connection is started.
			qc.start();
			
			initialized = true;
	        if (logger.isDebugEnabled()) logger.debug(".init >> completed");
	    }catch(Exception ex) {
	        // Failures are wrapped with key errors.jms.resources.init and the cause's message;
	        // initialized stays false.
	        logger.error(">> exception durante la inicialización de los recursos JMS : ", ex);
	        throw new JMSException(ex, "errors.jms.resources.init", ex.getMessage());
	    }
	}
	
	/*
	 * @see java.lang.Runnable#run()
	 */
	public void run()
    {
	    if (logger.isDebugEnabled()) logger.debug(".run");
        try {
            // If init fails, control jumps to the outer catch and then to cleanup.
            if (!initialized)
                init();
            
			// Integer division: a waitTime of 1500 is logged as 1 second.
			if (logger.isDebugEnabled()) logger.debug(new StringBuffer(" >> polling for message every ").append(waitTime / 1000).append(" seconds").toString());
    		
			if (logger.isDebugEnabled()) logger.debug(new StringBuffer(" >> Number of THREADS : ").append(threadN).toString());

            MessageHandler messageHandler = null;
            Message message = null;
            // stop is checked once per pass, so ending can take one receive wait plus one sleep,
            // about 10 seconds with a waitTime of 5000.
            while(!stop)
	        {
                // Blocks up to waitTime ms; null means nothing arrived, and the else branch sleeps
                // another waitTime.
                message = receiver.receive(waitTime);
                if(message != null) {
                    try {
                        // With AUTO_ACKNOWLEDGE the message is already acknowledged once receive
                        // returns, so one without a configured handler is logged and dropped.
                        messageHandler = handlerFactory.createHandler(message);
                    } catch (JMSException ex) {
                        // Mensaje sin manejador (tipo desconocido): se rechaza y se sigue escuchando
                        logger.error(">> mensaje rechazado: " + ex.getMessageKey(), ex);
                        continue;
                    }
                    // The loop goes back to receive without waiting for the handler to finish.
                    threadPool.start(messageHandler);
                }
                else
                    Thread.sleep(waitTime);
            }
        }catch(Exception ex)        { logger.error(">> exception " , ex);
        }finally{
            
            try {

                if (logger.isDebugEnabled()) logger.debug(".run - stopping");
                cleanup();
                if (logger.isDebugEnabled()) logger.debug(".run - stopped");
            }catch(Exception ex) { logger.error(">> exception " , ex); }
        }
    }

    /**
     * Pararemos el thread asignado cuando el servlet se pare
     */
    public void stop()
    {
        if (logger.isDebugEnabled()) logger.debug(".stop");
        // Only sets the flag; run notices it on its next pass and then cleans up.
        stop = true;
    }

    /**
     * REVIEW : hay que revisar el cierre de los JMSReceiver
     */
    private void cleanup() throws Exception
    {
        if (logger.isDebugEnabled()) logger.debug(".cleanup");
        try {
            if (logger.isDebugEnabled()) logger.debug(".>> closing JMS resources");
            
            // The null checks let cleanup run after a partial init.
            if(receiver != null) {
                receiver.close();
            }
            if(session != null) {
                session.close();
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
        
        cleanup();
    }
}
