/*
 * Maintains JPA group entities through the shared maintenance base class. The constructor installs
 * the converter that turns entities into group VOs, and actualizarId copies an entity's key into
 * the GroupVO as text.
 */
package com.map.j2ee.security.perm.dao.jpa;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.maintenance.dao.jpa.AbstractMaintenanceJPADao;
import com.map.j2ee.maintenance.jpa.JPAEntityToGroupVOConversor;
import com.map.j2ee.model.usuarios.FwkGroup;
import com.map.j2ee.security.perm.model.GroupVO;

/**
 * Dao para Grupos en JPA. Utiliza el utilitario JpaDao.
 */ 
public class GroupJpaDAO extends AbstractMaintenanceJPADao {
	public GroupJpaDAO() {
		setJPAEntityToVOconversor(new JPAEntityToGroupVOConversor());
	}
	
	public void init() {
		
	}

	/**
	 * @see com.map.j2ee.maintenance.dao.jpa.AbstractMaintenanceJPADao#actualizarId(BaseVO, Object)
	 */
	protected void actualizarId(BaseVO vo, Object obj) {
		FwkGroup entidad = (FwkGroup) obj;
		GroupVO groupVo = (GroupVO) vo;
		// A null key leaves the VO's id as it was.
		if (entidad.getId() != null) {
			groupVo.setId(entidad.getId().toString());
		}
	}
	
}
