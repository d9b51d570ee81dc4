package com.map.j2ee.security.perm;

import java.security.CodeSource;
import java.security.PermissionCollection;
import java.util.Collection;
import java.util.Map;

import javax.security.auth.Subject;

import org.apache.log4j.Logger;

/**
 * Clase utilizada para obtener la lista de permisos, de acuerdo al tipo de
 * loader seteado.
 *
 * @see PermissionLoader
 * @see PermissionCollection
 */
public class PermissionManager {

    /**
     * Log4j instance.
     */
    private static final Logger   logger = Logger.getLogger(PermissionManager.class);

    /**
     * Indica que la lista de permmisos viene desde una base de datos.
     */
    public static final int     DB = 1;
    /**
     * Indica que la lista de permmisos viene desde un servidor LDAP.
     */
    public static final int     LDAP = 2;
    /**
     * Valor del origen de la lista de permisos.
     */
    private int                 source = DB;
    /**
     * Instancia del Factory que restorna un objeto de acuerdo al tipo de Keys 
     * de los permisos.
     *
     */
    private PermissionFactory   permFactory;
    /**
     * Clase utilizada para recuperar la lista de permisos.
     */
    private PermissionLoader loader;

    /**
     * Constructor.
     */
    public PermissionManager() {
        // All managers share the single factory instance.
        permFactory = PermissionFactory.getPermissionFactory();
    }

    /**
     * Metodo para setear el loader de permisos a utilizar.
     */
    public void setLoader(PermissionLoader aLoader) {
        // Every method below dereferences the loader, so it must be set before use.
        loader = aLoader;
    }

    /**
     * @return el loader de permisos.
     * @see PermissionLoader
     */
    public PermissionLoader getLoader() {
        return loader;
    }

    /**
     * Metodo que devuelve una coleccion de permisos fabricados en base a una
     * lista obtenida a traves del load respectivo.
     *
     * @param aSubject Contexto de Seguridad de JAAS.
     * @param codeSource Codigo fuente utilizado en la verificacion de la 
     * colleccion.
     *
     * @return Coleccion de permisos implicados para el contexto de seguridad.
     * 
     * @throws Exception si hubo algun error en la obtencion de la coleccion.
     */
    public PermissionCollection getPermissionCollection(Subject aSubject, CodeSource codeSource)
        throws Exception {
        // Guard avoids building the log string when debug is off.
        if (logger.isDebugEnabled()) {
            logger.debug( "loader : " + this.loader);
        }
        
        // A null collection from the loader, as the session loader can return, makes the factory
        // throw NullPointerException.
        return permFactory.getPermissionCollection(loader.getPermissionCollection(aSubject));
    }
    /**
     * Metodo que devuelve una coleccion de permisos de los permisos fwk.
     *
     * @return Coleccion de permisos
     */
    public Map getFrameworkPermissions() {
        return loader.getFrameworkPermissions();
    }
    
    /**
     * Devuelve la lista de URLs definidas en el sistema como protegidas.
     * @return Devuelve la lista de Url definidas.
     */
    public Map getProtectedUrls() throws Exception {
        return loader.getProtectedUrls();
    }
    
    /**
     * Devuelve true si la URL que se pasa como parámetros es una URL pública del acceso público; en 
     * caso contrario, devuelve falso.
     * @param  url Dirección web del concepto que se desea evaluar.
     * @return Devuelve verdadero/falso.
     */
    public boolean isPublic(String url) throws Exception {
        return loader.isPublic(url);
    }

    /**
     * Forwards to the loader, which rebuilds its map keyed by URL name.
     */
    public void setFrameworkPermissions(Collection fwkPermissions) {
        loader.setFrameworkPermissions(fwkPermissions);
    }
}
