/*
 * Declares the operations a maintenance DAO offers over BaseVO objects: create, update and delete,
 * lookup by example, by id or as XML, named or string queries, counting, and control of the
 * underlying session. Each method signals failure through DAOException, except the last three.
 */
package com.map.j2ee.maintenance.dao;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAO;
import com.map.j2ee.dao.DAOException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface MaintenanceDAO extends DAO {

    public BaseVO create(BaseVO toCreate) throws DAOException;

    public void delete(BaseVO toDelete) throws DAOException;

    public BaseVO update(BaseVO toUpdate) throws DAOException;

    public Object updateXML(Object o) throws DAOException;

    public BaseVO updateCopy(BaseVO toUpdate) throws DAOException;

    public Object getObject(BaseVO toSearch) throws DAOException;

    public Object getObject(BaseVO toSearch, Map mapParams) throws DAOException;

    public Object getObjectById(Object id) throws DAOException;

    public Object getObjectXMLById(Object id) throws DAOException;

    public Collection getObjects(BaseVO toSearch) throws DAOException;

    public List findByNamedQuery(String name, Object[] params) throws DAOException;

    public List findByNamedQueryAndNamedParam(String queryName, String[] paramNames, Object[] values) throws DAOException;

    public List find(String query,Object[] params) throws DAOException;

    /**
     * Declares no checked exception, so an implementation can only report a failure here
     * unchecked.
     */
    public void hidrateObject(BaseVO toHidrate,boolean cascade);

    public int countObjects(BaseVO toCount) throws DAOException;

    public void flushSession() ;
    public void clearSession() ;


}
