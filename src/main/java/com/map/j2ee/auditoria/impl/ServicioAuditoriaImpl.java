package com.map.j2ee.auditoria.impl;

import com.map.j2ee.auditoria.ifaces.ServicioAuditoria;
import com.map.j2ee.base.BaseVO;
import com.map.j2ee.base.jpa.AbstractBaseJPAEntity;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.maintenance.jpa.JPAAbstractMaintenanceManager;
import com.map.j2ee.model.audit.AuditEntry;
import com.map.j2ee.model.audit.AuditEntryVO;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;

public class ServicioAuditoriaImpl extends JPAAbstractMaintenanceManager
		implements ServicioAuditoria {
	
	public ServicioAuditoriaImpl() {
		super();
    }

	

	/**
	 * Permite registrar un evento en la tabla de auditorias.
	 * @param usuario, nombre de usuario de seguridad dentro de la aplicacion
	 * @param datosEntrada, string xml que contiene los datos de entrada de la operacion
	 * @param datosRepuesta, string xml con los datos devueltos por la operacion.
	 * @param tRProceso, tiempo de proceso de la operacion.
	 * @param ope, texto descriptivo de la operacion.
	 * @param resultado, texto con el resultado ok o ko.
	 * @throws BusinessException en caso de excepciones de la capa de persistencia.
	 */
	@Override
	public void registra(String usuario, String datosEntrada, String datosRepuesta, long tRProceso, String ope, String resultado)
	throws BusinessException  {
		try{
			AuditEntryVO auditVO=new AuditEntryVO();
			auditVO.setDatosEntrada(datosEntrada);
			auditVO.setDatosRepuesta(datosRepuesta);
			auditVO.setOperacion(ope);
			// The date is taken at insert time, not when the audited call started.
			auditVO.setFecha(new Date());
			auditVO.setResultado(resultado);
			// Converted through its decimal text, e.g. 1500 ms becomes BigInteger 1500.
			auditVO.setTProcesado( new BigInteger(""+tRProceso) );
			auditVO.setUsuario(usuario);
			// invoca la inserccion generica
			getJpa().insert(convertToJPAEntity(auditVO));
		} catch (DAOException e) {
			throw new BusinessException(e, "errors.auditoria.saveAuditEntry");
		}
	}

	/**
	 * Nothing to set up for this manager.
	 */
	@Override
	public void init() {

	}

	@Override
	public AbstractBaseJPAEntity convertToJPAEntity(BaseVO filter) throws BusinessException {
		if (filter == null) {
			return null;
		}
		try {
			AuditEntryVO auditVO=(AuditEntryVO)filter;
			AuditEntry entidad=new AuditEntry();
			entidad.setDatosEntrada(auditVO.getDatosEntrada());
			entidad.setDatosRepuesta(auditVO.getDatosRepuesta());
			entidad.setFecha(auditVO.getFecha());
			entidad.setOperacion(auditVO.getOperacion());
			entidad.setResultado(auditVO.getResultado());
			entidad.setTProcesado(auditVO.getTProcesado());
			entidad.setUsuario(auditVO.getUsuario());
			return entidad;
		} catch (Exception e) {
			throw new BusinessException(e, "errors.auditoria.AuditEntryVOToEntity");
		}
	}

	@Override
	public BaseVO convertToBaseVO(Object filter) throws BusinessException {
		if (filter == null) {
			return null;
		}
		try {
			AuditEntry entidad=(AuditEntry)filter;
			AuditEntryVO auditVO=new AuditEntryVO();
			auditVO.setDatosEntrada(entidad.getDatosEntrada());
			auditVO.setDatosRepuesta(entidad.getDatosRepuesta());
			auditVO.setOperacion(entidad.getOperacion());
			auditVO.setResultado(entidad.getResultado());
			auditVO.setTProcesado(entidad.getTProcesado());
			auditVO.setUsuario(entidad.getUsuario());
			auditVO.setFecha(entidad.getFecha());
			
			return auditVO;
		} catch (Exception e) {
			throw new BusinessException(e, "errors.auditoria.AuditEntryToVO");
		}
	}



	@Override
	public List<AuditEntry> getAuditEntry(AuditEntry criterio)
			throws BusinessException {
		List<AuditEntry> result=null;
		try {
			// Only a null criterio runs a query, returning all entries; a non-null criterio
			// returns null.
			if(criterio==null){
				AuditEntryVO criterioVO=new AuditEntryVO();
				result=(List)getObjects(criterioVO);
			} 
			return result;
		}catch (Exception e) {
			throw new BusinessException(e, "errors.auditoria.getAuditEntry");
		}
	}

}
