/*
 * Clears the catalog cache kept in the servlet context under "CatalogCache" on every request this
 * servlet receives, logging the request URL before and after.
 */
package com.map.j2ee.scheduler;

import com.map.j2ee.catalogs.CatalogCache;
import com.map.j2ee.transformation.xml.TransformCache;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Servlet que recibe peticiones de refrescar una cache específica.
 */
public class CacheManagerServlet extends HttpServlet {
    private static Logger logger  = Logger.getLogger(CacheManagerServlet.class);

    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        
    }


    /**
     * Hands POST to service, so a POST clears the cache the same way as any other request.
     */
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        service(req, resp);
    }


    /**
     * Overriding service skips HttpServlet's per-method dispatch, so GET, POST and every other
     * method land here; no response body is written.
     */
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // The level check avoids building the message string when info logging is off.
        if (logger.isInfoEnabled()) {
            logger.info(new StringBuffer("Realizando limpieza de cache en: ").append(req.getRequestURL()).toString());
        }
        removeCatalogCache(req, resp);
        if (logger.isInfoEnabled()) {
            logger.info(new StringBuffer("Realizada limpieza de cache en: ").append(req.getRequestURL()).toString());            
        }
    }

    private void removeCatalogCache(HttpServletRequest req, HttpServletResponse resp) {
        // If no cache has been stored under this attribute, the request changes nothing.
        CatalogCache catalogCache = (CatalogCache) this.getServletContext().getAttribute("CatalogCache");
        if (catalogCache != null) {
            catalogCache.invalidateAll();
        }        
    }
    
    /**
     * Empties the shared TransformCache obtained through getInstance.
     */
    private void removeTransformationCache(HttpServletRequest req, HttpServletResponse resp) {
        TransformCache transformCache = TransformCache.getInstance();
        transformCache.clearCache();
    }
}
