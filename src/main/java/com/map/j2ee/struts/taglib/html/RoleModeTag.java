package com.map.j2ee.struts.taglib.html;

import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.security.perm.manager.UserManager;
import com.map.j2ee.security.perm.model.UserVO;
import com.map.j2ee.struts.base.SpringPlugin;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag for User Role
 * 
 * 
 */
public class RoleModeTag extends TagSupport{
    private String role;
    private String domain;
 public int doStartTag() throws JspException
 {
    
    /* Este tag solo muestra su contenido si el usuario activo 
       tiene alguno de los roles o dominios indicados.
    */      
    
   int body=EVAL_BODY_INCLUDE;
   HttpSession session= pageContext.getSession();
   
   UserVO tmpUserVO = null;
   try {
       UserManager manager = SpringPlugin.getUserManager();
       // Any manager error is wrapped so the page sees a JspException.
       tmpUserVO = manager.getActiveUser(session);
   } catch (BaseException ex) {
       throw new JspException(ex);
   }
   if (tmpUserVO == null) throw new JspException("User Data Not Found");
   
   // At least one of role or domain must be set; a tag with neither is a page error, not a hidden
   // body.
   if (role==null && domain == null){
       throw new JspException("At least one of role or domain parameters must to be defined!");
   }
   
   boolean salir = false;
   if (role!=null) {
       // Comma-separated list; entries are trimmed. A match in either list shows the body, so role
       // and domain are OR'ed.
       String[] roles = role.split(",");
       for (int i=roles.length-1; i>=0 && !salir; i--) {
           if (tmpUserVO.containsGroup(roles[i].trim())) {
               salir = true;
           }
       }
   }
   if (domain!=null) {
       String[] domains = domain.split(",");
       // Domain checks are skipped once a role has matched, since the loop stops when salir is
       // set.
       for (int i=domains.length-1; i>=0 && !salir; i--) {
           if (tmpUserVO.containsDomain(domains[i].trim())) {
               salir = true;
           }
       }
   }
   if (salir) {
       // Si entro en alguno de los roles/domains se incluye el cuerpo.
       return body;
   } else {
       return SKIP_BODY;
   }
   
   
 }

    public String getRole() {
        return role;
    }

    /**
     * @param role The role to set.
     * 
     * Role to check against the active user.
     * If the active user contains the specified role, the code written in this tag will be 
     * executed by the container.
     * 
     * @jsp.attribute description="Role to check against the active user." required="true"
     */
    public void setRole(String role) {
        this.role = role;
    }
    
    public String getDomain() {
        return domain;
    }
    /**
     * @param domain
     * @jsp.attribute description="Domain to check against the active user." required="false"
     * 
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }
}
