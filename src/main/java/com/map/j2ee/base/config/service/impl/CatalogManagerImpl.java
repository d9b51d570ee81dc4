package com.map.j2ee.base.config.service.impl;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.base.config.service.CatalogManager;
import com.map.j2ee.catalogs.CatalogCache;
import com.map.j2ee.catalogs.CatalogKey;
import com.map.j2ee.catalogs.GenericCatalog;
import com.map.j2ee.catalogs.JDBCCatalogFactory;
import com.map.j2ee.catalogs.config.CatalogConfig;
import com.map.j2ee.catalogs.config.CatalogConfigDigester;
import com.map.j2ee.catalogs.impl.HibernateCatalog;
import com.map.j2ee.catalogs.impl.XMLCatalog;
import com.map.j2ee.catalogs.interfaces.Catalog;
import com.map.j2ee.catalogs.internal.CatalogElement;
import com.map.j2ee.config.struts.FrameworkConfigPlugIn;
import com.map.j2ee.dao.CatalogDAO;
import com.map.j2ee.dao.CatalogException;
import com.map.j2ee.model.generated.FWKProtectedForPrincipal;
import com.map.j2ee.security.perm.model.UserVO;
import com.map.j2ee.struts.taglib.util.ClassKeyValue;
import com.map.j2ee.util.KeyValueObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.LocaleUtils;
import org.apache.log4j.Logger;

/**
 * Implementación de CatalogManager.
 *
 */
public class CatalogManagerImpl implements CatalogManager {
	  
	  /** Logger for this class */
	  private static Logger logger = Logger.getLogger( CatalogManagerImpl.class );
	  
	
  /** CatalogDAO to manage the persistence */
  private CatalogDAO catalogDao = null;
  /** Configuration of the catalogs. */
  private CatalogConfigDigester catalogsConfiguration = null;
  private String catalogsRootPath;
  private String catalogsConfigFile;

  /**
   * Constructor por default
   */
  public CatalogManagerImpl() {}

  /**
   * Carga la configuracion de los catalogos.
   */
  public void init() {
	  
	// Both paths are required before the full configuration path can be built; a missing one fails
	// at startup instead of at first use.
	if (this.getCatalogsRootPath() == null || this.getCatalogsRootPath().equals("")) {
	    throw new RuntimeException("Attribute catalogsRootPath is MANDATORY");
	}
	  
	if (this.getCatalogsConfigFile() == null || this.getCatalogsConfigFile().equals("")) {
	    throw new RuntimeException("Attribute catalogsConfigFile is MANDATORY");
	}

	// The path is built as <webapp path>/<root path>/<config file>. String.valueOf turns a null
	// webapp path into "null" instead of throwing.
	String pathCompleto = new StringBuffer(String.valueOf(FrameworkConfigPlugIn.ABSOLUTE_WEBAPP_PATH))
		.append("/")
		.append(getCatalogsRootPath()).append("/").append(getCatalogsConfigFile()).toString();
	  
    setCatalogsConfiguration( new CatalogConfigDigester(pathCompleto) );
    // The catalog definitions are parsed once here, and every later lookup reads from this result.
    getCatalogsConfiguration().digest();
    // Las clases de catalogos JDBC declaradas en la configuracion (JDBCCatalogImplementationClasses)
    JDBCCatalogFactory.getInstance().init(getCatalogsConfiguration());
  }

	/* (non-Javadoc)
	 * @see com.map.j2ee.base.config.service.CatalogManager#getKeyValueCollection(java.lang.Class, java.lang.String, java.lang.String)
	 */
	public Collection getKeyValueCollection(
		Class aClass, 
		String aCodigo,
		String aDescripcion)
		throws Exception {
		// A null criteria means no filtering.
		return getKeyValueCollection( aClass, null, aCodigo, aDescripcion);
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.base.config.service.CatalogManager#getKeyValueCollection(java.lang.Class, java.lang.String, java.lang.String, java.util.Collection)
	 */
	public Collection getKeyValueCollection(
		Class aClass, 
		String aCodigo,
		String aDescripcion, 
		Collection aListValues)
		throws Exception {
		
		Collection toReturn = null;
		
		try {
			toReturn = getCatalogDao().getKeyValueCollection(aClass, aCodigo, aDescripcion, aListValues);
		} catch (Exception daoExc) {
			// DAO failures are rethrown as CatalogException with the combo error key and no
			// arguments.
			Object[] args = new Object[0];
			throw new CatalogException(daoExc, "catalog.errors.obtenerCombo", args);
		}
		
		return toReturn;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.base.config.service.CatalogManager#getKeyValueCollection(java.lang.Class, java.lang.Object, java.lang.String, java.lang.String)
	 */
	public Collection getKeyValueCollection(
		Class aClass, 
		Object aCriteria,
		String aCodigo,
		String aDescripcion)
		throws Exception {
		
		Collection toReturn = null;
		
		try {
			toReturn = getCatalogDao().getKeyValueCollection(aClass, aCriteria, aCodigo, aDescripcion);
		} catch (Exception daoExc) {
			Object[] args = new Object[0];
			throw new CatalogException(daoExc, "catalog.errors.obtenerCombo", args);
		}
		
		return toReturn;
	}
	
	
	/* (non-Javadoc)
	 * @see com.map.j2ee.base.config.service.CatalogManager#getKeyValueCollection(java.lang.Class, java.lang.String, java.lang.String, com.map.j2ee.struts.taglib.util.ClassKeyValue, com.map.j2ee.base.BaseVO)
	 */
	public Collection getKeyValueCollection(
		Class aClass, 
		String aCodigo,
		String aDescripcion,
		ClassKeyValue aDefinition,
		BaseVO aCriteriaVO)
		throws Exception {
		
		Collection toReturn = null;
		
		try {
			toReturn = getCatalogDao().getKeyValueCollection(aClass, aCodigo, aDescripcion, aDefinition, aCriteriaVO);
		} catch (Exception daoExc) {
			Object[] args = new Object[0];
			throw new CatalogException(daoExc, "catalog.errors.obtenerCombo", args);
		}
		
		return toReturn;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.base.config.service.CatalogManager#getCatalogValues(java.lang.String, java.util.Locale, com.map.j2ee.security.perm.model.UserVO)
	 */
	public Collection getCatalogValues(String catalogName, Locale locale, UserVO user) {	
		return getCatalogValues(catalogName, null, locale, user);
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.base.config.service.CatalogManager#getCatalogValues(java.lang.String, java.lang.String, java.util.Locale, com.map.j2ee.security.perm.model.UserVO)
	 */
	public Collection getCatalogValues(String catalogName, String lookUpValue, Locale locale, UserVO user) {
		// The catalog name must match a name in the configuration file; an unknown name is a
		// runtime error.
		CatalogConfig config = (CatalogConfig)getCatalogsConfiguration().get(catalogName);
		
		if (config == null) {
			throw new RuntimeException(new StringBuffer("Catalog named [").append(catalogName).append("] not found.").toString());
		}
		
		return loadCatalog(config, lookUpValue, locale, user);
	}

	/**
	 * @return el catalogo cargado de acuerdo al acceso (si aya) y al usuario.
	 */
	protected Collection loadCatalog(CatalogConfig config, String lookupValue, Locale locale, UserVO user) {						
		// A null lookup value is treated as "", so unfiltered and blank lookups share the same key
		// and cache entry.
		CatalogKey key = config.getKey((lookupValue == null) ? "" : lookupValue, locale);
		
		// Si se define el usuario, lo utilizo para filtrar los datos.
		ArrayList restricted = null;

		// Verifica si hay que filtrar por usuario.
		if (user != null) {
			String attributeName = key.getName();
			// Si es hibernate (tipo 1) donde se aplica, usa el nombre de tabla.
			if (key.getCatalogType() == 1) {
				attributeName = key.getTableName();
			}
			// Obtiene los valores permitidos
			restricted = getRestrictedValues(user, attributeName);
		}

		// Catalogo con los datos
		Catalog catalogo = null;
		
		if (key.isCacheable()) {
			CatalogCache cache = CatalogCache.getWebApplicationInstance();
			
			// Check-then-admit is not atomic, so concurrent first requests may each build the
			// catalog. The last one admitted wins.
			if (!cache.containsKey(key)) {				
				cache.admit(key, newCatalog(key));		
			}
			
			catalogo = cache.recover(key);			
		} else {
			catalogo = newCatalog(key);
		}
		
		//Lista con los datos cargados.
		List toReturn = null;
		
		// Regresa solo los datos permitidos o todos de acuerdo al tipo de filtro.
		if (catalogo != null) {
			// With no restrictions, or an empty set of them, the whole list is returned.
			if ( (restricted == null) || (restricted.isEmpty()) ) { // Verifica si hay filtros o no.
				toReturn = catalogo.getList();
			} else { // Solo los valores.
				toReturn = catalogo.getRestrictedList(restricted);
			}
		}

		// Convierte los elementos del catalogo a KeyValueObject.
		if ( (toReturn != null) && (!toReturn.isEmpty()) ) {
			// Elements are replaced in place, so the returned list holds KeyValueObject in place
			// of CatalogElement. This list may come straight from a cached catalog.
			for (int i=(toReturn.size()-1); i>=0; i--) {
				CatalogElement valor = (CatalogElement) toReturn.get(i);
				toReturn.set(i, new KeyValueObject(valor.getValor(), valor.getDescription()));
			}
		}

		return toReturn;		
	}
	
	protected Catalog newCatalog(CatalogKey key) {
		GenericCatalog result = null;
		
		// Types other than 0 (XML), 1 (Hibernate) and 2 (JDBC through the implementation classes)
		// return null, which loadCatalog treats as no data.
		switch (key.getCatalogType()) {
			case 0: // XML
				// The lookup value is only passed when a lookup field is set; otherwise "" is
				// passed.
				if (!key.getLookupField().equals("")) {
					// Si se especifica un catalogo para el caso de los XML
					result = new GenericCatalog(new XMLCatalog(
						getCatalogsRootPath(),
						key.getLocale(), 
						new StringBuffer(String.valueOf(key.getFileName())).append(".xml").toString(), 
						key.getLookupField(), 
						key.getLookupValue(),
						getCatalogsConfiguration().getDefaultLocale()
					));						
				} else {						
					result = new GenericCatalog(new XMLCatalog(
						getCatalogsRootPath(),
						key.getLocale(), 
						new StringBuffer(String.valueOf(key.getFileName())).append(".xml").toString(), 
						key.getLookupField(), 
						"",
						getCatalogsConfiguration().getDefaultLocale()
					));					
				}
				break;
	
			case 1: // Hibernate
				result = new GenericCatalog(new HibernateCatalog(getCatalogDao(), key));						
				break;				

			case 2: // JDBC con la implementacion (alias) configurada para el catalogo
				try {
					result = JDBCCatalogFactory.getInstance().getCatalog(key);
				} catch (com.map.j2ee.catalogs.exceptions.CatalogException e) {
					throw new RuntimeException(e);
				}
				break;
		}
		return result;
	}
	
	/**
	 * @return Returns the catalogDao.
	 */
	public CatalogDAO getCatalogDao() {
		return catalogDao;
	}
	/**
	 * @param catalogDao The catalogDao to set.
	 */
	public void setCatalogDao(CatalogDAO catalogDao) {
		this.catalogDao = catalogDao;
	}
	
	/**
	 * @return Returns the catalogsConfiguration.
	 */
	public CatalogConfigDigester getCatalogsConfiguration() {
		return catalogsConfiguration;
	}
	/**
	 * @param catalogsConfiguration The catalogsConfiguration to set.
	 */
	public void setCatalogsConfiguration(CatalogConfigDigester catalogsConfiguration) {
		this.catalogsConfiguration = catalogsConfiguration;
	}
	
	/**
	 * @return Returns the catalogsConfigFile.
	 */
	public String getCatalogsConfigFile() { return catalogsConfigFile; }
	/**
	 * @param catalogsConfigurationPath The catalogsConfigFile to set.
	 */
	public void setCatalogsConfigFile(String catalogsConfigurationPath) { 
		this.catalogsConfigFile = catalogsConfigurationPath; 
	}
	public Collection getCatalogAnonimousValues(String catalogName, String lookUpValue, Locale locale) {
		// A null user skips the permission filtering and returns the whole catalog for the locale.
		return getCatalogValues(catalogName, lookUpValue, locale, null);
	}

	public Collection getCatalogFilteredAnonimousValuesNoLocale(String catalogName, String lookUpValue) throws CatalogException {
		try {
			// Sin idioma: el locale por default de los catalogos (catalogs.xml, defaultLocale).
			return getCatalogAnonimousValues(catalogName, lookUpValue,
					LocaleUtils.toLocale(getCatalogsConfiguration().getDefaultLocale()));
		} catch (RuntimeException e) {
			throw new CatalogException(e, "catalog.errors.obtenerCombo");
		}
	}
	
	protected ArrayList getRestrictedValues(UserVO user, String attributeName) {
		ArrayList restricted = null;
		
		// Each protected field contributes its allowed code. Null or empty leaves the result null,
		// meaning unrestricted.
		ArrayList protectedFields = user.getProtectedFields(attributeName);

		if((protectedFields != null) && (!protectedFields.isEmpty())) { // Solo los valores.
			restricted = new ArrayList(protectedFields.size());

			for(int i=0; i<protectedFields.size(); i++) {
				restricted.add( ((FWKProtectedForPrincipal)protectedFields.get(i)).getAllowedcode() );
			}
		}
		
		return restricted;
	}

	/**
	 * @return Returns the catalogsRootPath.
	 */
	public String getCatalogsRootPath() {
		return catalogsRootPath;
	}
	/**
	 * @param catalogsRootPath The catalogsRootPath to set.
	 */
	public void setCatalogsRootPath(String catalogsRootPath) {
		this.catalogsRootPath = catalogsRootPath;
	}
}
