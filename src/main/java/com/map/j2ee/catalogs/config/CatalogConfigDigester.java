/*
 * Reads the catalogs XML file with Commons Digester and keeps the result: catalog configs by name,
 * connection descriptors by jcdAlias and implementation configs by alias. digest() parses the
 * file, links each catalog to the descriptor matching its jcdAlias, then registers the default
 * implementation; the object then serves as the DefinesImplementations that
 * JDBCCatalogFactory.init reads. This object is the root of the digester stack, so setNext and
 * top-level rules call its add, addImplementation and setter methods. Implementation elements are
 * built by ReflectionObjectCreatorFactory, which copies an already registered implementation with
 * the same alias, letting a catalog's element build on a global definition. setConnectionAdapter
 * only reaches descriptors already parsed, so it belongs after digest.
 */
package com.map.j2ee.catalogs.config;

import com.map.j2ee.catalogs.interfaces.ConnectionAdapter;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.apache.commons.digester.AbstractObjectCreationFactory;
import org.apache.commons.digester.CallMethodRule;
import org.apache.commons.digester.Digester;
import org.apache.log4j.Logger;
import org.xml.sax.Attributes;

/**
 * A digester class for analyzing an XML configuration file, which defines
 * Catalog objects through
 * <code>CatalogConfig</code> objects.
 */
public class CatalogConfigDigester implements DefinesImplementations {
	
	private static Logger logger = Logger.getLogger(CatalogConfigDigester.class);
	private String mLookupTag;
	private String mLookupValue;
	/**
	 * Default locale string until a catalogs/defaultLocale element replaces it.
	 */
	private String defaultLocale = "es_ES";
	/**
	 * Alias to JDBCImplementation; a later registration with the same alias replaces the earlier
	 * one.
	 */
	private HashMap implementations = new HashMap();
	
	/**
	 * One implementation entry: alias, class name and custom tag name/value pairs. As a non-static
	 * inner class its constructors take the enclosing digester as a hidden first parameter, which
	 * is why the factory below looks them up with CatalogConfigDigester.class first.
	 */
	public class JDBCImplementation implements JDBCImplementacionConfig {
		private String alias;
		private String className;
		private HashMap customTags = new HashMap();
		
		public JDBCImplementation() {}
		
		/**
		 * Copies alias, class name and tags into this object's own map, so tags added to the copy
		 * leave the source unchanged; a null source gives an empty entry.
		 */
		public JDBCImplementation(JDBCImplementation source) {
			if (source != null) {
				setAlias(source.getAlias());
				setClassName(source.getClassName());
				customTags.putAll(source.customTags); 
			}
		}
		
		public String getAlias() {
			return alias;
		}
	
		public String getClassName() {
			return className;
		}
		
		public final void setAlias(String value) {
			alias = value;
		}
	
		public final void setClassName(String value) {
			className = value;
		}
		
		/**
		 * An unknown tag yields "" rather than null.
		 */
		public String getCustomValue(String tagName) {
			if (customTags.containsKey(tagName))
				return (String) customTags.get(tagName);
			else return "";
		}
		
		public void addCustomValue(String tagName, String value) {
			customTags.put(tagName, value);
		}

		/**
		 * Returns a new array of the tag names, in HashMap order.
		 */
		public String[] getCustomProperties() {
			return (String[]) customTags.keySet().toArray(new String[customTags.keySet().size()]);
		}
			
	}	
	
	protected static class ReflectionObjectCreatorFactory extends AbstractObjectCreationFactory {
		
		private Class clazz = null;
		/**
		 * Used to look up implementations already registered, which serve as templates for new
		 * ones.
		 */
		final CatalogConfigDigester digester;


		public ReflectionObjectCreatorFactory(CatalogConfigDigester digester, Class aClass) {
			this.digester = digester;
			clazz = aClass;
		}
		
		/* (non-Javadoc)
		 * @see org.apache.commons.digester.ObjectCreationFactory#createObject(org.xml.sax.Attributes)
		 */
		public Object createObject(Attributes attrs) throws Exception {
			// An already registered implementation with the same alias is used as a template
			JDBCImplementation source = (JDBCImplementation) digester.implementations.get(attrs.getValue("alias"));
			// The template lookup uses the alias attribute before setProperties applies the
			// element's attributes, so a className attribute can still override the copied class
			// name.
			Object created = null;
			if (source != null) {
				created = clazz.getConstructor(new Class[] {CatalogConfigDigester.class, CatalogConfigDigester.JDBCImplementation.class}).newInstance(new Object[] {digester, source});
			} else {
				created = clazz.getConstructor(new Class[] {CatalogConfigDigester.class}).newInstance(new Object[] { digester });
			}
			return created;
		}

	}
	
	private String mPath;
	
	public CatalogConfigDigester(String path) {
		this(path,"","");		
	}
	
	public CatalogConfigDigester() {
		this("","", "");
	}

	public CatalogConfigDigester(String path, String lookupTag, String lookupValue) {
		mPath = path;
		mLookupTag = lookupTag;
		mLookupValue = lookupValue;
	}


	/**
	 * Parsing must finish before the linking loop, and the default implementation is registered
	 * last.
	 */
	public void digest(){
		digest(mPath);
		//Set connections
		Iterator it = catalogConfigMap.values().iterator();
		while(it.hasNext()){
			CatalogConfig cat = (CatalogConfig)it.next();
			// A catalog whose jcdAlias matches no parsed descriptor gets null.
			cat.setConnectionDescriptor((ConnectionDescriptor)connectionsConfigMap.get(cat.getJcdAlias()));
		}
		// Registered after parsing, so it replaces any XML implementation that uses the alias
		// defaultImplementation.
		addImplementation(getDefaultConfig());		//Using JDBC Catalog Implementation
	}
	
	/**
	 * An unknown jcdAlias is ignored.
	 */
	public void setConnectionAdapter(ConnectionAdapter adapter, String jcdAlias){
		ConnectionDescriptor descriptor;
		if ((descriptor=(ConnectionDescriptor)connectionsConfigMap.get(jcdAlias))!=null){
			descriptor.setConnectionAdapter(adapter);
		}
	}
	
	/**
	 * Sets the same adapter on every parsed descriptor.
	 */
	public void setConnectionAdapter(ConnectionAdapter adapter){
		Iterator it = connectionsConfigMap.values().iterator();
		while(it.hasNext()){
			ConnectionDescriptor cat = (ConnectionDescriptor)it.next();
				cat.setConnectionAdapter(adapter);
		}
	}
	
    public void digest(String path){

		try {
			Digester digester = new Digester();
			digester.setValidating(false);
			
			// With this object at the bottom of the stack, rules on elements directly under
			// catalogs act on it.
			digester.push(this);
			// Each catalog element creates a CatalogConfig that the setNext rule below passes to
			// add(CatalogConfig) when the element ends.
			digester.addObjectCreate("catalogs/catalog", CatalogConfig.class);
			digester.addFactoryCreate("catalogs/JDBCCatalogImplementationClasses/Implementation",
								new ReflectionObjectCreatorFactory(this, JDBCImplementation.class));
		
			// Attributes such as alias and className are set as bean properties of the new
			// JDBCImplementation.
			digester.addSetProperties("catalogs/JDBCCatalogImplementationClasses/Implementation");
			// Each CustomConfigTag calls addCustomValue with its name attribute as the first
			// argument and its body text as the second.
			digester.addCallMethod("catalogs/JDBCCatalogImplementationClasses/Implementation/CustomConfigTag",
							"addCustomValue", 2);
			digester.addCallParam("catalogs/JDBCCatalogImplementationClasses/Implementation/CustomConfigTag", 0, "name");
			digester.addCallParam("catalogs/JDBCCatalogImplementationClasses/Implementation/CustomConfigTag", 1);
			// A global implementation is registered in implementations when its element ends, so
			// later elements with the same alias can copy it.
			digester.addSetNext("catalogs/JDBCCatalogImplementationClasses/Implementation", 
							"addImplementation");

			digester.addObjectCreate("catalogs/jdbc-connection-descriptor", ConnectionDescriptor.class);

			digester.addBeanPropertySetter("catalogs/catalog/type", "type");
			digester.addBeanPropertySetter("catalogs/catalog/tableName",
									"tableName");
			digester.addBeanPropertySetter("catalogs/catalog/codeField",
									"codeField");
			digester.addBeanPropertySetter(
					"catalogs/catalog/messageField",
					"messageField");
			digester.addBeanPropertySetter(
					"catalogs/catalog/additionalWhereClause",
					"additionalWhereClause");
			digester.addBeanPropertySetter("catalogs/catalog/prefix", "prefix");

			// A catalog-level implementation starts as a copy of the global one with the same
			// alias, if any.
			digester.addFactoryCreate(
					"catalogs/catalog/JDBCCatalogImplementation",
					new ReflectionObjectCreatorFactory(this, JDBCImplementation.class));
			digester.addSetProperties("catalogs/catalog/JDBCCatalogImplementation");

			CallMethodRule rule = new CallMethodRule("catalogs/catalog/JDBCCatalogImplementation/?", 2);			
			digester.addCallMethod("catalogs/catalog/JDBCCatalogImplementation/CustomTag", 
							"addCustomValue", 2);
			digester.addCallParam("catalogs/catalog/JDBCCatalogImplementation/CustomTag", 0, "name");
			digester.addCallParam("catalogs/catalog/JDBCCatalogImplementation/CustomTag", 1);
			// Attached to the enclosing CatalogConfig only; it is not added to implementations.
			digester.addSetNext("catalogs/catalog/JDBCCatalogImplementation",
									"addImplementationConfig");
			
			
			digester.addBeanPropertySetter(
					"catalogs/catalog/lookupField",
					"lookupField");
			
			digester.addBeanPropertySetter(
			"catalogs/catalog/fileName",
			"fileName");

			// Without a property name the element name is used, so jcdAlias calls setJcdAlias, and
			// the cacheable text is converted to the boolean setCacheable needs.
			digester.addBeanPropertySetter("catalogs/catalog/jcdAlias");
			digester.addBeanPropertySetter("catalogs/catalog/sortField");
			digester.addBeanPropertySetter("catalogs/catalog/cacheable");
			digester.addBeanPropertySetter("catalogs/catalog/relationTable");
			// Under the root, so setOptionAllSeparator is called on this object.
			digester.addBeanPropertySetter("catalogs/optionAllSeparator");
			
			digester.addObjectCreate("catalogs/catalog/specialOptions", SpecialOptions.class);
			
			// Attributes of the catalog element, such as name, are also set on the CatalogConfig;
			// add uses name as the map key.
			digester.addSetProperties("catalogs/catalog");
			digester.addSetProperties("catalogs/jdbc-connection-descriptor");
			digester.addSetProperties("catalogs/catalog/specialOptions");

			// Both add overloads share a name; the finished object's class chooses between
			// add(CatalogConfig) and add(ConnectionDescriptor).
			digester.addSetNext("catalogs/catalog", "add");
			digester.addSetNext("catalogs/jdbc-connection-descriptor",
						"add");
			digester.addSetNext("catalogs/catalog/specialOptions",
						"setSpecialOptions");
			
			//Just let me know the default locale
			digester.addCallMethod("catalogs/defaultLocale", "setDefaultLocale", 0);
			

			// Now that the rules are set up, read in XML configuration file.
			CatalogConfigDigester parsed = (CatalogConfigDigester) digester.parse(new File(path));

		} catch (Exception e) {

			// A parse or I/O failure stops the caller, which would otherwise go on with an empty
			// or partial configuration.
			logger.error("Error", e);
			throw new RuntimeException(e);
		}
	
    }

	/**
	 * Catalog name to CatalogConfig; a repeated name keeps the last one.
	 */
	private HashMap catalogConfigMap = new HashMap();
	/**
	 * jcdAlias to ConnectionDescriptor; a repeated alias keeps the last one.
	 */
	private HashMap connectionsConfigMap = new HashMap();

	public Iterator getConnectionDescriptorIterator(){
		return connectionsConfigMap.values().iterator();
	}

	/**
	 * Returns a new entry on each call, with no custom tags.
	 */
	public JDBCImplementation getDefaultConfig() {
		JDBCImplementation defaultImpl = new JDBCImplementation();
		defaultImpl.setAlias(CatalogConfig.DEFAULT_IMPLEMENTATION_KEY);
		defaultImpl.setClassName(CatalogConfig.DEFAULT_IMPLEMENTATION_CLASS);
		return defaultImpl;
	}

	public void add(CatalogConfig config){
		// Gives every catalog stored here a non-null implementation config, so JDBCCatalogFactory
		// always has an alias to look up.
		if (config.getImplementationConfig() == null) config.addImplementationConfig(getDefaultConfig());
		catalogConfigMap.put(config.getName(), config);
	}
	
	public CatalogConfig get(String name){
		return (CatalogConfig)catalogConfigMap.get(name);
	}

	public Collection getAllCatalogConfigs() {
		// A live view of the map's values, not a copy.
		return catalogConfigMap.values();
	}
	
	public void add(ConnectionDescriptor config){
		connectionsConfigMap.put(config.getJcdAlias(), config);
	}
	
    public ConnectionDescriptor getConnectionDescriptor(String name) {
		return (ConnectionDescriptor)connectionsConfigMap.get(name);
	}
	
	/**
	 * Parses a fixed file, logs the separator and one catalog's table name, then builds a key with
	 * an empty lookup value and the es_ES locale.
	 */
	public static void main(String[] args){
		Logger logger = Logger.getLogger(CatalogConfigDigester.class);
		
		CatalogConfigDigester cat = new CatalogConfigDigester("C:/bea/weblogic61/config/mydomain/applications/erecaptacio/WEB-INF/stylesheets/catalogs/resources/catalogs.xml", "codProvincia", "08");
		cat.digest();
		if (logger.isDebugEnabled()) logger.debug(cat.getOptionAllSeparator());
		
		CatalogConfig cc = cat.get("TestMN");
		if (logger.isDebugEnabled()) logger.debug(cc.getTableName());
		
		cc.getKey("", new Locale("es", "ES"));

	}

	public String getOptionAllSeparator() {
		return optionAllSeparator;
	}

	public void setOptionAllSeparator(String value) {
		optionAllSeparator = value;
	}
	private String optionAllSeparator;

	public String getDefaultLocale() {
		return defaultLocale;
	}

	public void setDefaultLocale(String value) {
		defaultLocale = value;
	}
	
	/**
	 * Keyed by alias; replaces any entry already held for that alias.
	 */
	public void addImplementation(JDBCImplementation impl) {
		implementations.put(impl.getAlias(), impl);
	}
	
	/**
	 * Read by JDBCCatalogFactory.init, which registers one definition per entry.
	 */
	public Iterator getImplementations() {
		return implementations.values().iterator();
	}
	

}
