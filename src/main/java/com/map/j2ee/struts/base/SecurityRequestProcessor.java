/*
 * Security checks for Struts actions. Authentication looks for the Subject that logon stores in
 * the session under subjectSession. Authorization asks PermUtil for a display mode for the mapping
 * path. processSecurity runs both in order and, when both pass, sets the display mode on the form
 * and executes the action itself. Each init overload ends in initInternal, which loads the
 * framework permissions from the servlet context and logs them at debug level.
 */
package com.map.j2ee.struts.base;

import com.map.j2ee.security.perm.PermissionConfigurator;
import com.map.j2ee.security.perm.util.PermUtil;
import com.map.j2ee.struts.taglib.util.FormUtils;

import java.util.Collection;

import javax.security.auth.Subject;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.config.ModuleConfig;

public class SecurityRequestProcessor {

  static Logger logger = Logger.getLogger(SecurityRequestProcessor.class);

	/**
	 * When false, every authenticated request gets display mode 1 without asking PermUtil.
	 */
	private boolean applyAuthorization = true;
	
	public void init(ActionServlet servlet,ModuleConfig appConfig) throws ServletException {
 		init(servlet);
 	}
	
 	private void initInternal(ServletContext context) throws ServletException{
		
		// Here the collection is only written to the debug log.
		Collection permissions = PermissionConfigurator.getPermissions(context);
 		if (logger.isDebugEnabled()) logger.debug(new StringBuffer("Permisos genéricos del Framework: \n").append(permissions.toString()).toString());
 	}
 	
	public void init(FilterConfig filterConfig) throws ServletException{
		initInternal(filterConfig.getServletContext());
	}
	
	public void init(ActionServlet servlet) throws ServletException {
		initInternal(servlet.getServletContext());
	}

	/**
	 * A null forward from authentication means the user is logged on, so authorization runs.
	 * Otherwise the logon forward, or the result of running the logon action, is returned.
	 */
	protected ActionForward processSecurity(HttpServletRequest request, HttpServletResponse response, Action action, ActionForm form, ActionMapping mapping)
	throws Exception {
		ActionForward forward = this.processAuthentication(request,response,action,form,mapping,true);
		if (logger.isDebugEnabled()) logger.debug(new StringBuffer("Procesando seguridad, tras autentificacion forward = ").append(forward).toString());
		if (forward == null) {
			if (logger.isDebugEnabled()) logger.debug("Usuario autentificado");
			return this.processAuthorization(request,response,action,form,mapping);
			 
		} else {
			if (logger.isDebugEnabled()) logger.debug("Usuario no autentificado");
			return forward;	
		}
	}
	
	/**
	 * Variant with no action or form: for the logon path it returns null instead of running the
	 * action.
	 */
	protected ActionForward processAuthentication(HttpServletRequest request, HttpServletResponse response,ActionMapping mapping)
	throws Exception {
		return this.processAuthentication(request,response,null,null,mapping,false);
	}

	/**
	 * Outcomes: with a Subject in the session the result is null. With no Subject and path /logon,
	 * it is the action's result when checkLogon is true, or null otherwise. Any other path gets
	 * the mapping's logon forward.
	 */
	protected ActionForward processAuthentication(HttpServletRequest request, HttpServletResponse response, Action action, ActionForm form, ActionMapping mapping
	,boolean checkLogon) throws Exception {
		ActionForward actionForward = null; 
		String pageReq = mapping.getPath();
		String loginPage = "/logon";
		actionForward = mapping.findForward("logon");
		Subject subject = (Subject) request.getSession().getAttribute("subjectSession");

		if (subject != null) {
			if (logger.isDebugEnabled()) logger.debug("Usuario autentificado");
			return null;
		}
		if (pageReq.equals(loginPage)) {
			if(checkLogon) {
				// The logon action runs here without authorization, since no Subject exists yet.
				return action.execute(mapping, form, request, response);
			} else return null; 
		} else {
			return actionForward;
		}
	}

    protected ActionForward processAuthorization(HttpServletRequest request, HttpServletResponse response,Action action, ActionForm form, ActionMapping mapping) throws Exception {
    	ActionForward actionForward = null;
	    String pageReq = mapping.getPath();
	    // display mode used when authorization is not applied
	    int tmpDisplayMode = 1;
	    
	    if (applyAuthorization) {
	    	// Any value other than -1 is passed to the form unchanged as its display mode.
	    	tmpDisplayMode = PermUtil.isPermitted(pageReq,request,action.getServlet().getServletContext());
	    }
	    
	    // -1 means access denied
	    if (tmpDisplayMode == -1) {
	    	if (logger.isDebugEnabled()) logger.debug("Subject no permitido, redirigir a la pagina de error");
			actionForward = mapping.findForward("accesoRestringido");
			return actionForward;
	    }

		// The display mode is set before execute, so the action and its page see it.
		FormUtils.setFormDisplayMode(request, form, tmpDisplayMode);
		return action.execute(mapping, form, request, response);
    }

	public boolean isApplyAuthorization() {
		return applyAuthorization;
	}
	public void setApplyAuthorization(boolean pApplyAuthorization) {
		this.applyAuthorization = pApplyAuthorization;
	}
}
