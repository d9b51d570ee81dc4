/*
 * Logs in once, then reads the display tag list of users' groups at ejemploPaginacion.action. The
 * page, sort column and sort order parameters are built with the table's own encoded names. Each
 * request is checked only for which rows appear, so the test depends on nine rows being shown four
 * per page.
 */
package com.map.j2ee.struts2.ejemplo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.displaytag.util.ParamEncoder;
import org.junit.BeforeClass;
import org.junit.Test;

import com.map.j2ee.webapp.WebAppServer;

/** PaginationAction and PaginationJPADAOImpl: the users' groups (9 rows) in pages of 4, sorted by the column asked for. */
public class EjemploPaginacionActionTest {

    private static WebAppServer.Session session;
    /**
     * Encodes parameter names with the action's table id, as displaytag does when rendering. "p"
     * is the page, "s" the sort property and "o" the order, where 1 is descending and 2 ascending.
     */
    private static final ParamEncoder TABLA = new ParamEncoder(EjemploPaginacionAction.TABLA);

    @BeforeClass
    public static void logon() throws Exception {
        session = new WebAppServer.Session();
        session.post("j_spring_security_check", "j_username=usuario&j_password=usuario123");
    }

    private static String page(String query) throws Exception {
        WebAppServer.Response page = session.get("ejemploPaginacion.action" + query);
        assertEquals(page.body, 200, page.status);
        return page.body;
    }

    @Test
    public void theListPagesAndSorts() throws Exception {
        String first = page("");
        // "9 " is looked for as the total row count the list prints.
        assertTrue(first, first.contains("9 "));
        assertTrue(first, first.contains("U_ADMIN") && first.contains("U_INVITADO"));
        assertFalse(first, first.contains("U_USUARIO"));
        // Nine rows in pages of four leave only the ninth row, U_USUARIO, on page 3.
        String last = page("?" + TABLA.encodeParameterName("p") + "=3");
        assertTrue(last, last.contains("<td>U_USUARIO</td>\n<td>GRP_CONSULTA</td>"));
        assertFalse(last, last.contains("U_ADMIN"));
        // Descending by idUsuario, the first page holds the highest user ids and not U_ADMIN.
        String descending = page("?" + TABLA.encodeParameterName("s") + "=idUsuario&" + TABLA.encodeParameterName("o") + "=1");
        assertTrue(descending, descending.contains("U_USUARIO") && descending.contains("U_SINPERMISO"));
        assertFalse(descending, descending.contains("U_ADMIN"));
        // Ascending by idGroup, GRP_ADMIN is on the first page and GRP_INVITADOS is not.
        String byGroup = page("?" + TABLA.encodeParameterName("s") + "=idGrupo&" + TABLA.encodeParameterName("o") + "=2");
        assertTrue(byGroup, byGroup.contains("GRP_ADMIN"));
        assertFalse(byGroup, byGroup.contains("GRP_INVITADOS"));
    }
}
