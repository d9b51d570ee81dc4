/*
 * Sends messages to the webapp's queue and waits for the handler log lines that carry each
 * message's id. The first test sends with sendObjectMessage and checks that each type reaches only
 * its own handler. It also checks that the receiver rejects an unknown type and keeps going. The
 * second test sends through a pooled sender thread and through a JMSSenderThread run directly, and
 * checks that launching an unknown type throws.
 */
package com.map.j2ee.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.Serializable;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

import com.map.j2ee.webapp.LogWatch;
import com.map.j2ee.webapp.WebAppServer;

/**
 * Messages sent to the webapp's queue (embedded broker bound in JNDI by jetty-env.xml), received by
 * the receiver JMSReceiverServlet starts and handled by the handler their type names in
 * Configuration.xml.
 */
public class JMSTest {

    /**
     * The id property is what the handlers log, so the tests match on "id=" plus that value.
     */
    private static Properties body(String id) {
        Properties p = new Properties();
        p.setProperty("action", "EXTRACT");
        p.setProperty("id", id);
        return p;
    }

    @Test(timeout = 60000)
    public void messageIsHandledByTheHandlerItsTypeNamesAndAnUnknownTypeIsRejected() throws Exception {
        WebAppServer.url();
        // nanoTime makes the ids unique per run, so old log lines cannot satisfy the awaits.
        String id = "jms" + System.nanoTime();
        LogWatch cics = new LogWatch(CICSMessageHandler.class);
        LogWatch etl = new LogWatch(ETLMessageHandler.class);
        LogWatch receiver = new LogWatch(JMSReceiverThread.class);
        try {
            JMSManager manager = JMSManager.getInstance();
            // The unknown type goes first, and the known types must still be handled after it.
            manager.sendObjectMessage("Desconocido", body(id + "-x"));
            manager.sendObjectMessage(Constants.CICSMESSAGE_KEY, body(id + "-c"));
            manager.sendObjectMessage(Constants.ETLMESSAGE_KEY, body(id + "-e"));
            assertTrue(cics.toString(), cics.await("id=" + id + "-c", 30000));
            assertTrue(etl.toString(), etl.await("id=" + id + "-e", 30000));
            // Checks that the CICS message was not also handled by the ETL handler.
            assertFalse(etl.toString(), etl.toString().contains(id + "-c"));
            // the unknown type has no handler: rejected, and the receiver goes on
            assertTrue(receiver.toString(), receiver.await("errors.jms.parserKeyNotFound", 1000));
        } finally {
            cics.close();
            etl.close();
            receiver.close();
        }
    }

    @Test(timeout = 60000)
    public void senderThreadsSendThroughTheQueue() throws Exception {
        WebAppServer.url();
        String id = "hilo" + System.nanoTime();
        LogWatch cics = new LogWatch(CICSMessageHandler.class);
        LogWatch etl = new LogWatch(ETLMessageHandler.class);
        try {
            JMSManager manager = JMSManager.getInstance();
            // SenderThreadFactory: CICSMessage -> SingleSenderThread on the manager's pool
            manager.launchSenderThread(manager.getMainQueue(), Constants.CICSMESSAGE_KEY,
                    Collections.<Serializable>singletonList(body(id + "-c")));
            try {
                // An unknown type has no sender thread, so the launch throws instead of sending.
                manager.launchSenderThread(manager.getMainQueue(), "Desconocido",
                        Collections.<Serializable>singletonList(body(id + "-x")));
                fail("unknown type");
            } catch (JMSMessageException e) {
                // The exception's message key identifies the unknown-type case.
                assertEquals("jms.message.unknownType", e.getMessageKey());
            }
            // run() is called on the test thread, so the ETL message is sent before the awaits
            // begin.
            new JMSSenderThread(manager.getQueueConnectionFactory(), manager.getMainQueue(),
                    Constants.ETLMESSAGE_KEY, Collections.singletonList(body(id + "-e"))).run();
            assertTrue(cics.toString(), cics.await("id=" + id + "-c", 30000));
            assertTrue(etl.toString(), etl.await("id=" + id + "-e", 30000));
        } finally {
            cics.close();
            etl.close();
        }
    }
}
