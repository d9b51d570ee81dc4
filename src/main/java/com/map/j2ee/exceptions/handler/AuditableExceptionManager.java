package com.map.j2ee.exceptions.handler;

import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.exceptions.FrameworkException;

import org.apache.log4j.Logger;

/**
 * 
 * com.map.j2ee.exceptions.handler - AuditableExceptionManager 
 * 
 * Objeto encargado de realizar una auditoria de la excepcion capturada.
 * 
 */
public class AuditableExceptionManager extends ExceptionManagerAdapter implements Auditable {
	
	/**
	 * Objeto encargado de realizar el log de errores por consola.
	 */
	final static Logger logger = Logger.getLogger(AuditableExceptionManager.class);
	

	/**
	 * @see com.map.j2ee.exceptions.handler.Auditable#audit(com.map.j2ee.exceptions.BaseException, com.map.j2ee.exceptions.handler.ExceptionDefinition)
	 */
	public void audit(BaseException exc, ExceptionDefinition errorDefinition) {

		// The buffer is declared outside the try block so the whole message is built in one place
		// and written with a single log call.
		StringBuffer description=null;
		
		try {
				
			description = new StringBuffer();
			
			// BusinessException is tested first, so a class that is both kinds gets the business
			// branch.
			if (exc instanceof BusinessException) {
				
			    // Se hace la auditoria de una Business-Exception
				final BusinessException be = (BusinessException)exc;
				
				description.append(this.composeMessage(be));


			}else if (exc instanceof FrameworkException) {
				// Se hace la auditoria de una Framework-Exception
				final FrameworkException fwkexc = (FrameworkException)exc;
				
				description.append(this.composeMessage(fwkexc));

				
			}else {
				// Se hace la auditoria de una excepcion generica.
				description.append(description.toString());
		
			}
			
			// Every branch logs at error level, whatever level the definition carries.
			logger.error(description.toString());
			
				
		} catch (Exception ex) {
			
			// Any failure while building or logging the message is caught here, so audit never
			// throws back into the handler.
			StringBuffer descripcion=new StringBuffer("Error al intentar auditar... ");
			
			descripcion.append(this.composeMessage(exc));
			
			descripcion.append("Excepcion en la clase auditableManager: ").append(ex.getMessage());
			
			logger.error(descripcion.toString());
		
		}
	


	}

	
	/**
	 * Compone el mensaje que sera escrito en el fichero de log
	 * @param excep excepcion a describir
	 */
	private String composeMessage(BaseException excep){
		
		final StringBuffer message = new StringBuffer();
		
		// Produces text such as ". **** class x.y.Z ****.  - message"; a null localized message
		// shows as "null".
		message.append(". **** ").append(excep.getClass()).append(" ****. ");
		final StringBuffer description = new StringBuffer();
		description.append(" - ").append(excep.getLocalizedMessage());
		
		message.append(description.toString());
		return message.toString();
	}
	
}
