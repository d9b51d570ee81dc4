package com.map.j2ee.catalogs.impl;

import com.map.j2ee.catalogs.CatalogKey;

/**
 * Description: Clase que implementa un catalog a partir de una tabla del
 * manejador de BD<br>
 *
 */
public class LikeClauseCatalogImpl extends JDBCCatalogBase {
	private String additionalWhereClause;

	public LikeClauseCatalogImpl(CatalogKey theKey) {
		super(theKey);
	}

	/**
	 * Agrega a la consulta la condicion de la variable
	 * additionalWhereClause y la condicion "Like" sobre el campo
	 * de busqueda.
	 */
	public void defineWhereCondition(StringBuffer pSb){

		pSb.append(" AND ");
		// The field is never set by the constructor, so without setAdditionalWhereClause the text
		// "null" is appended.
		pSb.append(additionalWhereClause);
		pSb.append(" AND ");
		pSb.append(getKey().getConfig().getLookupField());
		pSb.append(" LIKE ? ");

	}

	public String formatLookupValue(){
		getKey().getConfig();
		String lookupValue = getKey().getLookupValue().trim();
		// Trims and appends a wildcard, for example "ab " becomes "ab%", matching values that
		// start with it.
		return lookupValue += "%";
	}

	/**
	 * Returns the additionalWhereClause.
	 * @return String
	 */
	public String getAdditionalWhereClause() {
		return additionalWhereClause;
	}

	/**
	 * Sets the additionalWhereClause.
	 * @param string The additionalWhereClause to set
	 */
	public void setAdditionalWhereClause(String string) {
		additionalWhereClause =string;
	}
}
