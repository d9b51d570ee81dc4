package com.map.j2ee.dao;

import java.util.Vector;

/**
 *  Esta clase permite abstraer los parametros comunes para
 * indicar criterios de agrupacion y/u ordenacion en consultas con paginacion a
 * nivel de base de datos.
 */
public class BaseDAO {

	/**
	 * Limites de la consulta: [desde, hasta]
	 */
	protected int[] queryLimits = {0,-1};
	
	/**
	 * Array con las columnas por las que se desea ordenar
	 */
	protected String[] orderBy = new String[1];
	
	/**
	 * Array con el orden a aplicar en las ordenaciones. Las posiciones
	 * en ambos arrays seran compartidas.
	 */
	protected boolean[] ascendingOrder = new boolean[1];
	
	/**
	 * Obtencion de los limites de consulta: [desde, hasta]
	 * @return Array con los limites: [desde, hasta]
	 */
	public int[] getQueryLimits() {
		// Returns the internal array itself, so callers' writes change the limits.
		return queryLimits;
	}
	
	/**
	 * Indica los registros que se desean consultar en una definicion de query con paginacion sobre parametros
	 * @param fromIndex	Por defecto los registros empiezan en 0 
	 * @param toIndex [1..n] para un valor de resultados pagina. -1 Para indicar todos los registros.
	 * Por defecto es -1.
	 */
	public void setQueryLimits(int fromIndex, int toIndex) {
		// Negative starts are clamped to 0; an end below the start means no limit. For example,
		// (5, 3) gives {5, -1} and (-2, 10) gives {0, 10}.
		this.queryLimits[0] = (fromIndex<0?0:fromIndex);
		this.queryLimits[1] = (toIndex<this.queryLimits[0]?-1:toIndex);
	}
	
	/**
	 * Determina si un objeto indicado como criterio tiene un valor real. Esto es para distinguir
	 * parametros de criterio blancos de parametros sin valor.
	 * @param aValue El valor cuya certificacion se desea comprobar
	 * @return true en cualquier caso, salvo que se tratase de un valor nulo, un vector vacio,
	 * 			una cadena vacia o la letra "*"
	 */	
	public boolean isCriteria(Object aValue){
		
		// Vectors count as criteria only when they are non-empty; everything else is judged by its
		// trimmed toString, so "", "  " and "*" all mean no criterion.
		if (aValue == null) return false;
		
		//Si se trata de un vector de valores...
		if (aValue instanceof Vector){
			
			//Obtenemos el contador de elementos
			Vector vec = ((Vector)aValue);
			
			//Si el contador es 0, salimos con valor false
			if (vec.size()==0) return false;
		} else {
			
			//Obtenemos el valor del objeto indicado en forma de cadena
			String tmpValStr = aValue.toString();
			
			//Si el retorno es vacio, salimos con valor false
			if (tmpValStr.trim().equals("")) return false;
			
			//Si el retorno es una letra "*", salimos con valor false
			if (tmpValStr.trim().equals("*")) return false;
		}
			
		//El valor es un criterio valido
		return true;
	}
	
	/**
	 * Incorporar criterios de ordenacion para una columna. 
	 * Indicar el nombre de la columna tal cual exista en base de datos.
	 * @param columnName Nombre de la columna por la que se desea ordenar 
	 * @param isAscending Si se desea sacar los datos en orden ascendente a true, en otro caso a false
	 */
	public void setOrderByCriteria(String columnName, boolean isAscending){
		
		//Def criterios
		this.orderBy = new String[1];
		// New arrays replace the old ones, so a multi-column order set earlier is dropped.
		this.ascendingOrder = new boolean[1];
		this.orderBy[0] = columnName;
		this.ascendingOrder[0] = isAscending;
	}	
	
	/**
	 * Incorporar criterios de ordenacion para las columnas indicadas.	
	 * Indicar el nombre de las columnas tal cual exista en base de datos.
	 * @param columnNames Nombres de las columnas por las que se desea ordenar 
	 * @param isAscending Si se desea sacar los datos en orden ascendente a true, en otro caso a false
	 */
	public void setOrderByCriteria(String[] columnNames, boolean[] isAscending){
		
		//Si la forma en la que se piden los arrays no es correcta, salimos sin rechistar
		if ((columnNames==null) || (isAscending==null) || (columnNames.length != isAscending.length)) return;
		
		//Def criterios
		this.orderBy = columnNames;
		// The caller's arrays are stored as given, so changing them later changes the ordering.
		this.ascendingOrder = isAscending;
	}		
	
	/**
	 * Elimina los parametros de consultas con paginacion sobre una definicion de query
	 */
	public void resetPagingQueryParams(){
		
		//Reset de paginas
		this.queryLimits = new int[2];
		// Matches the field defaults: start at 0, with -1 meaning no upper limit.
		this.queryLimits[0] = 0;
		this.queryLimits[1] = -1;
		
		//Reset de criterios de ordenacion
		this.orderBy = new String[1];
		this.ascendingOrder = new boolean[1];
	}	
}
