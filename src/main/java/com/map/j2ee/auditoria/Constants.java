/*
 * String labels for the operation type given in Auditable.operacion and for the OK or KO result
 * stored in each audit record.
 */
package com.map.j2ee.auditoria;

public class Constants {
	public static final String AUDITORIA_OPERACION_NODEFINIDA="NODEFINIDA";
	
	public static final String AUDITORIA_OPERACION_ALTA="ALTA";
	
	public static final String AUDITORIA_OPERACION_BAJA="BAJA";
	
	public static final String AUDITORIA_OPERACION_CONSULTA="CONSULTA";
	
	public static final String AUDITORIA_OPERACION_MODIFICAION="MOSIFICACIION";
	
	public static final String AUDITORIA_OPERACION_OK="OK";
	
	public static final String AUDITORIA_OPERACION_KO="KO";
}
