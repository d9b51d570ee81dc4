package com.map.j2ee.catalogs.impl;

import com.map.j2ee.catalogs.CatalogKey;
import com.map.j2ee.catalogs.internal.CatalogElement;
import com.map.j2ee.catalogs.internal.CatalogSortedListSupport;
import com.map.j2ee.dao.CatalogDAO;

import java.util.Collection;
import java.util.Iterator;

/** * The Class JPACatalog. */
public class JPACatalog extends CatalogSortedListSupport {

    /** The dao. */
    CatalogDAO dao;

    /** The key. */
    CatalogKey key;

    /** Instantiates a new JPA catalog. */
    private JPACatalog() {
    }

    /**

	 * Instantiates a new JPA catalog.

	 * 

	 * @param oDao

	 *            the o dao

	 * @param aKey

	 *            the a key

	 */
    public JPACatalog(CatalogDAO oDao, CatalogKey aKey) {
        dao = oDao;
        key = aKey;
    }

    /*

	 * (non-Javadoc)

	 * 

	 * @see

	 * com.map.j2ee.catalogs.internal.CatalogSortedListSupport#reload()

	 */
    /**

	 * {@inheritDoc}

	 */
    @Override
    public void reload() {
        this.clear();
        Collection lista = dao.getCatalogValues(key.getTableName(), key.getKeyFieldName(), key.getValueFieldName(), key.getLookupField(), key.getLookupValue(), key.getSortField(), null, null);
        if (lista != null) {
            Iterator it = lista.iterator();
            while (it.hasNext()) {
                this.addElement((CatalogElement) it.next());
            }
        }
    }

    /**

	 * Gets the dao.

	 * 

	 * @return the dao

	 */
    public CatalogDAO getDao() {
        return dao;
    }

    /**

	 * Sets the dao.

	 * 

	 * @param dao

	 *            the new dao

	 */
    public void setDao(CatalogDAO dao) {
        this.dao = dao;
    }

    /**

	 * Gets the key.

	 * 

	 * @return the key

	 */
    public CatalogKey getKey() {
        return key;
    }

    /**

	 * Sets the key.

	 * 

	 * @param key

	 *            the new key

	 */
    public void setKey(CatalogKey key) {
        this.key = key;
    }
}
