package com.map.j2ee.catalogs.impl;

import com.map.j2ee.catalogs.CatalogKey;
import com.map.j2ee.catalogs.internal.CatalogElement;
import com.map.j2ee.catalogs.internal.CatalogSortedListSupport;
import com.map.j2ee.config.FrameworkConfigManager;
import com.map.j2ee.dao.CatalogDAO;

import java.util.Collection;
import java.util.Iterator;

import javax.naming.NamingException;
import javax.sql.DataSource;

import org.springframework.jndi.JndiObjectFactoryBean;

/**
 * Description: Clase que implementa un catalog a partir de una tabla del
 * manejador de BD<br>
 *
 */
public class HibernateCatalog extends CatalogSortedListSupport {

	CatalogDAO dao;

	CatalogKey key;

	JndiObjectFactoryBean jndiFactory = new JndiObjectFactoryBean();

	private HibernateCatalog() {
	}

	public HibernateCatalog(CatalogDAO oDao, CatalogKey aKey) {
		super();
		this.dao = oDao;
		this.key = aKey;

		// el DataSource se busca por JNDI con el prefijo configurado mas el alias
		String prefijo = FrameworkConfigManager.getValue("jndi.prefix");
		// The JNDI name is the configured prefix followed by the connection alias, so getKey() and
		// its config must be non-null here.
		this.jndiFactory.setJndiName(prefijo+getKey().getConfig().getJcdAlias());
		try {
			// The lookup runs eagerly in the constructor, so a missing DataSource fails at
			// construction as an unchecked exception, not at reload.
			this.jndiFactory.afterPropertiesSet();			
		} catch (NamingException e) {
			throw new RuntimeException(e);
		}
	}

	public void reload() {

		// Old elements are dropped before querying, so a failing DAO call leaves the catalog
		// empty.
		clear();

		// The DataSource found in the constructor is reused on every reload.
		Collection lista = dao.getCatalogValues(
				key.getTableName(),
				key.getKeyFieldName(),
				key.getValueFieldName(),
				key.getLookupField(),
				key.getLookupValue(),
				key.getSortField(),
				null,
				(DataSource)this.jndiFactory.getObject());
		
		// A null result from the DAO is treated as an empty catalog.
		if (lista != null) {
			Iterator it = lista.iterator();
			while (it.hasNext()) {
				addElement((CatalogElement)it.next());
			}
		}
	}
	
	/**
	 * @return dao
	 */
	public CatalogDAO getDao() {
		return dao;
	}
	
	/**
	 * Asigna el dao a dao
	 *
	 * @param dao El dao a ser colocado.
	 */
	public void setDao(CatalogDAO dao) {
		this.dao = dao;
	}
	
	/**
	 * @return key
	 */
	public CatalogKey getKey() {
		return key;
	}

	/**
	 * Asigna el key a key
	 *
	 * @param key El key a ser colocado.
	 */
	public void setKey(CatalogKey key) {
		this.key = key;
	}
}
