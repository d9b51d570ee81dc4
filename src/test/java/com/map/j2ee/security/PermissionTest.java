/*
 * Checks URL permissions at three levels. A logged-on user without the permission gets the
 * restricted-access page while two permitted users get the home page. URLPermission.implies is
 * compared across patterns and actions. The static loader maps a subject's typed principal to
 * permissions, and PermissionFactory turns those into a PermissionCollection, which also answers
 * whether a URL is public.
 */
package com.map.j2ee.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.PermissionCollection;
import java.util.Collection;

import javax.security.auth.Subject;

import org.junit.Test;

import com.map.j2ee.security.auth.TypedPrincipal;
import com.map.j2ee.security.perm.StaticPermissionLoader;
import com.map.j2ee.security.perm.URLPermission;
import com.map.j2ee.security.perm.PermissionFactory;
import com.map.j2ee.struts.base.SpringPlugin;
import com.map.j2ee.webapp.WebAppServer;

/** URL permissions: SecurityRequestProcessor with PermissionManager and its loaders. */
public class PermissionTest {

    @Test
    public void userWithoutThePermissionGetsAccesoRestringido() throws Exception {
        WebAppServer.Response page = LogonTest.logon("sinpermiso", "sinpermiso123").get("inicio.do");
        assertTrue(page.body, page.body.contains("<h1>Acceso restringido</h1>"));
        // with the permission (a group that reads /inicio, or one that updates it)
        assertTrue(LogonTest.logon("usuario", "usuario123").get("inicio.do").body.contains("<h1>Inicio</h1>"));
        assertTrue(LogonTest.logon("admin", "admin123").get("inicio.do").body.contains("<h1>Inicio</h1>"));
    }

    @Test
    public void urlPermissionImplies() {
        // The pattern /usuario.* covers both /usuarioAlta and /usuario but not /grupo, as the
        // checks below show.
        URLPermission granted = new URLPermission("/usuario.*", "update");
        assertTrue(granted.implies(new URLPermission("/usuarioAlta", "update")));
        // update grants read, not the other way round
        assertTrue(granted.implies(new URLPermission("/usuario", "read")));
        assertFalse(new URLPermission("/usuario", "read").implies(new URLPermission("/usuario", "update")));
        // Update does not grant delete.
        assertFalse(granted.implies(new URLPermission("/usuario", "delete")));
        assertFalse(granted.implies(new URLPermission("/grupo", "read")));
    }

    @Test
    public void staticLoaderGivesTheGroupsPermissions() throws Exception {
        WebAppServer.url();
        // The bean comes from the webapp's Spring context, so the webapp must be reached first.
        StaticPermissionLoader loader = (StaticPermissionLoader) SpringPlugin.getBeanByName("fwkStaticPermissionLoader");
        Subject subject = new Subject();
        // The subject carries a single principal for the group P_CONSULTA.
        subject.getPrincipals().add(new TypedPrincipal("P_CONSULTA", 3));
        Collection permissions = loader.getPermissionCollection(subject);
        // The loader's plain collection is wrapped by the factory so that implies can be asked of
        // it.
        PermissionCollection collection = PermissionFactory.getPermissionFactory().getPermissionCollection(permissions);
        // This group may read /inicio but not update it.
        assertTrue(collection.implies(new URLPermission("/inicio", "read")));
        assertFalse(collection.implies(new URLPermission("/inicio", "update")));
        // a URL without a definition is public; a defined one is protected
        assertTrue(loader.isPublic("/logon"));
        assertFalse(loader.isPublic("/inicio"));
    }
}
