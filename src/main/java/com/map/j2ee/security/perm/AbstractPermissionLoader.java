/*
 * Keeps the framework's own permissions in a map and uses a URL-definition manager to decide
 * whether a URL is public and to list the protected URLs. Subclasses supply
 * getPermissionCollection and add the framework map's values to it. init() must run before
 * isPublic or getProtectedUrls, or setUrlsManager must be called, because both use urlsManager,
 * which starts null.
 */
package com.map.j2ee.security.perm;

import com.map.j2ee.security.perm.manager.UrlDefinitionManager;
import com.map.j2ee.security.perm.model.PermissionVO;
import com.map.j2ee.security.perm.model.URLDefinitionVO;
import com.map.j2ee.struts.base.SpringPlugin;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * @stereotype abstract
 */
public abstract class AbstractPermissionLoader implements PermissionLoader {

    /**
     * Hashtable accepts no null keys or values, so every permission stored here needs a non-null
     * name.
     */
    protected Map frameworkPermissions = new Hashtable();

    protected UrlDefinitionManager urlsManager = null;

    public void init() throws Exception {
        urlsManager = SpringPlugin.getUrlDefinitionManager();
    }

    /**
     * @see com.map.j2ee.security.perm.PermissionLoader#getFrameworkPermissions()
     */
    public Map getFrameworkPermissions() {
        return frameworkPermissions;
    }
    /**
     * @see com.map.j2ee.security.perm.PermissionLoader#setFrameworkPermissions()
     */
    public void setFrameworkPermissions(Map fwkPermissions) {
        // Copies the entries, so later changes to the caller's map are not seen here.
        frameworkPermissions = new Hashtable(fwkPermissions);
    }
    /**
     * @see com.map.j2ee.security.perm.PermissionLoader#setFrameworkPermissions()
     */
    public void setFrameworkPermissions(Collection fwkPermissions) {
        frameworkPermissions = new Hashtable(fwkPermissions.size());
        PermissionVO perm = null;
        for (Iterator i = fwkPermissions.iterator(); i.hasNext();) {
            perm = (PermissionVO) i.next();
            // Keyed by the URL definition's name; two permissions with the same name leave only
            // the last one.
            frameworkPermissions.put(perm.getUrlDefinition().getName(), perm);
        }

    }
    /**
     * @see com.map.j2ee.security.perm.PermissionLoader#isPublic(String)
     */
    public boolean isPublic(String url) throws Exception {
        // Evalúa primero en la lista de permisos del FR, después en la lista que contiene las
        // urls de la aplicación.
        if (frameworkPermissions.containsKey(url)) {
            return true;
        } else {
            // A URL outside the framework map is public only when the manager finds no definition
            // for it, so a URL with one stored definition returns false.
            return urlsManager.getObjects(new URLDefinitionVO(url)).isEmpty();
        }
    }

    public UrlDefinitionManager getUrlsManager() {
        return urlsManager;
    }

    public void setUrlsManager(UrlDefinitionManager urlsManager) {
        this.urlsManager = urlsManager;
    }

    /**
     * @see com.map.j2ee.security.perm.PermissionLoader#getProtectedUrls()
     */
    public Map getProtectedUrls() throws Exception {
        return urlsManager.getURLDefinitions(new URLDefinitionVO());
    }

}//End class
