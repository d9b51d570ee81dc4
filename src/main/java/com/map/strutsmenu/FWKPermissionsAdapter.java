/*
 * Decides whether a menu entry is shown by asking the permission framework about its location,
 * using the request from a page context and the servlet context from the session. setPageContext
 * must be called before isAllowed for any entry with a location, since a null page context throws
 * inside the try and the entry is denied.
 */
package com.map.strutsmenu;

import com.map.j2ee.security.perm.util.PermUtil;
import com.map.j2ee.struts.base.ReqCode;
import com.map.j2ee.util.StringUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import net.sf.navigator.menu.MenuComponent;
import net.sf.navigator.menu.PermissionsAdapter;

public class FWKPermissionsAdapter implements PageContextFwkAdapter, PermissionsAdapter{
  private HttpSession session = null;
  private PageContext pageContext = null;

  public FWKPermissionsAdapter(HttpSession session) {
    this.session = session;
  }


  public boolean isAllowed(MenuComponent menu) {
    int result = -1;
    // Entries without a location, such as pure headings, are always allowed.
    if (menu.getLocation() == null)
        return true;

    try{
       // The reqCode query parameter of the location selects the access mode that is checked.
       String reqCode = StringUtil.getUrlParameter(menu.getLocation(),"reqCode");
       result = PermUtil.isPermitted(new StringBuffer("/").append(menu.getLocation()).toString(), new ReqCode(reqCode).getMode(),(HttpServletRequest)getPageContext().getRequest(),getSession().getServletContext());
    }
    catch(Exception e) {
      result = -1;
    }
    // A non-negative result means permitted; any exception was mapped to -1 and so denies.
    return (result >= 0);
  }


  public PageContext getPageContext() {
    return pageContext;
  }

  public HttpSession getSession() {
    return session;
  }

  public void setPageContext(PageContext pageContext) {
    this.pageContext = pageContext;
  }

  public void setSession(HttpSession session) {
    this.session = session;
  }
}
