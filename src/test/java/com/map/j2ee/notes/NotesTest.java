/*
 * Checks the Domino layer against the webapp's Domino server. It covers the redirect action's
 * Location header, reading the Memos view in order, fetching documents by universal ID, formula
 * searches, and the NotesException message keys for an unknown database, a bad formula and a wrong
 * password. The NotesManager singleton is fetched once, after the webapp has been reached, and the
 * tests pass null as the first argument of the database calls.
 */
package com.map.j2ee.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import lotus.domino.Document;
import lotus.domino.View;

import org.junit.BeforeClass;
import org.junit.Test;

import com.map.j2ee.webapp.WebAppServer;

/** NotesManager and NotesRedirectAction against the webapp's Domino server (WEB-INF/notes/domino.xml). */
public class NotesTest {

    private static final String DB = "framework.nsf";
    /**
     * Set once in webapp() and shared by every test of the class.
     */
    private static NotesManager notes;

    @BeforeClass
    public static void webapp() throws Exception {
        WebAppServer.url();
        notes = NotesManager.getInstance();
    }

    @Test
    public void theRedirectActionSendsTheUserToTheDominoLogin() throws Exception {
        WebAppServer.Session session = new WebAppServer.Session();
        session.post("logon.do", "username=admin&password=admin123&language=es_ES");
        // After the logon, the redirect answers 302 to the Domino login address, carrying the
        // logged-on user's name and password and a RedirectTo path.
        WebAppServer.Response answer = session.get("notesRedirect.do");
        assertEquals(302, answer.status);
        assertEquals("http://127.0.0.1:8090/framework.nsf?Login&Username=admin&Password=admin123"
                + "&RedirectTo=/mail/framework.nsf", answer.location);
    }

    @Test
    public void viewsDocumentsAndSearches() throws Exception {
        // The view holds exactly two documents in this order. getNextDocument after the last one
        // returns null, and an unknown view name gives null rather than an exception.
        View memos = notes.getView(null, DB, "Memos");
        Document first = memos.getFirstDocument();
        assertEquals("Alta de usuarios", first.getItemValueString("Subject"));
        Document second = memos.getNextDocument(first);
        // The item name is in lower case here and still finds the subject, so the item lookup is
        // expected to ignore case.
        assertEquals("Reuni\u00f3n de seguimiento", second.getItemValueString("subject"));
        assertNull(memos.getNextDocument(second));
        assertNull(notes.getView(null, DB, "Ninguna"));

        assertEquals("Copia de seguridad",
                notes.getDocument(null, DB, "C0FFEE00112233445566778899AABBCC").getItemValueString("Subject"));
        assertNull(notes.getDocument(null, DB, "00000000000000000000000000000000"));

        // Formula searches return a collection: the & condition matches one document and @Contains
        // matches two. A condition OR its negation matches all three documents the search covers.
        assertEquals(1, notes.search(null, DB, "From = \"admin\" & Form = \"Memo\"").getCount());
        assertEquals("8F2A61C0D4B3E5F7A9C1B2D3E4F50617",
                notes.search(null, DB, "From = \"admin\" & Form = \"Memo\"").getFirstDocument().getUniversalID());
        assertEquals(2, notes.search(null, DB, "@Contains(Body; \"proyecto\")").getCount());
        assertEquals(3, notes.search(null, DB, "Form = \"Tarea\" | Form != \"Tarea\"").getCount());
    }

    @Test
    public void failuresBecomeTheFrameworksExceptions() throws Exception {
        try {
            notes.getDatabase(null, "otra.nsf");
            throw new AssertionError("base de datos inexistente");
        } catch (NotesException e) {
            assertEquals("errors.notes.db.unableToGetDatabase", e.getMessageKey());
        }
        try {
            // "~" is not an operator the formula parser accepts, so the search must fail with the
            // framework's search key.
            notes.search(null, DB, "Form ~ Memo");
            throw new AssertionError("f\u00f3rmula err\u00f3nea");
        } catch (NotesException e) {
            assertEquals("errors.notes.document.failedToSearch", e.getMessageKey());
        }
        // Same server, port and user as the configured one, but a different password, so only
        // authentication can fail.
        NotesConfigurationVO otra = new NotesConfigurationVO();
        otra.setServer("127.0.0.1");
        otra.setPort("8090");
        otra.setUsername("admin");
        otra.setPassword("otra");
        try {
            notes.getAdminSession(otra);
            throw new AssertionError("contrase\u00f1a err\u00f3nea");
        } catch (NotesException e) {
            assertEquals("errors.notes.session.UnableToCreate", e.getMessageKey());
        }
    }
}
