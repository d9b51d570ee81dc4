package com.map.j2ee.security.perm.action;

import static com.map.j2ee.security.perm.action.MaintenanceScreensTest.CONTEXT;
import static com.map.j2ee.security.perm.action.MaintenanceScreensTest.box;
import static com.map.j2ee.security.perm.action.MaintenanceScreensTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.map.j2ee.webapp.WebAppServer;

/** A user changes their own password (/cambioPassword.do) and logs on with the new one. */
public class ChangePasswordTest {

    private static WebAppServer.Response logon(WebAppServer.Session session, String password) throws Exception {
        return session.post("logon.do", "username=marta&password=" + password + "&language=es_ES");
    }

    @Test
    public void theNewPasswordOpensTheNextLogon() throws Exception {
        WebAppServer.Session admin = new WebAppServer.Session();
        admin.post("logon.do", "username=admin&password=admin123&language=es_ES");
        admin.post("usuario.do", "reqCode=saveNew&" + CONTEXT + "&username=marta&nombre=Marta&apellidos=Prueba"
                + "&organismo=1&unidadOrganizacional=2&newPassword=marta111&id=&uid=");
        String page = admin.get("usuario.do?reqCode=edit&id=marta").body;
        admin.post("usuario.do", "reqCode=save&" + CONTEXT + "&id=" + value(page, "id") + "&uid=&username=marta"
                + "&nombre=Marta&apellidos=Prueba&organismo=1&unidadOrganizacional=2&newPassword="
                + "&checkBoxGrupos=" + box(page, "checkBoxGrupos", "Usuarios"));

        WebAppServer.Session marta = new WebAppServer.Session();
        logon(marta, "marta111");
        assertTrue(marta.get("cambioPassword.do?reqCode=toChangePassword").body.contains("name=\"newpassword2\""));
        String change = "reqCode=changePassword&username=marta&password=marta111&newpassword=marta222&newpassword2=";
        String refused = marta.post("cambioPassword.do", change + "marta333").body;
        assertTrue(refused, refused.contains("La nueva contrase\u00f1a y su confirmaci\u00f3n no coinciden."));

        marta = new WebAppServer.Session();
        logon(marta, "marta111");
        WebAppServer.Response changed = marta.post("cambioPassword.do", change + "marta222");
        assertTrue(changed.body, changed.body.contains("action=\"/logon.do"));
        assertEquals(302, logon(new WebAppServer.Session(), "marta222").status);
        assertTrue(logon(new WebAppServer.Session(), "marta111").body.contains("La contrase\u00f1a no es correcta."));
    }
}
