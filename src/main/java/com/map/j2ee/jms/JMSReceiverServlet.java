package com.map.j2ee.jms;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * Esta clase pretende ser un servlet de inicialización del
 * Receiver de JMS de tal forma que este quede en el servidor
 * listo para consumir mensajes de las colas que se configuren.
 * Este servlet debe tener el nivel de <load-on-startup> a 1
 */
public class JMSReceiverServlet extends HttpServlet {
    
    private static Logger logger = Logger.getLogger(JMSReceiverServlet.class);
    
    private JMSReceiverThread receiverThread;
    private Thread thread;
    
    /**
     * @see javax.servlet.GenericServlet#init()
     */
    public void init() throws ServletException
    {
        if (logger.isDebugEnabled()) logger.debug(".init");
        try {
            JMSManager jmsManager = JMSManager.getInstance();
                       
            // WaitTime and ReceiverThreadN arrive as strings; a non-numeric value makes parseInt
            // throw, the catch below only logs it, and no receiver thread is started.
            receiverThread = new JMSReceiverThread(jmsManager.getQueueConnectionFactory(), jmsManager.getMainQueue(), Integer.parseInt(jmsManager.getconfigurationVO().getWaitTime()), Integer.parseInt(jmsManager.getconfigurationVO().getReceiverThreadN()));
            
            thread = new Thread(receiverThread);
            // The receiver loop runs on its own thread so that init returns and servlet startup is
            // not blocked by the polling loop.
            thread.start();
        }catch(Exception ex) { logger.error(">> exception ", ex); }
    }
    
    /**
     * REVIEW : hay que revisar como parar los receivers
     */
    private void stopReceiver() throws Exception
    {
        if (logger.isDebugEnabled()) logger.debug(".stopReceiver");
        try {
            // Solo se para la thread si la thread esta viva
            if((thread != null) && thread.isAlive())
                receiverThread.stop();
            
        }catch(Exception ex) { logger.error(">> exception ", ex); throw ex; }
    }
    
    /**
     * Se debería parar el thread que ejecuta al jmsReceiver
     * cuando el servlet se pare
     * @see javax.servlet.GenericServlet#destroy()
     */
    public void destroy()
    {
        super.destroy();
        if (logger.isDebugEnabled()) logger.debug(".destroy");
        try {
            // Errors from stopping are logged and swallowed so that destroy always completes.
            stopReceiver();
        }catch(Exception ex) { logger.error(">> exception ", ex); }        
    }

    /**
     * @see java.lang.Object#finalize()
     */
    protected void finalize() throws Throwable
    {
        super.finalize();
        if (logger.isDebugEnabled()) logger.debug(".finalize");
        try {
            // Runs only if the collector finalizes the servlet; stopping twice only sets the flag
            // again.
            stopReceiver();
        }catch(Exception ex) { logger.error(">> exception ", ex); }
    }
}
