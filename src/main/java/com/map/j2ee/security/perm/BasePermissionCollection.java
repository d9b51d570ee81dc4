package com.map.j2ee.security.perm;

import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Permission Collection typesafe que contiene todas las permission objects
 * para una URL dada.
 *
 * <p>
 *
 * @see Permission
 * @see PermissionCollection
 */
public class BasePermissionCollection extends PermissionCollection {
    /**
     * Vector keeps insertion order and synchronizes each call.
     */
    Vector perms;

    public BasePermissionCollection() {
        perms = new Vector();
    }

    /**
     * Agrega un Permission objeto a esta coleccion.
     *
     * @param permission Permission objeto a agregar
     */
    public void add(Permission permission) {
        perms.add(permission);
    }

    /**
     * Devuelve una enumeracion de todos los Permission objetos en esta coleccion.
     *
     * @return enumeracion de Permission objetos.
     */
    public Enumeration elements() {
        return perms.elements();
    }

    /**
     * Determina si el objeto metodo del ActionPermission objeto <i> es
     * implicado</i> por alguno de los Permission objetos que estan en esta coleccion.
     *
     * @param aPermission El ActionPermission al cual se aplica la pregunta.
     *
     * <p> @return verdadero si el ActionPermission esta implicado por los 
     * permisos de esta coleccion, y falso de lo contrario.
     */
    public boolean implies(Permission aPermission) {
        // Linear scan stopping at the first permission that implies the request; an empty
        // collection implies nothing.
        for (Enumeration enumeration = perms.elements();
            enumeration.hasMoreElements();
            ) {
            Permission tmpPermission = (Permission) enumeration.nextElement();
            // Throws NullPointerException if a null entry was added, for example from a
            // PermissionFactory lookup on an unknown type.
            if (tmpPermission.implies(aPermission))
                return true;

        }
        return false;
    }
}
