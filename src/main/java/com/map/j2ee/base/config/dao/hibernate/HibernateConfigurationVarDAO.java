/*
 * Reads configuration variables through Hibernate: getObject loads one by its name, and getObjects
 * runs an HQL query, filtered by name when one is set. Both return null for criteria that are not
 * a ConfigurationVarVO.
 */
package com.map.j2ee.base.config.dao.hibernate;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.base.config.dao.ConfigurationVarDAO;
import com.map.j2ee.base.config.model.ConfigurationVarVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.maintenance.dao.hibernate.AbstractMaintenanceHibernateDAO;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Implements Hibernate specific data access for ConfigurationVar
 */
public class HibernateConfigurationVarDAO extends AbstractMaintenanceHibernateDAO implements ConfigurationVarDAO {
  /* (non-Javadoc)
   * @see com.map.j2ee.dao.MaintenanceDAO#getObject(com.map.j2ee.base.BaseVO)
   */
  public Object getObject(BaseVO toSearch) throws DAOException {
    if(!(toSearch instanceof ConfigurationVarVO))
      return null;

    return (ConfigurationVarVO)getObjectById(((ConfigurationVarVO)toSearch).getName());
  }

  /* (non-Javadoc)
   * @see com.map.j2ee.dao.MaintenanceDAO#getObjects(com.map.j2ee.base.BaseVO)
   */
  public Collection getObjects(BaseVO toSearch) throws DAOException {
    if(!(toSearch instanceof ConfigurationVarVO))
      return null;

    ConfigurationVarVO aCriteria = (ConfigurationVarVO)toSearch;
    Collection toReturn = null;

    ArrayList filtros = new ArrayList();

    String hql = "select confvar  "+
      " from ConfigurationVarVO confvar ";
    // The first condition is joined with " where " and later ones with " and ".
    String aux = " where ";

    if ( aCriteria.getName() != null ) {
      // Applying upper to both sides makes the match ignore case, so "Timeout" finds a stored
      // "TIMEOUT".
      hql += aux + " upper(confvar.name) = upper( ? ) ";
      filtros.add(aCriteria.getName());
      aux = " and ";
    }


    // With no name set, the unfiltered query returns every variable.
    return ( (filtros.isEmpty())?find(hql) : find(hql, filtros.toArray() ) );
  }
}
