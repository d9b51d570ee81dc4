package com.map.j2ee.security.perm;

import com.map.j2ee.security.perm.model.PermissionCollectionVO;
import com.map.j2ee.security.perm.model.PermissionVO;

import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Factoria de Permisos del Framework, que devuelve keys de permisos, o
 * permisos de acuerdo al tipo de permiso deseado.
 */
public class PermissionFactory {

    /**
     * Tipo de permiso URLPermission.
     */
    public static final int URLPERMISSION = 1;
    /**
     * Eagerly built single instance; the class holds no mutable state.
     */
    private static PermissionFactory permFactory = new PermissionFactory();

    /*
     * Constructor privado; la instancia se obtiene con getPermissionFactory().
     */
    private PermissionFactory() {
    }

    /**
     * Obtiene una instancia de la clase Factory.
     *
     * @return una instancia inicializada de PermissionFactory.
     */
    public static PermissionFactory getPermissionFactory() {
        return permFactory;
    }

    /**
     * Construye un objeto del tipo pedido.  
     *
     * @param aPermissionId Identificacion del tipo de permiso.
     *
     * @return un nuevo Permiso del tipo dado si es valido , sino null.
     */
    public Permission getPermission(int aPermissionId, String aName, String anAction) {
        // Only type 1 is known; any other id yields null.
        return (aPermissionId == URLPERMISSION) ? new URLPermission(aName, anAction) : null;
    }

    /**
     * Construye un objeto del tipo pedido.  
     *
     * @param aPermVO Datos del permiso.
     *
     * @return un nuevo Permiso del tipo dado si es valido , sino null.
     */
    public Permission getPermission(PermissionVO aPermVO) {
        // Returns null for non-URL types, and those nulls end up stored in collections built from
        // this method.
        return (aPermVO.getPermissionType() == URLPERMISSION) ? new URLPermission(aPermVO) : null;
    }

    /**
     * Construye una coleccion de permisos del tipo pedido.  
     *
     * @param aPermColVO Coleccion de permisos con su tipo.
     *
     * @return una nueva coleccion de Permisos del tipo dado si es valido , sino null.
     */
    public PermissionCollection getPermissionCollection(PermissionCollectionVO aPermColVO) {
        // Si el tipo de permiso no corresponde a una URLPermission devuelvo null
        if (aPermColVO.getPermissionType() != URLPERMISSION)
            return null;

        // Obtengo e instancio la coleccion de permisos basicos
        BasePermissionCollection tmpPermColl = new BasePermissionCollection();

        // Genero el IDBPermission respectivo, por cada Permiso VO perteneciente
        // a la Coleccion de Permisos VO
        PermissionVO tmpPermVO = null;
        // A null from getPermission is stored as is, and later causes implies() to throw.
        Permission tmpPerm = null;

        // Obtengo todos los elementos
        for (Enumeration enumeration = aPermColVO.getVector().elements();
            enumeration.hasMoreElements();
            ) {
            tmpPermVO = (PermissionVO) enumeration.nextElement();
            tmpPerm = getPermission(tmpPermVO);
            tmpPermColl.add(tmpPerm);
        }

        // Devuelvo la coleccion con todos los permisos almacenados
        return tmpPermColl;

    }

    /**
     * Construye una coleccion de permisos del tipo pedido.
     * @param aPermColl contiene los permisos.
     * @return una nueva coleccion de Permisos.
     */
    public PermissionCollection getPermissionCollection(Collection aPermColl) {

        // Obtengo e instancio la coleccion de permisos basicos
        BasePermissionCollection tmpPermColl = new BasePermissionCollection();

        // Genero el IDBPermission respectivo, por cada Permiso VO perteneciente
        // a la Coleccion de Permisos VO
        PermissionVO tmpPermVO = null;

        // Obtengo una lista de todos los elementos
        for (Iterator it = aPermColl.iterator(); it.hasNext();) {
            tmpPermVO = (PermissionVO) it.next();
            // Every element must be a PermissionVO, or the cast throws.
            tmpPermColl.add(getPermission(tmpPermVO));
        }

        // Devuelvo la coleccion con todos los permisos almacenados
        return tmpPermColl;

    }
}
