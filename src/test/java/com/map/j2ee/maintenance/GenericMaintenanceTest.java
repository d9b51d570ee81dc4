/*
 * Drives maintenance screens over HTTP as admin, using the MaintenanceScreensTest helpers to build
 * create pages, count rows, read field values and find sort links. Each CRUD test creates a
 * record, edits it, finds it by search and deletes it, leaving the data as before. The last test
 * runs a JPQL query on the fwkJpaDao bean directly.
 */
package com.map.j2ee.maintenance;

import static com.map.j2ee.security.perm.action.MaintenanceScreensTest.createPage;
import static com.map.j2ee.security.perm.action.MaintenanceScreensTest.rows;
import static com.map.j2ee.security.perm.action.MaintenanceScreensTest.sortLink;
import static com.map.j2ee.security.perm.action.MaintenanceScreensTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.map.j2ee.dao.BaseJPADao;
import com.map.j2ee.struts.base.SpringPlugin;
import com.map.j2ee.webapp.WebAppServer;

/**
 * The generic maintenance (MaintenanceBaseImplAction on /atributo.do, searched with the Spring
 * paging of fwkAttributeDAO) and the group screen over JPA (/jpaGrupo.do).
 */
public class GenericMaintenanceTest {

    /**
     * Each test gets a new session logged on as admin in es_ES.
     */
    private static WebAppServer.Session admin() throws Exception {
        WebAppServer.Session admin = new WebAppServer.Session();
        admin.post("logon.do", "username=admin&password=admin123&language=es_ES");
        return admin;
    }

    @Test
    public void attributesAreSearchedByPagesCreatedEditedAndDeleted() throws Exception {
        WebAppServer.Session admin = admin();
        // The empty search form is submitted unchanged, which lists every attribute.
        String search = admin.get("atributo.do?reqCode=newSearch").body;
        String list = admin.submit(search).body;
        // two rows a page (table "atributos"), three attributes; the navigator's link to the second
        String second = "ServeTable.do?action=Navigate&from=2&tableDesc=atributos&openerForm=&openerInput=";
        // With two rows a page, 3 attributes give 2 pages, and the link to page 2 starts at
        // from=2.
        assertTrue(list, list.contains("P&aacute;gina 1 de 2: 3 elementos") && list.contains(second));
        assertEquals(2, rows(list));
        // Page 2 holds the remaining 3 - 2 = 1 row, and its form still posts to /atributo.do, so
        // paging does not lose the screen.
        String next = admin.get(second).body;
        assertTrue(next, next.contains("P&aacute;gina 2 de 2: 3 elementos") && next.contains("action=\"/atributo.do\""));
        assertEquals(1, rows(next));
        // the paging leaves the shared DAO unpaged: a domain still offers every attribute
        String domain = admin.get("dominio.do?reqCode=edit&id=DOM_CENTRAL").body;
        assertTrue(domain, domain.contains(">provincia:") && domain.contains(">perfil:") && domain.contains(">sede:"));

        // the page posts its hidden id empty
        WebAppServer.Response created = admin.submit(createPage(admin, "atributo.do"), "bean.name", "horario", "bean.description", "Turno");
        // A successful save redirects with 302; the location is cut back to start at atributo.do
        // so the session can fetch it as a relative path.
        assertEquals(302, created.status);
        String edit = created.location.substring(created.location.indexOf("atributo.do"));
        String page = admin.get(edit).body;
        // The id is read now, before the edits, and used for the delete.
        String id = value(page, "bean.id");
        admin.submit(page, "bean.description", "Turno de tarde");
        assertEquals("Turno de tarde", value(admin.get(edit).body, "bean.description"));
        // Searching by name finds the one new attribute, and none after the delete.
        assertEquals(1, rows(admin.submit(search, "bean.name", "horario").body));
        admin.get("atributo.do?reqCode=delete&bean.id=" + id);
        assertEquals(0, rows(admin.submit(search, "bean.name", "horario").body));
    }

    @Test
    public void groupsAreKeptWithJpa() throws Exception {
        WebAppServer.Session admin = admin();
        String create = createPage(admin, "jpaGrupo.do");
        // Without a name the form comes back with the required-field message instead of saving.
        assertTrue(admin.submit(create, "description", "Sin nombre").body.contains("Grupo es obligatorio."));
        WebAppServer.Response created = admin.submit(create, "name", "Auditores", "description", "Auditoria");
        assertEquals(302, created.status);
        String edit = created.location.substring(created.location.indexOf("jpaGrupo.do"));
        String page = admin.get(edit).body;
        admin.submit(page, "description", "Auditoria interna");
        assertEquals("Auditoria interna", value(admin.get(edit).body, "description"));
        String search = admin.get("jpaGrupo.do?reqCode=newSearch").body;
        // sorted through ServeTable.do, back on the JPA screen
        String sorted = admin.get(sortLink(admin.submit(search, "name", "Auditores").body, "name")).body;
        assertTrue(sorted, sorted.contains("action=\"/jpaGrupo.do\"") && rows(sorted) == 1);
        // The id comes from the edit page fetched right after creation.
        admin.get("jpaGrupo.do?reqCode=delete&id=" + value(page, "id"));
        assertEquals(0, rows(admin.submit(search, "name", "Auditores").body));
    }

    @Test
    public void jpqlTextIsRunWithItsPositionalParameters() throws Exception {
        WebAppServer.url();
        BaseJPADao jpa = (BaseJPADao) SpringPlugin.getInstance().getSpringContext().getBean("fwkJpaDao");
        // ?1 is bound to the first array element; U_ADMIN has two user-group rows.
        assertEquals(2, jpa.executeQuery("SELECT f FROM FwkUserGroup f WHERE f.idUsuario = ?1", new String[] {"U_ADMIN"}).size());
    }
}
