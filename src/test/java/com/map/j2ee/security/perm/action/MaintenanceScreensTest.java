/*
 * Drives the user, group and domain maintenance screens as administrator. The Parameterized runner
 * runs every test twice, once over the database screens and once over the directory screens. Pages
 * are HTML strings read with regular expressions: value, box and checked read form fields and
 * checkboxes, rows and usernames read result tables, and createPage follows a search page's create
 * link. logonAndOpenHome switches SpringPlugin's user manager bean for the duration of one logon,
 * so users made here log on against the store that was written, then restores it. Several helpers
 * are shared with ChangePasswordTest.
 */
package com.map.j2ee.security.perm.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import com.map.j2ee.struts.base.SpringPlugin;
import com.map.j2ee.webapp.WebAppServer;

/**
 * The user, group and domain screens, logged in as the administrator, once over the database
 * (/usuario.do, ...) and once over the directory (/ldapUsuario.do, ...). Logons of the users
 * made here go to the store the screens write: the directory's through userManagerBean.
 */
@RunWith(Parameterized.class)
public class MaintenanceScreensTest {

    /**
     * One array per run: the store label, the three screen prefixes and the user manager bean. The
     * name pattern labels the runs db and ldap.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> stores() {
        return Arrays.asList(new Object[][] {
                {"db", "usuario", "grupo", "dominio", "fwkUsuarioManager"},
                {"ldap", "ldapUsuario", "ldapGrupo", "ldapDominio", "fwkLdapUsuarioManager"}});
    }

    private final boolean ldap;
    private final String users, groups, domains, userManagerBean;
    private final WebAppServer.Session admin;

    /**
     * JUnit builds a new instance for each test method, so every test gets its own administrator
     * session. The prefixes get ".do" here so the tests can use them as paths.
     */
    public MaintenanceScreensTest(String store, String users, String groups, String domains,
            String userManagerBean) throws Exception {
        this.ldap = store.equals("ldap");
        this.users = users + ".do";
        this.groups = groups + ".do";
        this.domains = domains + ".do";
        this.userManagerBean = userManagerBean;
        admin = new WebAppServer.Session();
        admin.post("logon.do", "username=admin&password=admin123&language=es_ES");
    }

    public static String value(String page, String name) {
        // Needs the value attribute to follow the name attribute directly. The name is quoted, so
        // dots or brackets in it are taken literally. A missing field fails the test and shows the
        // page.
        Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\" value=\"([^\"]*)\"").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    /** The value of the checkbox of that name whose label follows it. */
    public static String box(String page, String name, String label) {
        // The value must be digits, followed by the rest of the tag, followed at once by the
        // label. For example, name="checkBoxGrupos" value="7" ...>Usuarios gives "7".
        Matcher m = Pattern.compile("name=\"" + name + "\" value=\"(\\d+)\"[^>]*>" + Pattern.quote(label)).matcher(page);
        assertTrue(label + " in " + page, m.find());
        return m.group(1);
    }

    static boolean checked(String page, String name, String label) {
        // Only matches when checked="checked" comes right after the value and the label right
        // after the tag, which is how a ticked box is rendered.
        return Pattern.compile("name=\"" + name + "\" value=\"\\d+\" checked=\"checked\">" + Pattern.quote(label))
                .matcher(page).find();
    }

    /** The rows of the search results (the users' htmltable gives them filaPar and filaImpar). */
    public static int rows(String page) {
        // Counts the occurrences of a row opening by splitting on it. A page without result rows
        // gives one piece and so 0. The -1 limit keeps trailing pieces, so a match at the very end
        // still counts.
        return page.split("<tr class=\"fila", -1).length - 1;
    }

    /**
     * Captures the first run of non-space text in the first cell of each filaPar or filaImpar row,
     * which holds the username.
     */
    private static final Pattern USERNAME = Pattern.compile("<tr class=\"fila(?:Par|Impar)\">\\s*<td class=\"fila(?:Par|Impar)\">\\s*(\\S+)");

    /** The usernames of the rows of the users' table. */
    static List<String> usernames(String page) {
        List<String> names = new ArrayList<String>();
        // Collects the names in page order, which is what the sort checks compare.
        for (Matcher m = USERNAME.matcher(page); m.find();) {
            names.add(m.group(1));
        }
        return names;
    }

    static String enc(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }

    /** Logs on against the store of these screens and opens the home page (or the logon answer). */
    private WebAppServer.Response logonAndOpenHome(String user, String password) throws Exception {
        // The bean name is held by the shared plugin instance, so it is restored in finally even
        // when the logon throws.
        SpringPlugin plugin = SpringPlugin.getInstance();
        String configured = plugin.getUserManagerBean();
        plugin.setUserManagerBean(userManagerBean);
        try {
            WebAppServer.Session session = new WebAppServer.Session();
            WebAppServer.Response answer = session.post("logon.do",
                    "username=" + user + "&password=" + password + "&language=es_ES");
            // A 302 means the logon was accepted, and the same session then opens the home page.
            // Otherwise the logon answer, with its refusal message, is returned.
            return answer.status == 302 ? session.get("inicio.do") : answer;
        } finally {
            plugin.setUserManagerBean(configured);
        }
    }

    /** The page a screen's "new" link opens. */
    public static String createPage(WebAppServer.Session session, String screen) throws Exception {
        // Opens the screen's search page and takes the first root-relative link whose query has
        // reqCode=create. The leading "/" is dropped and &amp; is unescaped before the link is
        // requested.
        String search = session.get(screen + "?reqCode=newSearch").body;
        Matcher link = Pattern.compile("href=\"/([^\"]*reqCode=create[^\"]*)\"").matcher(search);
        assertTrue(search, link.find());
        return session.get(link.group(1).replace("&amp;", "&")).body;
    }

    /** Creates a user from the users' page, in the group Usuarios. */
    static void createUser(WebAppServer.Session admin, String users, String username, String password) throws Exception {
        // Two steps: the create form takes the user's data, then the user's edit page, reached by
        // id=username, is submitted with the Usuarios box ticked, as the group boxes are read from
        // that page.
        admin.submit(createPage(admin, users), "username", username, "nombre", username, "apellidos", "Prueba",
                "organismo", "1", "unidadOrganizacional", "2", "newPassword", password);
        String page = admin.get(users + "?reqCode=edit&id=" + username).body;
        admin.submit(page, "checkBoxGrupos", box(page, "checkBoxGrupos", "Usuarios"));
    }

    private WebAppServer.Response search(String screen, String... typed) throws Exception {
        // Opens a fresh search page and submits its form with the given name-value pairs. With
        // none, it submits the form as it stands.
        return admin.submit(admin.get(screen + "?reqCode=newSearch").body, typed);
    }

    @Test
    public void usersAreSearchedPagedCreatedEditedAndDeleted() throws Exception {
        WebAppServer.Response list = search(users);
        // three rows a page (table "usuariosMant") of all the users
        Matcher paging = Pattern.compile("P&aacute;gina 1 de (\\d+): (\\d+) elementos").matcher(list.body);
        assertTrue(list.body, paging.find());
        // The page shows ten rows per page at most? No: three, so the page count must be the
        // ceiling of found / 3, computed as (found + 2) / 3. For example, 7 users give 9 / 3 = 3
        // pages.
        int found = Integer.parseInt(paging.group(2));
        assertTrue(list.body, found > 3 && Integer.parseInt(paging.group(1)) == (found + 2) / 3);
        assertEquals(3, rows(list.body));

        String create = createPage(admin, users);
        String[] rosa = {"username", "", "nombre", "Rosa", "apellidos", "Prueba", "organismo", "1",
                "unidadOrganizacional", "2", "newPassword", "rosa111"};
        // An empty username must be refused with the required-field message.
        assertTrue(admin.submit(create, rosa).body.contains("Usuario es obligatorio."));
        rosa[1] = "rosa";
        WebAppServer.Response created = admin.submit(create, rosa);
        // A created user redirects to its own edit page.
        assertEquals(302, created.status);
        assertTrue(created.location, created.location.contains("reqCode=edit&id=rosa"));
        // Submitting the same data again gives each store's own duplicate message.
        String duplicate = admin.submit(create, rosa).body;
        assertTrue(duplicate, duplicate.contains(ldap ? "El objeto rosa ya existe en el directorio."
                : "No se ha podido crear el elemento rosa."));

        String edit = admin.get(users + "?reqCode=edit&id=rosa").body;
        assertEquals("Rosa", value(edit, "nombre"));
        // The group box value is read from the page just loaded, so it is the group's current id.
        admin.submit(edit, "nombre", "Rosalia", "checkBoxGrupos", box(edit, "checkBoxGrupos", "Usuarios"));
        edit = admin.get(users + "?reqCode=edit&id=rosa").body;
        assertEquals("Rosalia", value(edit, "nombre"));
        assertTrue(edit, checked(edit, "checkBoxGrupos", "Usuarios"));
        // saved without a new password: the one given at creation stays
        assertTrue(logonAndOpenHome("rosa", "rosa111").body.contains("Acceso restringido"));

        // Only the password changes; the other fields are sent as the page shows them.
        admin.submit(edit, "newPassword", "rosa222");
        assertTrue(logonAndOpenHome("rosa", "rosa222").body.contains("Acceso restringido"));
        assertTrue(logonAndOpenHome("rosa", "rosa111").body.contains("La contrase\u00f1a no es correcta."));

        // marked as deleted, then saved as its page shows it: it stays deleted
        admin.submit(admin.get(users + "?reqCode=edit&id=rosa").body, "eliminado", "on");
        edit = admin.get(users + "?reqCode=edit&id=rosa").body;
        assertTrue(edit, edit.contains("name=\"eliminado\" value=\"on\" checked=\"checked\""));
        // Resubmits the page unchanged, with the deleted box ticked as loaded.
        admin.submit(edit);
        assertTrue(logonAndOpenHome("rosa", "rosa222").body.contains("El usuario est\u00e1 dado de baja."));

        // the search by user name finds her alone
        assertEquals(1, rows(search(users, "username", "rosa").body));
        // The answer to the delete is kept only as the message of the database assertion.
        String deleted = admin.get(users + "?reqCode=delete&id=rosa").body;
        list = search(users, "username", "rosa");
        // The stores differ after a delete: the directory keeps the user marked as deleted, the
        // database drops the row.
        if (ldap) {
            // the directory keeps the user, marked as deleted
            assertTrue(list.body, Pattern.compile("<td class=\"filaImpar\">\\s*S\\s*</td>").matcher(list.body).find());
            assertTrue(logonAndOpenHome("rosa", "rosa222").body.contains("El usuario est\u00e1 dado de baja."));
        } else {
            assertEquals(deleted, 0, rows(list.body));
            assertTrue(logonAndOpenHome("rosa", "rosa222").body.contains("Usuario o contrase\u00f1a incorrectos."));
        }
    }

    @Test
    public void theUserSearchIsPagedAndSortedThroughServeTable() throws Exception {
        // ServeTable.do finds the table by its descriptor, whose name differs per store.
        String table = "tableDesc=" + (ldap ? "ldapUsuariosMant" : "usuariosMant");
        // The search comes first so the session holds a result for ServeTable.do to sort and page.
        search(users);
        // Sorted ascending by username, the first page holds three names.
        List<String> shown = usernames(admin.get("ServeTable.do?action=Sort&column=username&isAscending=true&" + table).body);
        assertEquals(3, shown.size());
        String next = admin.get("ServeTable.do?action=Next&" + table).body;
        // back on the screen of this store, with the next rows in the same order
        assertTrue(next, next.contains("action=\"/" + users + "\""));
        shown.addAll(usernames(next));
        List<String> sorted = new ArrayList<String>(shown);
        Collections.sort(sorted);
        // The next page's names must continue the same order, so the combined list equals its own
        // natural String sort.
        assertTrue(shown.toString(), shown.size() > 3 && shown.equals(sorted));
        // Previous goes back to exactly the first three names.
        assertEquals(shown.subList(0, 3), usernames(admin.get("ServeTable.do?action=Previous&" + table).body));
        // descending, the first page starts after every name seen
        List<String> descending = usernames(admin.get("ServeTable.do?action=Sort&column=username&isAscending=false&" + table).body);
        // Descending, the first name is greater than the third and not below the largest name seen
        // ascending.
        assertTrue(descending.toString(), descending.get(0).compareTo(descending.get(2)) > 0
                && descending.get(0).compareTo(sorted.get(sorted.size() - 1)) >= 0);
    }

    @Test
    public void aGroupsNewPermissionOpensTheUrlToItsUsers() throws Exception {
        // The new user belongs only to Usuarios, which lacks read on /inicio, hence the restricted
        // page.
        createUser(admin, users, "luis", "luis111");
        assertTrue(logonAndOpenHome("luis", "luis111").body.contains("Acceso restringido"));

        String create = createPage(admin, groups);
        String[] lectores = {"name", "", "description", "Lectores de inicio", "tipoPermiso", "P_LECTORES"};
        // An empty group name is refused with the required-field message.
        assertTrue(admin.submit(create, lectores).body.contains("Grupo es obligatorio."));
        lectores[1] = "Lectores";
        WebAppServer.Response created = admin.submit(create, lectores);
        assertEquals(302, created.status);
        String duplicate = admin.submit(create, lectores).body;
        assertTrue(duplicate, duplicate.contains(ldap ? "ya existe en el directorio" : "No se ha podido crear el elemento"));

        // Keeps the path from the screen name on, dropping the scheme, host and leading "/" of the
        // redirect location.
        String edit = created.location.substring(created.location.indexOf(groups));
        String groupPage = admin.get(edit).body;
        // The /inicio box's value is the id sent both as the URL and as its read flag, so the
        // group gets read on /inicio.
        String inicio = box(groupPage, "checkBoxURL", "/inicio");
        admin.submit(groupPage, "checkBoxURL", inicio, "checkBoxRead", inicio);
        groupPage = admin.get(edit).body;
        // Reloaded after saving, both the URL and its read box must be ticked.
        assertTrue(groupPage, checked(groupPage, "checkBoxRead", "read") && checked(groupPage, "checkBoxURL", "/inicio"));

        String userPage = admin.get(users + "?reqCode=edit&id=luis").body;
        // Keeps Usuarios and adds Lectores, so the user now gets read on /inicio through the new
        // group.
        admin.submit(userPage, "checkBoxGrupos", box(userPage, "checkBoxGrupos", "Usuarios"),
                "checkBoxGrupos", box(userPage, "checkBoxGrupos", "Lectores"));
        WebAppServer.Response home = logonAndOpenHome("luis", "luis111");
        assertTrue(home.body, home.body.contains("<h1>Inicio</h1>"));

        // out of the group again, as the database keeps no group with members from being deleted
        admin.submit(admin.get(users + "?reqCode=edit&id=luis").body, "checkBoxGrupos", box(userPage, "checkBoxGrupos", "Usuarios"));
        // the table's heading sorts the search through ServeTable.do, back on this store's screen
        String sorted = admin.get(sortLink(search(groups, "name", "Lectores").body, "name")).body;
        assertTrue(sorted, sorted.contains("action=\"/" + groups + "\"") && rows(sorted) == 1);
        // the users' search is the session's last query: the groups' page shows none of it
        search(users, "username", "luis");
        // The group's id is read from its edit page and URL-encoded because it goes into the query
        // string.
        WebAppServer.Response deleted = admin.get(groups + "?reqCode=delete&id=" + enc(value(groupPage, "id")));
        // The delete answers 200 with a list, not a redirect, and that list shows no rows.
        assertEquals(deleted.body, 200, deleted.status);
        assertEquals(0, rows(deleted.body));
        assertEquals(0, rows(search(groups, "name", "Lectores").body));
    }

    /** The link of a search table's heading that sorts by that column. */
    public static String sortLink(String page, String column) {
        // Finds a heading link whose path is ServeTable.do with action=Sort and that column,
        // written with plain & in the page, and returns it without the leading "/".
        Matcher link = Pattern.compile("href=\"/(ServeTable\\.do\\?action=Sort&column=" + column + "&[^\"]*)\"").matcher(page);
        assertTrue(page, link.find());
        return link.group(1);
    }

    @Test
    public void domainsKeepTheirAttributeValues() throws Exception {
        // Same create flow as groups: an empty name is refused first, then the domain is created
        // and a duplicate is refused.
        String create = createPage(admin, domains);
        String[] sur = {"name", "", "description", "Zona sur", "ambito", "AMB_SUR"};
        assertTrue(admin.submit(create, sur).body.contains("Dominio es obligatorio."));
        sur[1] = "Sur";
        WebAppServer.Response created = admin.submit(create, sur);
        assertEquals(302, created.status);
        String duplicate = admin.submit(create, sur).body;
        assertTrue(duplicate, duplicate.contains(ldap ? "ya existe en el directorio" : "No se ha podido crear el elemento"));

        String edit = created.location.substring(created.location.indexOf(domains));
        String page = admin.get(edit).body;
        // Ticks the provincia attribute and two of its values, Madrid and Sevilla.
        admin.submit(page, "checkBoxAtributos", box(page, "checkBoxAtributos", "provincia"),
                "checkBoxValores", box(page, "checkBoxValores", "Madrid"),
                "checkBoxValores", box(page, "checkBoxValores", "Sevilla"));
        page = admin.get(edit).body;
        assertTrue(page, checked(page, "checkBoxAtributos", "provincia"));
        assertTrue(page, checked(page, "checkBoxValores", "Madrid") && checked(page, "checkBoxValores", "Sevilla"));
        // Values and attributes that were not chosen must stay unticked.
        assertFalse(page, checked(page, "checkBoxValores", "Barcelona") || checked(page, "checkBoxAtributos", "perfil"));

        // Sorting by ambito must return to this store's domain screen with only the one domain
        // found.
        String sorted = admin.get(sortLink(search(domains, "name", "Sur").body, "ambito")).body;
        assertTrue(sorted, sorted.contains("action=\"/" + domains + "\"") && rows(sorted) == 1);
        // The id comes from the edit page, encoded for the query string; after the delete, a
        // search by name finds nothing.
        admin.get(domains + "?reqCode=delete&id=" + enc(value(page, "id")));
        assertEquals(0, rows(search(domains, "name", "Sur").body));
    }
}
