package com.map.j2ee.webapp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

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

    private static final String CLASSES = "/WEB-INF/classes/";
    private static Server server;
    private static String baseUrl;

    private WebAppServer() {
    }

    /** Starts the webapp on first use and returns its base URL, ending in "/". */
    public static synchronized String url() throws Exception {
        if (server == null) {
            Server s = new Server();
            ServerConnector connector = new ServerConnector(s);
            connector.setHost("127.0.0.1");
            connector.setPort(0);
            s.addConnector(connector);
            Configuration.ClassList classes = Configuration.ClassList.setServerDefault(s);
            classes.addAfter("org.eclipse.jetty.webapp.FragmentConfiguration",
                    "org.eclipse.jetty.plus.webapp.EnvConfiguration",
                    "org.eclipse.jetty.plus.webapp.PlusConfiguration");
            classes.addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
                    "org.eclipse.jetty.annotations.AnnotationConfiguration");
            WebAppContext webapp = new WebAppContext() {
                // WEB-INF/classes is target/classes, as under mvn jetty:run (BodyTag reads its properties from there)
                public Resource getResource(String path) throws MalformedURLException {
                    return path.startsWith(CLASSES) ? Resource.newResource(new File("target/classes", path.substring(CLASSES.length())))
                            : super.getResource(path);
                }
            };
            webapp.setContextPath("/");
            // the webapp, and beside it the test-only pages and Struts config (web-override.xml) and
            // the reports the build compiles (issue 13)
            webapp.setBaseResource(new ResourceCollection(new String[] {"src/main/webapp", "src/test/webapp",
                    "target/generated-webapp"}));
            webapp.addOverrideDescriptor("src/test/webapp/WEB-INF/web-override.xml");
            webapp.setParentLoaderPriority(true);
            webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*\\.jar$");
            s.setHandler(webapp);
            s.start();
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
        return new Session().get(path);
    }

    /** A browser session: keeps the session cookie from one request to the next. */
    public static final class Session {
        private String cookie;

        public Response get(String path) throws Exception {
            return send(path, null, new String[0]);
        }

        /** POSTs a form, given as an url-encoded string ("a=1&b=2"). */
        public Response post(String path, String form) throws Exception {
            return send(path, form, "Content-Type", "application/x-www-form-urlencoded");
        }

        /** POSTs a body with the request headers given as name, value pairs. */
        public Response post(String path, String body, String... headers) throws Exception {
            return send(path, body, headers);
        }

        private Response send(String path, String body, String... headers) throws Exception {
            HttpURLConnection con = (HttpURLConnection) new URL(url() + path).openConnection();
            con.setInstanceFollowRedirects(false);
            if (cookie != null) {
                con.setRequestProperty("Cookie", cookie);
            }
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
                cookie = setCookie.split(";")[0];
            }
            return response;
        }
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
            body = out.toString(type.contains("charset=iso-8859-1") ? "ISO-8859-1" : "UTF-8");
        }
    }
}
