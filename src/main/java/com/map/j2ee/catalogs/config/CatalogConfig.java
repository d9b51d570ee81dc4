/*
 * Holds one catalog's settings as filled in by the XML digester and turns them into a CatalogKey
 * for a lookup value and a locale. getKey chooses the key shape from type, compared after
 * upper-casing: "JDBC" and "TESTJDBC" give table-based keys (the second with an extra true
 * argument), and any other type gives a name-based key that also carries fileName. String fields
 * start as "" rather than null; the implementation config and the connection descriptor are
 * attached afterwards by CatalogConfigDigester.
 */
package com.map.j2ee.catalogs.config;

import com.map.j2ee.catalogs.CatalogKey;

import java.util.Locale;

/**
 * This class wraps configuration of the different catalogs
 */
public class CatalogConfig {


	public static final String DEFAULT_IMPLEMENTATION_KEY = "defaultImplementation";
	/**
	 * Class name that CatalogConfigDigester registers under DEFAULT_IMPLEMENTATION_KEY and gives
	 * to catalogs with no implementation element.
	 */
	public static final String DEFAULT_IMPLEMENTATION_CLASS = "com.map.j2ee.catalogs.impl.JDBCCatalogImpl";
	public static final String XML_CATALOG_TYPE = "XML";
	public static final String DATABASE_CATALOG_TYPE = "JDBC";
	public static final String TESTJDBC_CATALOG_TYPE = "TESTJDBC";
	
	/**
	 * Compared after upper-casing in getKey; an empty or unrecognised type falls into the
	 * name-based case.
	 */
	private String type = "";
	private String tableName = "";
	private String codeField = "";
	private String messageField = "";
	private String additionalWhereClause = "";
	private String prefix = "";
	private String lookupField = "";
	private String name = "";
	private String jcdAlias = "";
	private String fileName = "";
	private String sortField = "";
	/**
	 * True unless the configuration sets cacheable.
	 */
	private boolean isCacheable = true;
	private String relationTable = "";
	private ConnectionDescriptor connectionDescriptor;
	private SpecialOptions specialOptions;
	
	/**
	 * Set by the digester from the catalog's JDBCCatalogImplementation element, or with the
	 * default config in CatalogConfigDigester.add when the element is absent; JDBCCatalogFactory
	 * reads its alias.
	 */
	private JDBCImplementacionConfig implementation;

	/**
	 * Replaces any earlier value, so a catalog holds one implementation config.
	 */
	public void addImplementationConfig(JDBCImplementacionConfig config) {
		implementation = config;
		
	}

	public JDBCImplementacionConfig getImplementationConfig() {
		return implementation;
	}




	public String getMessageField() {
		return messageField;
	}



	public String getAdditionalWhereClause() {
		return additionalWhereClause;
	}

	public String getName() {
		return name;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getTableName() {
		return tableName;
	}

	public String getType() {
		return type;
	}

	public void setMessageField(String str) {
		messageField = str;
	}


	public void setName(String str) {
		name = str;
	}

	public void setPrefix(String str) {
		prefix = str;
	}

	public void setTableName(String str) {
		tableName = str;
	}

	public void setType(String str) {
		type = str;
	}
	
	/**
	 * Returns a <code>CatalogKey</code> for this configuration, and the given
	 * <code>lookupValue</code><p>
	 * The key can be used to retrieve an specific <code>Catalog</code> instance
	 * for this configuration and locale.
	 */
	
	public CatalogKey getKey(String lookupValue, Locale locale) {
		
		// 0 for name-based catalogs, 1 for JDBC, 2 for TESTJDBC; for example type "jdbc"
		// upper-cases to "JDBC" and selects 1.
		int tmpType = 0;
	
		if (type.toUpperCase().equals(DATABASE_CATALOG_TYPE)) {
			tmpType = 1;
		} else if (type.toUpperCase().equals(TESTJDBC_CATALOG_TYPE)) {
			tmpType = 2;
		}

		
		switch(tmpType){
		
			case (0):
				CatalogKey toReturn01=null;
				// lookupField starts as "" and is therefore non-null unless set to null, so a
				// non-null lookupValue takes the lookup constructor even when no lookupField was
				// configured.
				if (lookupValue!=null && lookupField!=null)
					toReturn01 = new CatalogKey (name, locale.toString(), this.lookupField, lookupValue, this);
				else
					toReturn01 = new CatalogKey (name, locale.toString(),this);
					
				// getFileName falls back to the catalog name when no file name is set.
				toReturn01.setFileName(this.getFileName());
				return toReturn01;
				
			case (1): //caso Database
				// A null lookupValue is passed on as "", so table-based keys never hold a null
				// lookup value.
				if (lookupValue!=null)
					return new CatalogKey(tableName, codeField, messageField, locale.toString(), "", lookupField, lookupValue, this);
				else
					return new CatalogKey(tableName, codeField, messageField, locale.toString(), "", lookupField, "", this);
				
			case (2): //caso TestDB
				if (lookupValue!=null)
					return new CatalogKey(tableName, codeField, messageField, locale.toString(), "", lookupField, lookupValue, true, this);
				else
					return new CatalogKey(tableName, codeField, messageField, locale.toString(), "", lookupField, "", true, this);
		}
		
		// Every case above returns, so this is reached only if tmpType held a value other than 0,
		// 1 or 2, which the code above never assigns.
		return null;
	}

	public String getLookupField() {
		return lookupField;
	}

	public void setAdditionalWhereClause(String str) {
		additionalWhereClause = str;
	}

	public void setLookupField(String str) {
		lookupField = str;
	}

	/**
	 * @return Returns the codeField.
	 */
	public String getCodeField() {
		return codeField;
	}
	/**
	 * @param codeField The codeField to set.
	 */
	public void setCodeField(String codeField) {
		this.codeField = codeField;
	}
	
	public String getJcdAlias(){
		return jcdAlias;
	}
	
	public void setJcdAlias(String alias){
		jcdAlias = alias;
	}
	
	public ConnectionDescriptor getConnectionDescriptor(){
		return connectionDescriptor;
	}
	
	public void setConnectionDescriptor(ConnectionDescriptor descriptor){
		connectionDescriptor = descriptor;
	}
	
	public String getSortField(){
		return sortField;
	}
	
	public void setSortField(String sortField){
		this.sortField = sortField;
	}
	
	public boolean isCacheable(){
		return isCacheable;
	}
	
	public void setCacheable(boolean cacheable){
		isCacheable = cacheable;
	}
	
	public String getRelationTable(){
		return relationTable;
	}
	
	public void setRelationTable(String relationTable){
		this.relationTable = relationTable;
	}
	
	public SpecialOptions getSpecialOptions() {
		return specialOptions;
	}
	
	public void setSpecialOptions(SpecialOptions specialOptions) {
		this.specialOptions = specialOptions;
	} 
	
	
	/**
	 * @return Returns the fileName, or the catalog name when no fileName is set.
	 */
	public String getFileName() {
		// Example: fileName "" with name "Towns" returns "Towns"; a non-empty fileName is returned
		// as is.
		if (fileName != null && !fileName.equals(""))
			return fileName;
		else return getName();
	}
	/**
	 * @param fileName The fileName to set.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}	
	
	
	
}
