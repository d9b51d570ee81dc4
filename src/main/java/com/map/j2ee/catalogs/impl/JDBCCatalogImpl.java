package com.map.j2ee.catalogs.impl;

import com.map.j2ee.catalogs.CatalogKey;

/**
 * Description: Clase que implementa un catalog a partir de una tabla del
 * manejador de BD<br>
 *
 */
public class JDBCCatalogImpl extends JDBCCatalogBase {

	public JDBCCatalogImpl(CatalogKey theKey) {
		super(theKey);
	}

	/**
	 * Agrega a la consulta la condicion de igualdad sobre el campo
	 * de busqueda.
	 */
	public void defineWhereCondition(StringBuffer pSb){
			// Adds the equality filter that the value from formatLookupValue is bound to.
			pSb.append(" AND ");
			pSb.append(getKey().getConfig().getLookupField());
			pSb.append(" = ? ");
	}

	public String formatLookupValue(){
		getKey().getConfig();
		return getKey().getLookupValue();
	}


}
