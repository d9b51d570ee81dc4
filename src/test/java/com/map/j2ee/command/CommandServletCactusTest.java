package com.map.j2ee.command;

import com.map.j2ee.command.clientes.HttpCommandServletClientesTest;
import com.map.j2ee.webapp.WebAppServer;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Runs the first commit's Cactus tests of the command servlet against the running webapp (its
 * ServletRedirector comes from the test web-override.xml).
 */
public class CommandServletCactusTest {

    public static Test suite() throws Exception {
        String url = WebAppServer.url();
        // Drops the URL's last character, its trailing slash, before handing it to Cactus.
        System.setProperty("cactus.contextURL", url.substring(0, url.length() - 1));
        TestSuite suite = new TestSuite();
        // The system property must be set before these tests run.
        suite.addTestSuite(HttpCommandServletTest.class);
        suite.addTestSuite(HttpCommandServletClientesTest.class);
        return suite;
    }
}
