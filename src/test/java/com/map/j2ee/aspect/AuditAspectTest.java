/*
 * Tests that the audited methods of the maintenance manager write exactly one audit row per call,
 * and that the log aspect records entry, exit and exception. The first test works through HTTP
 * after a Struts logon. It creates an attribute and then forces a failing create. The second test
 * authenticates in Spring Security and calls the manager bean directly. Each test counts the
 * existing rows first and then reads only the tail of the list, so new rows must appear after the
 * old ones.
 */
package com.map.j2ee.aspect;

import static com.map.j2ee.security.perm.action.MaintenanceScreensTest.createPage;
import static com.map.j2ee.security.perm.action.MaintenanceScreensTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

import com.map.j2ee.auditoria.ifaces.ServicioAuditoria;
import com.map.j2ee.maintenance.service.MaintenanceManager;
import com.map.j2ee.model.audit.AuditEntry;
import com.map.j2ee.security.perm.manager.impl.AttributeManagerImpl;
import com.map.j2ee.security.perm.model.AttributeVO;
import com.map.j2ee.struts.base.SpringPlugin;
import com.map.j2ee.webapp.LogWatch;
import com.map.j2ee.webapp.WebAppServer;

/** AuditAspect and LogAspect around the audited methods of the generic maintenance's manager. */
public class AuditAspectTest {

    /** The audit rows written since the given number of rows. */
    private static List<AuditEntry> rowsAfter(int known) throws Exception {
        // The audit service bean is called with a null argument, and the list it returns is then
        // cut at the known count.
        List<AuditEntry> rows = ((ServicioAuditoria) SpringPlugin.getBeanByName("fwkServicioAuditoria")).getAuditEntry(null);
        // This is a subList view from index known. With 5 known rows and 6 in total, it returns
        // the one new row. A known count above the size throws IndexOutOfBoundsException.
        return rows.subList(known, rows.size());
    }

    /**
     * Runs after each test because the second test sets an authentication that would otherwise
     * stay on this thread.
     */
    @After
    public void clearContext() {
        // Without this, the first test could see "admin" instead of the ANONYMOUS user it expects.
        SecurityContextHolder.clearContext();
    }

    @Test
    public void aMaintenanceCreateOverHttpWritesOneRowOkOrKo() throws Exception {
        WebAppServer.Session admin = new WebAppServer.Session();
        admin.post("logon.do", "username=admin&password=admin123&language=es_ES");
        // With 0 the whole list comes back, so its size is the baseline before anything is
        // created.
        int known = rowsAfter(0).size();
        LogWatch log = new LogWatch(AttributeManagerImpl.class);
        String id = null;
        try {
            String create = createPage(admin, "atributo.do");
            // The ñ and the & check escaping: the audit XML must store them as &#241; and &amp;.
            WebAppServer.Response created = admin.submit(create, "bean.name", "turno", "bean.description", "Ma\u00f1ana & tarde");
            // A 302 means the create succeeded. The redirect location, cut from "atributo.do" on,
            // is fetched to read the new bean.id.
            assertEquals(302, created.status);
            // The id is used in the expected output XML and for the delete in finally.
            id = value(admin.get(created.location.substring(created.location.indexOf("atributo.do"))).body, "bean.id");
            List<AuditEntry> rows = rowsAfter(known);
            assertEquals(1, rows.size());
            AuditEntry row = rows.get(0);
            // the Struts 1 side logs on through JAAS: no Spring Security user
            assertEquals("ANONYMOUS", row.getUsuario());
            assertEquals("ALTA", row.getOperacion());
            assertEquals("OK", row.getResultado());
            // The input <id> is empty because the id is only assigned by the create, while the
            // output below carries it.
            assertEquals("<entrada><datos><dato><atributo><id></id><nombre>turno</nombre>"
                    + "<descripcion>Ma&#241;ana &amp; tarde</descripcion></atributo></dato></datos></entrada>", row.getDatosEntrada());
            assertEquals("<salida><dato><atributo><id>" + id + "</id><nombre>turno</nombre>"
                    + "<descripcion>Ma&#241;ana &amp; tarde</descripcion></atributo></dato></salida>", row.getDatosRepuesta());
            assertTrue(row.getFecha() != null && row.getTProcesado().signum() >= 0);
            assertTrue(log.toString(), log.toString().contains("ENTRANDO EN METODO:create") && log.toString().contains("SALIENDO DEL METODO:create"));

            // a name longer than its column
            String failed = admin.submit(create, "bean.description", "x", "bean.name", new String(new char[101]).replace('\0', 'n')).body;
            // The name above is 101 NUL characters turned into 'n', so the create fails and the
            // page shows the audit error text.
            assertTrue(failed, failed.contains("Error en el m\u00e9todo auditado."));
            // Adding 1 to the baseline skips the successful row written above.
            rows = rowsAfter(known + 1);
            assertEquals(1, rows.size());
            assertEquals("KO", rows.get(0).getResultado());
            assertEquals("ALTA", rows.get(0).getOperacion());
            // A KO row carries no response data.
            assertNull(rows.get(0).getDatosRepuesta());
            assertTrue(log.toString(), log.toString().contains("EXCEPCION EN METODO :create"));
        } finally {
            log.close();
            if (id != null) {
                // Deletes the created attribute so repeated runs start from the same rows.
                admin.get("atributo.do?reqCode=delete&bean.id=" + id);
            }
        }
    }

    @Test
    public void theUserComesFromSpringSecurity() throws Exception {
        // The return value is unused; the call comes before any bean lookup, as in the other
        // webapp tests.
        WebAppServer.url();
        AuthenticationManager authentication = (AuthenticationManager) SpringPlugin.getBeanByName("authenticationManager");
        // The authentication set here is where the audit row's user, "admin", comes from.
        SecurityContextHolder.getContext().setAuthentication(
                authentication.authenticate(new UsernamePasswordAuthenticationToken("admin", "admin123")));
        int known = rowsAfter(0).size();
        AttributeVO criteria = new AttributeVO();
        criteria.setName("provincia");
        ((MaintenanceManager) SpringPlugin.getBeanByName("fwkAttributeManager")).getObjects(criteria);
        List<AuditEntry> rows = rowsAfter(known);
        assertEquals(1, rows.size());
        AuditEntry row = rows.get(0);
        assertEquals("admin", row.getUsuario());
        assertEquals("CONSULTA", row.getOperacion());
        assertTrue(row.getDatosEntrada(), row.getDatosEntrada().contains("<nombre>provincia</nombre>"));
        // For this criteria the output element is expected to be empty.
        assertEquals("<salida></salida>", row.getDatosRepuesta());
    }
}
