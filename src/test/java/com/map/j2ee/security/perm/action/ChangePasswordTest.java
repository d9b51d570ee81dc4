/*
 * The administrator creates a user in the Usuarios group with the maintenance helper, and that
 * user opens the change-password form and submits it twice. The first submission has a
 * confirmation that does not match, so the mismatch message is expected. The second has matching
 * values and ends on the logon form. A fresh logon then answers 302 with the new password, and the
 * old one gets the wrong-password message.
 */
package com.map.j2ee.security.perm.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.map.j2ee.webapp.WebAppServer;

/** A user changes their own password (/cambioPassword.do) and logs on with the new one. */
public class ChangePasswordTest {

    /**
     * Always logs on as the same fixed user and returns the raw answer, which the test reads as a
     * 302 or as the refusal page.
     */
    private static WebAppServer.Response logon(WebAppServer.Session session, String password) throws Exception {
        return session.post("logon.do", "username=marta&password=" + password + "&language=es_ES");
    }

    @Test
    public void theNewPasswordOpensTheNextLogon() throws Exception {
        WebAppServer.Session admin = new WebAppServer.Session();
        admin.post("logon.do", "username=admin&password=admin123&language=es_ES");
        MaintenanceScreensTest.createUser(admin, "usuario.do", "marta", "marta111");

        WebAppServer.Session marta = new WebAppServer.Session();
        logon(marta, "marta111");
        String page = marta.get("cambioPassword.do?reqCode=toChangePassword").body;
        // Alternating field names and values for submit. Index 7 is the confirmation's value,
        // which is changed to match before the second try.
        String[] change = {"username", "marta", "password", "marta111", "newpassword", "marta222", "newpassword2", "marta333"};
        String refused = marta.submit(page, change).body;
        assertTrue(refused, refused.contains("La nueva contrase\u00f1a y su confirmaci\u00f3n no coinciden."));

        // A new session logs on again and reloads the form for the second attempt.
        marta = new WebAppServer.Session();
        logon(marta, "marta111");
        change[7] = "marta222";
        WebAppServer.Response changed = marta.submit(marta.get("cambioPassword.do?reqCode=toChangePassword").body, change);
        // After a successful change, the answer shows the logon form.
        assertTrue(changed.body, changed.body.contains("action=\"/logon.do"));
        assertEquals(302, logon(new WebAppServer.Session(), "marta222").status);
        assertTrue(logon(new WebAppServer.Session(), "marta111").body.contains("La contrase\u00f1a no es correcta."));
    }
}
