/*
 * Starts the webapp for its Spring context and database, then uses the input registry DAO bean to
 * save an entry. The entry is read back by its code and by applicant, and the procedure and
 * organization descriptions it joins are checked. Saving with an unknown procedure code must fail
 * with a DAOException carrying the procedure's message key. The second test checks the formatted
 * message digest and the HTML sign text, neither of which uses the server.
 */
package com.map.j2ee.telematicregistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Timestamp;
import java.util.Collection;

import org.junit.Test;

import com.map.j2ee.dao.DAOException;
import com.map.j2ee.struts.base.SpringPlugin;
import com.map.j2ee.telematicregistry.input.registry.dao.InputRegistryDAO;
import com.map.j2ee.telematicregistry.input.registry.model.vo.InputRegistryVO;
import com.map.j2ee.telematicregistry.util.KeyValue;
import com.map.j2ee.telematicregistry.util.MessageDigestTR;
import com.map.j2ee.telematicregistry.util.SignTextGenerator;
import com.map.j2ee.webapp.WebAppServer;

/** The telematic registry's DAOs on the webapp's database, its digest and its sign text. */
public class TelematicRegistryTest {

    private static InputRegistryVO registry(String code, String procedure) {
        // Only the code and the procedure vary. The applicant, sending type and organization 1 are
        // fixed, and the date is the current time.
        InputRegistryVO registry = new InputRegistryVO();
        registry.setInputIdentificationCode(code);
        registry.setApplicantId("12345678Z");
        registry.setApplicantName("Ana");
        registry.setInputDate(new Timestamp(System.currentTimeMillis()));
        registry.setProcedureCod(procedure);
        registry.setSendingTypeCod("TELEMATICO");
        registry.setToOrganizationId(new Integer(1));
        return registry;
    }

    @Test
    public void registryEntriesAreSavedAndReadWithTheirReferences() throws Exception {
        // The returned address is not used; the call is there so the webapp is running before its
        // bean is looked up.
        WebAppServer.url();
        InputRegistryDAO dao = (InputRegistryDAO) SpringPlugin.getBeanByName("fwkInputRegistryDAO");
        dao.createRegistry(registry("E-2026-1", "PRC_SUBV"));

        InputRegistryVO criteria = new InputRegistryVO();
        criteria.setInputIdentificationCode("E-2026-1");
        InputRegistryVO read = dao.loadRegistry(criteria);
        assertEquals("Solicitud de subvenci\u00f3n", read.getProcedure().getProcedureDescription());
        assertEquals("Registro General", read.getOrganization().getOrganizationDescription());
        criteria = new InputRegistryVO();
        criteria.setApplicantId("12345678Z");
        Collection byApplicant = dao.getRegistries(criteria);
        // Only one entry may exist for the applicant at this point. The second create below runs
        // later and is expected to fail.
        assertEquals(1, byApplicant.size());

        try {
            dao.createRegistry(registry("E-2026-2", "NO_EXISTE"));
            fail("unknown procedure");
        } catch (DAOException expected) {
            // The key is compared rather than the message text, so the check does not depend on
            // the locale.
            assertEquals("ir.procedure.error", expected.getMessageKey());
        }
    }

    @Test
    public void digestAndSignText() {
        String digest = new MessageDigestTR().getMessageDigest("solicitud de prueba");
        // formatMessageDigest is static and takes the string that getMessageDigest returned.
        assertEquals("F34A.E2E9.8DD2.AEAA", MessageDigestTR.formatMessageDigest(digest));

        SignTextGenerator sign = new SignTextGenerator();
        sign.setProcedure("Solicitud de subvenci\u00f3n");
        sign.addField(new KeyValue("NIF", "12345678Z"));
        sign.addField(new KeyValue("Importe", "1200"));
        // The sign text is the procedure in bold, a fixed heading line, then one "key : value"
        // line for each field in the order the fields were added, every line ending with <br>.
        assertEquals("<b>Solicitud de subvenci\u00f3n</b><br>Datos de la solicitud<br>NIF : 12345678Z<br>Importe : 1200<br>",
                sign.getSignTXT());
    }
}
