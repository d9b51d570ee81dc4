/*
 * Struts UI component rendered with the "crumb" template. It carries the breadcrumb list and style
 * class that CrumbTag fills in populateParams before rendering.
 */
package com.map.j2ee.struts2.tag.jstl;

import com.opensymphony.xwork2.util.ValueStack;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.GenericUIBean;

public class Crumb extends GenericUIBean {
	
	public static final String TEMPLATE = "crumb";

	@Override
	protected String getDefaultTemplate() {
		return TEMPLATE;
	}

	public Crumb(ValueStack stack, HttpServletRequest request,HttpServletResponse response) {
		super(stack, request, response);
	}

	/**
	 * Ordered crumbs, one per Tiles entry; CrumbTag sets an empty list when no crumbs are found.
	 */
	private List<CrumbObj> paramListCrumbs;
	private String styleClass;

	public List<CrumbObj> getParamListCrumbs() {
		return paramListCrumbs;
	}

	public void setParamListCrumbs(
			List<CrumbObj> paramListCrumbs) {
		this.paramListCrumbs = paramListCrumbs;
	}

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

}
