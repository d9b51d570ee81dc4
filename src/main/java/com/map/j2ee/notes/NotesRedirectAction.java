/*
 * Prepares a redirect that logs the current user into the Notes web server. It takes the user name
 * and password from the JAAS Subject kept in the HTTP session and builds the server URL from the
 * NotesManager configuration. It then leaves the URL and a list of login form fields as request
 * attributes for the success view. Any failure along the way sends the user to the logon forward
 * instead.
 */
package com.map.j2ee.notes;

import com.map.j2ee.security.auth.BaseCredential;
import com.map.j2ee.security.auth.TypedPrincipal;
import com.map.j2ee.struts.base.BaseStrutsAction;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NotesRedirectAction extends BaseStrutsAction {
  static Logger logger;
  static Class cachedClass;

  public ActionForward executeAction ( ActionMapping mapping, ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response )
      throws Exception {
    String tmpURL = null;
    ArrayList tmpArr = null;
    if (logger.isInfoEnabled()) {
      logger.info("Begin NotesRedirectAction");
    }

    try {

      HttpSession session = request.getSession();

      if (logger.isInfoEnabled()) {
        logger.info("Session :" + session);
      }

      Subject tmpSubj = (Subject)session.getAttribute("subjectSession");

      if (logger.isInfoEnabled()) {
        logger.info("Subject :" + tmpSubj);
      }

      String username = "";
      String password = "";
      TypedPrincipal typedP = null;
      BaseCredential bCred = null;
      // Each principal is cast to TypedPrincipal. The first one of type 1 supplies the user name;
      // if none matches, username keeps its initial value.
      Iterator it = tmpSubj.getPrincipals().iterator();
      while (it.hasNext()){
        typedP = (TypedPrincipal)it.next();
        // type 1 marks the user principal
        if(typedP.getType()==1){
          username = typedP.getName();
          break;
        }
      }

      // Only the first private credential is read. An empty set throws here and, like a missing
      // subject, ends in the logon forward.
      bCred = (BaseCredential)tmpSubj.getPrivateCredentials().iterator().next();
      password = bCred.getPasswordString();

      NotesManager tmpMan = NotesManager.getInstance();
      NotesConfigurationVO tmpNotesVO = tmpMan.getConfigurationVO();

      tmpURL = "http://" + tmpNotesVO.getServer() + ":" +
               tmpNotesVO.getPort() + "/" + tmpNotesVO.getDatabase();

      // Holds four entries in order: a bare Login marker, then name=value pairs. The user name and
      // password are URL-encoded as UTF-8, so a space becomes a plus sign, while the redirect
      // target is the path plus the database, not encoded.
      tmpArr = new ArrayList(4);
      tmpArr.add("Login");
      tmpArr.add("Username=" + URLEncoder.encode(username, "UTF-8"));
      tmpArr.add("Password=" + URLEncoder.encode(password, "UTF-8"));
      tmpArr.add("RedirectTo=/" +
                 tmpNotesVO.getPath() +
                 tmpNotesVO.getDatabase());

      if (logger.isInfoEnabled()) {
        logger.info("URL :" + tmpURL );
      }

      request.setAttribute("RedirectURL", tmpURL);
      request.setAttribute("RedirectProperties", tmpArr);

 } catch (Exception e) {
      logger.error("Exception : ", e);
      return mapping.findForward("logon");
    }
    if (logger.isInfoEnabled()) {
      logger.info("End NotesRedirectAction");
    }
    return mapping.findForward("success");
  }
  static {
    // Sets up the logger once, the same way NotesManager does.
    Class cls = (cachedClass != null) ? cachedClass : null;
    if (cls == null) {
      try {
        cls = Class.forName("com.map.j2ee.notes.NotesRedirectAction");
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
      cachedClass = cls;
    }
    logger = Logger.getLogger(cls);
  }
}
