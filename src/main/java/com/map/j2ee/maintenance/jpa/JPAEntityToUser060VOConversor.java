/*
 * Converts a FwkUsuario JPA entity into a User060VO and back, copying each field by hand. Numeric
 * values such as the id, organismo and unidad organizacional are strings on the VO side and
 * Integers on the entity side. Groups on each side are converted one by one with
 * JPAEntityToGroupVOConversor. A null argument gives null in both directions.
 */
package com.map.j2ee.maintenance.jpa;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.base.jpa.AbstractBaseJPAEntity;
import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.model.usuarios.FwkGroup;
import com.map.j2ee.model.usuarios.FwkUsuario;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.User060VO;
import com.map.j2ee.security.perm.model.UserVO;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implementación del conversor de usuario de 060. Pasa de ser una entidad de
 * JPA a ser un objeto de tipo {@link UserVO}. Y viceversa.
 * 
 * 
 */
public class JPAEntityToUser060VOConversor implements JPAEntityToVOConversor {

	/**
	 * {@inheritDoc}
	 */
	public BaseVO convertToBaseVO(Object filter) throws BusinessException {

		// A null entity yields null, so callers passing a null read result get null back.
		if (filter == null) {
			return null;
		} else {
			// The argument must be a FwkUsuario; any other type fails with a ClassCastException,
			// which this method does not wrap in a BusinessException.
			FwkUsuario entidad = (FwkUsuario) filter;
			
			// Recuperamos los datos para crear el DataTransferObject que
			// viaja hasta el cliente.
			User060VO userVO = new User060VO();
			// The entity's numeric id becomes its decimal string, for example 7 becomes "7", which
			// convertToJPAEntity parses back into an Integer.
			userVO.setId(entidad.getId().toString());
			userVO.setApellidos(entidad.getApellidos());
			userVO.setCif(entidad.getCif());
			userVO.setCiudad(entidad.getCiudad());
			userVO.setCodigoPostal(entidad.getCodigopostal());
			userVO.setDescription(entidad.getDescripcion());
			userVO.setDespacho(entidad.getDespacho());
			userVO.setDireccion(entidad.getDireccion());
			userVO.setEmail(entidad.getEmail());
			userVO.setEmail2(entidad.getEmail2());
			userVO.setEscalera(entidad.getEscalera());
			userVO.setFax(entidad.getFax());
			userVO.setMailCampanias(entidad.getMailcampanias());
			userVO.setMailContenidos(entidad.getMailcontenidos());
			userVO.setMailNoticias(entidad.getMailnoticias());
			userVO.setMailNovedades(entidad.getMailnovedades());
			userVO.setMailServicios(entidad.getMailservicios());
			userVO.setMovil(entidad.getMovil());
			userVO.setNif(entidad.getNif());
			userVO.setNombre(entidad.getNombre());
			// A null numero becomes "0" on the VO, so a round trip through convertToJPAEntity
			// stores "0" instead of null.
			if (entidad.getNumero() != null)
				userVO.setNumero(entidad.getNumero());
			else
				userVO.setNumero("0");
			// A null organismo stays null; otherwise its int value is turned into a decimal
			// string, for example 12 becomes "12".
			if (entidad.getOrganismo() != null && !"".equals(entidad.getOrganismo()))
				userVO.setOrganismo(new Long(entidad.getOrganismo()
						.intValue()).toString());
			else
				userVO.setOrganismo(null);
			userVO.setPais(entidad.getPais());
			userVO.setPassword(entidad.getPassword());
			userVO.setPiso(entidad.getPiso());
			userVO.setPregunta(entidad.getPregunta());
			userVO.setProvincia(entidad.getProvincia());
			userVO.setPuerta(entidad.getPuerta());
			userVO.setPuntosContacto(entidad.getPuntoscontacto());
			userVO.setRespuesta(entidad.getRespuesta());
			userVO.setTelefono(entidad.getTelefono());
			userVO.setTelefono2(entidad.getTelefono2());
			userVO.setUsername(entidad.getUsername());
			// Same rule as organismo: null stays null, otherwise the int value as a string.
			if (entidad.getUnidadorganizacional() != null)
				userVO.setUnidadOrganizacional(new Long(entidad
						.getUnidadorganizacional().intValue()).toString());
			else
				userVO.setUnidadOrganizacional(null);
			// The group list is set on the VO only when the entity has at least one group;
			// otherwise the VO keeps whatever groups its constructor gives it.
			ArrayList grupos = new ArrayList();
			if (entidad.getFwkGroupCollection() != null && entidad.getFwkGroupCollection().size() > 0) {
				Iterator iter = entidad.getFwkGroupCollection().iterator();
				// One group conversor serves the whole loop, since it holds no state between
				// calls.
				JPAEntityToGroupVOConversor conversorGrupo = new JPAEntityToGroupVOConversor();
				while (iter.hasNext()) {
					FwkGroup  entidadGrupo = (FwkGroup) iter.next();
					// Each FwkGroup becomes a GroupVO carrying only its id as a string, its name
					// and its description.
					grupos.add(conversorGrupo.convertToBaseVO(entidadGrupo));
				}
				userVO.setGroups(grupos);
			}
			return (BaseVO) userVO;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public AbstractBaseJPAEntity convertToJPAEntity(BaseVO filter)
			throws BusinessException {

		// A null VO yields null instead of an empty entity.
		if (filter == null) {
			return null;
		} else {
			FwkUsuario entidad = new FwkUsuario();
	
			// The filter must be a UserVO. It is passed to the User060VO constructor so the
			// getters below can be read through one type.
			User060VO userVO = new User060VO((UserVO) filter);
			// An empty or null id leaves the entity id unset. A non-numeric id such as "x1" makes
			// the Integer constructor throw NumberFormatException out of this method.
			if (userVO.getId() != null && !userVO.getId().isEmpty()) {
				entidad.setId(new Integer(userVO.getId()));
			}
			entidad.setApellidos(userVO.getApellidos());
			entidad.setCif(userVO.getCif());
			entidad.setCiudad(userVO.getCiudad());
			entidad.setCodigopostal(userVO.getCodigoPostal());
			entidad.setDescripcion(userVO.getDescription());
			entidad.setDespacho(userVO.getDespacho());
			entidad.setDireccion(userVO.getDireccion());
			entidad.setEmail(userVO.getEmail());
			entidad.setEmail2(userVO.getEmail2());
			entidad.setEscalera(userVO.getEscalera());
			entidad.setFax(userVO.getFax());
			entidad.setMailcampanias(userVO.getMailCampanias());
			entidad.setMailcontenidos(userVO.getMailContenidos());
			entidad.setMailnovedades(userVO.getMailNovedades());
			entidad.setMailnoticias(userVO.getMailNoticias());
			entidad.setMailservicios(userVO.getMailServicios());
			entidad.setMovil(userVO.getMovil());
			entidad.setNif(userVO.getNif());
			entidad.setNombre(userVO.getNombre());
			// Numero is copied unchanged, so a "0" produced by convertToBaseVO is stored as "0".
			entidad.setNumero(userVO.getNumero());			
			// Empty or null leaves organismo unset, so a missing organismo from convertToBaseVO
			// stays null.
			if (userVO.getOrganismo() !=  null && !"".equals(userVO.getOrganismo()))
				entidad.setOrganismo(Integer.parseInt(userVO.getOrganismo()));
			entidad.setPais(userVO.getPais());
			entidad.setPassword(userVO.getPassword());
			entidad.setPiso(userVO.getPiso());
			entidad.setPregunta(userVO.getPregunta());
			entidad.setProvincia(userVO.getProvincia());
			entidad.setPuerta(userVO.getPuerta());
			entidad.setPuntoscontacto(userVO.getPuntosContacto());
			entidad.setRespuesta(userVO.getRespuesta());
			entidad.setTelefono(userVO.getTelefono());
			entidad.setTelefono2(userVO.getTelefono2());
			entidad.setUsername(userVO.getUsername());
			// As with organismo, an empty or null value leaves the field unset, and a value such
			// as "15" is stored as the Integer 15.
			if (userVO.getUnidadOrganizacional() != null && !"".equals(userVO.getUnidadOrganizacional()))
				entidad.setUnidadorganizacional(Integer.parseInt(userVO.getUnidadOrganizacional()));
			ArrayList grupos = new ArrayList();
			// Groups are set on the entity only when the VO has at least one. An empty VO list
			// leaves the entity's collection as FwkUsuario creates it.
			if (userVO.getGroups() != null && userVO.getGroups().size() > 0) {
				Iterator iter = userVO.getGroups().iterator();
				JPAEntityToGroupVOConversor conversorGrupo = new JPAEntityToGroupVOConversor();
				while (iter.hasNext()) {
					GroupVO  grupoU = (GroupVO) iter.next();
					// Each GroupVO becomes a new FwkGroup carrying only its id, name and
					// description.
					grupos.add(conversorGrupo.convertToJPAEntity(grupoU));
				}
				entidad.setFwkGroupCollection(grupos);
			}
			
			
			return entidad;
		}

	}
}
