/*
 * Struts list component behind the "selectcatalog" template. SelectCatalogTag sets its raw
 * attribute strings, and evaluateExtraParams turns them into template parameters: flags are
 * evaluated as Boolean and text values as strings. The dependent-dropdown attribute is also split
 * into a child id and a catalog. Parameters are added only for attributes that were set.
 */
package com.map.j2ee.struts2.tag.jstl.select;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts2.components.ListUIBean;

public class SelectCatalog extends ListUIBean {
	public static final String TEMPLATE = "selectcatalog";

	protected String emptyOption;
	protected String headerKey;
	protected String headerValue;
	protected String multiple;
	protected String size;
	/**
	 * catalogname and idParentCatalog are set by SelectCatalogTag for a dependent combo and are
	 * not added as parameters by evaluateExtraParams; they are read through their getters.
	 */
	protected String catalogname;
	protected String idParentCatalog;
	protected String dependentDropdownList;
	
	/* Id y nombre identificativo del catalogo, utilizados en los combos enlazados.*/
	protected String idDependentDropdownList;
	protected String catDependentDropdownList;
	/**
	 * The debug messages below are built only when debug logging is enabled.
	 */
	protected Logger log = Logger.getLogger(SelectCatalog.class);

	public SelectCatalog(ValueStack stack, HttpServletRequest request,HttpServletResponse response) {
		super(stack, request, response);
	}
	
	protected String getDefaultTemplate() {
		return TEMPLATE;
	}

	@Override
	public void evaluateExtraParams() {
		super.evaluateExtraParams();

		// emptyOption and multiple are evaluated against the value stack as Boolean.
		if (emptyOption != null) {
			addParameter("emptyOption", findValue(emptyOption, Boolean.class));
		}

		if (multiple != null) {
			addParameter("multiple", findValue(multiple, Boolean.class));
		}

		if (size != null) {
			addParameter("size", findString(size));
		}

		// The header option needs both key and value; with only one set, neither is passed.
		if (headerKey != null && headerValue != null) {
			addParameter("headerKey", findString(headerKey));
			addParameter("headerValue", findString(headerValue));
		}

		if (dependentDropdownList != null) {
			addParameter("dependentDropdownList", findString(dependentDropdownList));
			if (log.isDebugEnabled()){
				log.debug("El valor de dependentdropdownlist es" + dependentDropdownList+ "<---");
			}
			if (dependentDropdownList != null){
				// The split uses the raw attribute, not the evaluated value, and cuts at the first
				// comma: "province,PROVINCES" gives id "province" and catalog "PROVINCES", while
				// "a,X,b,Y" gives id "a" and catalog "X,b,Y". Without a comma neither parameter is
				// added.
				int icoma = dependentDropdownList.indexOf(",");
				if (icoma != -1){
					String idDependentDropdownList = dependentDropdownList.substring(0,icoma);
					String catDependentDropdownList = dependentDropdownList.substring(icoma+1);
					addParameter("idDependentDropdownList", idDependentDropdownList);
					addParameter("catDependentDropdownList", catDependentDropdownList);
					if (log.isDebugEnabled()){
						log.debug("El valor de idDependentDropdownList es" +idDependentDropdownList+ "<---");
						log.debug("El valor de catDependentDropdownList es" +catDependentDropdownList+ "<---");						
					}
				}
			}
		}
		
	}

	/**
	 * Setters store raw tag strings; nothing is evaluated until evaluateExtraParams.
	 */
	public void setEmptyOption(String emptyOption) {
		this.emptyOption = emptyOption;
	}

	public void setHeaderKey(String headerKey) {
		this.headerKey = headerKey;
	}

	public void setHeaderValue(String headerValue) {
		this.headerValue = headerValue;
	}

	public void setMultiple(String multiple) {
		this.multiple = multiple;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setCatalogname(String catalogname) {
		this.catalogname = catalogname;
	}

	public void setDependentDropdownList(String dependentDropdownList) {
		this.dependentDropdownList = dependentDropdownList;
	}

	public String getDependentDropdownList() {
		return dependentDropdownList;
	}

	public String getIdDependentDropdownList() {
		return idDependentDropdownList;
	}

	public void setIdDependentDropdownList(String idDependentDropdownList) {
		this.idDependentDropdownList = idDependentDropdownList;
	}

	public String getCatDependentDropdownList() {
		return catDependentDropdownList;
	}

	public void setCatDependentDropdownList(String catDependentDropdownList) {
		this.catDependentDropdownList = catDependentDropdownList;
	}

	public String getIdParentCatalog() {
		return idParentCatalog;
	}

	public void setIdParentCatalog(String idParentCatalog) {
		this.idParentCatalog = idParentCatalog;
	}

	public String getCatalogname() {
		return catalogname;
	}
		
			
}
