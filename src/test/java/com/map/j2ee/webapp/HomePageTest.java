package com.map.j2ee.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HomePageTest {

    @Test
    public void homePageIsTheLogonForm() throws Exception {
        // Without a session the root answers 200 with the logon form itself. Redirects are not
        // followed, so a redirect would fail here.
        WebAppServer.Response home = WebAppServer.get("");
        assertEquals(200, home.status);
        assertTrue(home.body, home.body.contains("<h1>MAP J2EE framework</h1>"));
        // html:form rendered by the Struts tag library from the jar: the logon action's URL
        assertTrue(home.body, home.body.contains("action=\"/logon.do"));
        // shown in its Tiles definition, whose title the wait script closes
        assertTrue(home.body, home.body.contains("document.title='MAP J2EE framework';</script>"));
    }
}
