package com.map.j2ee.jms;

/**
 * Fábrica de Threads JMS para peticiones
 */
public class SenderThreadFactory {

	private static SenderThreadFactory senderThreadFactory;
	
	private SenderThreadFactory() {
		
	}
	
	public static SenderThreadFactory getInstance() {
		if (senderThreadFactory == null)
			senderThreadFactory = new SenderThreadFactory();
		
		return senderThreadFactory;
	}
	
	/**
	 * Maps a JMS type to its sender; ETLMessage yields null, so callers must check for it. A null
	 * type throws NullPointerException.
	 */
	public SenderThread createSender(String aJMSType) throws JMSMessageException {
		
		SenderThread senderThread = null;
		
		if ( aJMSType.equals("CICSMessage") )	{
			senderThread = new SingleSenderThread();
		} else if ( aJMSType.equals("ETLMessage") ) {	
			// ETL messages have no sender thread; null is returned
		} else	{
			throw new JMSMessageException("jms.message.unknownType");
		}
		
		return senderThread;
	}
}
