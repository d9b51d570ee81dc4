/*
 * Decides menu visibility from a permission collection loaded once in the constructor for the
 * given subject. Each check then only builds a URL permission and tests it with implies, without
 * needing a request or page context. A failure while loading the collection is thrown from the
 * constructor.
 */
package com.map.strutsmenu;

import com.map.j2ee.security.perm.PermissionFactory;
import com.map.j2ee.security.perm.PermissionManager;
import com.map.j2ee.security.perm.util.PermUtil;
import com.map.j2ee.struts.base.ReqCode;
import com.map.j2ee.util.StringUtil;

import java.security.Permission;
import java.security.PermissionCollection;

import javax.security.auth.Subject;

import net.sf.navigator.menu.MenuComponent;
import net.sf.navigator.menu.PermissionsAdapter;

public class OptimizedFwkPermissionsAdapter implements PermissionsAdapter{
  private Subject subject = null;
  PermissionCollection permColl;

  public OptimizedFwkPermissionsAdapter(Subject subj) throws Exception{
    PermissionManager mgr =PermUtil.getPermissionManager();
    permColl=mgr.getPermissionCollection(subj,null);
    subject=subj;
  }


  public boolean isAllowed(MenuComponent menu) {

    if (menu.getLocation() == null)
        return true;

    boolean result=true;
    try {

       // The location gets a leading slash, so "a.do?reqCode=x" becomes "/a.do?reqCode=x".
       String url=new StringBuffer("/").append(menu.getLocation()).toString();
       //Limitation sur le type d'accès
      String reqCode = StringUtil.getUrlParameter(menu.getLocation(),"reqCode");
      // The mode taken from reqCode is turned into the access type used as the permission's
      // actions.
      reqCode = PermUtil.checkAccessType(new ReqCode(reqCode).getMode());
      PermissionFactory factory = PermissionFactory.getPermissionFactory();
      Permission perm = factory.getPermission(PermissionFactory.URLPERMISSION,url,reqCode);

      result = permColl.implies(perm);

    }
    catch(Exception e) {
      // Any failure while building or testing the permission denies the entry.
      result=false ;
    }
    return result;
  }

}
