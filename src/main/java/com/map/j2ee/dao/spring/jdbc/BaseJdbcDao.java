package com.map.j2ee.dao.spring.jdbc;

import com.map.j2ee.dao.DAO;
import com.map.j2ee.dao.DAOException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * <p>
 * <b>Title: </b> BaseJdbcDao.java
 * </p>
 *
 * <p>
 * <b>Description: </b> Implementación de todos los DAOS que utilizan
 * Spring como core para consultar la base de datos. Los daos que
 * hereden de esta clase deberán utilizar Spring a través del método
 * getJdbcTemplate() y los patrones RowMapper a la hora de mapear los
 * resultados de una consulta.
 * </p>
 *
*/
public class BaseJdbcDao extends JdbcDaoSupport implements DAO {

	/** Log */
	private Log log = LogFactory.getLog(BaseJdbcDao.class);	
	/**
	 * Índices para limitar el resultado de una consulta. queryLimits[0]
	 * determinará el inicio del rango dentro del resultset. queryLimits[1]
	 * determinará el fin del rango dentro del resultset. Por defecto, queryLimits[0]
	 * = 0, y queryLimits[1] = -1, lo que significa sin límites.
	 */
	protected int[] queryLimits = { 0, -1 };
	/**
	 * Information for query ordering. Specifies the criteria to sort the
	 * result list. Por defecto no se ordena
	 */
	protected String orderBy[] = new String[1];
	/**
	 * Información para ordenar la consulta. Especifica el orden
	 * ascendente/descendente del resultado
	 */
	protected boolean ascendingOrder[] = new boolean[1];

	/**
	 * Devuelve los índices que se utilizarán para limitar una consulta.
	 * 
	 * @return los índices
	 */
	public int[] getQueryLimits() {
		// Returns the live array, not a copy, so writes through it change the limits later reads
		// see.
		return queryLimits;
	}

	/**
	 * Define los índices que limitarán el resultado de la consulta.
	 * 
	 * @param minIndex
	 *            inicio del rango dentro del resultset que se deberá
	 *            devolver
	 * @param maxIndex
	 *            fin del rango dentro del resultset que se deberá devolver
	 */
	public void setQueryLimits(int minIndex, int maxIndex) {
		// A negative start is clamped to 0. An end below the start becomes -1, meaning no upper
		// limit. For example (-5, 3) gives {0, 3} and (10, 4) gives {10, -1}.
		queryLimits[0] = (minIndex < 0) ? 0 : minIndex;
		queryLimits[1] = (maxIndex < queryLimits[0]) ? -1 : maxIndex;
	}

	/**
	 * Define el criterio del query para ordenar el resultado
	 * 
	 * @param orderByField
	 *            el nombre del campo de la tabla por el cual se ordenará
	 * @param ascending
	 *            el orden será ascendente?
	 */
	public void setOrderByCriteria(String orderByField, boolean ascending) {
		// Installs new arrays instead of writing into the old ones, so arrays handed out earlier
		// by the getters keep their old values.
		orderBy = new String[] { orderByField };
		ascendingOrder = new boolean[] { ascending };
	}

	/**
	* Define el criterio del query para ordenar el resultado
	* @param orderingField array de nombres de campo por el cual se ordenará
	*/
	public void setOrderByCriteria(String[] orderingField, boolean[] ascending) {
		// A null array or a length mismatch is silently ignored, and the previous ordering
		// criteria stay in effect.
		if ((orderingField != null) && (ascending != null)
				&& (orderingField.length == ascending.length)) {
			// Keeps the caller's arrays by reference; later changes the caller makes to them
			// change the ordering used.
			orderBy = orderingField;
			ascendingOrder = ascending;
		}
	}

	/**
	 * Devuelve el orden ascendente/descendente de la consulta
	 * 
	 * @return el orden ascendente/descendente de la consulta
	 */
	public boolean[] getAscendingOrder() {
		return ascendingOrder;
	}

	/**
	 * Devuelve el criterio para ordenar el resultado de la query
	 * 
	 * @return el criterio para ordenar el resultado de la query
	 */
	public String[] getOrderBy() {
		return orderBy;
	}

	

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.map.j2ee.dao.DAO#open()
	 */
	public void open() throws DAOException {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.map.j2ee.dao.DAO#open(java.lang.String)
	 */
	public void open(String anURL) throws DAOException {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.map.j2ee.dao.DAO#close()
	 */
	public void close() throws DAOException {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.map.j2ee.dao.DAO#execute(java.lang.String,java.lang.Object[])
	 */
	public void execute(String sqlQuery, Object[] params) throws DAOException {
		try {
			// Every failure from the template, checked or unchecked, reaches callers only as
			// DAOException.
			getJdbcTemplate().update(sqlQuery, params);
		} catch (Exception e) {
			throw new DAOException(e);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.map.j2ee.dao.DAO#getObject(java.lang.String,java.lang.Object[],
	 *      org.springframework.jdbc.core.RowMapper)
	 */
	public Object getObject(String query, Object[] args, RowMapper mapeador)
			throws DAOException {
		try {

			// queryForObject expects exactly one row. Zero or several rows make Spring throw, and
			// that is wrapped as DAOException too.
			return getJdbcTemplate().queryForObject(query, args, mapeador);

		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.map.j2ee.dao.DAO#findList(java.lang.String,java.lang.Object[],
	 *      org.springframework.jdbc.core.RowMapper)
	 */
	public List findList(String query, Object[] args, RowMapper mapeador)
			throws DAOException {
		try {
			// A query that matches nothing gives an empty list, not an exception.
			return getJdbcTemplate().query(query, args, mapeador);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.map.j2ee.dao.DAO#resetPagingQueryParams()
	 */
	public void resetPagingQueryParams() {
		// Fresh arrays restore the defaults of no limits and no ordering without touching arrays
		// returned earlier.
		queryLimits = new int[] { 0, -1 };
		orderBy = new String[1];
		ascendingOrder = new boolean[1];
	}
}
