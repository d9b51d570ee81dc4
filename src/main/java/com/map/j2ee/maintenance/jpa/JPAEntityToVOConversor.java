package com.map.j2ee.maintenance.jpa;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.base.jpa.AbstractBaseJPAEntity;
import com.map.j2ee.exceptions.BusinessException;

/**
 * Declaración de métodos para convertir entre entidades JPA y objetos VO.
 *
 */
public interface JPAEntityToVOConversor {

	/**
	 * Implementación del conversor de entidades JPA a objetos VO para el envío
	 * a capas superiores.
	 * 
	 * @param in
	 *            Entidad JPA a convertir.
	 * @return Devolvemos un objeto de transferencia.
	 * @throws BusinessException
	 *             Envolvemos cualquier excepción que se produzca en la
	 *             construcción del objeto.
	 */
	public BaseVO convertToBaseVO(Object in) throws BusinessException;

	/**
	 * Implementación del conversor de objetos VO para construir entidades JPA.
	 * 
	 * @param filter
	 *            Filtro para el alta, modificación y/o borrado de entidades.
	 * @return Devolvemos una entidad JPA.
	 * @throws BusinessException
	 *             Envolvemos cualquier excepción que se produzca en la
	 *             construcción de la entidad.
	 */
	public AbstractBaseJPAEntity convertToJPAEntity(BaseVO filter)
			throws BusinessException;

	

}
