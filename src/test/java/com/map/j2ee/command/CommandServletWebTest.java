/*
 * Sends OPERACION(xml) strings to the command servlet and checks which command answers. It covers
 * a mapped command, the nameless default and the rule-based command. The rule-based command either
 * returns a client code, a VALERR fault from schema validation or a NIF fault. The last test
 * drives CommandSecurityFilter directly with Spring mocks to check its address list.
 */
package com.map.j2ee.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.map.j2ee.webapp.WebAppServer;

import java.net.URLEncoder;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * CommandServlet of the webapp (command-config-clientes.xml) behind CommandSecurityFilter:
 * oper_data = OPERACION(xml) picks the command.
 */
public class CommandServletWebTest {

    /**
     * The extra text is placed between apellido2 and nif, so tests can inject elements the schema
     * does not allow.
     */
    private static String cliente(String nif, String extra) {
        return "<?xml version=\"1.0\"?><cliente><nombre>Pedro</nombre><apellido1>Garrido</apellido1>"
                + "<apellido2>Lozano</apellido2>" + extra + "<nif>" + nif + "</nif><poblacion>Barcelona</poblacion></cliente>";
    }

    private static WebAppServer.Response command(String operData) throws Exception {
        // The oper_data value holds <, ", ( and spaces, so it is URL-encoded as UTF-8.
        return WebAppServer.get("command?oper_data=" + URLEncoder.encode(operData, "UTF-8"));
    }

    @Test
    public void aMatchingParameterRunsItsCommandAndANonMatchingOneGetsTheDefault() throws Exception {
        // CODOPER.ALTACLI matches a mapping, and its reply carries the new client code.
        WebAppServer.Response alta = command("CODOPER.ALTACLI(" + cliente("12345678Z", "") + ")");
        assertEquals(200, alta.status);
        assertTrue(alta.body, alta.body.contains("<codigo-cliente>1234567890</codigo-cliente>"));

        // no mapping matches: the nameless command answers (it has no business service)
        WebAppServer.Response otra = command("CODOPER.BAJACLI(" + cliente("12345678Z", "") + ")");
        assertEquals(200, otra.status);
        assertTrue(otra.body, otra.body.contains("El comando no tiene servicio de negocio definido."));
    }

    @Test
    public void ruleBasedCommandValidatesTransformsCallsTheServiceOrAnswersTheFault() throws Exception {
        // The _RB variant runs the rule-based path on a valid client and returns the same code.
        WebAppServer.Response ok = command("CODOPER.ALTACLI_RB(" + cliente("12345678Z", "") + ")");
        assertTrue(ok.body, ok.body.contains("<codigo-cliente>1234567890</codigo-cliente>"));

        // the schema has no <telefono>: one VALERR entry names it
        WebAppServer.Response invalid = command("CODOPER.ALTACLI_RB(" + cliente("12345678Z", "<telefono>1</telefono>") + ")");
        assertTrue(invalid.body, invalid.body.contains("<codigo>VALERR</codigo>"));
        assertTrue(invalid.body, invalid.body.contains("telefono"));
        assertTrue(invalid.body, invalid.body.contains("El documento XML no es v\u00e1lido."));

        // "MALO" passes the schema but fails the NIF rule, so only the fault is returned and no
        // client code.
        WebAppServer.Response badNif = command("CODOPER.ALTACLI_RB(" + cliente("MALO", "") + ")");
        assertTrue(badNif.body, badNif.body.contains("El NIF MALO no es v\u00e1lido."));
        assertTrue(badNif.body, !badNif.body.contains("codigo-cliente"));
    }

    @Test
    public void onlyListedAddressesPassTheFilter() throws Exception {
        CommandSecurityFilter filter = new CommandSecurityFilter();
        MockFilterConfig config = new MockFilterConfig();
        // The list is comma separated with spaces and includes the IPv6 loopback form.
        config.addInitParameter("IPPermited", "127.0.0.1, 0:0:0:0:0:0:0:1");
        filter.init(config);

        MockHttpServletRequest listed = new MockHttpServletRequest();
        listed.setRemoteAddr("127.0.0.1");
        MockFilterChain passed = new MockFilterChain();
        filter.doFilter(listed, new MockHttpServletResponse(), passed);
        // The mock chain keeps the request only when doFilter passes it on.
        assertEquals(listed, passed.getRequest());

        MockHttpServletRequest other = new MockHttpServletRequest();
        other.setRemoteAddr("127.0.0.2");
        MockHttpServletResponse refused = new MockHttpServletResponse();
        MockFilterChain notPassed = new MockFilterChain();
        filter.doFilter(other, refused, notPassed);
        // An address not in the list gets 403, and the null request below shows the chain was
        // never invoked.
        assertEquals(403, refused.getStatus());
        assertNull(notPassed.getRequest());
    }
}
