/*
 * Stores groups and user-group memberships through JPA. A GroupVO search goes to the base class. A
 * UserVO search reads that user's membership rows with a named query, loads each referenced group
 * entity and converts it with the converter set in the constructor. Adding or removing a user
 * inserts or deletes a row keyed by the group id and the user id, and no permissions are loaded.
 */
package com.map.j2ee.security.perm.dao.jpa;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.maintenance.dao.jpa.AbstractMaintenanceJPADao;
import com.map.j2ee.maintenance.jpa.JPAEntityToUserGroupVOConversor;
import com.map.j2ee.model.usuarios.FwkGroupLdap;
import com.map.j2ee.model.usuarios.FwkUserGroup;
import com.map.j2ee.security.perm.dao.GroupDAO;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.UserVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Dao para Grupos ldap en JPA. Utiliza el utilitario JpaDao.
 */ 
public class GroupLdapJpaDAO extends AbstractMaintenanceJPADao implements GroupDAO {
	public GroupLdapJpaDAO() {
		setJPAEntityToVOconversor(new JPAEntityToUserGroupVOConversor());
	}
	
	public void init() {
		
	}

	/**
	 * @see com.map.j2ee.maintenance.dao.jpa.AbstractMaintenanceJPADao#actualizarId(BaseVO, Object)
	 */
	protected void actualizarId(BaseVO vo, Object obj) {
		FwkGroupLdap entidad = (FwkGroupLdap) obj;
		GroupVO groupVo = (GroupVO) vo;
		if (entidad.getId() != null) {
			groupVo.setId(entidad.getId().toString());
		}
	}

	/**
	 * Los grupos JPA no guardan permisos: no hay nada que cargar.
	 */
	public void loadPermissions(GroupVO objectToLoad) throws DAOException {
	}

	public void addUserToGroup(GroupVO aGroupVO, UserVO anUserVO)
			throws DAOException {
		// The row holds only the two ids, so both VOs need their ids set before this call.
		FwkUserGroup fwkUserGrupo = new FwkUserGroup(aGroupVO.getId(), anUserVO.getId());
		getJpaDao().insert(fwkUserGrupo);
		
	}

	public void removeUserFromGroup(GroupVO aGroupVO, UserVO anUserVO)
			throws DAOException {
		// Built from the same pair of ids as in addUserToGroup, so it stands for the row that
		// method inserted.
		FwkUserGroup fwkUserGrupo = new FwkUserGroup(aGroupVO.getId(), anUserVO.getId());
		getJpaDao().delete(fwkUserGrupo);
		
	}
	
	public Collection getObjects(BaseVO toSearch) throws DAOException {
		List usuariosgrupos = null;
		 ArrayList grupousuario = new ArrayList();
		 
		if (toSearch instanceof GroupVO) {

			return super.getObjects(toSearch);
			
			
		} else {
			if (toSearch instanceof UserVO) {
				UserVO usuario = (UserVO)toSearch;
				
				String[] param = {usuario.getId()};
				try {
					
					usuariosgrupos = getJpaDao().executeQuery("FwkGroup.findByIdUsuario",param);
					
					for (int contador = 0; contador < usuariosgrupos.size(); contador ++) {
						FwkUserGroup aUserGroup = (FwkUserGroup) usuariosgrupos.get(contador);
						FwkGroupLdap grupo = new FwkGroupLdap();
						
						// Each membership row gives a group id, and the group is read back by that
						// id before conversion. A user in three groups therefore costs one query
						// plus three reads.
						grupo.setId(new Integer(aUserGroup.getIdGrupo()));
						grupo = (FwkGroupLdap) getJpaDao().read(grupo);
						
						GroupVO unGrupo = (GroupVO)getJPAEntityToVOconversor().
							convertToBaseVO(grupo);
						grupousuario.add(unGrupo);
					}
					
				} catch (Exception be) {
					// Failures in the query, the id conversion or the read all surface as
					// DAOException.
					throw new DAOException(be);
				}
			}
			// An argument that is neither a GroupVO nor a UserVO reaches here with nothing added
			// and gets an empty list.
			return grupousuario;
			
		}
	}

}
