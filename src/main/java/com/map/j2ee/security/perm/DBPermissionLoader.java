/*
 * Builds a user's permission list for a JAAS Subject. It takes the name of the first type-1
 * principal, asks the UserManager from SpringPlugin for that user's stored permissions, and then
 * adds the framework permissions.
 */
package com.map.j2ee.security.perm;

import com.map.j2ee.security.auth.TypedPrincipal;
import com.map.j2ee.security.perm.manager.UserManager;
import com.map.j2ee.security.perm.model.UserVO;
import com.map.j2ee.struts.base.SpringPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import javax.security.auth.Subject;

import org.apache.log4j.Logger;

/**
 * Devuelve los permisos almacenados en la base de datos para el usuario actual,
 * junto con los permisos del framework.
 */
public class DBPermissionLoader extends AbstractPermissionLoader {

    /**
     *  Log4j instance.
     */
    private final static Logger logger = Logger.getLogger(DBPermissionLoader.class);

    /**
     * @see com.map.j2ee.security.perm.PermissionLoader#getPermissionCollection
     */
    public Collection getPermissionCollection(Subject aSubject) throws Exception {

        Vector tmpVector = new Vector();
        // Every principal in the Subject must be a TypedPrincipal, or the cast below throws
        // ClassCastException.
        tmpVector.addAll(aSubject.getPrincipals());
        String userName = null;
        //busco el principal de tipo usuario (tipo 1)
        for (Enumeration enumeration = tmpVector.elements();
            enumeration.hasMoreElements();
            ) {
            TypedPrincipal typedP = (TypedPrincipal) (enumeration.nextElement());
            // Only the first type-1 principal is used. If there is none, userName stays null and
            // the query runs with a null username.
            if (typedP.getType() == 1) {
                userName = typedP.getName();
                break;
            }
        }
        UserVO userVO =  new UserVO();
        userVO.setUsername(userName);
        UserManager manager = SpringPlugin.getUserManager();
        ArrayList toReturn = new ArrayList();
        toReturn.addAll(manager.getPermissions(userVO));
        // Framework permissions are added after the user's ones with no duplicate check, so a URL
        // in both lists appears twice.
        toReturn.addAll(frameworkPermissions.values());
        return toReturn;
    }

}//end class
