/*
 * Audits every method annotated with Auditable by wrapping its call: it takes the user name from
 * the Spring Security context, builds an XML string from the arguments that implement Audit, runs
 * the method and times it, builds an XML string from an Audit result, and passes all of it to
 * ServicioAuditoria. The service must be injected through the setter before any advised call. A
 * failure in the advised method is recorded as KO and rethrown as a BusinessException, while
 * errors in the auditing work itself are only logged.
 */
package com.map.j2ee.aspect;

import com.map.j2ee.auditoria.Constants;
import com.map.j2ee.auditoria.annotation.Auditable;
import com.map.j2ee.auditoria.ifaces.Audit;
import com.map.j2ee.auditoria.ifaces.ServicioAuditoria;
import com.map.j2ee.exceptions.BusinessException;

import org.apache.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;

@Aspect
public class AuditAspect {
	
	private static Logger log = Logger.getLogger(AuditAspect.class);
	
	private ServicioAuditoria servicioAuditoria;
	
	public AuditAspect() {
		
	}
	
	/**
	 * The pointcut binds the annotation instance to the autitable parameter, so
	 * autitable.operacion() gives the operation label stored with each record.
	 */
	@Around("@annotation(autitable)")
	public Object ejecutarAspecto(ProceedingJoinPoint pjp, Auditable autitable) throws Exception
	{
		boolean propagar=false;
		Object rt=null;
		// Kept when there is no security context or no Authentication, so records always carry a
		// user name.
		String usuario="ANONYMOUS";
		StringBuffer sbMensajeEntrada=null;
		long executionTime=0;
		long startTime=0;
		StringBuffer sbMensajeSalida=null;
		String resultado=Constants.AUDITORIA_OPERACION_OK;
		try{
			if(log.isDebugEnabled())
			{
				log.debug("ejecutandose aspecto de auditoria");
			}
			startTime = System.currentTimeMillis();
			Object[] aObj=pjp.getArgs();
			SecurityContext secContxt=SecurityContextHolder.getContext();
			if(SecurityContextHolder.getContext() != null) {
				Authentication auth=secContxt.getAuthentication();
				if(auth != null) {
					usuario=auth.getName();
				}
			} 
			//recogemos los argumentos que implementan Audit
			sbMensajeEntrada=new StringBuffer("<entrada><datos>");
			// Only Audit arguments are written: for (String, auditObj) the result is
			// "<entrada><datos><dato>" + auditObj.obtenerXML() + "</dato></datos></entrada>", and
			// with no arguments it is "<entrada><datos></datos></entrada>".
			if(aObj != null && aObj.length >0) {
				for(int i=0; i < aObj.length; i++) {
					if(aObj[i] instanceof Audit){
						sbMensajeEntrada.append("<dato>");
						sbMensajeEntrada.append(((Audit)aObj[i]).obtenerXML());
						sbMensajeEntrada.append("</dato>");
					} 
				}
			}
			sbMensajeEntrada.append("</datos></entrada>");
		} catch (Exception e) {
			// Errors while gathering input data are logged only, so auditing never stops the
			// advised method from running.
			log.error("errors.auditoria.exception", e);
		}
		
		
		try{
			rt=pjp.proceed(); //Se ejecuta el proceso siguiente 
		} catch (Throwable e) {
			log.error("errors.auditoria.method.exception"+e);
			executionTime=System.currentTimeMillis()-startTime;
			resultado="KO";
			// Any Throwable, errors included, is wrapped so it fits the advice's throws Exception
			// clause.
			BusinessException be=new BusinessException(e,"errors.auditoria.method.exception");
			try{
				// No exit data exists on failure, so null is stored; a failure to record is logged
				// and the wrapped exception is still thrown.
				servicioAuditoria.registra(usuario, sbMensajeEntrada.toString(), null, executionTime, autitable.operacion(), resultado);
			} catch (Exception ex) {
				log.error("errors.auditoria.exception", ex);
			}
			throw be;
		}
		
		try {
			executionTime=System.currentTimeMillis()-startTime;
			sbMensajeSalida=new StringBuffer("<salida>");
			// A null or non-Audit result leaves the exit message as "<salida></salida>".
			if(rt !=null){
				if(rt instanceof Audit){
					if(log.isDebugEnabled()){
						log.debug("La ejecución del método auditado devuelve algo Auditable" + rt.getClass().getName());
					}
					sbMensajeSalida.append("<dato>");
					sbMensajeSalida.append(((Audit)rt).obtenerXML());
					sbMensajeSalida.append("</dato>");
				}
			}
			sbMensajeSalida.append("</salida>");
			servicioAuditoria.registra(usuario, sbMensajeEntrada.toString(), sbMensajeSalida.toString(), executionTime, autitable.operacion(), resultado);
			return rt;
		} catch (Exception e) {
			executionTime=System.currentTimeMillis()-startTime;
			resultado="KO";
			log.error("errors.auditoria.exception"+e);
			// propagar is false, so a failure while building or recording the exit data is logged
			// and the method's result is returned unchanged.
			if(propagar) {
				try{
					servicioAuditoria.registra(usuario, sbMensajeEntrada.toString(), sbMensajeSalida.toString(), executionTime, autitable.operacion(), resultado);
				} catch (Exception ex) {
					log.error("errors.auditoria.exception"+ex);
				}
				throw e;
			} else {
				return rt;	}
			
		
		}
	}

	public ServicioAuditoria getServicioAuditoria() {
		return servicioAuditoria;
	}

	/**
	 * Used for injection; ejecutarAspecto calls this field with no null check.
	 */
	public void setServicioAuditoria(ServicioAuditoria servicioAuditoria) {
		this.servicioAuditoria = servicioAuditoria;
	}
	
}
