package com.map.j2ee.dao;

/**
 * Interfaz comun de todas las capas d acceso a datos dentro de la
 * arquitectura.
 */
public interface DAO {

 /**
  * Obtencion de los limites de consulta: [desde, hasta]
  * @return Array con los limites: [desde, hasta]
  */
 public abstract int[] getQueryLimits(); 
 
	/**
	 * Indica los registros que se desean consultar en una definicion de query con paginacion sobre parametros
	 * @param fromIndex	Por defecto los registros empiezan en 0 
	 * @param toIndex [1..n] para un valor de resultados pagina. -1 Para indicar todos los registros.
	 */
	public abstract void setQueryLimits(int fromIndex, int toIndex);
	
   /**
    * Incorporar criterios de ordenacion para una columna.	
    * @param columnName Nombre de la columna por la que se desea ordenar 
    * @param isAssending Si se desea sacar los datos en orden ascendente a true, en otro caso a false
    */
  public abstract void setOrderByCriteria(String columnName, boolean isAssending);
  
   /**
    * Incorporar criterios de ordenacion para las columnas indicadas.
    * @param columnNames Nombres de las columnas por las que se desea ordenar 
    * @param isAssending Si se desea sacar los datos en orden ascendente a true, en otro caso a false
    */
  public abstract void setOrderByCriteria(String[] columnNames, boolean[] isAssending);
  
 /**
  * Eliminar todos los parametros para consulta con paginacion
  */
 public abstract void resetPagingQueryParams();
  
  
  /**
	 * Abre las conexiones del DAO.
	 */
	public abstract void open() throws DAOException;

	/**
	 * Abre las conexiones del DAO sobre el pool indicado.
	 * 
	 * @param pool	Pool de datos.
	 */
	public abstract void open(String pool) throws DAOException;	

	/**
	 * Cierra las conexiones que haya abiertas.
	 */
	public abstract void close() throws DAOException;


}
