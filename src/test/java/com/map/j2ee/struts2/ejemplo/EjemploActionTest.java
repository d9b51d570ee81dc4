/*
 * Logs in once per class through the j_spring_security_check form login and shares that session.
 * It then checks the rendered Struts 2 form and the validation message for several NIF values.
 * Each post stands alone; its result depends only on the values posted.
 */
package com.map.j2ee.struts2.ejemplo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.map.j2ee.webapp.WebAppServer;

/** The Struts 2 example page (EjemploAction, a BaseAction): Tiles 2 crumbs, catalog selects, the NIF validator. */
public class EjemploActionTest {

    private static WebAppServer.Session session;

    /**
     * Runs once before the tests. The logon response is not checked, so a failed logon shows up as
     * failing page assertions.
     */
    @BeforeClass
    public static void logon() throws Exception {
        session = new WebAppServer.Session();
        session.post("j_spring_security_check", "j_username=usuario&j_password=usuario123");
    }

    @Test
    public void thePageShowsTheCrumbsAndTheCatalogSelects() throws Exception {
        WebAppServer.Response page = session.get("ejemploForm.action");
        assertEquals(200, page.status);
        assertTrue(page.body, page.body.contains("<a href=\"/inicio.do\">Inicio</a> &gt; Ejemplo de Struts 2"));
        // Province 28 is rendered with its catalog label.
        assertTrue(page.body, page.body.contains("<option value=\"28\">Madrid</option>"));
        // the province select fills the dependent one on change; the dependent one loads with the province's value
        assertTrue(page.body, page.body.contains("fwkCargarCatalogo('', 'listaMunicipios', 'municipios', this.value, null)"));
        // The first call runs on change with the select's new value; this one runs as the page
        // loads, reading the province select by its id.
        assertTrue(page.body, page.body.contains("fwkCargarCatalogo('', 'listaMunicipios', 'municipios',\n  document.getElementById('provincia').value"));
    }

    @Test
    public void aWrongNifFailsWithItsMessageAndARightOnePasses() throws Exception {
        WebAppServer.Response wrong = session.post("ejemplo.action", "nif=12345678A&provincia=28");
        assertTrue(wrong.body, wrong.body.contains("El NIF 12345678A no es v\u00e1lido."));
        // The success sentence must not appear alongside the failure one for the same NIF.
        assertFalse(wrong.body, wrong.body.contains("El NIF 12345678A es v\u00e1lido."));
        // too short, and not eight digits before the letter
        assertTrue(session.post("ejemplo.action", "nif=1234567Z").body.contains("El NIF 1234567Z no es v\u00e1lido."));
        assertTrue(session.post("ejemplo.action", "nif=1234567XZ").body.contains("El NIF 1234567XZ no es v\u00e1lido."));
        WebAppServer.Response right = session.post("ejemplo.action", "nif=12345678Z&provincia=28");
        assertTrue(right.body, right.body.contains("El NIF 12345678Z es v\u00e1lido."));
        // "no es válido" is checked on its own, so no failure message of any kind may appear on
        // the page for the valid NIF.
        assertFalse(right.body, right.body.contains("no es v\u00e1lido"));
    }
}
