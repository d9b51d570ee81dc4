package com.map.j2ee.security.perm;

import com.map.j2ee.security.SecurityConstants;
import com.map.j2ee.security.auth.HTTPTypedPrincipal;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import javax.security.auth.Subject;

import org.apache.log4j.Logger;

/**
 * Recupera la colección de permisos del usuario, que haya sido generada durante el proceso de
 * autenticación y que se encuentra guardada en la sesión HTTP. 
 */
public class SessionPermissionLoader extends AbstractPermissionLoader {

    /**
     * Log4j instance.
     */
    final static Logger logger = Logger.getLogger(SessionPermissionLoader.class);

    /**
     * Variable utilizada para identificar la collection de PermisosVOs
     */
    final static String PER_COLLEC_VALUE_NAME = "PermissionCollectionVO";

    /**
     * @stereotype operation
     * @see com.map.j2ee.security.perm.PermissionLoader#getPermissionCollection
     */
    public Collection getPermissionCollection(Subject aSubject) throws Exception {
        logger.debug("Inside SessionPermissionLoader.getPermissionCollection");

        // Obtener el Set de Principals del Subject
        Set tmpSet = aSubject.getPrincipals();

        Collection permColl = null;
        HTTPTypedPrincipal tmpPrin = null;
        // Live view of the framework map's values.
        Collection fwkUrls = frameworkPermissions.values(); 

        for (Iterator it = tmpSet.iterator(); it.hasNext();) {
            Object typed = it.next();
            // Non-HTTP principals are skipped; null stays returned if none is present.
            if (typed == null || !(typed instanceof HTTPTypedPrincipal))
                continue;
            tmpPrin = (HTTPTypedPrincipal) typed;

            // Obtengo PermissionCollection de su correspondiente (Session)
            permColl =
                (Collection) (tmpPrin.getSession())
                    .getAttribute(SecurityConstants.PERMISSION_COLLECTION_ATT.toString());
            // Verifico la presencia de permisos del FR
            if (!(permColl.containsAll(fwkUrls))) {
                permColl.addAll(fwkUrls);
            }
            // Solo se usa el primer principal HTTP encontrado
            break;
        }
        return permColl;
    }

    /**
     * Overrides the base rule: with this loader no URL is treated as public, framework ones
     * included.
     */
    public boolean isPublic(String url) throws Exception {
        return false;
    }
}
