/*
 * Declares the data-access contract for JPA entities: insert, read by id, update and delete, paged
 * reads filtered by example, JPQL, named and native queries, and explicit begin and commit of a
 * transaction, with every failure reported as DAOException.
 */
package com.map.j2ee.dao;

import com.map.j2ee.base.jpa.AbstractBaseJPAEntity;

import java.util.List;

public interface BaseJPADao  {
	
	  public  <T> void  insert(final T  newInstance) throws DAOException  ;
	  
	  @SuppressWarnings("rawtypes")
	public  AbstractBaseJPAEntity read(final AbstractBaseJPAEntity ent) throws DAOException   ;
	  
	 public void delete(AbstractBaseJPAEntity object) throws DAOException;
	  
	 public void update(AbstractBaseJPAEntity instance)  throws DAOException;
	 
	 /**
	  * If pBegin and pvSize are both zero, no paging is applied; obCriterial is either a Class,
	  * meaning all rows, or an example object whose non-empty properties filter the rows.
	  */
	 public <T> List<T> readAll(int pBegin,int pvSize, final Object obCriterial) throws DAOException ;

	 public void commit() throws DAOException;

    public void beginTrans() throws DAOException;
    
    public <T> List<T> executeQuery(String query,String [] param) throws DAOException;

    /**
     * Runs the named query binding param[i] to the named parameter paramNames[i].
     */
    public <T> List<T> executeQuery(String queryName, String[] paramNames, String[] param) throws DAOException;
    
public <T> List<T> executeQueryNativa(String query,String object) throws DAOException;
     
}
