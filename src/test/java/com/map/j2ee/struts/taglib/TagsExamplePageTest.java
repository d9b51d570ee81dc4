/*
 * Renders the example tags page under one logged-in session and checks fragments of its HTML for
 * each reqCode. The session is opened on first use and shared by the tests. create and edit give
 * editable inputs filled with the form bean's values. inspect writes those values as text and
 * drops the inputs. save with an empty required field returns the page with the error both inline
 * and in an alert. Other tests check the option order of the selects, a block that only an admin
 * login sees, and an error stored for the page by throwToTags.do.
 */
package com.map.j2ee.struts.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.map.j2ee.webapp.WebAppServer;

/**
 * The page and form tags on the example page (/ejemploTags.do, Tiles definition fwk.ejemploTags):
 * the form's display mode comes from the reqCode, the fields hold the form bean's values, and the
 * errors come back on the page.
 */
public class TagsExamplePageTest {

    /**
     * Stays null until session() first runs, then holds the usuario login for every test in the
     * class.
     */
    private static WebAppServer.Session session;

    /** The pages of the webapp are for logged-in users (LogonSecurityFilter). */
    private static WebAppServer.Session session() throws Exception {
        // Created lazily on the first call, so only one logon is made whichever test runs first.
        if (session == null) {
            session = new WebAppServer.Session();
            session.post("logon.do", "username=usuario&password=usuario123&language=es_ES");
        }
        return session;
    }

    private static String page(String query) throws Exception {
        // The query is appended after "?" as given, so callers pass parameters already encoded.
        WebAppServer.Response response = session().get("ejemploTags.do?" + query);
        assertEquals(response.body, 200, response.status);
        return response.body;
    }

    private static void assertHas(String body, String text) {
        assertTrue(text + " in\n" + body, body.contains(text));
    }

    @Test
    public void createAndEditShowEditableFieldsHoldingTheFormValues() throws Exception {
        // Both modes must render the same editable fields. The only difference, the edit message,
        // is checked at the end of the loop.
        for (String reqCode : new String[] {"create", "edit"}) {
            String body = page("reqCode=" + reqCode);
            assertHas(body, "<input type=\"text\" name=\"nombre\" size=\"30\" value=\"JUAN\"");
            assertHas(body, "onchange=\";this.value=convert2Double(this.value,',',2)\"");
            assertHas(body, "<span class=\"LABEL\">Clave&nbsp;&nbsp;</span>");
            assertHas(body, "<input type=\"password\" name=\"clave\" value=\"secreto\" class=\"CAMPO\">");
            assertHas(body, "<input type=\"radio\" name=\"sexo\" value=\"M\" checked");
            assertHas(body, "<input type=\"text\" name=\"fecha\" maxlength=\"10\" size=\"10\" value=\"15/03/2024\"");
            assertHas(body, "<input type=\"hidden\" name=\"cita\" value=\"01/02/2024 10:15\">");
            // The save button sets the form's reqCode to save before submitting, so one form
            // serves every display mode and the save.
            assertHas(body, "<input type=\"submit\" value=\"Guardar\" onclick=\"if (this.form.reqCode) this.form.reqCode.value='save'");
            assertHas(body, "onclick=\";javascript:if (!checkFormChangeFunction(");
            assertHas(body, "<span>Editar</span>");
            // crumbs and tabs from the Tiles definition; the head's scripts and style sheet
            assertHas(body, "<a href=\"/index.do\" class=\"crumb1\">Inicio</a>");
            // The tab link carries the current reqCode, so switching tab keeps the mode. Inside
            // the attribute, & is written as &amp;.
            assertHas(body, "<a href=\"/ejemploTags.do?pestana=1&amp;reqCode=" + reqCode + "\">Ayuda</a>");
            assertHas(body, "<p>Campos del formulario");
            assertHas(body, "href='/config/default.css'");
            assertHas(body, "function show_calendar(");
            // The message must appear for edit and must not appear for create.
            assertEquals(reqCode.equals("edit"), body.contains("Editando el ejemplo."));
        }
    }

    @Test
    public void inspectWritesTheValuesAsText() throws Exception {
        String body = page("reqCode=inspect&pestana=1");
        assertHas(body, "<span class=\"CAMPO\">JUAN</span>");
        // In inspect mode the amount is still posted as a hidden input, in its comma-decimal form
        // 1234,5.
        assertHas(body, "<input type=\"hidden\" name=\"importe\" value=\"1234,5\">");
        assertHas(body, "<td>Mujer</td>");
        assertHas(body, "<span class=\"CAMPO\">Verde</span>");
        assertHas(body, "<p>Los campos marcados con * son obligatorios.</p>");
        // Each check below looks for something that only the editable modes render: the name
        // input, the password label, the unselected radio's label, the color select and the submit
        // button.
        assertFalse(body, body.contains("name=\"nombre\" size"));
        assertFalse(body, body.contains("Clave"));
        assertFalse(body, body.contains("Hombre"));
        assertFalse(body, body.contains("<select name=\"color\""));
        assertFalse(body, body.contains("type=\"submit\""));
    }

    @Test
    public void selectSortsTheBodyAndCollectionOptionsAfterTheSpecialOnes() throws Exception {
        String body = page("reqCode=edit");
        // Cuts from the color select to its closing tag and removes whitespace around line breaks,
        // so the comparison does not depend on how the tag lays out its lines.
        String select = body.substring(body.indexOf("<select name=\"color\""));
        assertEquals("<select name=\"color\" id=\"color\" class=\"CAMPO\">"
                + "<option value=\"\">Seleccione uno</option>"
                + "<option value=\"Rojo%$@Verde%$@Azul\">Todos</option>"
                + "<option value=\"Azul\">Azul</option>"
                + "<option value=\"Rojo\">Rojo</option>"
                + "<option value=\"Verde\" selected>Verde</option></select>",
                select.substring(0, select.indexOf("</select>") + 9).replaceAll("\\s*\n\\s*", ""));
        // The selected value keeps its leading zero.
        assertHas(body, "<option value=\"09\" selected>09</option>");
        // a select whose options are a catalog's values (fwkCatalogsManager, paises)
        String pais = body.substring(body.indexOf("<select name=\"pais\""));
        pais = pais.substring(0, pais.indexOf("</select>"));
        assertTrue(pais, pais.contains("<option value=\"FR\" selected>Francia</option>"));
        assertTrue(pais, pais.contains("<option value=\"PT\">Portugal</option>"));
    }

    @Test
    public void emptyRequiredFieldComesBackWithItsError() throws Exception {
        // Posts save with an empty nombre and color Azul. The page comes back with the posted
        // values rather than the bean's defaults.
        String body = page("reqCode=save&nombre=&color=Azul");
        assertHas(body, "<input type=\"text\" name=\"nombre\" size=\"30\" value=\"\"");
        assertHas(body, "<br><span class=\"error\">Nombre es obligatorio.</span></td>");
        // The alert joins the error messages with \n and ends with an empty string.
        assertHas(body, "<script>alert(\"Nombre es obligatorio.\"+\"\\n\"+\"\")</script>");
        assertHas(body, "<option value=\"Azul\" selected>Azul</option>");
        assertHas(body, "<a href=\"/ejemploTags.do?pestana=1&amp;");
    }

    @Test
    public void roleModeShowsItsBodyOnlyToTheRolesGroups() throws Exception {
        // The shared usuario session must not see the admin paragraph, while a separate admin
        // login does. The shared session is never switched to admin.
        assertFalse(page("reqCode=edit").contains("<p class=\"admin\">"));
        WebAppServer.Session admin = new WebAppServer.Session();
        admin.post("logon.do", "username=admin&password=admin123&language=es_ES");
        assertHas(admin.get("ejemploTags.do?reqCode=edit").body, "<p class=\"admin\">Opciones de administraci");
    }

    @Test
    public void alertShowsTheErrorsTheFrameworkStores() throws Exception {
        // The request names the exception class, the errors.parameters message key and input=true.
        // The result is still a 200 page, and its alert is checked only up to the first letters of
        // the message.
        WebAppServer.Response response = session().get("throwToTags.do?type=com.map.j2ee.exceptions.BusinessException"
                + "&key=errors.parameters&input=true");
        assertEquals(response.body, 200, response.status);
        assertHas(response.body, "<script>alert(\"Par");
    }
}
