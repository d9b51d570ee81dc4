package com.map.j2ee.catalogs;

import com.map.j2ee.catalogs.config.CatalogConfigDigester;
import com.map.j2ee.catalogs.interfaces.Catalog;
import com.map.j2ee.catalogs.internal.CatalogHashMapSupport;
import com.map.j2ee.config.struts.FrameworkConfigPlugIn;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

/**
 * Struts plug-in for the catalog cache. It keeps a static handle to the last instance constructed
 * or initialised, which is returned by getWebApplicationInstance.
 */
public class CatalogCache extends GenericCache implements PlugIn {


	private static CatalogCache webApplicationInstance = null;

	private String                        xmlRootPath;

	private String                        configFileName;

	private CatalogConfigDigester         config;
	
	private static Logger logger = Logger.getLogger(CatalogCache.class);    
	
	// constructor
	
    public CatalogCache() {
        super();
        webApplicationInstance = this;
    } 
    
	public CatalogCache(String XMLFullPath) {
    	
		
		// Splits the path at its last slash, so "conf/cat/catalogs.xml" gives the root "conf/cat/"
		// and the file "catalogs.xml". A path with no slash gives an empty root, and the whole
		// string becomes the file name.
		this.xmlRootPath = XMLFullPath.substring(0,XMLFullPath.lastIndexOf('/')+1);
    	
    	this.configFileName = XMLFullPath.substring(((XMLFullPath.lastIndexOf('/')+1)));
    	
    	// The configuration is read from beneath the webapp root before this instance is published
    	// as the static handle.
    	init(FrameworkConfigPlugIn.ABSOLUTE_WEBAPP_PATH + "/" + XMLFullPath);
    	
    	webApplicationInstance = this;
 	}
	
	public CatalogCache(String xmlConfigPath, String xmlConfigFile) {

	    this.xmlRootPath = xmlConfigPath;

	    this.configFileName = xmlConfigFile;
		
		init(FrameworkConfigPlugIn.ABSOLUTE_WEBAPP_PATH + "/" + getXmlRootPath() + "/" + getConfigFileName());

		webApplicationInstance = this;
	}

	//	Classes
    
	private class DBCatalog extends CatalogHashMapSupport   {


		private CatalogKey key;

		
		protected DBCatalog(CatalogKey theKey){

			key = theKey;
		}
		
		public void reload()   {
			
		}
	}


	private boolean isKeyInList(CatalogKey key, List catalogKeys){
		if(catalogKeys == null){
			return true;
		} else {
			return catalogKeys.contains(key);
		}
	}

	/**
	 * A null list invalidates every cached key. Otherwise only keys the list contains are
	 * invalidated, matched through CatalogKey.equals.
	 */
	private void invalidateInternal(List catalogKeys){
		CatalogKey key;
		Catalog catalog;
		Iterator it = cacheMap.keySet().iterator();
		while (it.hasNext()){
			key = (CatalogKey)it.next();
			if(isKeyInList(key, catalogKeys)){
				catalog = (Catalog)this.recover(key);
				// The catalog itself is invalidated, and its entry stays in the map.
				catalog.invalidate();
			}
		}
	}

	public void invalidateAll(){
		invalidateInternal(null);
	}

	public void invalidate(ArrayList keyCodes){
		invalidateInternal(keyCodes);
	}

	/**
	 * A null table name leaves the list empty, so nothing is invalidated. An empty list is not the
	 * same as null, which would mean all keys.
	 */
	public void invalidateByTableName(String tableName){
		ArrayList which = new ArrayList();
		Iterator it;
		CatalogKey otherKey;

		if(tableName != null){
			it = cacheMap.keySet().iterator();
			while (it.hasNext()){
				otherKey = (CatalogKey)it.next();
				if(otherKey.getTableName().equals(tableName)){
					which.add(otherKey);
				}
			}
		}
		invalidate(which);
	}

	
	public class CatalogWrapper extends CachedObject   {


		Catalog mCatalog;

		private CatalogWrapper(Catalog catalog) {
			super(catalog);
			mCatalog = catalog;
		}

		/**
		 * Even when the base rules say this entry has expired, a catalog reloaded after it was
		 * cached gets fresh timestamps and is kept.
		 */
		boolean hasExpired(long now) {

			if(!super.hasExpired(now)) return false;

			if(mCatalog.getLastLoadingTime().getTime() > timeCached) {
				timeCached = timeAccessedLast = System.currentTimeMillis();
				return false; // Don't destroy the new obj
			}

			return true;
		}

	}

	/**
	 * If the given key is NOT currently in the cache, it is
	 * inserted in and then the method returns null. Else, if the
	 * given item is equivalent to the item currently
	 * associated with the given key (by the <tt>equals</tt>
	 * method), then all that happens is that the access timestamp is
	 * updated and the method returns <tt>null</tt>. Otherwise, the
	 * cache is updated with the new item, and the item previously
	 * associated with the key is returned.
	 *
	 * @param key
	 *        the key with which the specified item is to be associated.
	 *        May <b>not</b> be <tt>null</tt>.
	 *
	 * @param toAdmit
	 *        the catalog to be cached.  May be <tt>null</tt>.
	 *
	 * @return  the item previously associated with the given key, or
	 *          <tt>null</tt> if the key was not previously associated with an item.
	 */
	public Object admit(CatalogKey key, Catalog toAdmit) {

		// Every path below returns null except a replacement of differing cached data, which
		// returns the catalog that was replaced.
		CatalogWrapper cobj =  (CatalogWrapper) cacheMap.get(key);

		if (cobj == null) {
			/* NOT A CACHE HIT */
			cacheMap.put(key, new CatalogWrapper(toAdmit));
			return null;
		} else {
			/* CACHE HIT */
			Object	obj = cobj.getCachedData();

			if (obj == null) {

				if (toAdmit == null) {
					/* NOT REALLY A CACHE HIT ***/
					/* Access timestamp updated */
					cobj.timeCached = cobj.timeAccessedLast = System.currentTimeMillis();
					return null;

				} else {
					/* no cached data held for this key */
					cacheMap.put(key, new CatalogWrapper(toAdmit));
					return null;
				}
			} else {

				// Uses the cached catalog's equals. A differing catalog gets a new wrapper, which
				// resets its timestamps.
				if (obj.equals(toAdmit)) {
					/* Access timestamp updated */
					cobj.timeCached = cobj.timeAccessedLast = System.currentTimeMillis();
					return null;

				} else {
					/* obj is different from what is in the cache */
					cacheMap.put(key, new CatalogWrapper(toAdmit));
					return obj;
				}
			}
		}
	}

	
	public Catalog recover(CatalogKey key) {
		return (Catalog) super.recover(key);
	}

	private String getFromMap(String code, HashMap map){

		Object o = map.get(code);

		return o == null ? "" : (String)o;
	}

	public boolean containsKey(CatalogKey key){
		return cacheMap.containsKey(key);
	}

	public CatalogConfigDigester getConfig() {
		return config;
	}
	
	public void setConfig(CatalogConfigDigester digester) { 
	    this.config = digester;
	}

    /**
     * An existing digester is reused and the path is ignored, but digest runs again on every call.
     */
    public final void init(String path){
    	
		if (config == null) {
			config = new CatalogConfigDigester(path);
		}
        config.digest();
        
	}
    
	public static CatalogCache getWebApplicationInstance() {
	    return webApplicationInstance;
	}
    
    /**
     * Clears the static handle, so getWebApplicationInstance returns null until the next
     * construction or init.
     */
    public void destroy() {
    	webApplicationInstance = null;
    	config = null;
    }
    
    
    public void init() {
		init (FrameworkConfigPlugIn.ABSOLUTE_WEBAPP_PATH + "/" + getXmlRootPath() + "/" + getConfigFileName());
		webApplicationInstance = this;
    }
	
	public void init(ActionServlet servlet, ModuleConfig pluginConfig)
	throws ServletException {
		init (FrameworkConfigPlugIn.ABSOLUTE_WEBAPP_PATH + "/" + getXmlRootPath() + "/" + getConfigFileName());
		webApplicationInstance = this;
		// CacheManagerServlet finds the cache under this context attribute.
		servlet.getServletContext().setAttribute("CatalogCache", this);
	}


	public String getConfigFileName() {
		return configFileName;
	}

	
	public void setConfigFileName(String configFileName) {
		this.configFileName = configFileName;
	}
	
	public String getXmlRootPath() {
		return xmlRootPath;
	}
	
	
	public void setXmlRootPath(String xmlRootPath) {
		this.xmlRootPath = xmlRootPath;
	}
	
	/**
	 * Orders map entries by value with null values first. Non-null values must be Strings, or the
	 * cast fails.
	 */
	private static final Comparator valueComparator = new Comparator() {
		  public int compare(Object first, Object second) {
		    Map.Entry x = (Map.Entry)first;
		    Map.Entry y = (Map.Entry)second;
		    
		    Object xObject = x.getValue();
		    Object yObject = y.getValue();
		    if (xObject == null && yObject == null)
		      return 0;
		    else if (xObject != null && yObject == null)
		      return 1;
		    else if (xObject == null && yObject != null)
		      return -1;
		    
		    return ((String)x.getValue()).compareTo((String)y.getValue());
		  }
	};
}
