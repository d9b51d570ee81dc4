/*
 * Implements the maintenance DAO on top of JPA. Each operation turns the incoming BaseVO into a
 * JPA entity through the injected converter and hands it to the injected BaseJPADao. Any entities
 * read back are converted into BaseVO objects. Both collaborators are shared instance state and
 * must be set through their setters before any data method runs, otherwise the first call fails
 * with a NullPointerException. A BusinessException from the converter or the JPA DAO is rethrown
 * as a DAOException carrying one of the protected message keys. Connection and session calls are
 * no-ops because Spring's transaction handling owns the EntityManager.
 */
package com.map.j2ee.maintenance.dao.jpa;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.base.jpa.AbstractBaseJPAEntity;
import com.map.j2ee.dao.BaseJPADao;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.maintenance.dao.MaintenanceDAO;
import com.map.j2ee.maintenance.jpa.JPAEntityToVOConversor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring applies REQUIRED to every public method called through the proxy. Each call joins the
 * caller's transaction or opens one for itself, so writes commit or roll back together with the
 * caller's work.
 */
@Transactional(propagation=Propagation.REQUIRED)
public abstract class AbstractMaintenanceJPADao implements MaintenanceDAO {
	
	/**
	 * Converts in both directions between BaseVO and JPA entity and is used by every read and
	 * write method. It stays null until setJPAEntityToVOconversor is called.
	 */
	private JPAEntityToVOConversor JPAEntityToVOconversor;
	private  Log logger = LogFactory.getLog(AbstractMaintenanceJPADao.class);
    /**
     * Injected through setJpaDao. Package-private, so classes in this package can reach it
     * directly.
     */
    BaseJPADao jpaDao;

	

	/**
	 * These keys are protected and non-final so a subclass can replace them. Each one becomes the
	 * key of the DAOException thrown by the matching operation.
	 */
	protected String CREATE_ERROR_KEY = "errors.j2ee.mantenible.create";
 
 	protected String UPDATE_ERROR_KEY = "errors.j2ee.mantenible.update";
 	
 	protected String DELETE_ERROR_KEY = "errors.j2ee.mantenible.delete";
 	
 	protected String SEARCH_ERROR_KEY = "errors.j2ee.mantenible.search";
 	
 	protected String ID_SEARCH_ERROR_KEY = "errors.j2ee.mantenible.idSearch";
 	
 	protected String QUERY_PAGING_ERROR_KEY = "errors.j2ee.mantenible.queryPaging";


	public void init() throws  Exception{
		
    }
	
	 public BaseJPADao getJpaDao() {
	        return jpaDao;
	 }
	 public void setJpaDao(BaseJPADao jpaDao) {
	      this.jpaDao = jpaDao;
	 }

	
	/**
	 * Returns the same VO instance that was passed in, not a copy built from the stored entity.
	 */
	public BaseVO create(BaseVO toCreate) throws DAOException {
		try{
			final Object entidad = getJPAEntityToVOconversor().convertToJPAEntity(toCreate);
			jpaDao.insert(entidad);
			// Runs after insert so the entity already holds any identifier assigned while
			// persisting it.
			actualizarId(toCreate, entidad);
			return toCreate;
		}catch(BusinessException e){
			if(logger.isDebugEnabled()){
				logger.error("Error al crear un Elemento Mantenible.",e);
			}
			throw new DAOException(e,CREATE_ERROR_KEY);
		}
		
	}
	
	/**
	 * Does nothing by default. A subclass overrides it to copy the stored entity's identifier into
	 * the VO; without an override, the VO returned by create keeps the id it came with.
	 */
	protected void actualizarId(BaseVO toCreate, Object entidad){
	}
	
	public void delete(BaseVO toDelete) throws DAOException {
		try{
	        jpaDao.delete(getJPAEntityToVOconversor().convertToJPAEntity(toDelete) );
		}catch(BusinessException e){
			if(logger.isDebugEnabled()){
				logger.error("Error al eliminar un Elemento Mantenible.",e);
			}
			throw new DAOException(DELETE_ERROR_KEY);
		}
	}

	public BaseVO update(BaseVO toUpdate) throws DAOException {
		try{
	        jpaDao.update(getJPAEntityToVOconversor().convertToJPAEntity(toUpdate));
	        return toUpdate;
		}catch(BusinessException e){
			if(logger.isDebugEnabled()){
				logger.error("Error al actualizar un Elemento Mantenible.",e);
			}
			throw new DAOException(UPDATE_ERROR_KEY);
		}
		
	}
	
	
	/**
	 * Uses the converted criteria as an example entity and returns the first match converted to a
	 * VO. It returns null when readAll yields null or an empty list; with several matches, only
	 * the first in readAll's order is returned.
	 */
	public Object getObject(BaseVO criteria) throws DAOException {
		try{
	        List result = jpaDao.readAll(0, 0, getJPAEntityToVOconversor().convertToJPAEntity(criteria) );
	        if( result==null || result.size()<=0 ){
	        	return null;
	        }
	        return getJPAEntityToVOconversor().convertToBaseVO(result.get(0));
		}catch(BusinessException e){
			if(logger.isDebugEnabled()){
				logger.error("Error al localizar un Elemento Mantenible.",e);
			}
			throw new DAOException(e, SEARCH_ERROR_KEY);
		}
	}

    public Object getObject(BaseVO criteria, Map mapParams) throws DAOException {
    	try{
	        List result = jpaDao.readAll(0, 0, getJPAEntityToVOconversor().convertToJPAEntity(criteria));
	        if( result==null || result.size()<=0 ){
	        	return null;
	        }
	        return getJPAEntityToVOconversor().convertToBaseVO(result.get(0));
    	}catch(BusinessException e){
			if(logger.isDebugEnabled()){
				logger.error("Error al localizar un Elemento Mantenible.",e);
			}
			throw new DAOException(e, SEARCH_ERROR_KEY);
		}
	}

	/**
	 * The id must itself be an AbstractBaseJPAEntity. Any other type raises a ClassCastException,
	 * which is not caught here and reaches the caller unwrapped.
	 */
	public Object getObjectById(Object id) throws DAOException {
    	try{
	        Object result = jpaDao.read((AbstractBaseJPAEntity)id);
	        if( result==null ){
	        	return null;
	        }
	        return getJPAEntityToVOconversor().convertToBaseVO(result);
    	}catch(BusinessException e){
			if(logger.isDebugEnabled()){
				logger.error("Error al localizar un Elemento Mantenible por identificador.",e);
			}
			throw new DAOException(e, SEARCH_ERROR_KEY);
		}
	}

	public Collection getObjects(BaseVO toSearch) throws DAOException {
		List lResultado = null;
		ArrayList resulRT = new ArrayList();

		try{
			lResultado = jpaDao.readAll(0, 0, getJPAEntityToVOconversor().convertToJPAEntity(toSearch));
			// Keeps readAll's order. The result is a new list, empty when nothing matches.
			for(int k=0; k<lResultado.size(); k++){
				resulRT.add(getJPAEntityToVOconversor().convertToBaseVO(lResultado.get(k)));
			}
			
			return resulRT;
		}catch(BusinessException e){
			if(logger.isDebugEnabled()){
				logger.error("Error al localizar los Elementos Mantenibles.",e);
			}
			throw new DAOException(e, SEARCH_ERROR_KEY);
		}
	}

	/**
	 * Adds one entry per criterion in iteration order, with null where getObject finds nothing.
	 * For example, three criteria where the middle one matches nothing give [vo1, null, vo3]. Any
	 * exception, including a DAOException or a ClassCastException from a non-BaseVO element, is
	 * wrapped in a new DAOException.
	 */
	public Collection getObjects(Collection cToSearch) throws DAOException {
		ArrayList resultado = new ArrayList();
		try{
			for (Iterator it = cToSearch.iterator(); it.hasNext();) {
				BaseVO baseVO = (BaseVO) it.next();
				resultado.add(getObject(baseVO));
			}
		}catch(Exception ex){
			throw new DAOException(ex);
		}
		return resultado;
	}
	
	@Override
	public List findByNamedQuery(String name, Object[] params) throws DAOException {
		
		try{
			// Each parameter is passed as its toString(), so {5, "A"} becomes {"5", "A"}. A null
			// array or null element throws a NullPointerException inside the try and surfaces as a
			// DAOException.
			String[] paramStr = new String[params.length];
			for (int x=0; x<params.length ; x++){
				paramStr[x]=params[x].toString();
			}
			return jpaDao.executeQuery(name,paramStr);
		}catch(Exception ex){
			throw new DAOException(ex);
		}

	}

	@Override
	public List findByNamedQueryAndNamedParam(String queryName,
			String[] paramNames, Object[] values) throws DAOException {
		try{
			// Each value is bound, as its toString(), to the parameter named at its position.
			String[] paramStr = new String[values.length];
			// The values array sets the length, and paramNames is handed over unchanged beside it.
			for (int x=0; x<values.length ; x++){
				paramStr[x]=values[x].toString();
			}
			return jpaDao.executeQuery(queryName,paramNames,paramStr);
		}catch(Exception ex){
			throw new DAOException(ex);
		}
	}
	
	@Override
	public List find(String query, Object[] params) throws DAOException {
		return null;
	}


	@Override
	public int[] getQueryLimits() {
		return null;
	}


	@Override
	public void setQueryLimits(int fromIndex, int toIndex) {
	}


	@Override
	public void setOrderByCriteria(String columnName, boolean isAscending) {
	}


	@Override
	public void setOrderByCriteria(String[] columnNames, boolean[] isAscending) {
	}
	@Override
	public void resetPagingQueryParams() {
	}

	// El EntityManager lo abre y cierra el contenedor (Spring): no hay conexiones propias.
	public void open() throws DAOException {
	}

	public void open(String pool) throws DAOException {
	}

	public void close() throws DAOException {
	}

	/**
	 * El merge de JPA ya actualiza a partir de una copia del objeto.
	 */
	public BaseVO updateCopy(BaseVO toUpdate) throws DAOException {
		// Delegates to update and returns the same VO.
		return update(toUpdate);
	}

	public Object updateXML(Object o) throws DAOException {
		// Throws an unchecked exception rather than DAOException, so callers catching only
		// DAOException will not handle it.
		throw new UnsupportedOperationException("Operation not supported on JPA implementation.");
	}

	public Object getObjectXMLById(Object id) throws DAOException {
		throw new UnsupportedOperationException("Operation not supported on JPA implementation.");
	}

	/**
	 * Los objetos se convierten a VO completos al leerlos: no queda nada por cargar.
	 */
	public void hidrateObject(BaseVO toHidrate, boolean cascade) {
	}

	/**
	 * Counts by loading and converting every match, so the cost grows with the number of results.
	 * The null check never fires because getObjects either returns a list or throws.
	 */
	public int countObjects(BaseVO toCount) throws DAOException {
		Collection c = getObjects(toCount);
		return c == null ? 0 : c.size();
	}

	public void flushSession() {
	}

	public void clearSession() {
	}
	
	public JPAEntityToVOConversor getJPAEntityToVOconversor() {
		return JPAEntityToVOconversor;
	}

	public void setJPAEntityToVOconversor(
			JPAEntityToVOConversor jpaEntityToVOconversor) {
		JPAEntityToVOconversor = jpaEntityToVOconversor;
	}
	
}
