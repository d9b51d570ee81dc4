/*
 * Reads and maintains user entities through JPA, converting them with the converter set in the
 * constructor. loginUser is a plain lookup through getObject with the supplied UserVO, and
 * actualizarId copies the entity's key into the VO as text.
 */
package com.map.j2ee.security.perm.dao.jpa;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.maintenance.dao.jpa.AbstractMaintenanceJPADao;
import com.map.j2ee.maintenance.jpa.JPAEntityToUser060VOConversor;
import com.map.j2ee.model.usuarios.FwkUsuario;
import com.map.j2ee.security.perm.dao.UserDAO;
import com.map.j2ee.security.perm.model.UserVO;

/**
 * Dao para Usuarios en JPA. Utiliza el utilitario JpaDao. 
 */
public class UserJpaDao extends AbstractMaintenanceJPADao implements UserDAO {
	public UserJpaDao() {
		setJPAEntityToVOconversor(new JPAEntityToUser060VOConversor());
	}
	
	public void init() {
	

	}

	/**
	 * @see com.map.j2ee.security.perm.dao.UserDAO#loginUser(UserVO)
	 */
	public UserVO loginUser(UserVO user) throws DAOException {
		// This class checks no password or status, so whatever getObject matches is returned as
		// the logged-in user.
		UserVO resultado = (UserVO) getObject(user);
		return resultado;
	}

	

	/**
	 * @see com.map.j2ee.maintenance.dao.jpa.AbstractMaintenanceJPADao#actualizarId(BaseVO, Object)
	 */
	protected void actualizarId(BaseVO vo, Object obj) {
		FwkUsuario entidad = (FwkUsuario) obj;
		UserVO userVo = (UserVO) vo;
		if (entidad.getId() != null) {
			userVo.setId(entidad.getId().toString());
		}
	}

}
