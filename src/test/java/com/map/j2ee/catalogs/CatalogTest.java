/*
 * Drives catalog reads over HTTP and through the Spring catalog manager. dwr logs on in a new
 * session and posts one DWR call, and catalog adds a check that the reply carries values; the
 * tests then look for quoted values in the reply text. The cache test writes rows straight to the
 * tables and, in finally, deletes them and calls CacheManagerServlet again, so later reads of
 * provincias don't see them. The manager tests call WebAppServer.url() before taking the manager
 * from SpringPlugin.
 */
package com.map.j2ee.catalogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.map.j2ee.base.config.service.impl.CatalogManagerImpl;
import com.map.j2ee.catalogs.config.CatalogConfigDigester;
import com.map.j2ee.catalogs.config.SpecialOptions;
import com.map.j2ee.model.generated.FWKProtectedFields;
import com.map.j2ee.model.generated.FWKProtectedForPrincipal;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.UserVO;
import com.map.j2ee.struts.base.SpringPlugin;
import com.map.j2ee.util.KeyValueObject;
import com.map.j2ee.webapp.WebAppServer;

/**
 * Catalogs of WEB-INF/catalogs/catalogs.xml read through the DWR servlet (catalogLoader), the
 * catalog cache and CacheManagerServlet, and the manager's per-user rules.
 */
public class CatalogTest {

    /** A DWR 1.1 call of catalogLoader with string parameters by a user logged on in the given
     *  language; returns the reply script. */
    private static String dwr(String language, String method, String... params) throws Exception {
        // The body holds one call, c0, with id 1_1; each parameter becomes c0-paramN=string:value,
        // so ("municipios", "08") gives c0-param0=string:municipios and c0-param1=string:08. The
        // id 1_1 is what the reply handlers are matched on.
        StringBuilder body = new StringBuilder("callCount=1\nc0-scriptName=catalogLoader\nc0-methodName=")
                .append(method).append("\nc0-id=1_1\n");
        for (int i = 0; i < params.length; i++) {
            body.append("c0-param").append(i).append("=string:").append(params[i]).append('\n');
        }
        // DWR serves the catalogs of the logged-in user, in the language of the logon
        WebAppServer.Session session = new WebAppServer.Session();
        // The logon form takes the locale with an underscore, so "es-ES" is sent as es_ES. Each
        // call logs on afresh, so no session state carries from one call to the next.
        session.post("logon.do", "username=usuario&password=usuario123&language=" + language.replace('-', '_'));
        WebAppServer.Response reply = session.post("dwr/exec/catalogLoader." + method + ".dwr",
                body.toString(), "Content-Type", "text/plain");
        // A server error also comes back with 200 (see unknownCatalogGivesTheFrameworkError), so
        // the status alone does not show that values were returned.
        assertEquals(200, reply.status);
        return reply.body;
    }

    public static String catalog(String language, String name) throws Exception {
        String reply = dwr(language, "getCatalogValues", name);
        // The reply is the assertion message, so a failure prints what the server sent.
        assertTrue(reply, reply.contains("DWREngine._handleResponse('1_1', s0)"));
        return reply;
    }

    @Test
    public void xmlCatalogInTheRequestLocaleOrElseTheDefaultLocale() throws Exception {
        String spanish = catalog("es-ES", "paises");
        assertTrue(spanish, spanish.contains("\"Francia\"") && spanish.contains("\"Reino Unido\""));
        String english = catalog("en", "paises");
        assertTrue(english, english.contains("\"France\"") && english.contains("\"United Kingdom\""));
        assertFalse(english, english.contains("\"Francia\""));
        // no fr folder: the es_ES file of <defaultLocale>
        String french = catalog("fr", "paises");
        assertTrue(french, french.contains("\"Francia\"") && french.contains("\"PT\""));
    }

    @Test
    public void dependentCatalogsAreFilteredByTheirParentCode() throws Exception {
        // The second parameter is the parent code: "08" keeps the municipalities of that province
        // only.
        String barcelona = dwr("es-ES", "getCatalogFilteredValues", "municipios", "08");
        assertTrue(barcelona, barcelona.contains("\"Sabadell\"") && barcelona.contains("\"08279\""));
        assertFalse(barcelona, barcelona.contains("\"Madrid\""));
        // type TESTJDBC: JDBCCatalogFactory builds the implementation class the catalog names
        String madrid = dwr("es-ES", "getCatalogFilteredValues", "municipiosProvincia", "28");
        assertTrue(madrid, madrid.contains("\"Torrejon de Ardoz\"") && madrid.contains("\"Madrid\""));
        assertFalse(madrid, madrid.contains("\"Sabadell\""));
        // Here the filter is a starting letter, and the catalog keeps to one province: Torrejon de
        // Ardoz starts with T but is still left out.
        String startingWithT = dwr("es-ES", "getCatalogFilteredValues", "municipiosBarcelona", "T");
        assertTrue(startingWithT, startingWithT.contains("\"Terrassa\""));
        assertFalse(startingWithT, startingWithT.contains("\"Torrejon de Ardoz\""));
    }

    @Test
    public void cacheableCatalogIsReadAgainOnlyAfterCacheManagerServlet() throws Exception {
        // The DataSource bean is used to write straight to the catalog tables, going round the
        // cache.
        JdbcTemplate db = new JdbcTemplate((DataSource) SpringPlugin.getBeanByName("dataSource"));
        // This first read puts provincias in the cache before the insert, so the read in the try
        // block still lacks Zaragoza.
        catalog("es-ES", "provincias");
        db.update("insert into FWK_CAT_PROVINCIA (CODIGO, NOMBRE) values (?, ?)", new Object[] {"50", "Zaragoza"});
        db.update("insert into FWK_CAT_MUNICIPIO (CODIGO, NOMBRE, PROVINCIA) values (?, ?, ?)",
                new Object[] {"08101", "Hospitalet", "08"});
        try {
            assertFalse(catalog("es-ES", "provincias").contains("\"Zaragoza\""));
            // municipios is not cacheable: every read goes to the table
            assertTrue(dwr("es-ES", "getCatalogFilteredValues", "municipios", "08").contains("\"Hospitalet\""));

            // After the servlet call the next read goes to the table and sees both the new row and
            // the existing Barcelona.
            assertEquals(200, WebAppServer.get("CacheManagerServlet").status);
            String reloaded = catalog("es-ES", "provincias");
            assertTrue(reloaded, reloaded.contains("\"Zaragoza\"") && reloaded.contains("\"Barcelona\""));
        } finally {
            // The cleanup is followed by another servlet call so the cached list loses Zaragoza;
            // the unrestricted count of 4 in protectedFieldsOfTheUsersGroupsRestrictItsValues
            // depends on it.
            db.update("delete from FWK_CAT_PROVINCIA where CODIGO = ?", new Object[] {"50"});
            db.update("delete from FWK_CAT_MUNICIPIO where CODIGO = ?", new Object[] {"08101"});
            WebAppServer.get("CacheManagerServlet");
        }
    }

    @Test
    public void unknownCatalogGivesTheFrameworkError() throws Exception {
        // The framework's not-found message comes back inside the reply and is routed to
        // _handleServerError, not _handleResponse.
        String reply = dwr("es-ES", "getCatalogValues", "noExiste");
        assertTrue(reply, reply.contains("\"Catalog named [noExiste] not found.\""));
        assertTrue(reply, reply.contains("DWREngine._handleServerError('1_1', s0)"));
    }

    @Test
    public void specialOptionsComeFromTheConfiguration() throws Exception {
        WebAppServer.url();
        CatalogManagerImpl manager = (CatalogManagerImpl) SpringPlugin.getCatalogManager();
        SpecialOptions paises = manager.getCatalogsConfiguration().get("paises").getSpecialOptions();
        // paises turns on all and empty, municipios one and none, and provincias has no special
        // options at all, so getSpecialOptions gives null.
        assertTrue(paises.isAll() && paises.isEmpty());
        assertFalse(paises.isOne() || paises.isNone());
        SpecialOptions municipios = manager.getCatalogsConfiguration().get("municipios").getSpecialOptions();
        assertTrue(municipios.isOne() && municipios.isNone());
        assertFalse(municipios.isAll() || municipios.isEmpty());
        assertNull(manager.getCatalogsConfiguration().get("provincias").getSpecialOptions());
    }

    @Test(expected = RuntimeException.class)
    public void aMissingConfigurationFileStopsTheDigest() {
        new CatalogConfigDigester("no/existe/catalogs.xml").digest();
    }

    /**
     * Builds one allowed code for a table. The id is the table name's length, so entries for the
     * same table share an id and the two tables here get different ones (6 and 17).
     */
    private static FWKProtectedForPrincipal allowed(String table, String code) {
        FWKProtectedFields field = new FWKProtectedFields();
        field.setTablename(table);
        FWKProtectedForPrincipal allowed = new FWKProtectedForPrincipal();
        allowed.setIdprotected(table.length());
        allowed.setAFWKProtectedFields(field);
        allowed.setAllowedcode(code);
        return allowed;
    }

    /**
     * Keeps only each value's code, in the order the collection gives them.
     */
    private static List codes(Collection values) {
        List codes = new ArrayList();
        for (Iterator it = values.iterator(); it.hasNext();) {
            codes.add(((KeyValueObject) it.next()).getCodigo());
        }
        return codes;
    }

    @Test
    public void protectedFieldsOfTheUsersGroupsRestrictItsValues() throws Exception {
        WebAppServer.url();
        GroupVO group = new GroupVO();
        // XML catalogs are protected by catalog name, database ones by table name
        group.setProtectedForPrincipal(Arrays.asList(new Object[] {allowed("paises", "ES"), allowed("paises", "PT"),
                allowed("FWK_CAT_PROVINCIA", "28")}));
        UserVO user = new UserVO();
        user.setGroups(Arrays.asList(new Object[] {group}));
        CatalogManagerImpl manager = (CatalogManagerImpl) SpringPlugin.getCatalogManager();
        Locale spanish = new Locale("es", "ES");

        // Of all paises only the two allowed codes, ES and PT, come back.
        List paises = codes(manager.getCatalogValues("paises", spanish, user));
        assertEquals(2, paises.size());
        assertTrue(paises.toString(), paises.contains("ES") && paises.contains("PT"));
        // the DataSource of a database catalog is found through the webapp's JNDI context
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        thread.setContextClassLoader(SpringPlugin.getInstance().getSpringContext().getClassLoader());
        try {
            assertEquals(Arrays.asList(new Object[] {"28"}), codes(manager.getCatalogValues("provincias", spanish, user)));
            // A user with an empty group list has no protected fields, so every province is
            // returned.
            UserVO unrestricted = new UserVO();
            unrestricted.setGroups(new ArrayList());
            assertEquals(4, manager.getCatalogValues("provincias", spanish, unrestricted).size());
        } finally {
            thread.setContextClassLoader(loader);
        }
    }
}
