/*
 * Checks the configuration the running webapp loads at start-up: mail, JMS handlers, Notes, ETL
 * and parser entries, JDBC databases, the LDAP context and a framework config value. It also reads
 * configuration variables from two managers, one backed by the database and one by the directory.
 * The same key, rowsPerPage, holds "10" in one store and "20" in the other.
 */
package com.map.j2ee.base.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.map.j2ee.base.config.model.ConfigurationVarVO;
import com.map.j2ee.base.config.service.ConfigurationVarManager;
import com.map.j2ee.config.FrameworkConfigManager;
import com.map.j2ee.dao.jdbc.DAOConfigurationVO;
import com.map.j2ee.dao.ldap.LdapContextVO;
import com.map.j2ee.jms.JMSConfigurationVO;
import com.map.j2ee.mail.MailConfigurationVO;
import com.map.j2ee.notes.NotesConfigurationVO;
import com.map.j2ee.struts.base.SpringPlugin;
import com.map.j2ee.webapp.WebAppServer;

/** The start-up configuration as the running webapp's plug-ins and servlets load it. */
public class ConfigurationLoadTest {

    @BeforeClass
    public static void startWebapp() throws Exception {
        // Run once so every test reads the configuration of an already started webapp.
        WebAppServer.url();
    }

    @Test
    public void pluginsLoadTheFrameworkConfiguration() {
        MailConfigurationVO mail = (MailConfigurationVO) Configuration.getMail().get(0);
        assertEquals("127.0.0.1", mail.getServer());
        assertEquals(3025, mail.getPort());
        JMSConfigurationVO jms = (JMSConfigurationVO) Configuration.getJMS().get(0);
        // The JMS configuration maps the ETLMessage type to its handler class.
        assertEquals("com.map.j2ee.jms.ETLMessageHandler", jms.getHandler("ETLMessage").getHandlerClass());
        assertEquals("framework.nsf", ((NotesConfigurationVO) Configuration.getNotes().get(0)).getDatabase());
        // Exactly one ETL entry and one parser entry are expected.
        assertEquals(1, Configuration.getETL().size());
        assertEquals(1, Configuration.getParser().size());
        DAOConfigurationVO dao = Configuration.getDAOConfigurationVO(0);
        // getDatabase() with no name returns FrameworkDB, while getDatabase("ETLDB") picks the
        // named one.
        assertEquals("FrameworkDB", dao.getDatabase().getName());
        assertEquals("org.h2.Driver", dao.getDatabase("ETLDB").getDriverClass());
        LdapContextVO ldap = Configuration.getLDAPDAOConfigurationVO(0).getDefaultContext();
        // The base DN is looked up by the object key "fwkconfvar" in the default LDAP context.
        assertEquals("ou=ConfigVars,dc=map,dc=com", ldap.getObjectBaseDN("fwkconfvar").getBasedn());

        assertEquals("java:comp/env/jdbc/", FrameworkConfigManager.getValue("jndi.prefix"));
    }

    @Test
    public void configurationVariablesComeFromTheDatabase() throws Exception {
        // what the request processor loads into Configuration on its first request
        Hashtable vars = SpringPlugin.getConfigurationVarsManager().getAllConfigurationVars();
        // The value "10" here is the database-backed one, as opposed to the directory's "20"
        // below.
        assertEquals("10", ((ConfigurationVarVO) vars.get("rowsPerPage")).getValue());
        assertTrue(vars.containsKey("applicationName"));
    }

    @Test
    public void configurationVariablesComeFromTheDirectory() throws Exception {
        // This bean is fetched by name and reads the same variables from LDAP instead of the
        // database.
        ConfigurationVarManager ldap = (ConfigurationVarManager) SpringPlugin.getBeanByName("fwkLdapConfigurationVarManager");
        Hashtable vars = ldap.getAllConfigurationVars();
        assertEquals("20", ((ConfigurationVarVO) vars.get("rowsPerPage")).getValue());
        // The directory also supplies variables that the database assertions do not check, such as
        // ldapServer.
        assertEquals("ldap://127.0.0.1:10389", ((ConfigurationVarVO) vars.get("ldapServer")).getValue());
    }
}
