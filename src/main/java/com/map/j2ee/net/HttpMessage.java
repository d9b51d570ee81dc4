package com.map.j2ee.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * Mensaje HTTP a una URL (por ejemplo, un servlet de la aplicación).
 */
public class HttpMessage {
    private static Logger logger = Logger.getLogger(HttpMessage.class);

    private URL url;

    public HttpMessage(URL url) {
        this.url = url;
    }

    /**
     * Realiza una petición GET a la URL y lee el estado de la respuesta.
     * @return el código de estado HTTP.
     * @throws IOException si no hay conexión o el estado es de error (4xx, 5xx).
     */
    public int sendGetMessage() throws IOException {
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        // Without caches, every call reaches the server.
        con.setUseCaches(false);
        try {
            // The response body is never read; only the status counts.
            int status = con.getResponseCode();
            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer("GET ").append(url).append(" -> ").append(status).toString());
            }
            // 4xx and 5xx throw, so a normal return means a status below 400.
            if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new IOException(new StringBuffer("GET ").append(url).append(" -> ").append(status).toString());
            }
            return status;
        } finally {
            // Runs on success and on error, so the connection is always released.
            con.disconnect();
        }
    }
}
