/*
 * Checks in two ways that the menu is filtered by URL permissions. Through the running webapp, it
 * logs in as an administrator and as a plain user and reads the rendered home page. Directly, it
 * asks OptimizedFwkPermissionsAdapter, built from each user's authenticated subject, about a
 * MenuComponent whose location changes between checks. Both ways expect the home entry for both
 * users and the users' list only for the administrator.
 */
package com.map.strutsmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.sf.navigator.menu.MenuComponent;

import org.junit.Test;

import com.map.j2ee.security.auth.util.AuthUtil;
import com.map.j2ee.webapp.WebAppServer;

/**
 * The menu after logon (inicio.jsp, menu-config.xml) holds the entries the user's URL
 * permissions allow: the users' list is for administrators.
 */
public class MenuTest {

    /**
     * Each call uses a fresh Session, so each login has its own cookie. The logon answer is not
     * checked; success is judged by inicio.do answering 200.
     */
    private static String home(String user, String password) throws Exception {
        WebAppServer.Session session = new WebAppServer.Session();
        session.post("logon.do", "username=" + user + "&password=" + password + "&language=es_ES");
        WebAppServer.Response page = session.get("inicio.do");
        assertEquals(page.body, 200, page.status);
        return page.body;
    }

    @Test
    public void anAdministratorSeesTheUsersListAndAPlainUserDoesNot() throws Exception {
        String admin = home("admin", "admin123");
        assertTrue(admin, admin.contains("<a href=\"inicio.do\" title=\"Inicio\">Inicio</a>"));
        assertTrue(admin, admin.contains("<a href=\"listadoUsuarios.do\" title=\"Usuarios\">Usuarios</a>"));
        String user = home("usuario", "usuario123");
        assertTrue(user, user.contains("<a href=\"inicio.do\" title=\"Inicio\">Inicio</a>"));
        assertFalse(user, user.contains("listadoUsuarios.do"));
    }

    /** The same answers from the permissions loaded once for the subject. */
    @Test
    public void theOptimizedAdapterAllowsTheSameEntries() throws Exception {
        // The webapp is started before either user is authenticated.
        WebAppServer.url();
        OptimizedFwkPermissionsAdapter admin = new OptimizedFwkPermissionsAdapter(AuthUtil.authenticate("framework", "admin", "admin123"));
        OptimizedFwkPermissionsAdapter user = new OptimizedFwkPermissionsAdapter(AuthUtil.authenticate("framework", "usuario", "usuario123"));
        MenuComponent menu = new MenuComponent();
        // An entry with no location set is allowed even for the plain user.
        assertTrue(user.isAllowed(menu));
        menu.setLocation("inicio.do");
        assertTrue(user.isAllowed(menu));
        menu.setLocation("listadoUsuarios.do");
        assertTrue(admin.isAllowed(menu));
        // Same location, different subject: listadoUsuarios.do is allowed for admin and refused
        // for usuario.
        assertFalse(user.isAllowed(menu));
    }
}
