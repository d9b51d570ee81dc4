/*
 * Holds a reqCode split at the dot into a prefix and a value. It is read from a request attribute
 * or parameter, a parameter map, or a plain string. The request constructor stores the object as a
 * request attribute, and get reuses that stored object, re-reading reqCode into it.
 */
package com.map.j2ee.struts.base;

import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;

public class ReqCode {
	
	private String prefix="";
	private String value="";
	private boolean mustExpire;
	public static final String REQ_CODE_OBJECT = "reqCodeObject";
	
	/**
	 * edit.save gives prefix edit and value save; list leaves prefix empty and value list. Only
	 * the first two tokens count, so a.b.c gives a and b. A single-token value does not clear an
	 * earlier prefix.
	 */
	private void parse(String s){
		if(s!=null){
			StringTokenizer stok=new StringTokenizer(s,".");
			if(stok.countTokens()>1){
				prefix=stok.nextToken();
				value=stok.nextToken();
			}
			else value=s;
		}
	}
	
	/**
	 * The attribute takes precedence over the parameter. When neither is set, the fields keep
	 * their old values.
	 */
	private void reset(ServletRequest request){
		String s=(String)request.getAttribute("reqCode");
		if(s==null) s=request.getParameter("reqCode");
		if(s!=null) parse(s);
	}
	
	public ReqCode(ServletRequest request){
		reset(request);
		save(request);
	}
	
	public ReqCode(Map map){
		Object s=map.get("reqCode");
		// For a parameter map entry, only the first of several values is used.
		if(s instanceof String)	parse((String)s);
		else if(s instanceof String[]) parse(((String[])s)[0]);
	}
	
	public ReqCode(String s){
		parse(s);
	}
	
	/**
	 * Joins prefix and value with no separator, so edit.save gives editsave.
	 */
	public String getMethodName(){
		return new StringBuffer(prefix).append(value).toString();
	}
	
	/**
	 * The prefix when there is one, otherwise the value: edit.save gives edit, list gives list.
	 */
	public String getMode(){
		if(prefix.equals("")) return value;
		else return prefix;
	}
	
	public String getValue(){
		if(prefix.equals("")) return value;
		else return new StringBuffer(prefix).append(".").append(value).toString();
	}
	
	public void setValue(String value){
		parse(value);
	}
	
	public void save(ServletRequest request){
		request.setAttribute(REQ_CODE_OBJECT,this);
	}
	
	public static ReqCode get(ServletRequest request){
		ReqCode tmp=(ReqCode)request.getAttribute(REQ_CODE_OBJECT);
		if(tmp==null) tmp=new ReqCode(request);
		else tmp.reset(request);
		return tmp;
	}

	public boolean isMustExpire() {
		return mustExpire;
	}
	
	public void setMustExpire(boolean b) {
		mustExpire = b;
	}
}
