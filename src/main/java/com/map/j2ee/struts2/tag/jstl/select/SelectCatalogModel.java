/*
 * FreeMarker tag model for the catalog select: each use builds a new SelectCatalog bound to the
 * model's value stack, request and response.
 */
package com.map.j2ee.struts2.tag.jstl.select;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.freemarker.tags.TagModel;

public class SelectCatalogModel extends TagModel {

	public SelectCatalogModel(ValueStack stack, HttpServletRequest req,
			HttpServletResponse res) {
		super(stack, req, res);
	}

	@Override
	protected Component getBean() {
		return new SelectCatalog(stack, req, res);
	}
}
