package com.map.j2ee.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.struts.taglib.TagUtils;

/**
 * <p>RequestUtils Class</p>
 */
public class RequestUtils extends org.apache.struts.util.RequestUtils {

	// ----------------------------------------------------------- Constructors

	/**
	 * Default constructor. 
	 * <p>
	 * @roseuid 36C8E480030D
	 */
	public RequestUtils() {
		// Empty constructor
	}
	
	// --------------------------------------------------------- Public Methods

	/**
	 * Look up and return current value of the specified logical property.
	 * If not found, return <code>null</code>.
	 * This description applies to running inside a Struts request.
	 * It also returns the attribute if it is present in the request.
	 *
	 * @param pageContext PageContext with access to the property 
   *                    values to be retrieved.
	 * @param name Name of the bean to be retrieved.
	 * @param scope Scope to be searched (page, request, session,
	 * application, or any to use the normal page context search algorithm).
	 * @exception JspException if an invalid scope name is requested,
	 *  or some other JSP error occurs.
	 * @return java.lang.Object
	 * @roseuid 373210C5004B
	 */
	public static Object lookup(PageContext pageContext, String name, String scope)
												throws JspException {

		// Look first for a request attribute with that name
		Object value = pageContext.getRequest().getAttribute(name);

		// A request attribute with this name takes precedence over the given scope, even when the
		// scope is something other than request.
		if(value != null) {
			return value;
		} else {
			return TagUtils.getInstance().lookup(pageContext, name, scope);
		}
	}
	
	/**
	 * Look up and return current value of the specified logical property.
	 * If not found, return <code>null</code>. This description applies to
	 * running inside a Struts request.
	 *
	 * @param pageContext PageContext with access to the property
 	 * values to be retrieved
   *
	 * @param name Name of the bean to be retrieved
	 * @param property Name of the property to be retrieved, or
	 * <code>null</code> to to retrieve the bean itself
	 * @param scope Scope to be searched (page, request, session, application,
   * or any to use the normal page context search algorithm)
	 *
	 * @return java.lang.Object "The retrieved property value
	 * @exception JspException if an invalid scope name is requested,
	 * or some other JSP error occurs
	 * @roseuid 367E6BE90002
	 */
	public static Object lookup(PageContext pageContext, String name, String property, String scope) throws JspException {

		// Delegates to the Struts TagUtils lookup.
		return TagUtils.getInstance().lookup(pageContext, name, property, scope);
	}
}
