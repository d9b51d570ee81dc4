package com.map.j2ee.security.perm;

import java.util.Collection;
import java.util.Map;

import javax.security.auth.Subject;

/**
 * Recupera la lista de permisos contundido por las colecciones de Permission.
 */
public interface PermissionLoader {
    /**
     * Inicialización de los permission loader.
     * @throws Exception
     */
    public void init() throws Exception;
    
    /**
     * Devuelve true si la URL que se pasa como parámetros es una URL pública del acceso público; en 
     * caso contrario, devuelve falso.
     * @param  url Dirección web del concepto que se desea evaluar.
     * @return Devuelve verdadero/falso.
     */
    public boolean isPublic(String url) throws Exception;
    /**
     * Método que genera la lista de permisos basándose en el contenido del
     * contexto de seguridad generado en el proceso de autenticación.
     *
     * @param  aSubject Contexto de seguridad.
     *
     * @return Devuelve la colección de permisos.
     */
    public Collection getPermissionCollection(Subject aSubject) throws Exception;
    /**
     * obtiene los permisos fwk.
     * 
     * @return permisos.
     */
    public Map getFrameworkPermissions();
    /**
     * setea los permisos fwk.
     */
    public void setFrameworkPermissions(Map fwkPermissions);
    /**
     * setea los permisos fwk.
     */
    public void setFrameworkPermissions(Collection fwkPermissions);
    /**
     * Devuelve la lista de URLs definidas en el sistema como protegidas.
     * @return Devuelve la lista de Url definidas.
     */
    public Map getProtectedUrls() throws Exception;
}
