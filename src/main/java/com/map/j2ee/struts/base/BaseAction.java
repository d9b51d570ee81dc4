/*
 * Struts action base whose execute only delegates to executeAction, which each subclass
 * implements.
 */
package com.map.j2ee.struts.base;

import com.opensymphony.xwork2.ActionSupport;

public abstract class BaseAction extends ActionSupport  {

	@Override
	public String execute() throws Exception {
		return executeAction();
	}

	public abstract String executeAction() throws Exception;
	
}
