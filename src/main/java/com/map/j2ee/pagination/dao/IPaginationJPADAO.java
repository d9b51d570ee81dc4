package com.map.j2ee.pagination.dao;

import com.map.j2ee.dao.BaseJPADao;
import com.map.j2ee.dao.DAOException;

import java.util.List;

/**
 * Define los métodos a utilizar en el proceso de paginación,
 * véase {@link #executeQuery(String, String[], int, int)} y {@link #getTotalSize(String, String[])}
 * para mayor detalle. 
 */
public interface IPaginationJPADAO extends BaseJPADao {
	
	/**
	 * Realiza el proceso de paginación: devuelve el rango de elementos solicitado.<br>
	 * Para mayor detalle, véase {@link javax.persistence.Query#setFirstResult(int)} y
	 * {@link javax.persistence.Query#setMaxResults(int)}
	 * @param <T> Tipo de los elementos de la lista.
	 * @param query Una consulta JPQL (si contiene SELECT y FROM) o el nombre de una consulta previamente definida.
	 * @param param Los parámetros posicionales de la consulta.
	 * @param start El índice en donde se desea empezar el rango.
	 * @param size El número de elementos a incluir en el rango.
	 * @return La información encontrada según el rango especificado.
	 * @throws DAOException Si la consulta lanza IllegalStateException o IllegalArgumentException.
	 * @see javax.persistence.Query#getResultList()
	 */
    <T> List<T> executeQuery(String query, String[] param, int start, int size) throws DAOException;
    
    /**
     * Regresa el número total de registros de la búsqueda.<br>
     * La consulta indicada debe devolver un único valor numérico (Long), por ejemplo un count.
     * @param query El nombre de la consulta que se desea realizar (Debe ser una consulta previamente definida)
	 * @param param Los parámetros posicionales de la consulta.
     * @return El número de registros encontrados.
     * @see javax.persistence.Query#getSingleResult()
     * @throws DAOException Si la consulta no devuelve resultado, devuelve más de uno
     * o lanza IllegalStateException.
    */
    Integer getTotalSize(String query, String[] param) throws DAOException;
}
