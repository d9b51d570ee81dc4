/*
 * Identifies a catalog in the catalog cache, either by name and locale (XML type) or by table, key
 * field, value field and language (JDBC and JDBC test types). The type code set by the constructor
 * selects which fields equals, hashCode, toString and compareTo read. Both equals and compareTo
 * first require matching types and matching config names. Keys serve as map keys in the cache, so
 * fields read by equals and hashCode should stay fixed once a key is stored.
 */
package com.map.j2ee.catalogs;

import com.map.j2ee.catalogs.config.CatalogConfig;

import org.apache.log4j.Logger;

public class CatalogKey implements Comparable {

	private static Logger logger = Logger.getLogger(CatalogKey.class);
		
	/**
	 * Type codes kept in mCatalogType. The XML code is the default; the JDBC constructors set one
	 * of the other two.
	 */
	public final static int CATALOG_TYPE_XML       = 0;
	public final static int CATALOG_TYPE_JDBC      = 1;
	public final static int CATALOG_TYPE_JDBC_TEST = 2;	   
	
	/**
	 * Empty-string defaults let equals and hashCode call methods on fields a constructor leaves
	 * unset. Null arguments passed to a constructor do not get this protection.
	 */
	private String mName = "";
	private String fileName = "";
	private String mLocale = "";
	private String mLanguage = "";
	private String mTableName = "";
	private String mTablePrefix = "";
	private String mKeyFieldName = "";
	private String mValueFieldName = "";
	private String mLookupField = ""; 
	private String mLookupValue = ""; 

	private CatalogConfig mConfig;
	
	private  int mCatalogType = CatalogKey.CATALOG_TYPE_XML;
	private  boolean test = false;
	
	/**
	 * Builds an XML-type key. The lookup field and value stay empty, and the file name starts
	 * equal to the name.
	 */
	public CatalogKey(
	   String theName
	  ,String theLocale
	  ,CatalogConfig theConfig
	 )
	 	  {

		super();

		mName   = theName;
		fileName = theName;
		mLocale = theLocale;
		mConfig = theConfig;
	}
	
	public CatalogKey(String theName
			 ,String theLocale
				   ,String theLookupField
				   ,String theLookupValue
					  ,CatalogConfig theConfig
					  ){
		super();
		
		mName = theName;
		fileName = theName;
		mLocale = theLocale;
		mLookupField = theLookupField;
		mLookupValue = theLookupValue;
		mConfig = theConfig;
		
	}
	  
	/**
	 * Builds a JDBC-type key. The name and file name stay empty, and the table prefix is stored
	 * but is not read by equals or hashCode.
	 */
	public CatalogKey(String theTableName, String theKeyFieldName,
			String theValueFieldName, String language, String prefix, String theLookupField,
			String theLookupValue, CatalogConfig theConfig) {
	super();

	mCatalogType = CATALOG_TYPE_JDBC;

	mTableName = theTableName;
	mKeyFieldName = theKeyFieldName;
	mValueFieldName = theValueFieldName;
	mLanguage = language;
	mTablePrefix = prefix;
	mLookupField = theLookupField;
	mLookupValue = theLookupValue;
	mConfig = theConfig;

	}
	
	public CatalogKey(String theTableName, String theKeyFieldName,
			String theValueFieldName, String language, String prefix, String theLookupField,
			String theLookupValue, boolean test, CatalogConfig theConfig) {
	super();

	// The test flag changes only the type code, so a test key never equals an otherwise identical
	// non-test key.
	if (!test) {
		mCatalogType = CATALOG_TYPE_JDBC;
	} else {
		mCatalogType = CATALOG_TYPE_JDBC_TEST;
	}

	mTableName = theTableName;
	mKeyFieldName = theKeyFieldName;
	mValueFieldName = theValueFieldName;
	mLanguage = language;
	mTablePrefix = prefix;
	mLookupField = theLookupField;
	mLookupValue = theLookupValue;
	mConfig = theConfig;
	}


	public int getCatalogType() {
	return mCatalogType;
	}
	
	public String getKeyFieldName() {
		return mKeyFieldName;
	}
	
	public String getName() {
		return mName;
	}
	
	public String getTableName() {
		return mTableName;
	}
	
	public String getValueFieldName() {
		return mValueFieldName;
	}
	
	public boolean equals(Object obj) {
	
		boolean result = true;
		
		// The argument must be a non-null CatalogKey whose config has a name, as must this key's,
		// because the cast and the getName calls throw otherwise.
		CatalogKey key = (CatalogKey)obj;

		if(key.getCatalogType() != this.getCatalogType()) {
			return false;
		}
		if(!key.getConfig().getName().equals(this.getConfig().getName())){
			return false;
		}
		// XML keys compare name, locale and the lookup pair. JDBC keys compare table, key field,
		// value field, language and the lookup pair. File name and table prefix never take part.
		switch(mCatalogType) {
			case CATALOG_TYPE_XML:						
				if(!key.mName.equals(this.mName))           result=false;
				if(!key.mLocale.equals(this.mLocale))      result=false;	
				if(!key.mLookupField.equals(this.mLookupField))      result=false;
				if(!key.mLookupValue.equals(this.mLookupValue))      result=false;
				break;
			case CATALOG_TYPE_JDBC:
			case CATALOG_TYPE_JDBC_TEST:	
				if(!key.mTableName.equals(this.mTableName))         result=false;
				if(!key.mKeyFieldName.equals(this.mKeyFieldName))   result=false;
				if(!key.mValueFieldName.equals(this.mValueFieldName)) result=false;
				if(!key.mLanguage.equals(this.mLanguage))    result=false;
				if(!key.mLookupField.equals(this.mLookupField))      result=false;
				if(!key.mLookupValue.equals(this.mLookupValue))      result=false;
				break;				
		}
		
		
		if(logger.isDebugEnabled()){
			logger.debug("equals: incoming Key:" + key.toString());
			logger.debug("equals: main Key:" + this.toString());
			logger.debug("equals: incoming Key hashcode:" + key.hashCode());
			logger.debug("equals: main Key hashcode:" + this.hashCode());				
			logger.debug("equals result: " + result);
		}
							
		return result;
	}
	
	public int hashCode() {
		
		switch (mCatalogType) {
		
			case CATALOG_TYPE_XML:			
				// Sums only name and locale, a subset of what equals compares, so equal keys get
				// equal hashes. The int sum wraps on overflow, and the remainder keeps its sign,
				// so the result can be negative.
				return (mName.hashCode() + mLocale.hashCode()) % Integer.MAX_VALUE;		
			case CATALOG_TYPE_JDBC_TEST:						
			case CATALOG_TYPE_JDBC:
				// Built from the fields that equals compares for JDBC keys; the table prefix is
				// left out.
				return (mTableName.hashCode() + mKeyFieldName.hashCode() + mValueFieldName.hashCode() +
						mLookupField.hashCode() + mLanguage.hashCode() + mLookupField.hashCode() + mLookupValue.hashCode()) % Integer.MAX_VALUE;
				
			default:
				return super.hashCode();		
		}			
		
		
	}
	
	public String getLanguage(){
		return mLanguage;
	}
	
	public String getLocale(){
		return mLocale;
	}
	
	public String getTablePrefix(){
		return mTablePrefix;
	}
	
	public String toString() {
			
		switch (mCatalogType) {
			case CATALOG_TYPE_XML:
				// Example: an XML key with name cities, locale es and no lookup gives
				// 0.cities.es.. with two trailing empty parts.
				return mCatalogType + "." + mName + "." + mLocale + "." + mLookupField + "." + mLookupValue;
			case CATALOG_TYPE_JDBC:						
			case CATALOG_TYPE_JDBC_TEST:
				return mCatalogType + "." + mTableName + "." + mKeyFieldName + "." + mValueFieldName + "." + mLanguage + "." + mTablePrefix + "." + mLookupField + "." + mLookupValue;			
			default:
				return super.toString();
		}
		
	}
	
	
	

	public String getLookupField() {
		return mLookupField;
	}
	

	/**
	 * Lookup field and value are read by equals, compareTo and the JDBC hashCode, so changing them
	 * on a key already stored in a map can hide its entry.
	 */
	public void setLookupField(String lookupField) {
		mLookupField = lookupField;
	}
	

	public String getLookupValue() {
		return mLookupValue;
	}
	

	public void setLookupValue(String lookupValue) {
		mLookupValue = lookupValue;
	}
	

	/**
	 * Reads the sort field from the config, which must be set.
	 */
	public String getSortField() {
		return mConfig.getSortField();
	}
	

	public CatalogConfig getConfig() {
		return mConfig;
	}
	

	public void setConfig(CatalogConfig config) {
		mConfig = config;
	}
	/**
	 * Tells whether the catalog described by this key may be cached.
	 * 
	 * @return boolean
	 */
	public boolean isCacheable(){
		// Without a config, the catalog counts as not cacheable.
		if (mConfig != null){
			return mConfig.isCacheable();
		}
		else return false;
	}
	
	/**
		 * Compares the receiver with the argument
		 * Returns an int < 0 if the receiver is less than the argument
		 * an int > 0 if the receiver is greater than the argument
		 * 0 if they are equal.
		 *
		 * Note:
		 * It is critical that if compareTo returns 0, then equals does too.
		 */
		public int compareTo( Object obj ) {
		
			CatalogKey key = (CatalogKey)obj;
			
			// Orders first by hashCode, then by type, then by config name hash, then by the string
			// hash of each compared field. Example: XML keys named A and B with empty locale and
			// lookup hash to 65 and 66, so A sorts first.
			int iRes =  Integer.compare(this.hashCode(), key.hashCode());	
			
			if ( iRes < 0 )       return -1;	
			else if (iRes > 0)   return 1;		
				
			iRes = this.getCatalogType() - key.getCatalogType();
			
			if ( iRes < 0 )       return -1;	
			else if (iRes > 0)   return 1;	
			
			// Config names are compared only when they differ, and then by their hash. If two
			// different names share a hash, iRes stays zero and the field checks run.
			if(!key.getConfig().getName().equals(this.getConfig().getName())){
				iRes = Integer.compare(this.getConfig().getName().hashCode(), key.getConfig().getName().hashCode());				
			}
			
			if ( iRes < 0 )       return -1;	
			else if (iRes > 0)   return 1;	
			
			
			switch ( mCatalogType ) {
			case CATALOG_TYPE_XML:
				
				iRes = Integer.compare(mName.hashCode(), key.mName.hashCode());

				if ( iRes < 0 )       return -1;	
				else if (iRes > 0)   return 1;	
				
				iRes = Integer.compare(mLocale.hashCode(), key.mLocale.hashCode());			
				
				if ( iRes < 0 )       return -1;	
				else if (iRes > 0)   return 1;	
				
				iRes = Integer.compare(mLookupField.hashCode(), key.mLookupField.hashCode());			
				
				if ( iRes < 0 )       return -1;	
				else if (iRes > 0)   return 1;	
				
				iRes = Integer.compare(mLookupValue.hashCode(), key.mLookupValue.hashCode());			

				if ( iRes < 0 )       return -1;	
				else if (iRes > 0)   return 1;
				
				break;
				
			case CATALOG_TYPE_JDBC:
			case CATALOG_TYPE_JDBC_TEST:
				
				
				iRes = Integer.compare(mTableName.hashCode(), key.mTableName.hashCode());
                			
				if ( iRes < 0 )       return -1;	
				else if (iRes > 0)   return 1;	
				
				iRes = Integer.compare(mKeyFieldName.hashCode(), key.mKeyFieldName.hashCode());
				
				if ( iRes < 0 )       return -1;	
				else if (iRes > 0)   return 1;
				
				iRes = Integer.compare(mValueFieldName.hashCode(), key.mValueFieldName.hashCode());
				
				if ( iRes < 0 )       return -1;	
				else if (iRes > 0)   return 1;
				
				iRes = Integer.compare(mLanguage.hashCode(), key.mLanguage.hashCode());
				
				if ( iRes < 0 )       return -1;	
				else if (iRes > 0)   return 1;
				
				
				iRes = Integer.compare(mLookupField.hashCode(), key.mLookupField.hashCode());		
				
				if ( iRes < 0 )       return -1;	
				else if (iRes > 0)   return 1;	
				
				iRes = Integer.compare(mLookupValue.hashCode(), key.mLookupValue.hashCode());			
				
				if ( iRes < 0 )       return -1;	
				else if (iRes > 0)   return 1;	
				
				
				break;
				
		default:
			break;

		}
			
		// Debug output reuses the equals labels and reports a result of zero.
		if(logger.isDebugEnabled()){
			logger.debug("equals: incoming Key:" + key.toString());
			logger.debug("equals: main Key:" + this.toString());
			logger.debug("equals: incoming Key hashcode:" + key.hashCode());
			logger.debug("equals: main Key hashcode:" + this.hashCode());				
			logger.debug("equals result: " + 0);
		}
     
		// Reached only when every hash compared above matches.
		return 0;

	}

    public String getFileName() {
        // Falls back to the name when the file name is null or empty. JDBC keys leave both empty,
        // so they return an empty string.
        return (((fileName != null) && !fileName.equals(""))?fileName:getName());
    }
    
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
