/*
 * Holds a permission type code and a Vector of permissions, each replaceable through setters.
 */
package com.map.j2ee.security.perm.model;

import java.io.Serializable;
import java.util.Vector;

/**
 * Colección de permisos (PermissionVO) de un mismo tipo.
 */
public class PermissionCollectionVO implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Starts at 1 until setPermissionType changes it.
     */
    private int permissionType = 1;
    /**
     * Starts as an empty Vector, so getVector returns null only after setVector is passed null.
     */
    private Vector vector = new Vector();

    public int getPermissionType(){return permissionType;}

    public void setPermissionType(int permissionType){this.permissionType = permissionType;}

    public Vector getVector(){return vector;}

    public void setVector(Vector vector){this.vector = vector;}
}
