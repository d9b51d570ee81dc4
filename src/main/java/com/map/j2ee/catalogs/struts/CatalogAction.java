/*
 * Answers a request for a catalog's entries as key-value pairs. The framework sets catalogName and
 * lookUpValue and then calls getJSON, which asks the injected CatalogManager for the filtered
 * entries and stores them in catalogList for the result to read.
 */
package com.map.j2ee.catalogs.struts;

import com.map.j2ee.base.config.service.CatalogManager;
import com.map.j2ee.dao.CatalogException;
import com.map.j2ee.util.KeyValueObject;
import com.opensymphony.xwork2.ActionSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CatalogAction extends ActionSupport{
	private static final long serialVersionUID = 1L;
	private static Log logger = LogFactory.getLog(CatalogAction.class);


	private CatalogManager catalogService;

	private String catalogName;
	private String lookUpValue;

	/**
	 * Stays null when no catalog name arrives or the query returns nothing, so readers must allow
	 * for null.
	 */
	private List<KeyValueObject> catalogList;


	public String getJSON(){

		//logueo de datos recibidos
		logger.info("catalogName: " +catalogName);
		logger.info("lookUpValue: " +lookUpValue);

		if(catalogName != null){
			Collection catalogCol;
			try {
				// A CatalogException ends the request with the error result and leaves catalogList
				// untouched.
				catalogCol = catalogService.getCatalogFilteredAnonimousValuesNoLocale(catalogName, lookUpValue);
			} catch (CatalogException e) {
				return "error";
			}

			if(catalogCol != null && !catalogCol.isEmpty()){
				// Copies the collection into a new list; a null or empty result leaves catalogList
				// unset.
				catalogList = new ArrayList<KeyValueObject>(catalogCol);
			}
		}
		// A missing catalog name still yields success, with no list.
		return "success";
	}

	public List<KeyValueObject> getCatalogList() {
		return catalogList;
	}

	public void setCatalogList(List<KeyValueObject> catalogList) {
		this.catalogList = catalogList;
	}



	public CatalogManager getCatalogService() {
		return catalogService;
	}

	public void setCatalogService(CatalogManager catalogService) {
		this.catalogService = catalogService;
	}



	public String getCatalogName() {
		return catalogName;
	}
	public void setCatalogName(String catalogName) {
		this.catalogName = catalogName;
	}
	public String getLookUpValue() {
		return lookUpValue;
	}
	public void setLookUpValue(String lookUpValue) {
		this.lookUpValue = lookUpValue;
	}


}
