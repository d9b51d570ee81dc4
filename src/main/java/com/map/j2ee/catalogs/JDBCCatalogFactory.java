/*
 * Creates catalog implementation objects by alias and wraps each one in a GenericCatalog. init
 * walks the implementation configs from a DefinesImplementations, loads each class and finds its
 * String setters for the custom properties once, and stores one definition per alias in a static
 * map. getCatalog looks up the alias of the key's implementation config, builds an instance
 * through its CatalogKey constructor, calls each setter with the key's custom value, and wraps the
 * result. Until init has run on some instance the shared map is empty, so getCatalog throws
 * CatalogException for every key.
 */
package com.map.j2ee.catalogs;

import com.map.j2ee.catalogs.config.DefinesImplementations;
import com.map.j2ee.catalogs.config.JDBCImplementacionConfig;
import com.map.j2ee.catalogs.exceptions.CatalogException;
import com.map.j2ee.catalogs.interfaces.CatalogSimpleSupport;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Factory class for instantiating <code>GenericCatalog</code> objects.
 * Implementing classes are registered by alias. Each implementing class must have
 * a constructor taking a <code>CatalogKey</code>, and a <code>String</code> setter
 * for every custom property of its configuration.
 */
public class JDBCCatalogFactory {

	public static final String DEFAULT_CATALOG_IMPL = "defaultCatalogImpl";
	private static Logger logger = Logger.getLogger(JDBCCatalogFactory.class);
	/**
	 * Shared factory, created in the static block below and returned by getInstance.
	 */
	private static JDBCCatalogFactory cInstance = null;
	/**
	 * Per-instance flag, while the map it guards is static and shared by all instances.
	 */
	private boolean configured = false;
	/**
	 * Alias to ImplementationDefinition; a later config with the same alias replaces the earlier
	 * entry.
	 */
	private static Map cCatalogImplMap = null;

	/**
	 * Class and setter methods for one implementation config, resolved once in init so that each
	 * getCatalog call only needs reflective invocations.
	 */
	private class  ImplementationDefinition {
	
		private Class clazz;
		/**
		 * Custom property name to its setX(String) Method; a property whose setter could not be
		 * found is logged and left out.
		 */
		private HashMap methods = new HashMap();
		private JDBCImplementacionConfig config;
		
		ImplementationDefinition(JDBCImplementacionConfig aConfig, ClassLoader loader) {
			try {
				// The class is loaded and initialised with the factory's own class loader; on
				// failure the error is logged and the constructor returns before any setter is
				// resolved.
				clazz = Class.forName(aConfig.getClassName(), true, this.getClass().getClassLoader());
			} catch (ClassNotFoundException e) {
				logger.error("Class not found " + aConfig.getClassName() + ". Could not configure JDBCImplementation :" + aConfig.getAlias(), e);
				return;
			}
			config = aConfig;
			String[] methodNames = config.getCustomProperties();
			for (int i=0; i < methodNames.length;i++) {
				Method aMethod = null;
				try {
					// The setter name is "set" plus the capitalised property, so property "schema"
					// resolves to setSchema(String); getDeclaredMethod only sees methods declared
					// in that class itself, not inherited ones.
					aMethod = clazz.getDeclaredMethod("set" + StringUtils.capitalise(methodNames[i]), new Class[] {String.class});
					methods.put(methodNames[i], aMethod);
				} catch (SecurityException e1) {
					logger.error("Security Exception for method " + methodNames[i] + " in class " + config.getClassName() +
											". Could not configure JDBCImplementation :" + config.getAlias(), e1);
				} catch (NoSuchMethodException e1) {
					logger.error("No such method " + methodNames[i] + " in class " + config.getClassName() +
											". Could not configure JDBCImplementation :" + config.getAlias(), e1);
				}
			}
			
		}
		
		public CatalogSimpleSupport newInstance(CatalogKey key) throws CatalogException {
			CatalogSimpleSupport result =null;
			try {
				// The class must declare a constructor taking exactly one CatalogKey; every
				// reflective failure below is rethrown wrapped in a CatalogException.
				result = (CatalogSimpleSupport) clazz.getDeclaredConstructor(new Class[] { CatalogKey.class}).newInstance(new Object[] { key });
				Iterator it = methods.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					Method method = (Method) entry.getValue();
					String rkey = (String) entry.getKey();
					// Values come from the key's own implementation config; with
					// CatalogConfigDigester's JDBCImplementation an absent tag yields "". Setters
					// run in HashMap order, which is unspecified.
					method.invoke(result, new Object[] { key.getConfig().getImplementationConfig().getCustomValue(rkey) });

				}
			} catch (IllegalArgumentException e) {
				throw new CatalogException(e);
			} catch (SecurityException e) {
				throw new CatalogException(e);
			} catch (InstantiationException e) {
				throw new CatalogException(e);
			} catch (IllegalAccessException e) {
				throw new CatalogException(e);
			} catch (InvocationTargetException e) {
				throw new CatalogException(e);
			} catch (NoSuchMethodException e) {
				throw new CatalogException(e);
			}
			return result;
		}

	}

	static {
		cInstance = new JDBCCatalogFactory();
		cCatalogImplMap = new HashMap();
	}

	public JDBCCatalogFactory() {
		super();
	}

	public synchronized void init(DefinesImplementations config) {
		// Only the first call on this instance reads the configs; later calls return at once.
		if (configured) return;
		Iterator it = config.getImplementations();
		while (it.hasNext()) {
			JDBCImplementacionConfig implementation = (JDBCImplementacionConfig) it.next();
			ImplementationDefinition def = new ImplementationDefinition(implementation, this.getClass().getClassLoader());
			cCatalogImplMap.put(implementation.getAlias(),def);
		}
		configured = true;
	}

	public GenericCatalog getCatalog(CatalogKey key) throws CatalogException {
		ImplementationDefinition def = (ImplementationDefinition) cCatalogImplMap.get(key.getConfig().getImplementationConfig().getAlias());
		if (def != null) {
			return new GenericCatalog(def.newInstance(key));
		} else {
			// The CatalogException below carries an empty message, so this log line is the only
			// record of the missing alias.
			logger.error("Alias for implementation " + key.getConfig().getImplementationConfig().getAlias() + "could not be found");
			throw new CatalogException("");
		}
	}

		
	public static JDBCCatalogFactory getInstance() {
		return cInstance;
	}

}
