/*
 * Redirects the client to a URL built from the RedirectURL and RedirectProperties request
 * attributes, so these must be set earlier in the same request. POST is handled the same way as
 * GET. If building the URL or sending the redirect throws, the request is forwarded to logon
 * instead.
 */
package com.map.j2ee.struts.base;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class ProxyServlet extends HttpServlet {

	static Logger logger = Logger.getLogger(ProxyServlet.class);
	

	public ProxyServlet() {
		super();
		
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		doGet(request, response);
	}
	
	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {        
		
		try {
			String tmpURL = this.composeRedirectURL(request);
			if (logger.isInfoEnabled()) logger.info(new StringBuffer("URL: ").append(tmpURL).toString());
			response.sendRedirect(tmpURL);
		} catch (Exception e) {
			logger.error("Exception :",e);
			request.getRequestDispatcher("logon").forward(request,response);
		}
	}	    
	    
	/**
	 * Joins the properties into a query string: base /x with [a=1, b=2] gives /x?a=1&b=2. Entries
	 * are appended as they are, without encoding. A null base becomes the text null when there are
	 * properties and stays null when there are none. A missing RedirectProperties attribute throws
	 * here, which doGet handles.
	 */
	private String composeRedirectURL(HttpServletRequest request){
		String baseURL = (String)request.getAttribute("RedirectURL"); 
		ArrayList tmpArr = (ArrayList)request.getAttribute("RedirectProperties");
		int arrSize = tmpArr.size();
		if (arrSize >0) {
			baseURL = new StringBuffer(String.valueOf(baseURL)).append("?").toString();
			baseURL = new StringBuffer(baseURL).append((String)tmpArr.get(0)).toString();	    	
			for (int i = 1; i <= arrSize-1; i++) {
				baseURL = new StringBuffer(baseURL).append("&").append((String)tmpArr.get(i)).toString();
			}
		}
		return baseURL;
	}
}
