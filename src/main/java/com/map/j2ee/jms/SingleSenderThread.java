package com.map.j2ee.jms;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;

import org.apache.log4j.Logger;

/**
* Class that sends a collection of objects to a single destination.
* <br><br>
* The send method receives a Collection of Serializable objects (this way, an ArrayList, a Vector or any other
* collection class can be sent).
* <br><br>
* This Thread sends all of the messages contained in the serialized objects collection through the specified queue
* of the Queue Connection Factory. The thread initializes (if not already initialized), creates a new ObjectMessage,
* fills it with each of the serialized objects and sends them, to then finally cleanup all resources.
* <br>
* <b><i> !!!  The JMSType field is always the same: CICSMessage  !!! </i></b>
* @see SenderThread
*/
public class SingleSenderThread extends SenderThread {
    private static Logger logger = Logger.getLogger(SingleSenderThread.class);


/**
 * The no-argument form leaves factory, queue and collection to be set through the superclass
 * before run().
 */
public SingleSenderThread() {
    setJMStype("CICSMessage");
}

/**
* Implemented constructor. Sets type to CICSMessage and calls superclass counterpart.
* @see SenderThread#SenderThread(QueueConnectionFactory, Queue, Collection)
*/

public SingleSenderThread(QueueConnectionFactory aFactory,Queue aQueue, Collection aSerColl) {
    super(aFactory,aQueue,aSerColl);
    setJMStype("CICSMessage");
}

/**
* Does initialization (if required) and then sends the serialized object collection through the queue
*/
public void run() {
     logger.debug(".run");

	 try	{

			if(!initialized())
				 init();
			 // An empty collection sends nothing and still goes through cleanup.
			 send(getJMStype(),getSerObjColl());
	 } catch (Exception e) {
		 logger.error(">> exception "+e);
	 } finally {
		 // Cleanup runs whether sending succeeded or not; its own failure is only logged at info
		 // level so it cannot hide the send error.
		 try{
			 logger.debug(".run - stopping");
			 cleanup();
			 logger.debug(".run - stopped");

		 } catch(Exception e2) {
		 	logger.info(">> exception "+e2);
		 }
     }

}

/**
* Actual method where message sending takes place
* @param aJMSType The message type as set in its JMSType flag (will be used by receiving entity to act upon)
* @param aSerColl The collection of serialized objects
* @throws Exception Thrown if creating or sending the message fails
*/
private void send(String aJMSType, Collection aSerColl) throws Exception {
	 Serializable s=null;
	 // One ObjectMessage is created per call and reused for every element; only its object body
	 // changes between sends, so the JMSType stays the same for all.
	 ObjectMessage tmpMessage=getSession().createObjectMessage();
     tmpMessage.setJMSType(aJMSType);
	 
	 for(Iterator i=aSerColl.iterator();i.hasNext();)
	 {
		 // Every element must be Serializable or a ClassCastException ends the loop; messages
		 // already sent stay sent and run() only logs the error.
		 s=(Serializable)i.next();
		 logger.debug("Serializable class : " + s.getClass().toString());
		 tmpMessage.setObject(s);
		 logger.debug("Sending Message >> ");
		 getSender().send(tmpMessage);
		 logger.info("Message Sent >> ");

	 }	 
}

}
