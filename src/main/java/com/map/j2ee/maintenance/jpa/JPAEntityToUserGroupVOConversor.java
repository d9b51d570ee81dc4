package com.map.j2ee.maintenance.jpa;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.base.jpa.AbstractBaseJPAEntity;
import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.model.usuarios.FwkGroupLdap;
import com.map.j2ee.security.perm.model.GroupVO;

/**
 * Implementacion del conversor entre un {@link FwkGroupLdap} y
 * {@link GroupVO}
 * 
 */
public class JPAEntityToUserGroupVOConversor implements JPAEntityToVOConversor {

	/**
	 * {@inheritDoc}
	 */
	public BaseVO convertToBaseVO(Object filter) throws BusinessException {
		// Converts between FwkGroupLdap entities and GroupVO; a null input yields null in both
		// directions.
		if (filter == null) {
			return null;
		} else {
			try {
				FwkGroupLdap entidad = (FwkGroupLdap) filter;
				
				// Recuperamos los datos para crear el DataTransferObject que
				// viaja hasta el cliente.
				GroupVO groupVO = new GroupVO();
				// A null entity id leaves the VO id unset.
				if (entidad.getId() != null)
					groupVO.setId(entidad.getId().toString());
				groupVO.setDescription(entidad.getDescription());
				groupVO.setName(entidad.getName());
				// Any failure, including a ClassCastException when the input is not a
				// FwkGroupLdap, is wrapped in a BusinessException.
				return groupVO;
			} catch (Exception e) {
				// Se envuelve cualquier excepcion que se levante bajo el
				// parametro e.
				throw new BusinessException(e, "errors.auditoria.AuditEntryToVO");
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public AbstractBaseJPAEntity convertToJPAEntity(BaseVO filter)
			throws BusinessException {
		if (filter == null) {
			return null;
		} else {
			try {
				GroupVO groupVO = (GroupVO) filter;
				FwkGroupLdap entidad = new FwkGroupLdap();
				// Recuperamos los datos para crear la entidad (AbstractBaseJPAEntity JPA)
				if (groupVO.getId() != null && !groupVO.getId().isEmpty()) {
					// Integer.parseInt throws NumberFormatException for a non-numeric id; the
					// catch below wraps it.
					entidad.setId(Integer.parseInt(groupVO.getId()));
				}
				entidad.setName(groupVO.getName());
				entidad.setDescription(groupVO.getDescription());
				return entidad;
			} catch (Exception e) {
				// Se envuelve cualquier excepcion que se levante bajo el
				// parametro e.
				throw new BusinessException(e, "errors.auditoria.AuditEntryVOToEntity");
			}
		}
	}
}
