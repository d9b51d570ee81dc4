/*
 * Handles a Struts logon request. It reads username, password and language from the form bean,
 * sets the session locale, checks the username against an optional regular expression and
 * authenticates through AuthUtil with the context's applicationName. On success it replaces the
 * session but keeps its attributes, stores the Subject under subjectSession, and may load the
 * user's permissions plus the framework permissions into the session. It then binds each
 * HTTPTypedPrincipal to the new session. Any failure returns to the mapping's input page with
 * messages; success goes through getForwardSuccess, which subclasses can override.
 */
package com.map.j2ee.struts.base;

import com.map.j2ee.security.SecurityConstants;
import com.map.j2ee.security.auth.HTTPTypedPrincipal;
import com.map.j2ee.security.auth.util.AuthUtil;
import com.map.j2ee.security.perm.PermissionConfigurator;
import com.map.j2ee.security.perm.SessionPermissionLoader;
import com.map.j2ee.security.perm.manager.UserManager;
import com.map.j2ee.security.perm.model.UserVO;
import com.map.j2ee.security.perm.util.PermUtil;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.Subject;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class LogonAction extends BaseStrutsAction {

	static Logger logger = Logger.getLogger(LogonAction.class);

	private UserManager fwkUsuarioManager = null;

	/**
	 * Regular expression that the whole username must match; null or empty turns the check off.
	 */
	private String mascaraUser = null;
	
	/**
	 * Name of the mapping forward that getForwardSuccess returns after a successful logon.
	 */
	String forwardSuccessDefault = "success";

	/**
	 * Splits a value such as es_ES at the underscore into language es and country ES, and stores
	 * the Locale under the Struts locale key in the session. A value without an underscore gives
	 * an empty country. A null value fails in the StringTokenizer constructor and an empty one
	 * fails in nextToken; both end in executeAction's catch, which returns to the input page.
	 */
	private void setLocale(HttpServletRequest aRequest,String aLanguageCountry) {
		String language = "";
		String country = "";

		StringTokenizer strTokenizer = new StringTokenizer(aLanguageCountry,"_");
		language = strTokenizer.nextToken();

		if (strTokenizer.hasMoreTokens())
			country  = strTokenizer.nextToken();

		aRequest.getSession().setAttribute(Globals.LOCALE_KEY,new Locale(language,country));
	}

	private Collection getFrameworkPermissions(ServletContext context){
		return null;
	}

	/**
	 * Copies every attribute into a map first, because an invalidated session can no longer be
	 * read. getSession(true) then creates a fresh session with a new id, and the values are put
	 * back into it. Callers must keep using the returned session, since the old one is dead.
	 */
	private HttpSession renewSession(HttpServletRequest aRequest, HttpSession aSession) {
		Map attributes = new HashMap();
		Enumeration names = aSession.getAttributeNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			attributes.put(name, aSession.getAttribute(name));
		}
		aSession.invalidate();
		HttpSession newSession = aRequest.getSession(true);
		Iterator entries = attributes.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry entry = (Map.Entry) entries.next();
			newSession.setAttribute((String) entry.getKey(), entry.getValue());
		}
		return newSession;
	}

	public ActionForward executeAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		ActionMessages errors = new ActionMessages();
		HttpSession session = request.getSession();

		// A request with no parameters at all just shows the logon page, with no validation and no
		// error messages.
		if (request.getParameterMap().isEmpty())
			return mapping.findForward("logon");

		try {

			String username = (String)PropertyUtils.getSimpleProperty(form, "username");
			String password = (String)PropertyUtils.getSimpleProperty(form,"password");
			// An empty or blank password is rejected before any authentication call is made.
			if (password == null || password.trim().equals("")) {
				errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.password.mismatch"));
				saveErrors(request,errors);
				return new ActionForward(mapping.getInput());
			}
			String languageForm = (String)PropertyUtils.getSimpleProperty(form,"language");
			setLocale(request,languageForm);

			// matches() requires the whole username to fit the pattern, not just part of it. An
			// invalid pattern throws, and the outer catch turns that into messages.
			if (getMascaraUser() != null && !getMascaraUser().equals("")) {
				Pattern pattern = Pattern.compile(getMascaraUser());
				Matcher matcher = pattern.matcher(username);
				if (!matcher.matches()) {
					errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("validation.logon.username"));
					saveErrors(request,errors);
					return new ActionForward(mapping.getInput());
				}
			}

			String appName = getServlet().getServletContext().getInitParameter("applicationName");
			if (logger.isDebugEnabled()) 
				logger.debug(new StringBuffer("AUTHENTICATION: Nombre aplicacion:").append(appName).toString());
			// A null Subject means the credentials were refused. That case only adds an error,
			// which is handled after the try block.
			Subject subject = AuthUtil.authenticate(appName, username, password);
			if (subject != null) {
				// The session is renewed before the Subject is stored, so the authenticated state
				// lives only in the session with the new id.
				session = renewSession(request, session);
				session.setAttribute("subjectSession",subject);
				UserVO tmpUserVO = getFwkUsuarioManager().getActiveUser(session);
				// Permissions are stored in the session only when the permission manager's loader
				// is session based; otherwise nothing is stored here.
				if (PermUtil.getPermissionManager().getLoader() instanceof SessionPermissionLoader) {
					Collection tmpUserPermColl = getFwkUsuarioManager().getPermissions(tmpUserVO);
					Collection frameworkPermission = PermissionConfigurator.getPermissions(this.getServlet().getServletContext());
					// addAll adds the framework permissions into the collection that
					// getPermissions returned, and that same collection is then put in the
					// session.
					tmpUserPermColl.addAll(frameworkPermission);
					session.setAttribute(SecurityConstants.PERMISSION_COLLECTION_ATT.toString(),tmpUserPermColl);
				}

				// A failure while binding principals is only logged; the logon still succeeds.
				try{
					Set tmpHttpSet = subject.getPrincipals(HTTPTypedPrincipal.class);
					Iterator iterator= tmpHttpSet.iterator();
					HTTPTypedPrincipal tmpHttp;

					while (iterator.hasNext()){
						tmpHttp=(HTTPTypedPrincipal)iterator.next();
						tmpHttp.setSession(session);
					}

				}catch (Exception e){
					logger.error("Excepcion : ",e);
				}


				if (logger.isDebugEnabled()){
					logger.debug(new StringBuffer("LogonAction: User '").append(username)
							.append("' logged on in session ")
							.append(session.getId()).toString());
				}

			} else {
				errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.password.mismatch"));
			}

		} catch (Exception e) {
			// Any exception in the block, including one from authentication or a bad pattern,
			// becomes messages through ActionUtil and sends the user back to the input page.
			saveErrors(request, ActionUtil.getActionErrors(e));
			return new ActionForward(mapping.getInput());
		}

		if (!errors.isEmpty()) {
				saveErrors(request, errors);
				return (new ActionForward(mapping.getInput()));
		}

		// Removes the form bean from its configured scope, request or session, so the form holding
		// the entered password is not kept there.
		if (mapping.getAttribute() != null) {
			if ("request".equals(mapping.getScope()))
					request.removeAttribute(mapping.getAttribute());
			else
					session.removeAttribute(mapping.getAttribute());
		}

		return getForwardSuccess(request,mapping);
	}
	
	/**
	 * Protected so a subclass can choose the forward using the request; by default it uses the
	 * mapping forward named by forwardSuccessDefault.
	 */
	protected ActionForward getForwardSuccess(HttpServletRequest aRequest,ActionMapping aMapping) {
		return aMapping.findForward(forwardSuccessDefault);
	}

	public UserManager getFwkUsuarioManager() {
		return fwkUsuarioManager;
	}

	public void setFwkUsuarioManager(UserManager usuarioManager) {
		this.fwkUsuarioManager = usuarioManager;
	}

	public String getMascaraUser() {
		return mascaraUser;
	}

	public void setMascaraUser(String mascaraUser) {
		this.mascaraUser = mascaraUser;
	}
}
