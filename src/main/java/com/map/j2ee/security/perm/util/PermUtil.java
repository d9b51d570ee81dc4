/*
 * PermUtil decides whether the subject stored in the HTTP session may reach a URL, and in which
 * display mode. isPermitted turns the request's action into an access type with checkAccessType,
 * prepares a URLPermission with the manager's protected URLs, and passes the session subject to
 * checkPermited. checkPermited builds URL permissions through PermissionFactory and asks
 * permitted, which tests them against the subject's collection from the PermissionManager. That
 * manager is looked up lazily and cached in a static field that every method shares.
 */
package com.map.j2ee.security.perm.util;

import com.map.j2ee.security.perm.PermissionFactory;
import com.map.j2ee.security.perm.PermissionLoader;
import com.map.j2ee.security.perm.PermissionManager;
import com.map.j2ee.security.perm.StaticPermissionLoader;
import com.map.j2ee.security.perm.URLPermission;
import com.map.j2ee.struts.base.Constants;
import com.map.j2ee.struts.base.ReqCode;
import com.map.j2ee.struts.base.SpringPlugin;

import java.security.Permission;
import java.security.PermissionCollection;
import java.util.ArrayList;

import javax.security.auth.Subject;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is intented to provide some practical methods to use.
 * 
 *  
 */
public class PermUtil {

  private static Log logger = LogFactory.getLog(PermUtil.class);
  /**
   * Stays null until the first getPermissionManager call, then holds the manager for all later
   * calls.
   */
  private static PermissionManager permissionManager = null;
    
  /**
   * Permite validar que el sujeto tiene una permisologia para los nodos
   * basado en el principal identificador de usuario
   * 
   * @param subj el sujeto que contiene el identificador del usuario
   * @param p el tipo de permiso
   * @return true si el permiso esta concedido, false en otro caso o ante error
   */
  public static boolean permitted(Subject subj, Permission p) {
    boolean permited=false;
    // Any exception from the manager or from implies ends in false, so a failing lookup denies
    // access instead of propagating.
    try {
        PermissionCollection permColl =
            getPermissionManager().getPermissionCollection(subj, null);
        // A null collection leaves permited false, denying the permission.
        if (permColl != null)
          permited =  permColl.implies(p);
        
        return permited;
    } catch (Exception ex) {
        return false;
    }
  }
  
  public static int isPermitted(String anUrl, HttpServletRequest aRequest, ServletContext aContext) throws Exception{
      // The action comes from the mode of the request's ReqCode.
      return isPermitted(anUrl, ReqCode.get(aRequest).getMode(), aRequest, aContext);
  }
  
  public static int isPermitted(String anUrl, String anAccion, HttpServletRequest aRequest, ServletContext aContext) throws Exception{
      String tmpAccessType;
      // A null action becomes empty, which checkAccessType maps to "read".
      if (anAccion == null)
          anAccion = "";
      tmpAccessType = checkAccessType(anAccion);
      URLPermission tmpURLPerm = new URLPermission(anUrl);
      tmpURLPerm.init(anUrl, tmpAccessType, aRequest, getPermissionManager().getProtectedUrls());
      // When the session holds no "subjectSession" attribute, the subject is null and
      // checkPermited returns -1.
      Subject subject = (Subject) aRequest.getSession().getAttribute("subjectSession");
      return checkPermited(subject, anUrl, tmpAccessType);
  }
  
  public static String checkAccessType(String anAction) {
      ArrayList tmpArray;
      // Groups are tried in the order create, update, delete, and the first match wins. An action
      // matches a group when it equals an entry or starts with one, so an entry "new" makes
      // "newItem" map to "create".
      if (anAction != null && !anAction.trim().equals("")) {
          tmpArray = (ArrayList)Constants.PERMISSION_REQCODE_TABLE.get("create");
          if (tmpArray != null && tmpArray.contains(anAction))
              return "create";
          
          for (int i=0; i < tmpArray.size(); i++)
              if (anAction.startsWith((String)tmpArray.get(i)))
                  return "create";
          
          tmpArray = (ArrayList)Constants.PERMISSION_REQCODE_TABLE.get("update");
          if (tmpArray != null && tmpArray.contains(anAction))
              return "update";
          
          for (int i=0; i < tmpArray.size(); i++)
              if (anAction.startsWith((String)tmpArray.get(i)))
                  return "update";
          
          tmpArray = (ArrayList)Constants.PERMISSION_REQCODE_TABLE.get("delete");
          if (tmpArray != null && tmpArray.contains(anAction))
              return "delete";
          
          for (int i=0; i < tmpArray.size(); i++)
              if (anAction.startsWith((String)tmpArray.get(i)))
                  return "delete";
          
      }
      
      // A blank action, or one that matches no group, is treated as a read.
      return "read";
  }
  
  /**
   * Devuelve el modo de visualizacion permitido (0 crear, 1 editar, 2 ver)
   * o -1 si el acceso no esta permitido.
   */
  protected static int checkPermited(Subject aSubject, String aPageReq, String anAccessType) {
      PermissionFactory factory = PermissionFactory.getPermissionFactory();
      // Starts as 2 (view); the branches below change it only when a permission is granted.
      int tmpDisplayMode = 2;
      Permission perm;
      boolean isPermited = false;
      
      if (aSubject != null) {
          // An update request falls back to read. A subject that holds only read permission on the
          // page still gets mode 2 instead of -1.
          if (anAccessType.equals("update")) {
              perm = factory.getPermission(PermissionFactory.URLPERMISSION, aPageReq, "update");
              if (permitted(aSubject, perm)) {
                  tmpDisplayMode = 1;
                  isPermited = true;
              } else {
                  perm = factory.getPermission(PermissionFactory.URLPERMISSION, aPageReq, "read");
                  if (permitted(aSubject, perm)) {
                      tmpDisplayMode = 2;
                      isPermited = true;
                  }
              }
          }
          if (anAccessType.equals("create")) {
              perm = factory.getPermission(PermissionFactory.URLPERMISSION, aPageReq, "create");
              if (permitted(aSubject, perm)) {
                  tmpDisplayMode = 0;
                  isPermited = true;
              }
          }
          if (anAccessType.equals("delete")) {
              perm = factory.getPermission(PermissionFactory.URLPERMISSION, aPageReq, "delete");
              if (permitted(aSubject, perm)) {
                  // A granted delete yields mode 1, the same mode as update.
                  tmpDisplayMode = 1;
                  isPermited = true;
              }
          }
          if (anAccessType.equals("read")) {
              perm = factory.getPermission(PermissionFactory.URLPERMISSION, aPageReq, "read");
              if (permitted(aSubject, perm)) {
                  tmpDisplayMode = 2;
                  isPermited = true;
              }
          }
      }
      
      // A null subject, or a denied permission, always gives -1 whatever the display mode holds.
      if (!isPermited)
          return -1;
      
      return tmpDisplayMode;
         
  }

  /**
   * Refreshes the permission structure when the loader is a
   * StaticPermissionLoader.
   *  
   * @exception Exception  
   */
  public static void refreshPermissions() throws Exception {
      logger.info("Metodo refreshPermissions invocado.");
      // Loaders other than StaticPermissionLoader are left untouched, so the call has no effect
      // for them.
      PermissionLoader loader = getPermissionManager().getLoader();
      if (loader instanceof StaticPermissionLoader) {
          ((StaticPermissionLoader)loader).refreshAuthStructure();
      }
  }

  public static PermissionManager getPermissionManager() {
      // The first call fetches the manager from SpringPlugin, and later calls reuse the cached
      // instance.
      if (permissionManager == null)
          permissionManager = SpringPlugin.getPermissionManager();
      return permissionManager;
  }
  
}
