/*
 * Adapts an HttpServletRequest and its session to RequestContext. initialize must run first,
 * because it stores the request and session that every other method uses. Reads check request
 * parameters first and fall back to request attributes. Writes, including setParameter, go to
 * request attributes, since servlet parameters cannot be set.
 */
package com.map.j2ee.command.context.http;

import com.map.j2ee.command.context.RequestContext;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class HttpRequestContext implements RequestContext{

    private String commandName;
    
    /**
     * Returns a single-valued parameter as a String and a multi-valued one as a Vector, so
     * ?id=1&id=2 gives a Vector of "1" and "2"; otherwise it returns the request attribute of that
     * name, or null.
     */
    public Object getAttribute(String aName){
        // We may have a multiple valued parameter
        String[] values=request.getParameterValues(aName);
        if (values==null){
            // If we don't have any parameters, maybe we have an attribute set somewhere
            // If we have attributes, this is because this is a forward
            Object value=request.getParameter(aName);
            if (value==null){
                return request.getAttribute(aName);
            }else{
                return value;
            }

        }else{
            if (values.length==1){
                return values[0];
            }else if (values.length>1){
                Vector vect=new Vector(values.length);
                for (int i=0;i< values.length;i++){
                    vect.add(values[i]);
                }
                return vect;
            }
        }
        return null;
    }

    public void setAttribute(String aName, Object anObject){
        request.setAttribute(aName,anObject);
    }

    public void removeAttribute(String aName){
        request.removeAttribute(aName);
    }

    public void setSessionAttribute(String aName, Object aValue){
        session.setAttribute(aName,aValue);    
    }

    public Object getSessionAttribute(String aName){
        return session.getAttribute(aName);
    }

    public Object getParameter(String aName){
        return request.getParameter(aName);
    }

    public void setParameter(String aName, Object anObject){
        setAttribute(aName,anObject);
    }

    public java.lang.String getCommandName() {
        return commandName;
    }
    public void setCommandName(String string) {
        commandName=string;
    }
    public void initialize(Object anObject) {
	    HttpServletRequest httpRequest=(HttpServletRequest)anObject;
	    this.request=httpRequest;
    	// getSession() creates a session when none exists, so initializing this context always
    	// leaves the request with a session.
    	this.session=httpRequest.getSession();
    }

    private HttpServletRequest request=null;
    private HttpSession session=null;

}
