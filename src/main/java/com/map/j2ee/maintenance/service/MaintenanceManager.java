package com.map.j2ee.maintenance.service;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.util.paging.AbstractQueryPaging;

import java.util.Collection;
import java.util.List;

/**
 * Service contract for maintainable objects; every data-access failure reaches callers as a
 * BusinessException, except in hidrateObject, flushSession and clearSession, which declare none.
 */
public interface MaintenanceManager {
	
	/**
	 * Crear un objeto.
	 * 
	 * @param toCreate	Objeto que se creará .
	 * @return BaseVO	Última versión del objeto creado.
	 * @throws BusinessException	Si ocurre una excepción.
	 */
	BaseVO create(BaseVO toCreate) throws BusinessException;
	
	/**
	 * Eliminar un objeto.
	 * 
	 * @param toDelete	Objeto que se eliminará.
	 * @throws BusinessException	Si ocurre una excepción.
	 */
	void delete(BaseVO toDelete) throws BusinessException;
	
	/**
	 * Actualizar un objeto.
	 * 
	 * @param toUpdate	Objeto que se actualizará.
	 * @return BaseVO	Ultima versión del objeto actualizado.
	 * @throws BusinessException	Si ocurre una excepción.
	 */
	BaseVO update(BaseVO toUpdate) throws BusinessException;
	
	/**
	 * Actualizar un objeto XML.
	 * 
	 * @param xmlObject    El Objeto XML que se actualizará.
	 * @return Object      El objeto actualizado.
	 * @throws             BusinessException Si ocurre un error.
	 */
	Object updateXML(Object xmlObject) throws BusinessException;
	
	/**
	 * Actualizar un objeto a través de una copia.
	 * 
	 * @param toUpdate	Objeto que se actualizará.
	 * @return BaseVO	Objeto resultante de la actualización.
	 * @throws BusinessException	Si ocurre una excepción.
	 */
	BaseVO updateCopy(BaseVO toUpdate) throws BusinessException;
	
	/**
	 * Obtener una lista de objetos con el criterio otorgado.
	 * 
	 * @param toSearch	Criterio de búsqueda
	 * @return	Colección con los objetos encontrados.
	 * @throws BusinessException	Si ocurre una excepción.
	 */
	Collection getObjects(BaseVO toSearch) throws BusinessException;
	
	/**
	 * Obtener una lista de objetos con el criterio paginado.
	 * 
	 * @param toSearch	Criterio de búsqueda.
	 * @param paginador Criterio de paginación.
	 * @return			Colección con los objetos encontrados.
	 * @throws BusinessException	Si ocurre una excepción.
	 */
	Collection listadoPaginado(BaseVO toSearch, AbstractQueryPaging paginador) throws BusinessException;
	
	/**
	 * Obtener el objeto con el identificador otorgado.
	 * 
	 * @param id	Identificador del objeto.
	 * @return BaseVO Objeto con el identificador indicado. 
	 * @throws BusinessException	Si ocurre un error.
	 */
	BaseVO getObject(Object id) throws BusinessException;
	
	/**
	 * Encontrar el objeto XML con el identificador otorgado.
	 * 
	 * @param id             Identificador del Objeto XML.
	 * @return Object        Objeto con el identificador indicado.
	 * @throws               BusinessException si ocurre un error.
	 */
	Object getObjectXML(Object id) throws BusinessException;
	
	/**
	 * Runs a named query with positional parameters; on failure with no message key, the query
	 * name becomes the first message argument.
	 */
	List findByNamedQuery(final String name, final Object[] params) throws BusinessException;
	
	/**
	 * Runs a named query binding values to parameter names by position, so paramNames and values
	 * are expected to have the same length.
	 */
	List findByNamedQueryAndNamedParam(String queryName, String[] paramNames, Object[] values) throws BusinessException;
	
	/**
	 * Runs the given query text with positional parameters; on failure with no message key, the
	 * query text becomes the first message argument.
	 */
	List find(String query, Object[] params) throws BusinessException;
	
	/**
	 * Builds a pager over listToPage; cachingId is used only by cache paging and filterObject only
	 * by Spring paging.
	 */
	AbstractQueryPaging getQueryPagingHandler(Collection listToPage, String cachingId, BaseVO filterObject) throws BusinessException;

	/**
	 * Loads the object's associations; cascade is passed through to the DAO unchanged.
	 */
	void hidrateObject(final BaseVO toHidrate, final boolean cascade);
	
	/**
	 * Indicar al DAO que es necesario realizar un flush sobre la sesión.
	 */
	void flushSession();
	
	/**
	 * Indicar al DAO que es necesario realizar un clear de la sesión.
	 */
	void clearSession();
}
