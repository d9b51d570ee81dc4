package com.map.j2ee.security.perm;

import com.map.j2ee.security.auth.TypedPrincipal;
import com.map.j2ee.security.perm.dao.GroupDAO;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.PermissionVO;
import com.map.j2ee.security.perm.model.URLDefinitionVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.security.auth.Subject;

import org.apache.log4j.Logger;

/**
 * Piensa en los permisos del sistema como si los tomara de un directorio activo,
 * con lo cual los almacena sen estructuras de datos similares a lo obtenido con el
 * Sponsor.
 *
 * <p>
 *
 * @see Permission
 * @see PermissionCollection
 */
public class StaticPermissionLoader extends AbstractPermissionLoader {

    /**
     *  Log4j instance.
     */
    private final static Logger   logger = Logger.getLogger(StaticPermissionLoader.class);
    private GroupDAO groupDao = null;
    private boolean structureLoaded = false;
    /**
     * Almacena los permisos obtenidos por grupo de seguridad
     */
    private volatile Hashtable permisos = new Hashtable();
    /**
     * URLs protegidas.
     */
    private Map protectedUrls = new Hashtable();

    /*
     *  Methods implementing PermissionLoader
     */
    /** 
     * @see com.map.j2ee.security.perm.AbstractPermissionLoader#isPublic(java.lang.String)
     */
    public boolean isPublic(String url) {
        // Framework URLs are always public; otherwise only URLs absent from the loaded protected
        // set are.
        if (frameworkPermissions.containsKey(url)) {
            return true;
        } else {
            return !protectedUrls.containsKey(url);
        }
    }
    /**
     * @stereotype operation
     * @see com.map.j2ee.security.perm.PermissionLoader#getPermissionCollection
     */
    public Collection getPermissionCollection(Subject aSubject) throws Exception {

        Vector tmpVector = new Vector();
        tmpVector.addAll(aSubject.getPrincipals());
        String permissionName = null;
        //recorro los principals del usuario
        ArrayList toReturn = new ArrayList();
        ArrayList urlsLoaded = new ArrayList();
        int k = 0;
        for (Enumeration enumeration = tmpVector.elements();
            enumeration.hasMoreElements();
            ) {
            TypedPrincipal typedP = (TypedPrincipal) (enumeration.nextElement());
            // Type 3 marks a permission-group principal whose name keys the permisos table.
            if (typedP.getType() == 3) {
                //si es un PERMISOS
                permissionName = typedP.getName();
                if (permisos.containsKey(permissionName)) {
                    //obtengo todos los permisos de ese grupo
                    Collection c = (Collection) permisos.get(permissionName);
                    for (Iterator it = c.iterator(); it.hasNext();) {
                        PermissionVO perm = (PermissionVO) it.next();
                        if (perm.getPermissionType() != PermissionFactory.URLPERMISSION) {
                            continue;
                        }
                        //verifica que no haya sido agregado anteriormente
                        k = 0;
                        // urlsLoaded and toReturn grow in step, so an index in one locates the
                        // same URL's entry in the other.
                        if ((k = urlsLoaded.indexOf(perm.getUrl())) != -1) {
                            //si ya fue agregado sumo las acciones que falten
                            PermissionVO loaded = (PermissionVO)toReturn.get(k);
                            if (!loaded.getAction().equals(perm.getAction())) {
                                //las acciones difieren: se agregan las que aun no estan
                                String [] acciones = perm.getAction().split(",");
                                for(int j = acciones.length-1 ; j >= 0 ; j--){
                                    // A substring test: an action contained in a longer action
                                    // already present counts as present and is not added.
                                    if(loaded.getAction().indexOf(acciones[j].trim()) == -1){
                                        //la accion no está
                                        loaded.setAction(loaded.getAction()+","+acciones[j].trim());
                                    }
                                }
                            }                            
                            continue;
                        }
                        // A copy is stored so that merging actions never modifies the cached group
                        // permissions.
                        PermissionVO permCopia =
                            new PermissionVO(
                                perm.getPermissionType(),
                                perm.getUrl(),
                                perm.getAction());
                        urlsLoaded.add(perm.getUrl());
                        toReturn.add(permCopia);
                    }
                }
            }
        }
        // Framework permissions are appended with no merge against the per-group ones.
        toReturn.addAll(frameworkPermissions.values());
        return toReturn;
    }

    /**
     * Se Carga los grupos y permisos de una aplicación para tenerlos cargados
     * en memoria y poder optimizar los tiempos de atencion al login.
     */
    private synchronized void loadAuthStructure() throws Exception {
        //Pregunta por cada grupo, si existe recorrerlo de nuevo y buscarlo 
        GroupVO grupo;
        if (this.structureLoaded) {
            //ya se habia hecho
            return;
        }
        // Needs urlsManager, so init() sets it via super.init() first.
        protectedUrls = urlsManager.getURLDefinitions(new URLDefinitionVO());
        Hashtable nuevosPermisos = new Hashtable();
        grupo = new GroupVO();
        Collection groups = groupDao.getObjects(grupo);
        for (Iterator it = groups.iterator(); it.hasNext();) {
            grupo = (GroupVO) it.next();
            groupDao.loadPermissions(grupo);
            // Groups sharing a tipoPermiso overwrite each other; the last loaded wins.
            nuevosPermisos.put(grupo.getTipoPermiso(), grupo.getPermissions());
        }
        permisos = nuevosPermisos;
        this.structureLoaded = true;
    }

    /**
     * Hace la carga inicial de todo el framework.
     */
    public void init() throws Exception {
        super.init();
        // Clearing the flag forces a full reload even if already loaded.
        structureLoaded = false;
        loadAuthStructure();
    }

    /**
     * Permite refrescar el árbol.
     */
    public void refreshAuthStructure() throws Exception {
        structureLoaded = false;
        loadAuthStructure();
    }

    public GroupDAO getGroupDao() {
        return groupDao;
    }

    public void setGroupDao(GroupDAO groupDao) {
        this.groupDao = groupDao;
    }

    /**
     * @see com.map.j2ee.security.perm.PermissionLoader#getProtectedUrls()
     */
    public Map getProtectedUrls() throws Exception {
        return protectedUrls;
    }
}//End class
