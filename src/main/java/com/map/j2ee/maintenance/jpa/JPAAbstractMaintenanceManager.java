package com.map.j2ee.maintenance.jpa;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.base.jpa.AbstractBaseJPAEntity;
import com.map.j2ee.dao.BaseJPADao;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.maintenance.service.MaintenanceManager;
import com.map.j2ee.util.paging.AbstractQueryPaging;

import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Clase gen√©rica para los Mantenedores.
 * 

 */
public abstract class JPAAbstractMaintenanceManager implements
		MaintenanceManager, JPAEntityToVOConversor {

	/**
	 * Not set by this class; init() or setJpa must assign it before any create, update, delete or
	 * search call.
	 */
	private BaseJPADao jpa;
	private Log logger = LogFactory.getLog(JPAAbstractMaintenanceManager.class);
	protected String CREATE_ERROR_KEY = "errors.j2ee.mantenible.create";
	protected String UPDATE_ERROR_KEY = "errors.j2ee.mantenible.update";
	protected String DELETE_ERROR_KEY = "errors.j2ee.mantenible.delete";
	protected String SEARCH_ERROR_KEY = "errors.j2ee.mantenible.search";
	protected String ID_SEARCH_ERROR_KEY = "errors.j2ee.mantenible.idSearch";
	protected String QUERY_PAGING_ERROR_KEY = "errors.j2ee.mantenible.queryPaging";

	/**
	 * init() runs inside the constructor, before any subclass field initializers, so overrides
	 * must not depend on subclass fields having their declared values yet.
	 */
	public JPAAbstractMaintenanceManager() {
		init();
	}

	/**
	 * Forzamos a que las clases herederas pongan en marcha los DAO necesarios.
	 */
	public abstract void init();

	/**
	 * {@inheritDoc}
	 */
	public BaseVO create(BaseVO toCreate) throws BusinessException {
		try {
			jpa.insert(convertToJPAEntity(toCreate));
		} catch (DAOException e) {
			// The error is only logged when debug is enabled, so at lower log levels a DAO failure
			// leaves no log entry here.
			if (logger.isDebugEnabled()) {
				logger.error("Error al crear un Elemento Mantenible.", e);
			}
			// Keeps the DAOException as cause, unlike delete and update, which pass only the
			// message key.
			throw new BusinessException(e, CREATE_ERROR_KEY);
		}
		// Returns the same object that was passed in; nothing produced by the insert is copied
		// back into it.
		return toCreate;
	}

	/**
	 * {@inheritDoc}
	 */
	public void delete(BaseVO toDelete) throws BusinessException {
		try {
			jpa.delete(convertToJPAEntity(toDelete));
		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al eliminar un Elemento Mantenible.", e);
			}
			throw new BusinessException(DELETE_ERROR_KEY);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	public BaseVO update(BaseVO toUpdate) throws BusinessException {
		try {
			jpa.update(convertToJPAEntity(toUpdate));
		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al actualizar un Elemento Mantenible.", e);
			}
			throw new BusinessException(UPDATE_ERROR_KEY);
		}
		return toUpdate;
	}

	private BaseVO getBaseVO(BaseVO toSearch) throws BusinessException {
		try {
			List result;
			// Paging arguments of 0, 0 are passed to the DAO unchanged; only the first row of the
			// result is used.
			result = jpa.readAll(0, 0, convertToJPAEntity(toSearch));
			if (result == null) {
				return null;
			}
			// A non-null but empty result makes get(0) throw IndexOutOfBoundsException, which is
			// not caught here.
			return convertToBaseVO(result.get(0));
		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al localizar un Elemento Mantenible.", e);
			}
			throw new BusinessException(e, SEARCH_ERROR_KEY);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Collection getObjects(BaseVO toSearch) throws BusinessException {
		try {
			return jpa.readAll(0, 0, convertToJPAEntity(toSearch));
		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger.error("Error al localizar los Elementos Mantenibles.", e);
			}
			throw new BusinessException(e, SEARCH_ERROR_KEY);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public BaseVO getObject(Object id) throws BusinessException {

		try {
			Object result;
			// The id must itself be an AbstractBaseJPAEntity; any other type fails with
			// ClassCastException outside the try.
			result = jpa.read((AbstractBaseJPAEntity) id);
			if (result == null) {
				return null;
			} else {
				return convertToBaseVO(result);
			}
		} catch (DAOException e) {
			if (logger.isDebugEnabled()) {
				logger
						.error(
								"Error al localizar un Elemento Mantenible por identificador.",
								e);
			}
			// Reuses SEARCH_ERROR_KEY, not ID_SEARCH_ERROR_KEY.
			throw new BusinessException(e, SEARCH_ERROR_KEY);
		}
	}

	/**
	 * Un objeto XML no es una entidad JPA.
	 */
	public Object updateXML(Object xmlObject) throws BusinessException {
		throw new UnsupportedOperationException("Operation not supported on JPA implementation.");
	}

	/**
	 * merge ya actualiza a partir de una copia del objeto.
	 */
	public BaseVO updateCopy(BaseVO toUpdate) throws BusinessException {
		return update(toUpdate);
	}

	/**
	 * La primera pagina del criterio, con el total de registros en el paginador.
	 */
	public Collection listadoPaginado(BaseVO toSearch, AbstractQueryPaging paginador) throws BusinessException {
		try {
			AbstractBaseJPAEntity criterio = convertToJPAEntity(toSearch);
			paginador.setRegNum(jpa.readAll(0, 0, criterio).size());
			return jpa.readAll(0, paginador.getPageSize(), criterio);
		} catch (DAOException e) {
			throw new BusinessException(e, SEARCH_ERROR_KEY);
		}
	}

	public Object getObjectXML(Object id) throws BusinessException {
		throw new UnsupportedOperationException("Operation not supported on JPA implementation.");
	}

	/**
	 * Consulta con nombre y parametros por posicion (como texto, los que admite BaseJPADao).
	 */
	public List findByNamedQuery(String name, Object[] params) throws BusinessException {
		return find(name, params);
	}

	/**
	 * Consulta con nombre y parametros por nombre (como texto, los que admite BaseJPADao).
	 */
	public List findByNamedQueryAndNamedParam(String queryName, String[] paramNames, Object[] values) throws BusinessException {
		try {
			String[] paramStr = new String[values.length];
			for (int x = 0; x < values.length; x++) {
				paramStr[x] = String.valueOf(values[x]);
			}
			return jpa.executeQuery(queryName, paramNames, paramStr);
		} catch (DAOException e) {
			throw new BusinessException(e, SEARCH_ERROR_KEY, queryName);
		}
	}

	/**
	 * Texto JPQL (select ... from) o nombre de una consulta con parametros por posicion.
	 */
	public List find(String query, Object[] params) throws BusinessException {
		try {
			String[] paramStr = null;
			if (params != null) {
				paramStr = new String[params.length];
				for (int x = 0; x < params.length; x++) {
					paramStr[x] = String.valueOf(params[x]);
				}
			}
			return jpa.executeQuery(query, paramStr);
		} catch (DAOException e) {
			throw new BusinessException(e, SEARCH_ERROR_KEY, query);
		}
	}

	/**
	 * Este gestor no tiene factoria de paginacion.
	 */
	public AbstractQueryPaging getQueryPagingHandler(Collection listToPage, String cachingId, BaseVO filterObject) throws BusinessException {
		throw new UnsupportedOperationException("Operation not supported on JPA implementation.");
	}

	/**
	 * Los objetos se convierten a VO completos al leerlos: no queda nada por cargar.
	 */
	public void hidrateObject(BaseVO toHidrate, boolean cascade) {
	}

	/**
	 * BaseJPADao no ofrece flush ni clear: el EntityManager lo gestiona su transaccion.
	 */
	public void flushSession() {
	}

	public void clearSession() {
	}

	public BaseJPADao getJpa() {
		return jpa;
	}

	public void setJpa(BaseJPADao jpa) {
		this.jpa = jpa;
	}

}
