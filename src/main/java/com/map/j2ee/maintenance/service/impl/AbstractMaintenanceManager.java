/*
 * Implements the maintenance service by handing each operation to an injected MaintenanceDAO and
 * turning any DAOException into a BusinessException. When the DAO exception carries its own
 * message key, that key and its arguments pass through unchanged. Otherwise one of the protected
 * error keys is used, with the subject (class name, id, query or config id) as the first argument.
 * Paging comes in two forms: getQueryPagingHandler builds a handler from the QueryPagingFactory,
 * while listadoPaginado sets limits and ordering on the DAO, counts, fetches and finally resets
 * the DAO. The DAO and the factory must be set before the operations that use them are called.
 */
package com.map.j2ee.maintenance.service.impl;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.maintenance.dao.MaintenanceDAO;
import com.map.j2ee.maintenance.service.MaintenanceManager;
import com.map.j2ee.struts.htmltable.Column;
import com.map.j2ee.util.cache.FrameworkCacheHandler;
import com.map.j2ee.util.paging.AbstractQueryPaging;
import com.map.j2ee.util.paging.CacheQueryPaging;
import com.map.j2ee.util.paging.QueryPagingFactory;
import com.map.j2ee.util.paging.SpringQueryPaging;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Subclasses supply init, which the constructor runs. Because the error-key fields are protected
 * and not final, subclasses can also replace them to get their own messages.
 */
public abstract class AbstractMaintenanceManager implements MaintenanceManager {
	
	private Log logger = LogFactory.getLog(AbstractMaintenanceManager.class);
	protected MaintenanceDAO maintenanceDao = null;
	protected QueryPagingFactory queryPagingFactory = null;
	/**
	 * Column the handler from getQueryPagingHandler is sorted by at first.
	 */
	protected String pagingDefaultSortByField = "id";
	/**
	 * When non-null, it becomes the handler's forward and the first argument of a paging error
	 * message; when null, the class name is used in that message instead.
	 */
	protected String pagingMappingConfigId = null;
	
	/**
	 * Used only when the DAO exception has no key of its own. The CRUD and search keys get two
	 * arguments, the subject and the root cause; QUERY_PAGING_ERROR_KEY gets the exception message
	 * instead of the root cause.
	 */
	protected String CREATE_ERROR_KEY = "errors.j2ee.mantenible.create";
	protected String UPDATE_ERROR_KEY = "errors.j2ee.mantenible.update";
	protected String DELETE_ERROR_KEY = "errors.j2ee.mantenible.delete";
	protected String SEARCH_ERROR_KEY = "errors.j2ee.mantenible.search";
	protected String ID_SEARCH_ERROR_KEY = "errors.j2ee.mantenible.idSearch";
	protected String QUERY_PAGING_ERROR_KEY = "errors.j2ee.mantenible.queryPaging";

	
	/**
	 * init runs inside this constructor, so it executes before any subclass field initializer and
	 * before any setter. It therefore cannot use maintenanceDao or queryPagingFactory.
	 */
	public AbstractMaintenanceManager() {
		super();
		init();
	}
	
	public abstract void init();

	public MaintenanceDAO getMaintenanceDao() {
		return this.maintenanceDao;
	}

	public void setMaintenanceDao(MaintenanceDAO dao) {
		this.maintenanceDao = dao;
	}

	/**
	 * Returns the DAO's result as the latest version of the object. On a keyless DAOException, the
	 * message arguments are toCreate's class name and the root cause.
	 */
	public BaseVO create(BaseVO toCreate) throws BusinessException {
		try {
			return getMaintenanceDao().create(toCreate);
		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al crear un Elemento Mantenible.", e);
			}
			if (e.getMessageKey() != null) {
				throw new BusinessException(e, e.getMessageKey(), e.getMessageArgs());
			} else {
				Vector messageArgs = new Vector();
				messageArgs.add(toCreate.getClass().getName());
				messageArgs.add(e.getRootCause());
				throw new BusinessException(e, CREATE_ERROR_KEY, messageArgs);	
			}
		}
	}

	/**
	 * Translates errors the same way as create, under DELETE_ERROR_KEY.
	 */
	public void delete(BaseVO toDelete) throws BusinessException {
		try {
			this.getMaintenanceDao().delete(toDelete);
		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al eliminar un Elemento Mantenible.", e);
			}
			if (e.getMessageKey()!= null) {
				throw new BusinessException(e, e.getMessageKey(), e.getMessageArgs());
			} else {
				Vector messageArgs = new Vector();
				messageArgs.add(toDelete.getClass().getName());
				messageArgs.add(e.getRootCause());
				throw new BusinessException(DELETE_ERROR_KEY, messageArgs);
			}
		}
	}

	/**
	 * Translates errors the same way as create, under UPDATE_ERROR_KEY.
	 */
	public BaseVO update(BaseVO toUpdate) throws BusinessException {
		try {
			return getMaintenanceDao().update(toUpdate);

		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al actualizar un Elemento Mantenible.", e);
			}
			if (e.getMessageKey()!= null) {
				throw new BusinessException(e, e.getMessageKey(), e.getMessageArgs());
			} else {
				Vector messageArgs = new Vector();
				messageArgs.add(toUpdate.getClass().getName());
				messageArgs.add(e.getRootCause());
				throw new BusinessException(UPDATE_ERROR_KEY, messageArgs);
			}
		}
	}
	
	/**
	 * Takes an untyped object, so the message argument is whatever class xmlObject has. It shares
	 * UPDATE_ERROR_KEY with update.
	 */
	public Object updateXML(Object xmlObject) throws BusinessException {
		try {
			return getMaintenanceDao().updateXML(xmlObject);

		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al actualizar un Elemento Mantenible.", e);
			}
			if (e.getMessageKey()!= null) {
				throw new BusinessException(e, e.getMessageKey(), e.getMessageArgs());
			} else {
				Vector messageArgs = new Vector();
				messageArgs.add(xmlObject.getClass().getName());
				messageArgs.add(e.getRootCause());
				throw new BusinessException(e, UPDATE_ERROR_KEY, messageArgs);
			}
		}		
	}
	
	/**
	 * Translates errors the same way as update, using the same key.
	 */
	public BaseVO updateCopy(BaseVO toUpdate) throws BusinessException {
		try {
			return getMaintenanceDao().updateCopy(toUpdate);

		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al actualizar un Elemento Mantenible.", e);
			}
			if (e.getMessageKey()!= null) {
				throw new BusinessException(e, e.getMessageKey(), e.getMessageArgs());
			} else {
				Vector messageArgs = new Vector();
				messageArgs.add(toUpdate.getClass().getName());
				messageArgs.add(e.getRootCause());
				throw new BusinessException(e, UPDATE_ERROR_KEY, messageArgs);
			}
		}
	}

	/**
	 * Lookup by example: the DAO returns the stored object that matches toSearch, with errors
	 * reported under SEARCH_ERROR_KEY. Only getObject calls it, and only when its argument is
	 * already a BaseVO.
	 */
	private BaseVO getBaseVO(BaseVO toSearch) throws BusinessException {
		BaseVO toReturn = null;
		try {
			toReturn = (BaseVO) this.getMaintenanceDao().getObject(toSearch);

		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al localizar un Elemento Mantenible.", e);
			}
			if (e.getMessageKey() != null) {
				throw new BusinessException(e, e.getMessageKey(), e.getMessageArgs());
			} else {
				Vector messageArgs = new Vector();
				messageArgs.add(toSearch.getClass().getName());
				messageArgs.add(e.getRootCause());
				throw new BusinessException(e, SEARCH_ERROR_KEY, messageArgs);
			}
		}
		return toReturn;
	}

	/**
	 * Unlike the single-object methods, toSearch may be null here. In that case the message
	 * argument falls back to this manager's class name.
	 */
	public Collection getObjects(BaseVO toSearch) throws BusinessException {
		try {
			return this.getMaintenanceDao().getObjects(toSearch);
			
		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al localizar los Elementos Mantenibles.", e);
			}
			if (e.getMessageKey() != null) {
				throw new BusinessException(e, e.getMessageKey(), e.getMessageArgs());
			} else {
				Vector messageArgs = new Vector();
				if (toSearch != null) {
					messageArgs.add(toSearch.getClass().getName());	
				} else {
					messageArgs.add(this.getClass().getName());	
				}
				messageArgs.add(e.getRootCause());
				throw new BusinessException(e, SEARCH_ERROR_KEY, messageArgs);
			}
		}
	}

	/**
	 * Picks the lookup by the argument's type: a BaseVO is used as a search example through
	 * getBaseVO, anything else as an identifier. A BusinessException from getBaseVO is already
	 * translated and passes through this catch untouched. On a keyless error, the id itself, not
	 * its class name, is the first message argument.
	 */
	public BaseVO getObject(Object id) throws BusinessException {
		BaseVO toReturn = null;
		try {
			if (id instanceof BaseVO) {
				toReturn = getBaseVO((BaseVO) id);
			} else {				
				toReturn = (BaseVO) this.getMaintenanceDao().getObjectById(id);
			}

			// A found object is hydrated without cascade, and null is returned as it is. Only this
			// method hydrates; getObjects and getObjectXML return DAO results without it.
			if (toReturn != null) {
				hidrateObject(toReturn, false);
			}
				
		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al localizar un Elemento Mantenible por identificador.", e);
			}
			if (e.getMessageKey() != null) {
				throw new BusinessException(e, e.getMessageKey(), e.getMessageArgs());
			} else {
				Vector messageArgs = new Vector();
				messageArgs.add(id);
				messageArgs.add(e.getRootCause());
				throw new BusinessException(e, SEARCH_ERROR_KEY, messageArgs);
			}
		}
		return toReturn;
	}

	/**
	 * Returns the DAO result without hydration.
	 */
	public Object getObjectXML(Object id) throws BusinessException {
		try {
			return this.getMaintenanceDao().getObjectXMLById(id);
			
		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al localizar un Elemento Mantenible por identificador.", e);
			}
			if (e.getMessageKey() != null) {
				throw new BusinessException(e, e.getMessageKey(), e.getMessageArgs());
			} else {
				Vector messageArgs = new Vector();
				messageArgs.add(id);
				messageArgs.add(e.getRootCause());
				throw new BusinessException(e, SEARCH_ERROR_KEY, messageArgs);
			}
		}
	}
	
	/**
	 * The query name is the message argument. When the DAO supplied a key, the throw inside the if
	 * leaves the method, so the fallback below runs only when there is no key.
	 */
	public List findByNamedQuery(final String name, final Object[] params) throws BusinessException {
		try {
			return this.getMaintenanceDao().findByNamedQuery(name, params);
			
		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al localizar los Elementos Mantenibles", e);
			}
			if (e.getMessageKey() != null) {
				throw new BusinessException(e, e.getMessageKey(), e.getMessageArgs());
			} 
			Vector messageArgs = new Vector();
			messageArgs.add(name);
			messageArgs.add(e.getRootCause());
			throw new BusinessException(e, SEARCH_ERROR_KEY, messageArgs);
		}		
	}
	
	/**
	 * Translates errors like findByNamedQuery; queryName is the message argument.
	 */
	public List findByNamedQueryAndNamedParam(final String queryName, final String[] paramNames, final Object[] values) throws BusinessException {
		try {
			return this.getMaintenanceDao().findByNamedQueryAndNamedParam(queryName, paramNames, values);
			
		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al localizar los Elementos Mantenibles", e);
			}
			if (e.getMessageKey() != null) {
				throw new BusinessException(e, e.getMessageKey(), e.getMessageArgs());
			} 
			Vector messageArgs = new Vector();
			messageArgs.add(queryName);
			messageArgs.add(e.getRootCause());
			throw new BusinessException(e, SEARCH_ERROR_KEY, messageArgs);
		}		
	}
	
	/**
	 * Translates errors like findByNamedQuery; the query text is the message argument.
	 */
	public List find(final String query, final Object[] params) throws BusinessException {
		try {
			return this.getMaintenanceDao().find(query, params);
			
		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al localizar los Elementos Mantenibles", e);
			}
			if (e.getMessageKey() != null) {
				throw new BusinessException(e, e.getMessageKey(), e.getMessageArgs());
			} 
			Vector messageArgs = new Vector();
			messageArgs.add(query);
			messageArgs.add(e.getRootCause());
			throw new BusinessException(e, SEARCH_ERROR_KEY, messageArgs);
		}		
	}

	/**
	 * Passes straight through with no translation, so any unchecked exception from the DAO reaches
	 * the caller unchanged.
	 */
	public void hidrateObject(final BaseVO toHidrate, final boolean cascade){
		this.getMaintenanceDao().hidrateObject(toHidrate, cascade);
	}
	
	/**
	 * The factory decides the paging type. Cache paging stores listToPage in the framework cache
	 * under cachingId and gives the handler that key. Spring DAO paging receives filterObject as
	 * its only query argument, and any other type gets neither. Every type then gets the record
	 * count from listToPage.size(), the default sort field in ascending order, and the forward if
	 * one is configured.
	 */
	public AbstractQueryPaging getQueryPagingHandler(Collection listToPage, String cachingId, BaseVO filterObject) throws BusinessException {
		try {
			AbstractQueryPaging paging = this.queryPagingFactory.getQueryPaging();

			// 0: paginación en caché, 2: paginación con Spring
			if (paging.getTipoPaginacion() == AbstractQueryPaging.PAGINACION_CACHE) {
				// The cast below relies on the factory returning a CacheQueryPaging for this type.
				// A mismatch would raise ClassCastException, which the generic catch turns into
				// QUERY_PAGING_ERROR_KEY.
				FrameworkCacheHandler.getInstance().putObjectInCache(cachingId, listToPage);
				((CacheQueryPaging) paging).setCacheQueryKey(cachingId);
			} else if (paging.getTipoPaginacion() == AbstractQueryPaging.PAGINACION_SPRING_DAO) {
				((SpringQueryPaging) paging).setArguments(new Object[] {filterObject});
			}

			paging.setRegNum(listToPage.size());
			paging.setSortedByColumn(this.getPagingDefaultSortByField());
			paging.setAscending(true);
			if (this.getPagingMappingConfigId() != null) {
				paging.setForward(this.getPagingMappingConfigId());
			}
			
			return paging;
		} catch (DAOException e) {
			// Unlike the other methods, both catches here always log at error level. They also use
			// the exception message as the second argument, not the root cause.
			if (logger.isDebugEnabled()) {
				logger.error("Error al localizar los Elementos Mantenibles", e);
			}
			if (e.getMessageKey() != null) {
				throw new BusinessException(e, e.getMessageKey(), e.getMessageArgs());
			} 
			Vector messageArgs = new Vector();
			if (this.getPagingMappingConfigId() != null) {
				messageArgs.add(this.getPagingMappingConfigId());
			} else {
				messageArgs.add(this.getClass().getName());
				
			}
			messageArgs.add(e.getMessage());
			logger.error("Error al inicializar el sistema de paginación de consultas.", e);
			throw new BusinessException(e, QUERY_PAGING_ERROR_KEY, messageArgs);
		} catch (Exception ex) {
			// Any other failure, such as a failed cast or a null factory, is wrapped the same way.
			Vector messageArgs = new Vector();
			if (this.getPagingMappingConfigId() != null) {
				messageArgs.add(this.getPagingMappingConfigId());
			} else {
				messageArgs.add(this.getClass().getName());
			}
			messageArgs.add(ex.getMessage());
			logger.error("Error al inicializar el sistema de paginación de consultas.", ex);
			throw new BusinessException(ex, QUERY_PAGING_ERROR_KEY, messageArgs);
		}
	}
	
	public QueryPagingFactory getQueryPagingFactory() {
		return this.queryPagingFactory;
	}
	
	public void setQueryPagingFactory(QueryPagingFactory factory) {
		this.queryPagingFactory = factory;
	}
	
	public String getPagingDefaultSortByField() {
		return pagingDefaultSortByField;
	}
	
	public void setPagingDefaultSortByField(String pagingDefaultSortByField) {
		this.pagingDefaultSortByField = pagingDefaultSortByField;
	}
	
	public String getPagingMappingConfigId() {
		return pagingMappingConfigId;
	}
	
	public void setPagingMappingConfigId(String pagingMappingConfigId) {
		this.pagingMappingConfigId = pagingMappingConfigId;
	}

	public void flushSession() {
		this.getMaintenanceDao().flushSession();
	}

	public void clearSession() {
		this.getMaintenanceDao().clearSession();
	}
	
	/**
	 * Sets the query limits to start 0 and the page size from paginador. The sort column id is
	 * mapped to its configured field when a Column exists for it and is otherwise used as is: for
	 * example, id "nombre" with a column whose field is "name" orders by "name". countObjects runs
	 * before getObjects, so the record count is set on paginador before the objects are fetched.
	 */
	public Collection listadoPaginado(BaseVO toSearch, AbstractQueryPaging paginador) throws BusinessException {
		Collection toReturn = null;
		try {
			getMaintenanceDao().setQueryLimits(0, paginador.getPageSize());
			String idOrderColumn = paginador.getSortedByColumn();
			Column column = paginador.getColumnConfigurationById(idOrderColumn);
			// Si la columna tiene configuración, se ordena por el campo asociado a ella
			if (column != null) {
				idOrderColumn = column.getField();
			}
			getMaintenanceDao().setOrderByCriteria(idOrderColumn, paginador.isAscending());
			paginador.setRegNum(getMaintenanceDao().countObjects(toSearch));
			toReturn = getMaintenanceDao().getObjects(toSearch);
		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al localizar los Elementos Mantenibles", e);
			}
			if (e.getMessageKey() != null) {
				throw new BusinessException(e, e.getMessageKey(), e.getMessageArgs());
			} else {
				Vector messageArgs = new Vector();
				if (toSearch != null) {
					messageArgs.add(toSearch.getClass().getName());	
				} else {
					messageArgs.add(this.getClass().getName());
				}
				messageArgs.add(e.getRootCause());
				logger.error("Error al localizar los Campos.");
				throw new BusinessException(e, SEARCH_ERROR_KEY, messageArgs);
			}
		} finally {
			// The limits and ordering set above stay on the shared DAO until reset. This finally
			// clears them even on failure, so later DAO calls through this manager do not inherit
			// them.
			getMaintenanceDao().resetPagingQueryParams();
		}
		return toReturn;
	}
}
