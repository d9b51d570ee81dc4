/*
 * Hibernate-backed lookup of URL definitions for a page repository. getObjects filters by partial
 * name and by the administrable flag. getURLDefinitions runs getObjects and keys each non-null
 * result by name in a Hashtable. getObject goes through getURLDefinitions, keeps only definitions
 * whose name equals the criteria name ignoring case, and throws if two qualify. Because the table
 * is keyed by exact name, definitions with identical names collapse into the last one read.
 */
package com.map.j2ee.security.perm.dao.hibernate;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.maintenance.dao.hibernate.AbstractMaintenanceHibernateDAO;
import com.map.j2ee.security.perm.dao.URLDefinitionDAO;
import com.map.j2ee.security.perm.model.URLDefinitionVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class URLDefinitionHibernateDAO extends AbstractMaintenanceHibernateDAO implements URLDefinitionDAO {
	private static Logger logger = Logger.getLogger(URLDefinitionDAO.class);
	
	/* (non-Javadoc)
	 * @see com.map.j2ee.security.perm.dao.URLDefinitionDAO#getURLDefinitions(com.map.j2ee.security.perm.model.URLDefinitionVO)
	 */
	public Hashtable getURLDefinitions(URLDefinitionVO aCriteria)
            throws DAOException {
		
		Hashtable hash = new Hashtable();
		Collection results = this.getObjects(aCriteria);

		// An empty table comes back both when nothing matches and when getObjects returns null, so
		// callers never receive null.
		if(results != null){
			URLDefinitionVO def = null;
			Iterator i = results.iterator();
			while(i.hasNext()){
				def = (URLDefinitionVO)i.next();
				if(def !=null){
					// Hashtable rejects null keys, so a definition with a null name makes this put
					// throw NullPointerException. Equal names overwrite each other, and the last
					// one read wins.
					hash.put(def.getName(),def);
				}
				
			}
			return hash;
		}else{
			return hash;	
		}
	}
	
	public Collection getObjects(BaseVO toSearch) throws DAOException {
		if (!(toSearch instanceof URLDefinitionVO)) {
			return null;
		}
		URLDefinitionVO aCriteria = (URLDefinitionVO) toSearch;
		Collection toReturn = null;
		ArrayList filtros = new ArrayList();
		String hql = "select urldef " + "  from URLDefinitionVO urldef ";
		String aux = " where ";
		if (aCriteria.getName() != null) {
			hql += aux + " upper(urldef.name) like upper( ? ) ";
			filtros.add("%" + aCriteria.getName() + "%");
			aux = " and ";
		}
		if (aCriteria.getAdministrable() != null) {
			hql += aux + " urldef.administrable = ? ";
			filtros.add(aCriteria.getAdministrable());
			aux = " and ";
		}
		toReturn = filtros.isEmpty() ? find(hql) : find(hql, filtros.toArray());
		return toReturn;
	}
    
    /**
     * Returns the single URL definition matching the criteria, or null if none;
     * more than one match is an error.
     */
    public Object getObject(BaseVO toSearch) throws DAOException {
        if (!(toSearch instanceof URLDefinitionVO)) {
            return null;
        }        
        URLDefinitionVO anURLDefinition = (URLDefinitionVO) toSearch;
        Hashtable URLColl = this.getURLDefinitions(anURLDefinition);
		// With no criteria name, the loop below keeps every definition, so more than one
		// definition overall raises the error.
		if (URLColl.isEmpty()) {
            return null;
        }
		
        Enumeration i = URLColl.elements();
        URLDefinitionVO match = null;
        // Names match partially in the query, so only definitions whose name equals the criteria
        // name (ignoring case) are kept; a second such definition is an error.
        while (i.hasMoreElements()){
            URLDefinitionVO def = (URLDefinitionVO)i.nextElement();
            // Example: criteria "home" brings back "home" and "homepage" from the query, and only
            // "home" passes here. If "HOME" also came back, it would pass as well and the second
            // match would throw.
            if (anURLDefinition.getName() != null && !anURLDefinition.getName().equalsIgnoreCase(def.getName())) {
                continue;
            }
            if (match != null) {
                throw new DAOException("errors.j2ee.db.urlDefinition.unableToGetRepited", anURLDefinition.getName());
            }
            match = def;
        }
        return match;
    }
}
