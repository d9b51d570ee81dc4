package com.map.j2ee.struts.taglib.util;

import com.map.j2ee.util.HTMLQuoter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

public class LayoutUtils extends fr.improve.struts.taglib.layout.util.LayoutUtils {
    
    /**
     * Sets the skin into the session context.
     * @param aSession
     * @param anSkin
     */    
    public static void setSkin(HttpSession aSession, String anSkin){
        fr.improve.struts.taglib.layout.util.LayoutUtils.setSkin(aSession,anSkin);
    }

    /**
     * Shortcut for looking up message ones.
     * @param pageContext  The page context for the current page.
     * @param key          Message key to look up.
     * @param args         Replacement arguments for message, if needed.
     */
    public static String getLabel(
        PageContext pageContext,
        String key,
        Object[] args)
        throws JspException {
        return fr.improve.struts.taglib.layout.util.LayoutUtils.getLabel(pageContext,key,args);
    }

    /**
     * Shortcut for looking up message ones using the default resource.
     * @param pageContext  The page context for the current page.
     * @param key          Message key to look up.
     * @param args         Replacement arguments for message, if needed.
     * @param returnNull   Return null if key is not found?
     */
    public static String getLabel(
        PageContext pageContext,
        String key,
        Object[] args,
        boolean returnNull, boolean HTMLFormatted)
        throws JspException {
      // bundle is the inherited field, not a parameter, so this overload always uses whatever
      // bundle the parent class holds.
      return getLabel(pageContext,bundle,key,args,returnNull,HTMLFormatted);
    }

    /**
     * Shortcut for looking up message ones.
     * @param pageContext  The page context for the current page.
     * @param bundle       Bundle name. If null, the default bundle is used.
     * @param key          Message key to look up.
     * @param args         Replacement arguments for message, if needed.
     * @param returnNull   Return null if key is not found?
     */
    public static String getLabel(
        PageContext pageContext,
        String bundle,
        String key,
        Object[] args,
        boolean returnNull, boolean HTMLFormatted)
        throws JspException {
            
       return getLabel(
        (HttpServletRequest)pageContext.getRequest(),
        pageContext.getServletContext(),
        bundle,
        key,
        args,
        returnNull,
        HTMLFormatted);
    }

    /**
     * Shortcut for looking up message using the current Locale and default
     * bundle for the current page.
     * @param request      The current request
     * @param key          Message key to look up.
     * @param args         Replacement arguments for message, if needed.
     */
    public static String getLabel(
        HttpServletRequest request,
        String key,
        Object[] args)
        throws JspException {
            // Always passes returnNull as true, so a missing key yields null here instead of the
            // key itself.
            return fr.improve.struts.taglib.layout.util.LayoutUtils.getLabel(
                request,
                request.getSession().getServletContext(),
                bundle,
                key,
                args,
                true);
    }
    
    /**
     * Shortcut for looking up message using the current Locale and default
     * bundle for the current page.
     * @param request  The current request
     * @param servletContext The servlet context.
     * @param key          Message key to look up.
     * @param returnNull   Return null if key is not found?
     */
    public static String getLabel(
        HttpServletRequest request,
        ServletContext servletContext,
        String key,
        boolean returnNull,boolean HTMLFormatted)
        throws JspException {
        return getLabel(request,servletContext,bundle,key,null,returnNull,HTMLFormatted);
    }
    
    /**
     * Shortcut for looking up message using the current Locale and given
     * bundle for the current page.
     * @param request  The current request
     * @param servletContext The servlet context.
     * @param bundle       Bundle name. If null, the default bundle is used.
     * @param key          Message key to look up.
     * @param args         Replacement arguments for message, if needed.
     * @param returnNull   Return null if key is not found?
     */
    public static String getLabel(
        HttpServletRequest request,
        ServletContext servletContext,
        String bundle,
        String key,
        Object[] args,
        boolean returnNull,
        boolean HTMLFormatted)
        throws JspException {
            
        // The parent is asked with the caller's returnNull, so a null can still come back when
        // returnNull is false; the check below covers that case.
        String message = fr.improve.struts.taglib.layout.util.LayoutUtils.getLabel(request,servletContext,bundle,key,args,returnNull);            
        
        // On a missing message the key is returned unless the caller asked for null, so pages show
        // the raw key instead of an empty label.
        if (message == null){
        	if (returnNull) return null;
        	return key;
        }
        // Only found messages are quoted; a key returned on a miss is passed through as it stands.
        if (HTMLFormatted){
        	return HTMLQuoter.toQuoted(message);	
        }
        else return message;
    }    
}
