/*
 * Wraps a CatalogSimpleSupport as a CatalogBase, passing code listing, clearing and description
 * lookups to it. The constructor stores the support before calling the inherited load().
 */
package com.map.j2ee.catalogs;

import com.map.j2ee.catalogs.interfaces.CatalogSimpleSupport;
import com.map.j2ee.catalogs.internal.CatalogBase;

import java.util.List;

public class GenericCatalog extends CatalogBase {

	private CatalogSimpleSupport mSupport;
	
	public GenericCatalog(CatalogSimpleSupport support) {
		mSupport = support;
		load();
	}

	public void fillCatalogCodeMap(List codeList){		
		
		codeList.addAll(mSupport.fillCodes()); 
	}
	
	public void invalidateCatalog(){		
		mSupport.clear();		
	}


	public String getDescription(Object code){
		return mSupport.getDescription((String)code);
	}

	/**
	 * Returns null for every code.
	 */
	public CatalogBase getObject(Object code){
		return null;
	}

}
