/*
 * Starts, inside the webapp, the servers the framework talks to on this machine: an LDAP directory
 * (UnboundID's in-memory directory server, seeded from an LDIF of the webapp). Not part of the
 * framework: it stands in for the organisation's directory. Settings (context parameters):
 * localServers.ldapPort, localServers.ldapLdif (a webapp path), localServers.ldapAdminDn and
 * localServers.ldapAdminPassword (the account the framework's LDAP DAOs bind with); the address is
 * 127.0.0.1.
 * Mail: a GreenMail SMTP server on 127.0.0.1, port localServers.smtpPort; it keeps the messages it
 * receives (smtp()).
 * Lotus Notes: the Domino server of DominoServer at 127.0.0.1, port localServers.notesPort, with
 * the data of localServers.notesData (a webapp path).
 * One instance per JVM: a second webapp start reuses the running servers.
 */
package localservers;

import java.io.InputStream;
import java.net.InetAddress;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldif.LDIFReader;

public class LocalServersListener implements ServletContextListener {

    private static InMemoryDirectoryServer ldap;
    private static GreenMail smtp;

    public void contextInitialized(ServletContextEvent event) {
        ServletContext context = event.getServletContext();
        try {
            startLdap(context);
            startSmtp(context);
            DominoServer.start(Integer.parseInt(context.getInitParameter("localServers.notesPort")),
                    context.getResourceAsStream(context.getInitParameter("localServers.notesData")));
        } catch (Exception e) {
            throw new IllegalStateException("Local servers could not start", e);
        }
    }

    private static synchronized void startLdap(ServletContext context) throws Exception {
        if (ldap != null) {
            return;
        }
        InputStream ldif = context.getResourceAsStream(context.getInitParameter("localServers.ldapLdif"));
        LDIFReader reader = new LDIFReader(ldif);
        // the first entry of the LDIF is the base of the directory
        String base = reader.readEntry().getDN();
        reader.close();
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(base);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("LDAP",
                InetAddress.getByName("127.0.0.1"),
                Integer.parseInt(context.getInitParameter("localServers.ldapPort")), null));
        config.addAdditionalBindCredentials(context.getInitParameter("localServers.ldapAdminDn"),
                context.getInitParameter("localServers.ldapAdminPassword"));
        // the framework's own object classes (fwkconfvar, ...) are not in the standard schema
        config.setSchema(null);
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.importFromLDIF(true, new LDIFReader(
                context.getResourceAsStream(context.getInitParameter("localServers.ldapLdif"))));
        server.startListening();
        ldap = server;
    }

    private static synchronized void startSmtp(ServletContext context) {
        if (smtp != null) {
            return;
        }
        GreenMail server = new GreenMail(new ServerSetup(
                Integer.parseInt(context.getInitParameter("localServers.smtpPort")), "127.0.0.1",
                ServerSetup.PROTOCOL_SMTP));
        server.start();
        smtp = server;
    }

    /** The SMTP server and the messages it has received. */
    public static GreenMail smtp() {
        return smtp;
    }

    public void contextDestroyed(ServletContextEvent event) {
        // the servers live as long as the JVM: tests and a restarted webapp share them
    }
}
