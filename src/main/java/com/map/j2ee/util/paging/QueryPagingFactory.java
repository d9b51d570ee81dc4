package com.map.j2ee.util.paging;

import com.map.j2ee.base.config.ConfigException;
import com.map.j2ee.exceptions.BaseException;

import java.util.Map;

/**
 * Fabrica de paginadores
 */
public class QueryPagingFactory {
	private String pagingClassName;
	private Map additionalConfiguration;

	public AbstractQueryPaging getQueryPaging() throws BaseException {
		return getQueryPaging(pagingClassName, additionalConfiguration);
	}

	/**
	 * @param className
	 *            el nombre completo de la clase q manejara el paginado
	 * @param config
	 *            el Map con la configuracion que requiera el paginado (puede
	 *            ser null)
	 * @return el paginador para manejar el paginado de resultados con el
	 *         metodo/origen de datos especificado
	 * @throws BaseException
	 */
	public AbstractQueryPaging getQueryPaging(String className, Map config) throws BaseException {
		AbstractQueryPaging handler = null;
		try {
			Class clase = Class.forName(className);
			// The class needs a public no-argument constructor; a class that is not an
			// AbstractQueryPaging fails with a ClassCastException reported as "wrong type".
			handler = (AbstractQueryPaging) clase.newInstance();
			// init receives the map as given and may get null; every init shown accepts null.
			handler.init(config);
		} catch (ClassNotFoundException e) {
			throw new ConfigException(className.concat(" not found "), e);
		} catch (InstantiationException e) {
			throw new ConfigException(className.concat(" not instantiable "), e);
		} catch (IllegalAccessException e) {
			throw new ConfigException(className.concat(" not accesible "), e);
		} catch (ClassCastException e) {
			throw new ConfigException(className.concat(" wrong type "), e);
		}

		return handler;
	}

	public Map getAdditionalConfiguration() {
		return additionalConfiguration;
	}

	public void setAdditionalConfiguration(Map additionalConfiguration) {
		this.additionalConfiguration = additionalConfiguration;
	}

	public String getPagingClassName() {
		return pagingClassName;
	}

	public void setPagingClassName(String pagingClassName) {
		this.pagingClassName = pagingClassName;
	}

}
