/*
 * Servlet filter that redirects any request to the context root when the session has no
 * subjectSession attribute, unless the path is public. init only keeps the FilterConfig. On each
 * request until it succeeds, initInternal reads the context and filter parameters, prepares
 * SecurityRequestProcessor and loads configuration variables into Configuration. Public paths come
 * from the comma-separated PublicUrls filter parameter or, when that parameter is absent, from the
 * permission manager.
 */
package com.map.j2ee.struts.base;

import com.map.j2ee.base.config.Configuration;
import com.map.j2ee.base.config.service.ConfigurationVarManager;
import com.map.j2ee.security.perm.util.PermUtil;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class LogonSecurityFilter implements Filter {
	private static Logger logger = Logger.getLogger(LogonSecurityFilter.class);
	private boolean applySecurity = true;
	private boolean applyAuthorization = true;
	private SecurityRequestProcessor securityProcessor = new SecurityRequestProcessor();
	private boolean isInitialized = false;
	private FilterConfig filterConfig = null;
	/**
	 * True when no PublicUrls parameter is given; isPublic then asks the permission manager.
	 */
	private boolean restrictiveSecurity = false;
	/**
	 * Context-relative paths taken from PublicUrls, compared by exact equality.
	 */
	private Vector publicUrls = new Vector();

	public void destroy() {
	}

	public void doFilter(ServletRequest req, ServletResponse resp,
			FilterChain filterChain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest)req;
    // getSession() creates a session if none exists, so the attribute check below always has one.
    HttpSession session= request.getSession();
    // Strips the context path: /app/logon.do under context /app becomes /logon.do, the form that
    // is compared with public URLs.
    String uri = request.getRequestURI().substring(
                                            request.getContextPath().length(),
                                            request.getRequestURI().length());
    String loginUri= new StringBuffer(request.getContextPath()).append("/").toString();
    // initInternal sets isInitialized only when every step passes, so a failed setup is tried
    // again on the next request.
    if(!isInitialized) initInternal(filterConfig);
    
    
    if(session.getAttribute("subjectSession") == null && !isPublic(uri)) {
        HttpServletResponse r = (HttpServletResponse)resp;
       // The redirect ends the request without passing it down the filter chain.
       r.sendRedirect(loginUri);
       return;
    }
    filterChain.doFilter(req, resp);
	}

	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
	}

	/**
	 * Any failure from the permission manager surfaces as a ServletException from doFilter.
	 */
	private boolean isPublic(String anURL) throws ServletException {
		try {
			if (restrictiveSecurity)
				return PermUtil.getPermissionManager().isPublic(anURL);
			else 
				return publicUrls.contains(anURL);
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}
	
 	/**
 	 * new Boolean(String) is true only for a case-insensitive "true"; any other value gives false.
 	 */
 	public void initInternal(FilterConfig filterConfig) throws ServletException{
 		 
 		try{
            String securityStr = filterConfig.getServletContext().getInitParameter("applySecurity");

            if (securityStr != null){
                this.applySecurity = new Boolean(securityStr).booleanValue();

            }

            if (applySecurity)
                this.securityProcessor.init(filterConfig);

            String authorizationStr = filterConfig.getServletContext().getInitParameter("applyAuthorization");
            if (authorizationStr != null) {
                this.applyAuthorization = new Boolean(authorizationStr).booleanValue();
                // The processor learns of the flag only when the parameter is present; otherwise
                // it keeps its own default of true.
                securityProcessor.setApplyAuthorization(applyAuthorization);
            }
 			String sPublicUrls = filterConfig.getInitParameter("PublicUrls");
 			restrictiveSecurity = (sPublicUrls == null);
 			if (!restrictiveSecurity) {
 				// Entries are not trimmed, so a space after a comma becomes part of the path. A
 				// retry after a failed setup adds the entries again, which does not change
 				// contains.
 				String[] publicUrlsarray = sPublicUrls.split(",");
 				for (int i = 0; i < publicUrlsarray.length; i++) {
					publicUrls.add(publicUrlsarray[i]);
				}
 			}
	         try {
	         	ConfigurationVarManager confVarBO = SpringPlugin.getConfigurationVarsManager();
	         	Configuration.setConfigurationVarHash(confVarBO.getAllConfigurationVars());
	         } catch (Exception e) {
	         	logger.error("",e);
	         	// This exception goes to the outer catch below, which logs it and leaves the
	         	// filter uninitialized.
	         	throw new ServletException("No se ha podido cargar la configuración");
	         }
            isInitialized = true;
 		}catch(Exception e){
 			logger.error("",e);
	        isInitialized = false;
 		}
 		
 	}
}
