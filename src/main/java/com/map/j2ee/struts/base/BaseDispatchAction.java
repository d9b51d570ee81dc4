package com.map.j2ee.struts.base;

import java.lang.reflect.Method;

import org.apache.struts.actions.DispatchAction;

/**
 * BaseDispatchAction is extended from struts DispatchAction.
 * It overrides getMethod so that the request parameter is translated
 * into the method name through ReqCode.
 * 
 */
public class BaseDispatchAction extends DispatchAction{
	public static final String REQCODE_CREATE = "create"; 
	public static final String REQCODE_DELETE = "delete";
	public static final String REQCODE_PRINT = "print"; 
	
	 /**
	  * The dispatch parameter value is translated by ReqCode before it is looked up as a method
	  * name, so a request value and the method it calls can differ.
	  */
	 protected Method getMethod(String name)
			 throws NoSuchMethodException {
		  ReqCode reqCode = new ReqCode(name);
		  return super.getMethod(reqCode.getMethodName());
		 }
}
