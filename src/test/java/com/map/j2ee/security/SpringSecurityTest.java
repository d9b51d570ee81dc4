/*
 * Covers the Spring Security side of the webapp. .action pages send anonymous sessions to
 * login.jsp, even with a query string, until the same session posts to j_spring_security_check and
 * is sent back to the page. Refused logons go to login.jsp with login_error=1 and show their
 * message. A secured manager bean refuses a method to a user without the role. The @After hook
 * clears the thread's SecurityContext, because managerMethodsNeedTheirRole places an
 * authentication there that would otherwise stay for later tests on that thread.
 */
package com.map.j2ee.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

import com.map.j2ee.security.aopalliance.MapAccessDeniedException;
import com.map.j2ee.security.perm.manager.UserManager;
import com.map.j2ee.security.perm.model.UserVO;
import com.map.j2ee.struts.base.SpringPlugin;
import com.map.j2ee.webapp.WebAppServer;

/** The Spring Security path: MapAuthenticationProcessingFilter/Provider, MapAffirmativeBased and
 *  MapMethodSecurityInterceptor as the webapp's Spring context wires them. */
public class SpringSecurityTest {

    /**
     * Posts the credentials, requires a redirect to login.jsp ending in ?login_error=1, then loads
     * that page in the same session and returns its body so the caller can look for the message.
     */
    private static String refusal(String user, String password) throws Exception {
        WebAppServer.Session session = new WebAppServer.Session();
        WebAppServer.Response answer = session.post("j_spring_security_check",
                "j_username=" + user + "&j_password=" + password);
        assertEquals(302, answer.status);
        assertTrue(answer.location, answer.location.contains("/login.jsp") && answer.location.endsWith("?login_error=1"));
        return session.get("login.jsp?login_error=1").body;
    }

    @After
    public void clearContext() {
        SecurityContextHolder.clearContext();
    }

    @Test
    public void actionPagesNeedTheSpringSecurityLogon() throws Exception {
        WebAppServer.Session session = new WebAppServer.Session();
        WebAppServer.Response page = session.get("catalogos.action");
        // An anonymous session asking for an .action page is redirected to the login page.
        assertEquals(302, page.status);
        assertTrue(page.location, page.location.contains("/login.jsp"));
        // with a query string too
        page = new WebAppServer.Session().get("catalogos.action?catalogName=provincias");
        assertEquals(page.body, 302, page.status);
        assertTrue(page.location, page.location.contains("/login.jsp"));
        // The first session, whose request was refused, now logs on and is sent back to the page
        // it asked for.
        WebAppServer.Response answer = session.post("j_spring_security_check", "j_username=usuario&j_password=usuario123");
        assertEquals(302, answer.status);
        // back to the page asked for, which the security chain now lets through
        assertTrue(answer.location, answer.location.endsWith("/catalogos.action"));
        // Any status but a redirect means the page is no longer sent to the login page.
        assertTrue(session.get("catalogos.action").status != 302);
    }

    @Test
    public void refusedUsersGetTheirMessage() throws Exception {
        assertTrue(refusal("usuario", "otra").contains("Invalid username/password"));
        assertTrue(refusal("baja", "baja123").contains("El usuario est\u00e1 dado de baja."));
        assertTrue(refusal("invitado", "invitado123").contains("El usuario no tiene acceso a la aplicaci\u00f3n."));
    }

    @Test
    public void managerMethodsNeedTheirRole() throws Exception {
        WebAppServer.url();
        AuthenticationManager authentication = (AuthenticationManager) SpringPlugin.getBeanByName("authenticationManager");
        UserManager manager = (UserManager) SpringPlugin.getBeanByName("fwkUsuarioManagerSeguro");
        // Authenticates outside HTTP with the context's AuthenticationManager.
        Authentication usuario = authentication.authenticate(new UsernamePasswordAuthenticationToken("usuario", "usuario123"));
        // The method interceptor reads the caller from this thread's context, so it must be set
        // before calling the manager.
        SecurityContextHolder.getContext().setAuthentication(usuario);
        // A read is allowed for this user. The delete must be refused with
        // MapAccessDeniedException, so an empty UserVO is enough.
        assertNotNull(manager.getUserByName("admin"));
        try {
            manager.delete(new UserVO());
            fail("only ROLE_ADMINISTRADORES deletes");
        } catch (MapAccessDeniedException expected) {
        }
    }
}
