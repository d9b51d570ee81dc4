/*
 * Stores and queries audit records; AuditAspect calls registra once per advised call, passing null
 * response data when the call failed.
 */
package com.map.j2ee.auditoria.ifaces;

import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.model.audit.AuditEntry;

import java.util.List;

public interface ServicioAuditoria {
	public void registra(String usuario, String datosEntrada, String datosRepuesta, long tRProceso, String operacion, String resultado) 
	throws BusinessException;

	public List<AuditEntry> getAuditEntry(AuditEntry criterio)
	throws BusinessException;
}
