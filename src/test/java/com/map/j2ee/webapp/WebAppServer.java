package com.map.j2ee.webapp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Boots the webapp as <code>mvn jetty:run</code> builds it (src/main/webapp and the compiled
 * classes on the class path) in an embedded Jetty with JSP support, on a free loopback port,
 * once per test run.
 */
public final class WebAppServer {

    static {
        // the webapp's slf4j (Hibernate's 1.5) is older than Jetty's slf4j logger wants
        System.setProperty("org.eclipse.jetty.util.log.class", "org.eclipse.jetty.util.log.StdErrLog");
    }

    /**
     * Request paths with this prefix are served from target/classes by the context below.
     */
    private static final String CLASSES = "/WEB-INF/classes/";
    private static Server server;
    private static String baseUrl;

    private WebAppServer() {
    }

    /** Starts the webapp on first use and returns its base URL, ending in "/". */
    public static synchronized String url() throws Exception {
        // The server starts once per JVM, and later calls return the same URL.
        if (server == null) {
            Server s = new Server();
            ServerConnector connector = new ServerConnector(s);
            connector.setHost("127.0.0.1");
            // Port 0 lets the system pick a free port, which is read back once the server has
            // started.
            connector.setPort(0);
            s.addConnector(connector);
            // This adds the JNDI configurations after the fragment step and the annotation step
            // before jetty-web.xml. The annotation step runs the jars'
            // ServletContainerInitializers, which is how Jetty's JSP support starts.
            Configuration.ClassList classes = Configuration.ClassList.setServerDefault(s);
            classes.addAfter("org.eclipse.jetty.webapp.FragmentConfiguration",
                    "org.eclipse.jetty.plus.webapp.EnvConfiguration",
                    "org.eclipse.jetty.plus.webapp.PlusConfiguration");
            classes.addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
                    "org.eclipse.jetty.annotations.AnnotationConfiguration");
            WebAppContext webapp = new WebAppContext() {
                // WEB-INF/classes is target/classes, as under mvn jetty:run (BodyTag reads its properties from there)
                public Resource getResource(String path) throws MalformedURLException {
                    // The file is resolved against the working directory, as are all relative
                    // paths here, so the tests must run from the project root.
                    return path.startsWith(CLASSES) ? Resource.newResource(new File("target/classes", path.substring(CLASSES.length())))
                            : super.getResource(path);
                }
            };
            webapp.setContextPath("/");
            // the webapp, and beside it the test-only pages and Struts config (web-override.xml) and
            // the reports the build compiles
            webapp.setBaseResource(new ResourceCollection(new String[] {"src/main/webapp", "src/test/webapp",
                    "target/generated-webapp"}));
            // This descriptor is applied after the webapp's own web.xml, so its entries add to or
            // replace the webapp's.
            webapp.addOverrideDescriptor("src/test/webapp/WEB-INF/web-override.xml");
            // The tests and the webapp load shared classes from one loader, which is how
            // SpringPlugin.getBeanByName in a test reaches the webapp's beans.
            webapp.setParentLoaderPriority(true);
            // Every jar on the container's class path is scanned for tag libraries and fragments,
            // which is where the Struts tags come from.
            webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*\\.jar$");
            s.setHandler(webapp);
            s.start();
            // A webapp that fails to deploy does not make start() throw, so this check turns it
            // into an error on the first call. server is set only after a good start.
            if (webapp.getUnavailableException() != null) {
                throw new IllegalStateException(webapp.getUnavailableException());
            }
            server = s;
            baseUrl = "http://127.0.0.1:" + connector.getLocalPort() + "/";
        }
        return baseUrl;
    }

    /** GETs a path of the webapp, without a session; returns the status code and the body. */
    public static Response get(String path) throws Exception {
        // A new session carries no cookie.
        return new Session().get(path);
    }

    /** A browser session: keeps the session cookie from one request to the next. */
    public static final class Session {
        private String cookie;

        public Response get(String path) throws Exception {
            // A null body makes this a GET, with no extra headers.
            return send(path, null, new String[0]);
        }

        /** POSTs a form, given as an url-encoded string ("a=1&b=2"). */
        public Response post(String path, String form) throws Exception {
            // A two-argument call resolves to this overload rather than the varargs one, so forms
            // always carry the url-encoded Content-Type.
            return send(path, form, "Content-Type", "application/x-www-form-urlencoded");
        }

        /** Submits the first form of a page to its action, as {@link WebAppServer#form} sends it. */
        public Response submit(String page, String... typed) throws Exception {
            // The action begins with "/" and url() ends with one, so the first is dropped:
            // "/logon.do" becomes "logon.do".
            return post(attributes(firstForm(page).group(1)).get("action").substring(1), form(page, typed));
        }

        /** POSTs a body with the request headers given as name, value pairs. */
        public Response post(String path, String body, String... headers) throws Exception {
            return send(path, body, headers);
        }

        private Response send(String path, String body, String... headers) throws Exception {
            HttpURLConnection con = (HttpURLConnection) new URL(url() + path).openConnection();
            // Redirects come back as they are, so tests can check the status and Location, and a
            // cookie set by a redirect is kept.
            con.setInstanceFollowRedirects(false);
            if (cookie != null) {
                con.setRequestProperty("Cookie", cookie);
            }
            // headers must hold name, value pairs, so its length must be even.
            for (int i = 0; i < headers.length; i += 2) {
                con.setRequestProperty(headers[i], headers[i + 1]);
            }
            if (body != null) {
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                OutputStream out = con.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            Response response = new Response(con);
            String setCookie = con.getHeaderField("Set-Cookie");
            if (setCookie != null) {
                // Only "name=value" is kept, dropping attributes such as Path, and a newer
                // Set-Cookie replaces the old one.
                cookie = setCookie.split(";")[0];
            }
            return response;
        }
    }

    /** A tag's attributes, whose quoted values may hold a "&gt;". */
    private static final String TAG = "((?:[^>\"']|\"[^\"]*\"|'[^']*')*)>";
    private static final Pattern FORM = Pattern.compile("(?is)<form\\b" + TAG + "(.*?)</form>");
    private static final Pattern FIELD = Pattern.compile("(?is)<input\\b" + TAG + "|<select\\b" + TAG + "(.*?)</select>");
    private static final Pattern OPTION = Pattern.compile("(?is)<option\\b" + TAG);
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w.-]+)(?:=(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+)))?");

    /** The attributes of a tag, their values unescaped. */
    private static Map<String, String> attributes(String tag) {
        Map<String, String> attributes = new HashMap<String, String>();
        for (Matcher m = ATTRIBUTE.matcher(tag); m.find();) {
            // A bare attribute such as "checked" or "selected" has no value group and is stored as
            // "", so containsKey still finds it.
            String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            // Names are lower-cased. "&amp;" is undone last, so "&amp;lt;" becomes "&lt;", not
            // "<".
            attributes.put(m.group(1).toLowerCase(), value == null ? "" : value.replace("&lt;", "<")
                    .replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&"));
        }
        return attributes;
    }

    /** The first form of a page: its attributes, then its content. */
    private static Matcher firstForm(String page) {
        // The pattern is case-insensitive and "." spans line breaks, so forms over several lines
        // match.
        Matcher form = FORM.matcher(page);
        if (!form.find()) {
            throw new IllegalArgumentException("no form in " + page);
        }
        return form;
    }

    /**
     * What the first form of a page posts when its submit button is pressed, as a browser sends it:
     * its hidden, text and password fields, ticked boxes and selected options, with the hidden
     * "validate" that the button's onclick sets to true. The fields typed in come as name, value
     * pairs and replace the page's values of that name (a name given twice keeps both values; a
     * null value unticks the box).
     */
    public static String form(String page, String... typed) throws Exception {
        Matcher form = firstForm(page);
        // Page order is kept. A typed name already on the page keeps its place, and a new one goes
        // at the end.
        Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();
        for (Matcher m = FIELD.matcher(form.group(2)); m.find();) {
            Map<String, String> field = attributes(m.group(1) != null ? m.group(1) : m.group(2));
            // Group 1 is set only for an input, and an input without a type counts as text.
            String type = m.group(1) == null ? "select" : field.containsKey("type") ? field.get("type").toLowerCase() : "text";
            String value = field.get("value");
            if (type.equals("select")) {
                value = null;
                for (Matcher o = OPTION.matcher(m.group(3)); o.find();) {
                    Map<String, String> option = attributes(o.group(1));
                    // The value is the first option's unless an option is marked selected; with
                    // several selected, the last one wins.
                    if (value == null || option.containsKey("selected")) {
                        value = option.get("value");
                    }
                }
            } else if (!type.matches("hidden|text|password|checkbox|radio")
                    || type.matches("checkbox|radio") && !field.containsKey("checked")) {
                // Buttons, submits and other input types are skipped, and so are unticked boxes
                // and radios.
                continue;
            }
            if (field.containsKey("name") && value != null) {
                if (!fields.containsKey(field.get("name"))) {
                    fields.put(field.get("name"), new ArrayList<String>());
                }
                // validate is always sent as "true", whatever value the page holds.
                fields.get(field.get("name")).add(field.get("name").equals("validate") ? "true" : value);
            }
        }
        List<String> given = new ArrayList<String>();
        for (int i = 0; i < typed.length; i += 2) {
            // The first mention of a name drops the page's values and later ones add to it, so
            // ("color", "Rojo", "color", "Azul") sends color=Rojo&color=Azul.
            if (!given.contains(typed[i])) {
                given.add(typed[i]);
                fields.put(typed[i], new ArrayList<String>());
            }
            if (typed[i + 1] != null) {
                fields.get(typed[i]).add(typed[i + 1]);
            }
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            for (String value : field.getValue()) {
                // URLEncoder writes a space as "+", as a browser's form post does.
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return body.toString();
    }

    /** POSTs a body to a path of the webapp, without a session; headers as name, value pairs. */
    public static Response post(String path, String body, String... headers) throws Exception {
        return new Session().post(path, body, headers);
    }

    /** An HTTP answer: status, Location header, Content-Type and body (text and bytes). */
    public static final class Response {
        public final int status;
        public final String location;
        public final String contentType;
        public final String body;
        public final byte[] bytes;

        Response(HttpURLConnection con) throws IOException {
            status = con.getResponseCode();
            location = con.getHeaderField("Location");
            contentType = con.getContentType();
            // For error statuses getInputStream throws, so the body comes from the error stream,
            // which may be null.
            InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0;) {
                    out.write(buf, 0, n);
                }
                in.close();
            }
            bytes = out.toByteArray();
            // in the charset the page declares (the framework's pages are ISO-8859-1)
            String type = String.valueOf(con.getContentType()).toLowerCase();
            // String.valueOf turns a missing Content-Type into "null", which falls back to UTF-8.
            body = out.toString(type.contains("charset=iso-8859-1") ? "ISO-8859-1" : "UTF-8");
        }
    }
}
