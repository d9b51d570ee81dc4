/*
 * Runtime retention lets AuditAspect's @annotation pointcut see it on methods; operacion defaults
 * to NODEFINIDA when not set.
 */
package com.map.j2ee.auditoria.annotation;

import com.map.j2ee.auditoria.Constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Auditable {
	//definicion del tipo de operacion de auditoria
	public abstract String operacion() default Constants.AUDITORIA_OPERACION_NODEFINIDA;
}
