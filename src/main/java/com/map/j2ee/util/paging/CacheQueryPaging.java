package com.map.j2ee.util.paging;

import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.exceptions.CacheException;
import com.map.j2ee.exceptions.PagingException;
import com.map.j2ee.struts.htmltable.Column;
import com.map.j2ee.util.WordComparator;
import com.map.j2ee.util.cache.FrameworkCacheHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Objeto que devuelve un subconjunto de una lista almacenada en el cache. Esto
 * permite manejar los datos de forma paginada aun cuando la fuente original es
 * un conjunto estatico. Para destruir los objetos cargados se debera llamar al
 * metodo destroy()
 */
public class CacheQueryPaging extends AbstractQueryPaging {
	private static Logger logger = Logger.getLogger(CacheQueryPaging.class);
	/**
	 * clave asignada para la lista en cache
	 */
	protected String cacheQueryKey = "";

	public CacheQueryPaging() {
		super();
	}

	/**
	 * Inicializa el objeto tomando la clave de la lista en cache
	 * 
	 * @param properties
	 * @throws BaseException
	 */
	public void init(Map properties) throws BaseException {
		// A non-String key value is stored as its toString() form instead of failing.
		if ((properties != null) && (properties.containsKey("cacheQueryKey")))
			try {
				cacheQueryKey = (String) properties.get("cacheQueryKey");
			} catch (ClassCastException cce) {
				cacheQueryKey = properties.get("cacheQueryKey").toString();
			}

	}

	/**
	 * Este metodo debe obtener el listado de acuerdo a los parametros
	 * especificados, notese que los datos de paginacion ya estan actualizados
	 * antes de llamar a este metodo
	 * 
	 * @return Collection
	 * @throws PagingException
	 *             dispara un error al tratar de acceder al origen de datos
	 */
	public Collection getList() throws PagingException {
		Collection c = null;

		// Si offset < 0 fijar en 0
		if (getOffset() < 0) {
			setOffset(0);
			setCurrentPage(0);
		}

		// Asegurar que los indices de paginacion estan actualizados
		if (doRecalc)
			reCalc();

		c = getRecordsFromCache();
		int size = c.size();

		if (!c.isEmpty()) {
			// An offset past the end gives an empty page rather than an index error; an offset
			// equal to the size yields an empty sublist.
			if (getOffset() > size) {
				c = new ArrayList();
			} else {
				int toIdx;
				if (getPageSize() > 0)
					toIdx = getOffset() + getPageSize();
				else {
					// Siempre fijar a la primera pagina
					setOffset(0);
					setCurrentPage(0);
					toIdx = size;
				}

				// The last page is cut short. Example: size 45, offset 40, pageSize 20 gives toIdx
				// 45, so 5 rows.
				if (toIdx >= size)
					toIdx = size;

				if (c instanceof List) {
					// subList is a view over the cached list, so sorting the cached list
					// afterwards affects the returned page.
					c = ((List) c).subList(getOffset(), toIdx);
				} else {
					int i = 0;
					Iterator it = c.iterator();
					while (it.hasNext() && (i < getOffset())) {
						it.next();
						i++;
					}
					// The capacity is the number of rows on this page, which is never negative.
					ArrayList nueva = new ArrayList(toIdx - getOffset());
					for (; it.hasNext() && (i < toIdx); i++)
						nueva.add(it.next());
					c = nueva;
				}
			}
		}

		return c;
	}

	private Collection getRecordsFromCache() throws PagingException {
		Collection c = null;
		try {
			// A missing entry is treated as an empty result instead of an error.
			c = (Collection) FrameworkCacheHandler.getInstance().getObjectFromCache(cacheQueryKey);
		} catch (CacheException e) {
			logger.error("Error Eliminando la entrada \"".concat(String.valueOf(cacheQueryKey)).concat("\" de Caché "), e);
			c = new ArrayList();
		} catch (Exception e) {
			throw new PagingException(e);
		}

		return c == null ? new ArrayList() : c;
	}

	/* inheritDoc */
	public void destroy() {
		try {
			// The empty key marks that no list is cached, so there is nothing to remove.
			if (!cacheQueryKey.equals(""))
				FrameworkCacheHandler.getInstance().removeObjectFromCache(cacheQueryKey);
		} catch (CacheException ex) {
			logger.error("Error Eliminando la entrada \"".concat(cacheQueryKey).concat("\" de Caché "), ex);

		}
	}

	public String getCacheQueryKey() {
		return cacheQueryKey;
	}

	public void setCacheQueryKey(String cacheQueryKey) {
		this.cacheQueryKey = cacheQueryKey;
	}

	/**
	 * @see com.map.j2ee.util.paging.AbstractQueryPaging#sort()
	 */
	public void sort() throws PagingException {
		try {
			Collection c = (Collection) FrameworkCacheHandler.getInstance().getObjectFromCache(cacheQueryKey);
			if (c instanceof List) {
				String sortColumn = getSortedByColumn();

				Column caracteristicas = getColumnConfigurationById(sortColumn);
				if (caracteristicas != null) {
					sortColumn = caracteristicas.getField();
					// Columns flagged useLocale sort on a field name with the locale suffix, as in
					// field(es_AR).
					if (caracteristicas.isUseLocale()) {
						if (getLocale() != null)
							sortColumn = String.valueOf(sortColumn).concat("(").concat(getLocale().toString()).concat(")");
					}
				}

				// Sorts the cached list in place, then stores it again so the entry is refreshed.
				Collections.sort((List) c, new WordComparator(sortColumn, isAscending()));
			}
			FrameworkCacheHandler.getInstance().putObjectInCache(cacheQueryKey, c);

		} catch (CacheException e) {
			logger.error("Error Ordenando la consulta \"".concat(String.valueOf(cacheQueryKey)).concat("\" en Caché "), e);

		} catch (Exception e) {
			throw new PagingException(e);
		}
	}

	/**
	 * @see com.map.j2ee.util.paging.AbstractQueryPaging#reset()
	 */
	public void reset() {
		// The cached list is removed before the key is cleared; in the reverse order destroy would
		// skip the removal.
		destroy();
		cacheQueryKey = "";
		super.reset();
	}

	/**
	 * @return int el tipo de paginacion
	 */
	public int getTipoPaginacion() {
		return PAGINACION_CACHE;
	}
}
