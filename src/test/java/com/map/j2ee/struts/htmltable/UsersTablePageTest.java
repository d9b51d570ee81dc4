/*
 * Logs in as the admin, then drives the users' listing and ServeTable.do through one session,
 * because the page, sort order and rows per page are held between requests. Rows are read from the
 * returned HTML with the ROW pattern. Links are taken from the rendered page, so the test follows
 * the URLs the page really emits. In the first test each assertion depends on the state the
 * request before it left behind. The second test narrows the rows first through the listing's
 * filter link and then through the table's search form.
 */
package com.map.j2ee.struts.htmltable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.map.j2ee.webapp.WebAppServer;

/**
 * The users' table (/listadoUsuarios.do, table "usuarios" of WEB-INF/htmltable-defs.xml, two rows
 * a page): ServeTable.do pages and sorts the query the listing keeps in the session, the filter
 * and the table's form search again.
 */
public class UsersTablePageTest {

    /**
     * Matches each data row, whose class alternates between filaPar and filaImpar, and captures
     * the first non-space text of its first cell. The tests treat that text as the username, so
     * changing the row markup or the column order breaks every rows() result.
     */
    private static final Pattern ROW = Pattern.compile("<tr class=\"fila(?:Par|Impar)\">\\s*<td class=\"fila(?:Par|Impar)\">\\s*(\\S+)");

    private static WebAppServer.Session admin() throws Exception {
        // A new session on each call keeps the two tests from sharing sort or page state. The
        // logon response is not checked, so a failed logon only shows later as a wrong page.
        WebAppServer.Session session = new WebAppServer.Session();
        session.post("logon.do", "username=admin&password=admin123&language=es_ES");
        return session;
    }

    private static String page(WebAppServer.Response response) {
        // The body is the failure message, so a bad status prints the page that came back.
        assertEquals(response.body, 200, response.status);
        return response.body;
    }

    /** The usernames of the table's rows, in order. */
    private static List<String> rows(String body) {
        List<String> rows = new ArrayList<String>();
        // find() resumes after the previous match, so usernames come out in page order, and a page
        // with no rows gives an empty list.
        for (Matcher m = ROW.matcher(body); m.find();) {
            rows.add(m.group(1));
        }
        return rows;
    }

    /** The path of the first link of the page whose address contains the text. */
    private static String link(String body, String text) {
        // The text is quoted so its ? and & match literally. The group leaves out the leading
        // slash, giving the relative form that session.get is called with elsewhere.
        Matcher m = Pattern.compile("href=\"/([^\"]*" + Pattern.quote(text) + "[^\"]*)\"").matcher(body);
        // Fails with the whole page when no link matches, instead of failing on a null group.
        assertTrue(text + " in\n" + body, m.find());
        return m.group(1);
    }

    @Test
    public void pagesSortsAndChangesTheRowsPerPage() throws Exception {
        WebAppServer.Session session = admin();
        String body = page(session.get("listadoUsuarios.do"));
        assertEquals(2, rows(body).size());
        assertTrue(body, body.contains("<td class=info>Elementos 1 a 2 de 6</td>"));
        // the column's heading sorts ascending, then its arrow descending
        body = page(session.get(link(body, "action=Sort&column=username&isAscending=true")));
        assertEquals(Arrays.asList("admin", "baja"), rows(body));
        // With two rows a page, each Next moves on two rows: first rows 3 and 4, then rows 5 and
        // 6, which the info cell reports as 5 a 6 de 6.
        assertEquals(Arrays.asList("invitado", "ldapuser"), rows(page(session.get("ServeTable.do?action=Next&tableDesc=usuarios"))));
        body = page(session.get("ServeTable.do?action=Next&tableDesc=usuarios"));
        assertEquals(Arrays.asList("sinpermiso", "usuario"), rows(body));
        assertTrue(body, body.contains("<td class=info>Elementos 5 a 6 de 6</td>"));
        assertEquals(Arrays.asList("invitado", "ldapuser"), rows(page(session.get("ServeTable.do?action=Previous&tableDesc=usuarios"))));
        body = page(session.get("ServeTable.do?action=GoToPage&from=1&tableDesc=usuarios"));
        assertEquals(Arrays.asList("admin", "baja"), rows(body));
        // the navigator's link to the third page
        body = page(session.get(link(body, "action=Navigate&from=4")));
        assertEquals(Arrays.asList("sinpermiso", "usuario"), rows(body));
        // Sorting keeps the current page. Descending, the names run usuario, sinpermiso, ldapuser,
        // invitado, baja, admin, so the third page of two holds baja and admin.
        body = page(session.get(link(body, "action=Sort&column=username&isAscending=false")));
        assertEquals(Arrays.asList("baja", "admin"), rows(body));
        assertTrue(body, body.contains("/images/htmltable/down.gif"));
        // five rows a page: back to the first page
        body = page(session.get("ServeTable.do?action=ChangeRowsPage&rowsPage=5&tableDesc=usuarios"));
        assertEquals(Arrays.asList("usuario", "sinpermiso", "ldapuser", "invitado", "baja"), rows(body));
        assertTrue(body, body.contains("Filas por p\u00e1gina <SELECT NAME='rowsPage'"));
        assertTrue(body, body.contains("<OPTION VALUE='5' SELECTED>5</OPTION>"));
        // a page past the end has no rows
        body = page(session.get("ServeTable.do?action=GoToPage&from=9&tableDesc=usuarios"));
        assertEquals(0, rows(body).size());
        assertTrue(body, body.contains("No hay usuarios que mostrar."));
    }

    @Test
    public void theFilterAndTheFormNarrowTheRows() throws Exception {
        WebAppServer.Session session = admin();
        // The listing renders a link filtering by username=admin. Following it leaves one row and
        // shows the filter value in bold.
        String body = page(session.get(link(page(session.get("listadoUsuarios.do")), "listadoUsuarios.do?username=admin")));
        assertEquals(Arrays.asList("admin"), rows(body));
        assertTrue(body, body.contains("<b>admin</b>"));
        assertTrue(body, body.contains("<td class=info>Elementos 1 a 1 de 1</td>"));
        // The table's form searches again with its own value, replacing the admin filter, so only
        // usuario remains.
        body = page(session.post("ServeTable.do", "tableDesc=usuarios&property(username)=usuario&submitButton=Buscar"));
        assertEquals(Arrays.asList("usuario"), rows(body));
        // The bare listing no longer carries the form's search and shows a full page of two rows
        // again.
        assertEquals(2, rows(page(session.get("listadoUsuarios.do"))).size());
    }
}
