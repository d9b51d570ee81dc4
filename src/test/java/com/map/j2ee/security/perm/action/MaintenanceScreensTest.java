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

    @Parameters(name = "{0}")
    public static Collection<Object[]> stores() {
        return Arrays.asList(new Object[][] {
                {"db", "usuario", "grupo", "dominio", "fwkUsuarioManager"},
                {"ldap", "ldapUsuario", "ldapGrupo", "ldapDominio", "fwkLdapUsuarioManager"}});
    }

    private final boolean ldap;
    private final String users, groups, domains, userManagerBean;
    private final WebAppServer.Session admin;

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

    public static final String CONTEXT = "tipoUsuario=ou%3DUsers%2Cdc%3Dmap%2Cdc%3Dcom&contextSearched=0";

    public static String value(String page, String name) {
        Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\" value=\"([^\"]*)\"").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    /** The value of the checkbox of that name whose label follows it. */
    public static String box(String page, String name, String label) {
        Matcher m = Pattern.compile("name=\"" + name + "\" value=\"(\\d+)\"[^>]*>" + Pattern.quote(label)).matcher(page);
        assertTrue(label + " in " + page, m.find());
        return m.group(1);
    }

    static boolean checked(String page, String name, String label) {
        return Pattern.compile("name=\"" + name + "\" value=\"\\d+\" checked=\"checked\">" + Pattern.quote(label))
                .matcher(page).find();
    }

    /** The rows of the search results (the users' htmltable gives them filaPar and filaImpar). */
    public static int rows(String page) {
        return page.split("<tr class=\"fila", -1).length - 1;
    }

    private static final Pattern USERNAME = Pattern.compile("<tr class=\"fila(?:Par|Impar)\">\\s*<td class=\"fila(?:Par|Impar)\">\\s*(\\S+)");

    /** The usernames of the rows of the users' table. */
    static List<String> usernames(String page) {
        List<String> names = new ArrayList<String>();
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
        SpringPlugin plugin = SpringPlugin.getInstance();
        String configured = plugin.getUserManagerBean();
        plugin.setUserManagerBean(userManagerBean);
        try {
            WebAppServer.Session session = new WebAppServer.Session();
            WebAppServer.Response answer = session.post("logon.do",
                    "username=" + user + "&password=" + password + "&language=es_ES");
            return answer.status == 302 ? session.get("inicio.do") : answer;
        } finally {
            plugin.setUserManagerBean(configured);
        }
    }

    private WebAppServer.Response saveUser(String page, String nombre, String password, String groupIds)
            throws Exception {
        return admin.post(users, "reqCode=save&" + CONTEXT + "&id=" + value(page, "id") + "&uid=" + value(page, "uid")
                + "&username=" + value(page, "username") + "&nombre=" + nombre
                + "&apellidos=Prueba&organismo=1&unidadOrganizacional=2&newPassword=" + password + groupIds);
    }

    @Test
    public void usersAreSearchedPagedCreatedEditedAndDeleted() throws Exception {
        WebAppServer.Response list = admin.post(users, "reqCode=search&" + CONTEXT + "&nombre=&apellidos=");
        // three rows a page (table "usuariosMant") of all the users
        Matcher paging = Pattern.compile("P&aacute;gina 1 de (\\d+): (\\d+) elementos").matcher(list.body);
        assertTrue(list.body, paging.find());
        int found = Integer.parseInt(paging.group(2));
        assertTrue(list.body, found > 3 && Integer.parseInt(paging.group(1)) == (found + 2) / 3);
        assertEquals(3, rows(list.body));

        String create = "reqCode=saveNew&" + CONTEXT + "&nombre=Rosa&apellidos=Prueba&organismo=1"
                + "&unidadOrganizacional=2&newPassword=rosa111&id=&uid=&username=";
        assertTrue(admin.post(users, create).body.contains("Usuario es obligatorio."));
        WebAppServer.Response created = admin.post(users, create + "rosa");
        assertEquals(302, created.status);
        assertTrue(created.location, created.location.contains("reqCode=edit&id=rosa"));
        String duplicate = admin.post(users, create + "rosa").body;
        assertTrue(duplicate, duplicate.contains(ldap ? "El objeto rosa ya existe en el directorio."
                : "No se ha podido crear el elemento rosa."));

        String edit = admin.get(users + "?reqCode=edit&id=rosa").body;
        assertEquals("Rosa", value(edit, "nombre"));
        saveUser(edit, "Rosalia", "", "&checkBoxGrupos=" + box(edit, "checkBoxGrupos", "Usuarios"));
        edit = admin.get(users + "?reqCode=edit&id=rosa").body;
        assertEquals("Rosalia", value(edit, "nombre"));
        assertTrue(edit, checked(edit, "checkBoxGrupos", "Usuarios"));
        // saved without a new password: the one given at creation stays
        assertTrue(logonAndOpenHome("rosa", "rosa111").body.contains("Acceso restringido"));

        saveUser(edit, "Rosalia", "rosa222", "&checkBoxGrupos=" + box(edit, "checkBoxGrupos", "Usuarios"));
        assertTrue(logonAndOpenHome("rosa", "rosa222").body.contains("Acceso restringido"));
        assertTrue(logonAndOpenHome("rosa", "rosa111").body.contains("La contrase\u00f1a no es correcta."));

        admin.post(users, "reqCode=search&" + CONTEXT + "&nombre=Rosalia&apellidos=");
        String deleted = admin.get(users + "?reqCode=delete&id=rosa").body;
        list = admin.post(users, "reqCode=search&" + CONTEXT + "&nombre=Rosalia&apellidos=");
        if (ldap) {
            // the directory keeps the user, marked as deleted
            assertTrue(list.body, Pattern.compile("<td class=\"filaImpar\">\\s*S\\s*</td>").matcher(list.body).find());
            assertTrue(logonAndOpenHome("rosa", "rosa222").body.contains("El usuario est\u00e1 dado de baja."));
        } else {
            assertFalse(deleted, list.body.contains("rosa"));
            assertTrue(logonAndOpenHome("rosa", "rosa222").body.contains("Usuario o contrase\u00f1a incorrectos."));
        }
    }

    @Test
    public void theUserSearchIsPagedAndSortedThroughServeTable() throws Exception {
        String table = "tableDesc=" + (ldap ? "ldapUsuariosMant" : "usuariosMant");
        admin.post(users, "reqCode=search&" + CONTEXT + "&nombre=&apellidos=");
        List<String> shown = usernames(admin.get("ServeTable.do?action=Sort&column=username&isAscending=true&" + table).body);
        assertEquals(3, shown.size());
        String next = admin.get("ServeTable.do?action=Next&" + table).body;
        // back on the screen of this store, with the next rows in the same order
        assertTrue(next, next.contains("action=\"/" + users + "\""));
        shown.addAll(usernames(next));
        List<String> sorted = new ArrayList<String>(shown);
        Collections.sort(sorted);
        assertTrue(shown.toString(), shown.size() > 3 && shown.equals(sorted));
        assertEquals(shown.subList(0, 3), usernames(admin.get("ServeTable.do?action=Previous&" + table).body));
        // descending, the first page starts after every name seen
        List<String> descending = usernames(admin.get("ServeTable.do?action=Sort&column=username&isAscending=false&" + table).body);
        assertTrue(descending.toString(), descending.get(0).compareTo(descending.get(2)) > 0
                && descending.get(0).compareTo(sorted.get(sorted.size() - 1)) >= 0);
    }

    @Test
    public void aGroupsNewPermissionOpensTheUrlToItsUsers() throws Exception {
        admin.post(users, "reqCode=saveNew&" + CONTEXT + "&username=luis&nombre=Luis&apellidos=Prueba"
                + "&organismo=1&unidadOrganizacional=2&newPassword=luis111&id=&uid=");
        String userPage = admin.get(users + "?reqCode=edit&id=luis").body;
        saveUser(userPage, "Luis", "", "&checkBoxGrupos=" + box(userPage, "checkBoxGrupos", "Usuarios"));
        assertTrue(logonAndOpenHome("luis", "luis111").body.contains("Acceso restringido"));

        String create = "reqCode=saveNew&id=&description=Lectores+de+inicio&tipoPermiso=P_LECTORES&name=";
        assertTrue(admin.post(groups, create).body.contains("Grupo es obligatorio."));
        WebAppServer.Response created = admin.post(groups, create + "Lectores");
        assertEquals(302, created.status);
        String duplicate = admin.post(groups, create + "Lectores").body;
        assertTrue(duplicate, duplicate.contains(ldap ? "ya existe en el directorio" : "No se ha podido crear el elemento"));

        String groupPage = admin.get(created.location.substring(created.location.indexOf(groups))).body;
        String inicio = box(groupPage, "checkBoxURL", "/inicio");
        admin.post(groups, "reqCode=save&id=" + enc(value(groupPage, "id")) + "&name=Lectores&description=Lectores+de+inicio"
                + "&tipoPermiso=" + value(groupPage, "tipoPermiso") + "&checkBoxURL=" + inicio + "&checkBoxRead=" + inicio);
        groupPage = admin.get(created.location.substring(created.location.indexOf(groups))).body;
        assertTrue(groupPage, checked(groupPage, "checkBoxRead", "read") && checked(groupPage, "checkBoxURL", "/inicio"));

        userPage = admin.get(users + "?reqCode=edit&id=luis").body;
        saveUser(userPage, "Luis", "", "&checkBoxGrupos=" + box(userPage, "checkBoxGrupos", "Usuarios")
                + "&checkBoxGrupos=" + box(userPage, "checkBoxGrupos", "Lectores"));
        WebAppServer.Response home = logonAndOpenHome("luis", "luis111");
        assertTrue(home.body, home.body.contains("<h1>Inicio</h1>"));

        // out of the group again, as the database keeps no group with members from being deleted
        saveUser(admin.get(users + "?reqCode=edit&id=luis").body, "Luis", "",
                "&checkBoxGrupos=" + box(userPage, "checkBoxGrupos", "Usuarios"));
        admin.post(groups, "reqCode=search&name=Lectores&description=");
        admin.get(groups + "?reqCode=delete&id=" + enc(value(groupPage, "id")));
        assertEquals(0, rows(admin.post(groups, "reqCode=search&name=Lectores&description=").body));
    }

    @Test
    public void domainsKeepTheirAttributeValues() throws Exception {
        String create = "reqCode=saveNew&id=&description=Zona+sur&ambito=AMB_SUR&name=";
        assertTrue(admin.post(domains, create).body.contains("Dominio es obligatorio."));
        WebAppServer.Response created = admin.post(domains, create + "Sur");
        assertEquals(302, created.status);
        String duplicate = admin.post(domains, create + "Sur").body;
        assertTrue(duplicate, duplicate.contains(ldap ? "ya existe en el directorio" : "No se ha podido crear el elemento"));

        String page = admin.get(created.location.substring(created.location.indexOf(domains))).body;
        admin.post(domains, "reqCode=save&id=" + enc(value(page, "id")) + "&name=Sur&description=Zona+sur"
                + "&ambito=" + value(page, "ambito")
                + "&checkBoxAtributos=" + box(page, "checkBoxAtributos", "provincia")
                + "&checkBoxValores=" + box(page, "checkBoxValores", "Madrid")
                + "&checkBoxValores=" + box(page, "checkBoxValores", "Sevilla"));
        page = admin.get(created.location.substring(created.location.indexOf(domains))).body;
        assertTrue(page, checked(page, "checkBoxAtributos", "provincia"));
        assertTrue(page, checked(page, "checkBoxValores", "Madrid") && checked(page, "checkBoxValores", "Sevilla"));
        assertFalse(page, checked(page, "checkBoxValores", "Barcelona") || checked(page, "checkBoxAtributos", "perfil"));

        admin.post(domains, "reqCode=search&name=Sur");
        admin.get(domains + "?reqCode=delete&id=" + enc(value(page, "id")));
        assertEquals(0, rows(admin.post(domains, "reqCode=search&name=Sur").body));
    }
}
