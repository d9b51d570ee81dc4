/*
 * Hibernate-backed lookup of users. getObjects filters by username, compared case-insensitively
 * but in full, and by id. getObject prefers the username: it runs getObjects and throws if more
 * than one user matches. Otherwise getObject loads by id through getObjectById. A criteria that is
 * not a UserVO gives null from both methods.
 */
package com.map.j2ee.security.perm.dao.hibernate;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.maintenance.dao.hibernate.AbstractMaintenanceHibernateDAO;
import com.map.j2ee.security.perm.dao.UserDAO;
import com.map.j2ee.security.perm.model.UserVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class UserHibernateDAO extends AbstractMaintenanceHibernateDAO implements UserDAO {
	private static Logger logger = Logger.getLogger(UserHibernateDAO.class);
    
    public Collection getObjects(BaseVO toSearch) throws DAOException {
        if (!(toSearch instanceof UserVO)) {
            return null;
        }
		UserVO aCriteria = (UserVO) toSearch;
		Collection toReturn = null;
		ArrayList filtros = new ArrayList();
		String hql = "select usuario " + "  from UserVO usuario ";
		String aux = " where ";
		// Un campo vacío del formulario de búsqueda no filtra
		if (aCriteria.getUsername() != null && !aCriteria.getUsername().equals("")) {
			  // upper() on both sides without any % makes this a whole-name, case-insensitive
			  // match: "Admin" finds "ADMIN" but not "admin2".
			  hql += aux + " upper(usuario.username) = upper( ? ) ";
			  filtros.add(aCriteria.getUsername());
			  aux = " and ";
		}
		if (aCriteria.getId() != null) {
			  hql += aux + " usuario.id = ? ";
			  filtros.add(aCriteria.getId());
			  aux = " and ";
		}
		
		Collection tmpCollection = null;
		tmpCollection = filtros.isEmpty() ? find(hql) : find(hql, filtros.toArray());
		// The collection size is logged only when debug is enabled, which also skips building the
		// message string otherwise.
		if (logger.isDebugEnabled()){
			if (tmpCollection==null){
				logger.debug("Collection null");
			}else{
				logger.debug("Collection size="+tmpCollection.size());
			}
		}
		
		return tmpCollection;
		
       
   }
    
    /**
     * Looks the user up by username if given, otherwise by id.
     */
    public Object getObject(BaseVO toSearch) throws DAOException {
        if (!(toSearch instanceof UserVO)) {
            return null;
        }        
        UserVO anUser = (UserVO) toSearch;
        UserVO toReturn = null;
        // An empty username still takes this branch, and getObjects then drops the username
        // clause. If the id is also null, every user is fetched and more than one row throws.
        if (anUser.getUsername() != null){
            Collection userColl = this.getObjects(anUser);
            if (userColl != null && !userColl.isEmpty()) {
                Iterator i = userColl.iterator();
                toReturn = (UserVO) i.next();
                if (i.hasNext()) { // Si tiene otro => hay error
                    throw new DAOException("errors.j2ee.db.group.unableToGetRepited", anUser.getUsername());
                }
            }
        } else if (anUser.getId() != null) {
            toReturn = (UserVO)this.getObjectById(((UserVO)toSearch).getId());
        }
        
        return toReturn;
    }
}
