/*
 * Adapts an HttpServletResponse to ResponseContext; initialize must supply the response before any
 * output is requested.
 */
package com.map.j2ee.command.context.http;

import com.map.j2ee.command.context.ResponseContext;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

public class HttpResponseContext implements ResponseContext {
    private HttpServletResponse response;
    private BufferedWriter out=null;
    
    public String getViewName(){
	return viewName;
    }
    public void setViewName(String string){
	viewName=string;
    }
    public void initialize(Object anObject){
	HttpServletResponse httpResponse=(HttpServletResponse)anObject;
	this.response=httpResponse;
    }
 
    public OutputStream getOutputStream() throws IOException{
        return response.getOutputStream();
    }

    /**
     * The writer is created once and cached, so repeated calls share one buffer. The encoding is
     * set first because a servlet response ignores encoding changes after its writer is obtained.
     */
    public BufferedWriter getWriter()throws IOException{
	if (out==null)
	{
	    // the commands write XML declared as UTF-8
	    response.setCharacterEncoding("UTF-8");
	    out = new BufferedWriter(response.getWriter());
	}
    	return out;
    } 
    
    private String viewName;
}
