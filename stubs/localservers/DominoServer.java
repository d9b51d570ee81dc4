/*
 * Not outside code: the Domino server the framework's Notes access talks to, standing in for the
 * organisation's Domino server (lotus.domino.NotesFactory opens its sessions). It holds in memory
 * the users, databases, views and documents of an XML file of the webapp
 * (localservers.notesData, e.g. WEB-INF/notes/domino.xml) and answers on 127.0.0.1 at
 * localservers.notesPort (an address for sessions; no socket is opened). Formulas (view
 * selections, Database.search): @All, Item = "text", Item != "text", @Contains(Item; "text"),
 * joined by & and |.
 */
package localservers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.DocumentCollection;
import lotus.domino.NotesException;
import lotus.domino.Session;
import lotus.domino.View;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DominoServer {

    private static final Map SERVERS = new HashMap();

    private static final Pattern CONTAINS = Pattern.compile("@Contains\\(\\s*(\\w+)\\s*;\\s*\"(.*)\"\\s*\\)", Pattern.CASE_INSENSITIVE);
    private static final Pattern COMPARE = Pattern.compile("(\\w+)\\s*(!?=)\\s*\"(.*)\"");

    private final Map passwords = new HashMap();
    private final Map databases = new HashMap();

    /** Loads the data file and serves it at 127.0.0.1:port (once per JVM and port). */
    public static synchronized void start(int port, InputStream data) throws Exception {
        String address = "127.0.0.1:" + port;
        if (SERVERS.containsKey(address)) {
            return;
        }
        DominoServer server = new DominoServer();
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data).getDocumentElement();
        NodeList users = root.getElementsByTagName("user");
        for (int i = 0; i < users.getLength(); i++) {
            Element user = (Element) users.item(i);
            server.passwords.put(user.getAttribute("name"), user.getAttribute("password"));
        }
        NodeList dbs = root.getElementsByTagName("database");
        for (int i = 0; i < dbs.getLength(); i++) {
            Element db = (Element) dbs.item(i);
            server.databases.put(db.getAttribute("path"), new Db(db));
        }
        SERVERS.put(address, server);
    }

    /** A session of a user of the server at host ("host:port"). */
    public static synchronized Session open(String host, String user, String password) throws NotesException {
        final DominoServer server = (DominoServer) SERVERS.get(host);
        if (server == null) {
            throw new NotesException(4062, "Could not open Notes session: no Domino server at " + host);
        }
        if (user == null || password == null || !password.equals(server.passwords.get(user))) {
            throw new NotesException(4062, "Could not open Notes session: invalid user name or password");
        }
        return new Session() {
            public Database getDatabase(String name, String path) throws NotesException {
                Db db = (Db) server.databases.get(path);
                if (db == null) {
                    throw new NotesException(4063, "File does not exist: " + path);
                }
                return db;
            }
        };
    }

    /** A database: its documents in file order and its views. */
    static class Db implements Database {
        private final List documents = new ArrayList();
        private final Map views = new HashMap();

        Db(Element db) throws NotesException {
            NodeList docs = db.getElementsByTagName("document");
            for (int i = 0; i < docs.getLength(); i++) {
                documents.add(new Doc((Element) docs.item(i)));
            }
            NodeList vs = db.getElementsByTagName("view");
            for (int i = 0; i < vs.getLength(); i++) {
                Element v = (Element) vs.item(i);
                views.put(v.getAttribute("name"), new Docs(v.getAttribute("name"),
                        sorted(select(v.getAttribute("selection")), v.getAttribute("sort"))));
            }
        }

        public View getView(String name) {
            return (View) views.get(name);
        }

        public Document getDocumentByUNID(String unid) throws NotesException {
            for (Iterator it = documents.iterator(); it.hasNext();) {
                Doc doc = (Doc) it.next();
                if (doc.unid.equalsIgnoreCase(unid)) {
                    return doc;
                }
            }
            throw new NotesException(4091, "Invalid universal id: " + unid);
        }

        public DocumentCollection search(String formula) throws NotesException {
            return new Docs(null, select(formula));
        }

        private List select(String formula) throws NotesException {
            List found = new ArrayList();
            for (Iterator it = documents.iterator(); it.hasNext();) {
                Doc doc = (Doc) it.next();
                if (selects(formula, doc)) {
                    found.add(doc);
                }
            }
            return found;
        }

        private static List sorted(List docs, final String item) {
            if (item.length() > 0) {
                Collections.sort(docs, new Comparator() {
                    public int compare(Object a, Object b) {
                        return String.valueOf(((Doc) a).getItemValueString(item))
                                .compareTo(String.valueOf(((Doc) b).getItemValueString(item)));
                    }
                });
            }
            return docs;
        }
    }

    /** True when the formula selects the document. */
    static boolean selects(String formula, Doc doc) throws NotesException {
        String f = formula.trim();
        if (f.regionMatches(true, 0, "SELECT ", 0, 7)) {
            f = f.substring(7);
        }
        for (Iterator any = split(f, '|').iterator(); any.hasNext();) {
            boolean all = true;
            for (Iterator it = split((String) any.next(), '&').iterator(); it.hasNext() && all;) {
                all = term(((String) it.next()).trim(), doc);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static boolean term(String term, Doc doc) throws NotesException {
        if (term.equalsIgnoreCase("@All")) {
            return true;
        }
        Matcher m = CONTAINS.matcher(term);
        if (m.matches()) {
            String value = doc.getItemValueString(m.group(1));
            return value != null && value.indexOf(m.group(2)) >= 0;
        }
        m = COMPARE.matcher(term);
        if (m.matches()) {
            return m.group(3).equals(doc.getItemValueString(m.group(1))) == m.group(2).equals("=");
        }
        throw new NotesException(4000, "Formula error: " + term);
    }

    /** The parts of s between the separators that stand outside quotes. */
    private static List split(String s, char separator) {
        List parts = new ArrayList();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '"') {
                quoted = !quoted;
            } else if (s.charAt(i) == separator && !quoted) {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(s.substring(start));
        return parts;
    }

    /** A document: its universal id and its text items (names in any case). */
    static class Doc implements Document {
        private final String unid;
        private final Map items = new TreeMap(String.CASE_INSENSITIVE_ORDER);

        Doc(Element doc) {
            unid = doc.getAttribute("unid");
            NodeList its = doc.getElementsByTagName("item");
            for (int i = 0; i < its.getLength(); i++) {
                Element item = (Element) its.item(i);
                items.put(item.getAttribute("name"), item.getTextContent());
            }
        }

        public String getUniversalID() {
            return unid;
        }

        public String getItemValueString(String name) {
            return (String) items.get(name);
        }
    }

    /** A view (named) or a search result: documents walked in order. */
    static class Docs implements View, DocumentCollection {
        private final String name;
        private final List docs;
        private int current;

        Docs(String name, List docs) {
            this.name = name;
            this.docs = docs;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return docs.size();
        }

        public Document getFirstDocument() {
            current = 0;
            return docs.isEmpty() ? null : (Document) docs.get(0);
        }

        public Document getNextDocument(Document doc) {
            int next = docs.indexOf(doc) + 1;
            return next < docs.size() ? (Document) docs.get(next) : null;
        }

        public Document getNextDocument() {
            current++;
            return current < docs.size() ? (Document) docs.get(current) : null;
        }
    }
}
