package com.map.j2ee.maintenance.jpa;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.base.jpa.AbstractBaseJPAEntity;
import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.model.usuarios.FwkGroup;
import com.map.j2ee.model.usuarios.FwkUsuario;
import com.map.j2ee.security.perm.model.GroupVO;

import java.util.ArrayList;

/**
 * Converts between FwkGroup entities and GroupVO; a null input yields null in both directions.
 */
public class JPAEntityToGroupVOConversor implements JPAEntityToVOConversor {

	public BaseVO convertToBaseVO(Object filter) throws BusinessException {
		if (filter == null) {
			return null;
		} else {
			try {
				FwkGroup entidad = (FwkGroup) filter;

				// Recuperamos los datos para crear el DataTransferObject que
				// viaja hasta el cliente.
				GroupVO groupVO = new GroupVO();
				// A null entity id leaves the VO id unset rather than converting it to a string.
				if (entidad.getId() != null)
					groupVO.setId(entidad.getId().toString());
				groupVO.setDescription(entidad.getDescription());
				groupVO.setName(entidad.getName());
				// Any failure, including a ClassCastException when the input is not a FwkGroup, is
				// wrapped in a BusinessException.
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
	public AbstractBaseJPAEntity convertToJPAEntity(BaseVO filter) throws BusinessException {
		if (filter == null) {
			return null;
		} else {
			try {
				GroupVO groupVO = (GroupVO) filter;
				FwkGroup entidad = new FwkGroup();
				// An id that is null or empty leaves the entity id unset; a non-numeric id throws
				// NumberFormatException, which is wrapped below.
				if (groupVO.getId() != null && !groupVO.getId().isEmpty()) {
					entidad.setId(new Integer(groupVO.getId()));
				}
				entidad.setName(groupVO.getName());
				entidad.setDescription(groupVO.getDescription());
				// This list is never used; the returned entity carries no users.
				ArrayList<FwkUsuario> usuarios = new ArrayList<FwkUsuario>();
				return entidad;
			} catch (Exception e) {
				// Se envuelve cualquier excepcion que se levante bajo el
				// parametro e.
				throw new BusinessException(e, "errors.auditoria.AuditEntryVOToEntity");
			}
		}
	}

}
