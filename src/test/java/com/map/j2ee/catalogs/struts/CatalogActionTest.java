/*
 * Logs on once through Spring Security's form check and shares that session across the tests. It
 * then reads catalogs as JSON from the Struts 2 action. A dependent catalog is narrowed by
 * lookUpValue, and an unknown catalog name yields HTTP 500.
 */
package com.map.j2ee.catalogs.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.map.j2ee.webapp.WebAppServer;

/** A catalog's values as JSON from the Struts 2 action /catalogos.action (logged in through Spring Security). */
public class CatalogActionTest {

    private static WebAppServer.Session session;

    @BeforeClass
    public static void logon() throws Exception {
        session = new WebAppServer.Session();
        session.post("j_spring_security_check", "j_username=usuario&j_password=usuario123");
    }

    @Test
    public void aCatalogAndADependentCatalogAsJson() throws Exception {
        WebAppServer.Response provincias = session.get("catalogos.action?catalogName=provincias");
        assertEquals(200, provincias.status);
        assertTrue(provincias.body, provincias.body.contains("{\"codigo\":\"28\",\"descripcion\":\"Madrid\"}"));
        // lookUpValue=28 restricts municipios to province 28, so Torrejon de Ardoz is present and
        // Sabadell is not.
        WebAppServer.Response municipios = session.get("catalogos.action?catalogName=municipios&lookUpValue=28");
        assertTrue(municipios.body, municipios.body.contains("{\"codigo\":\"28148\",\"descripcion\":\"Torrejon de Ardoz\"}"));
        assertFalse(municipios.body, municipios.body.contains("Sabadell"));
    }

    @Test
    public void anUnknownCatalogIsAnError() throws Exception {
        // planetas is not a configured catalog name.
        assertEquals(500, session.get("catalogos.action?catalogName=planetas").status);
    }
}
