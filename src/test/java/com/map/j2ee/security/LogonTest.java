/*
 * Logs on through logon.do and checks where each attempt ends. A protected page without a session
 * redirects to the application root, and a good logon redirects to inicio.do, which then opens,
 * for both a database user and a directory user. Refused logons answer the logon form again with
 * the message for their case. Every attempt uses its own Session, so no cookie carries from one
 * logon to the next.
 */
package com.map.j2ee.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.map.j2ee.webapp.WebAppServer;

/** Logon through LogonAction and JAAS (DBLoginModule, LDAPLoginModule) in the running webapp. */
public class LogonTest {

    /**
     * Package-private because PermissionTest reuses it. The logon answer is discarded, and the
     * returned session keeps its cookie so later calls run as that user.
     */
    static WebAppServer.Session logon(String user, String password) throws Exception {
        WebAppServer.Session session = new WebAppServer.Session();
        session.post("logon.do", "username=" + user + "&password=" + password + "&language=es_ES");
        return session;
    }

    /**
     * A refused logon answers 200 with the logon form again, recognised by its action attribute,
     * plus the given message.
     */
    private static void assertRefused(String user, String password, String message) throws Exception {
        WebAppServer.Response page = new WebAppServer.Session().post("logon.do",
                "username=" + user + "&password=" + password + "&language=es_ES");
        assertEquals(200, page.status);
        assertTrue(page.body, page.body.contains("action=\"/logon.do"));
        assertTrue(page.body, page.body.contains(message));
    }

    @Test
    public void protectedPageRedirectsToTheLogonPage() throws Exception {
        WebAppServer.Response page = WebAppServer.get("inicio.do");
        assertEquals(302, page.status);
        // No session means a redirect whose location ends at the application root.
        assertTrue(page.location, page.location.endsWith("/"));
    }

    @Test
    public void databaseUserLogsInAndOpensThePage() throws Exception {
        WebAppServer.Session session = new WebAppServer.Session();
        WebAppServer.Response answer = session.post("logon.do", "username=usuario&password=usuario123&language=es_ES");
        // Success is a 302 to inicio.do, and the same session can then open it and sees the user's
        // name.
        assertEquals(302, answer.status);
        assertTrue(answer.location, answer.location.contains("/inicio.do"));
        WebAppServer.Response page = session.get("inicio.do");
        assertEquals(200, page.status);
        assertTrue(page.body, page.body.contains("<h1>Inicio</h1>"));
        assertTrue(page.body, page.body.contains("usuario"));
    }

    @Test
    public void directoryUserLogsInWithTheDirectoryPassword() throws Exception {
        WebAppServer.Response page = logon("ldapuser", "ldapclave").get("inicio.do");
        assertTrue(page.body, page.body.contains("<h1>Inicio</h1>"));
    }

    @Test
    public void refusedUsersGetTheirMessage() throws Exception {
        // A wrong password gives the same message for a database user and a directory user. An
        // unknown user, a deactivated user and a user without access to the application each get
        // their own message.
        assertRefused("usuario", "otra", "La contrase\u00f1a no es correcta.");
        assertRefused("ldapuser", "otra", "La contrase\u00f1a no es correcta.");
        assertRefused("nadie", "nada", "Usuario o contrase\u00f1a incorrectos.");
        assertRefused("baja", "baja123", "El usuario est\u00e1 dado de baja.");
        assertRefused("invitado", "invitado123", "El usuario no tiene acceso a la aplicaci\u00f3n.");
        // an empty name finds every user: the message of the key the DAO gives
        assertRefused("", "nada", "<li>Hay m\u00e1s de un elemento con el nombre \"\".</li>");
    }
}
