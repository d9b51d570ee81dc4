package com.map.j2ee.maintenance;

import static com.map.j2ee.security.perm.action.MaintenanceScreensTest.rows;
import static com.map.j2ee.security.perm.action.MaintenanceScreensTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.map.j2ee.webapp.WebAppServer;

/**
 * The generic maintenance (MaintenanceBaseImplAction on /atributo.do, searched with the Spring
 * paging of fwkAttributeDAO) and the group screen over JPA (/jpaGrupo.do).
 */
public class GenericMaintenanceTest {

    private static WebAppServer.Session admin() throws Exception {
        WebAppServer.Session admin = new WebAppServer.Session();
        admin.post("logon.do", "username=admin&password=admin123&language=es_ES");
        return admin;
    }

    @Test
    public void attributesAreSearchedByPagesCreatedEditedAndDeleted() throws Exception {
        WebAppServer.Session admin = admin();
        String list = admin.post("atributo.do", "reqCode=search&bean.name=").body;
        // two rows a page (table "atributos"), three attributes
        assertTrue(list, list.contains("P&aacute;gina 1 de 2: 3 elementos"));
        assertEquals(2, rows(list));
        // the paging leaves the shared DAO unpaged: a domain still offers every attribute
        String domain = admin.get("dominio.do?reqCode=edit&id=DOM_CENTRAL").body;
        assertTrue(domain, domain.contains(">provincia:") && domain.contains(">perfil:") && domain.contains(">sede:"));

        WebAppServer.Response created = admin.post("atributo.do", "reqCode=saveNew&bean.name=horario&bean.description=Turno");
        assertEquals(302, created.status);
        String edit = created.location.substring(created.location.indexOf("atributo.do"));
        String id = value(admin.get(edit).body, "bean.id");
        admin.post("atributo.do", "reqCode=save&bean.id=" + id + "&bean.name=horario&bean.description=Turno+de+tarde");
        assertEquals("Turno de tarde", value(admin.get(edit).body, "bean.description"));
        admin.get("atributo.do?reqCode=delete&bean.id=" + id);
        assertFalse(admin.post("atributo.do", "reqCode=search&bean.name=horario").body.contains("horario</td>"));
    }

    @Test
    public void groupsAreKeptWithJpa() throws Exception {
        WebAppServer.Session admin = admin();
        assertTrue(admin.post("jpaGrupo.do", "reqCode=saveNew&id=&name=&description=Sin+nombre").body
                .contains("Grupo es obligatorio."));
        WebAppServer.Response created = admin.post("jpaGrupo.do", "reqCode=saveNew&id=&name=Auditores&description=Auditoria");
        assertEquals(302, created.status);
        String edit = created.location.substring(created.location.indexOf("jpaGrupo.do"));
        String id = value(admin.get(edit).body, "id");
        admin.post("jpaGrupo.do", "reqCode=save&id=" + id + "&name=Auditores&description=Auditoria+interna");
        assertEquals("Auditoria interna", value(admin.get(edit).body, "description"));
        assertTrue(admin.post("jpaGrupo.do", "reqCode=search&name=Auditores&description=").body.contains("Auditores</td>"));
        admin.get("jpaGrupo.do?reqCode=delete&id=" + id);
        assertEquals(0, rows(admin.post("jpaGrupo.do", "reqCode=search&name=Auditores&description=").body));
    }
}
