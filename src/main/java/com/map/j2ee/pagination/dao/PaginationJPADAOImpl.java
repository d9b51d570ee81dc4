/*
 * Runs paged JPA queries and their matching count queries through the entity manager inherited
 * from ImplBaseJPADao. executeQuery builds either an ad-hoc JPQL query or a named query, binds
 * string parameters by position and limits the rows with first-result and max-results.
 * getTotalSize runs a named count query and narrows its Long result to an Integer. The listed
 * persistence runtime exceptions are wrapped in DAOException.
 */
package com.map.j2ee.pagination.dao;

import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.ImplBaseJPADao;

import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Query;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementación JPA de las consultas utilizadas en la paginación.
 */
public class PaginationJPADAOImpl extends ImplBaseJPADao implements IPaginationJPADAO {

	// Indicador del Logger.
	private static Log logger = LogFactory.getLog(PaginationJPADAOImpl.class);

	@Override
	@SuppressWarnings("unchecked")
	public <T> List<T> executeQuery(String query, String[] param, int start, int size) throws DAOException {
		List<T> result = null;
		Query vQuery = null;
		int x = 0;
		try{
			// Any text containing both SELECT and FROM, in any case, is run as JPQL; anything else
			// is looked up as a named query.
			if (query.toUpperCase().contains("SELECT") && query.toUpperCase().contains("FROM"))	{
				vQuery = getEntityManager().createQuery(query);
			}
			else {
				vQuery = getEntityManager().createNamedQuery(query);
			}
			if(param != null) {
				for(x=0; x < param.length; x++ ) {
					// JPA positional parameters start at 1, so array element 0 binds to ?1 and
					// element 1 binds to ?2.
					vQuery.setParameter(x+1, param[x]);
				}
			}
			if(logger.isDebugEnabled()) logger.debug("Query-->" + vQuery.toString() + "<---");
			// start is a zero-based row offset: for page 3 with 10 rows per page, start is 20 and
			// size is 10.
			vQuery.setFirstResult(start);
			vQuery.setMaxResults(size);
			result = vQuery.getResultList();
		} catch (IllegalStateException e) {
			throw new DAOException(e);
		} catch (IllegalArgumentException e) {
			throw new DAOException(e);
		}
		return result;	
	}

	@Override
	public Integer getTotalSize(String query, String[] param) throws DAOException {
		Query vQuery = null;
		int x = 0;
		try{
			vQuery = getEntityManager().createNamedQuery(query);
			if(param != null) {
				for(x=0; x < param.length; x++ ) {
					vQuery.setParameter(x+1, param[x]);
				}
			}
			// The cast expects the query to return a single Long, as a JPQL COUNT does.
			Long size = (Long) vQuery.getSingleResult();
			// The Long is narrowed through its decimal text, so a count of 42 becomes "42" and
			// then 42.
			return Integer.parseInt(size.toString());
		} catch (NoResultException e) {
			throw new DAOException(e);
		} catch (NonUniqueResultException e){
			throw new DAOException(e);
		} catch (IllegalStateException e) {
			throw new DAOException(e);
		}
	}

}
