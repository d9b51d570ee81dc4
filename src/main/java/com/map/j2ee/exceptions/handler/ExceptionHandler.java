package com.map.j2ee.exceptions.handler;

import com.map.j2ee.exceptions.BaseException;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * com.map.j2ee.exceptions.handler - ExceptionHandler
 * 
 * 
 * Objeto encargado de la gestion de las excepciones en la aplicacion.
 * 
 * The ExceptionHandler delegates processing to specific exception
 * managers implementing Recoverable, Redirectable, Notificable and Auditable interfaces.
 * 
 */
public class ExceptionHandler {

	/**
	 * Objeto encargado de realizar el log de errores por consola.
	 */
	final static Logger logger = Logger.getLogger(ExceptionHandler.class);
	
	/**
	 * Instancia singleton del objeto.
	 */
	private static ExceptionHandler instance;
	
	/**
	 * Mapa con la configuracion para el tratamiento de errores.
	 */
	@SuppressWarnings("unused")
	private HashMap exceptionMap;
	
	/**
	 * Tabla para el  mapeo de las excepciones.
	 */
	private Map exceptionTable;
	
	
	
	/*
	 * Se crea una instancia estatica de la clase.
	 */
	static {
		// The handler is built eagerly when the class loads, which also reads the configuration
		// file at that time.
		instance = new ExceptionHandler();
	}
	
	/**
	 * Constructor de la clase. Debe ser privado para implementar el patron singleton.
	 *
	 */
	private ExceptionHandler()  {
		
	    try {
			
			final ExceptionConfig configLoader= new ExceptionConfig();
			
			// If parsing failed the table is still an empty map, so every lookup falls back to the
			// error forward.
			this.exceptionTable = configLoader.getExceptionTable();
	    
	    } catch (Exception ex) {
		
	    	final StringBuffer mensaje=new StringBuffer("No se puede inicializar el objeto ExceptionHandler para la gestion de excepciones. No se encuentra el fichero xml. ");
			logger.error(mensaje.append(ex.getMessage()).toString());
			this.exceptionTable = new HashMap();
		
	    }
	}
	

	/**
	 * Obtiene la instancia singleton del objeto
	 * @return Instancia singleton
	 */
	public static ExceptionHandler getInstance() {
		// This branch is used only if instance has been set to null after the static initializer
		// ran.
		if (instance==null) {
			instance = new ExceptionHandler();  
		}
		return instance;
	}  
	
	
 	/**
 	 * 
 	 * Wrapper para el execute del action. Método que interceptará todas las Exceptions que se produzcan
 	 * en el action. Estas Exceptions pueden estar configuradas en el exception-config.xml.
 	 * Dependiendo del tipo de trataminento que tenga a nivel de fichero de configuración se llamará a
 	 * las clases correspondientes o al forward correspondiente.
 	 * 
 	 * @param exc BaseException
 	 * @param actionMapping final ActionMapping
 	 * @param actionForm final ActionForm
 	 * @param request final HttpServletRequest
 	 * @param response final HttpServletResponse
 	 *  @return ActionForward Objeto que encapsula el forward.
 	 *  
 	 */
 	public ActionForward execute(BaseException exc,
 							final ActionMapping actionMapping, 
 							final ActionForm actionForm, 
 							final HttpServletRequest request, 
 							final HttpServletResponse response) {
		ActionForward actionForward=null;
 		ExceptionDefinition excDefinition=null;

 		try {
 			
			// The lookup walks up the class hierarchy, so a subclass uses its nearest configured
			// ancestor's definition.
			excDefinition =getExceptionDefinition(exc.getClass());
 			
 			if (excDefinition !=null) {
 			
				// Order matters: auditing and notification always run, and only then does recovery
				// get the chance to supply a forward.
				if (excDefinition.isAuditable()) {
					
					final Auditable auditable =(Auditable)Class.forName(excDefinition.getAuditableErrorManager()).newInstance();
					auditable.audit(exc, excDefinition);
				
				}
				if (excDefinition.isNotificable()) {

					final Notificable notificable =(Notificable)Class.forName(excDefinition.getNotificableErrorManager()).newInstance();
 					notificable.notify(exc, excDefinition, request, response);

				}
				if (excDefinition.isRecoverable()) {

				    final Recoverable recoverable = (Recoverable)Class.forName(excDefinition.getRecoverableErrorManager()).newInstance();
					
					// The re-attempts marker shows that this request is already a retry, so the
					// counter is not reset to the configured number.
					if (request.getAttribute(ExceptionConstants.REATTEMPTS) == null) {
						request.setAttribute(ExceptionConstants.ATTEMPTS_NUMBER, excDefinition.getAttemptsNumber());
					}
 						actionForward = recoverable.recover(exc, excDefinition, actionMapping, actionForm, request, response);
				}
	 			// Redirect runs only when recovery did not produce a forward, including when
	 			// recovery was not configured.
	 			if (actionForward == null) {
	 			
	 				final Redirectable redireccionable =(Redirectable)Class.forName(excDefinition.getRedirectableErrorManager()).newInstance();
	 				
	 				actionForward = redireccionable.redirect(exc, excDefinition, actionMapping, actionForm, request, response);
	 			
	 			}
 			}
 			
		} catch (Exception e) {
			
			// Any failure in a manager, including a missing class name, is logged, and the error
			// forward is used instead.
			final StringBuffer mensaje=new StringBuffer("**** Error en el tratamiento de errores del ErrorHandler(execute) **** ");
			logger.error(mensaje.append(e.getMessage()).toString());
		}
 	 	// A forward with neither a name nor a path is turned into null so that the caller gets no
 	 	// forward.
 	 	if (actionForward == null) {
 	 		actionForward = actionMapping.findForward(ExceptionConstants.ERROR);
 	 		request.setAttribute(ExceptionConstants.ERROR,exc);
 	 		if (excDefinition != null)
				request.setAttribute(ExceptionConstants.ERROR_MESSAGE,excDefinition.getSpanishLangGlobalError());
 	 	} else if ((actionForward.getName() == null)&&(actionForward.getPath() == null))
 	 	  actionForward=null;
 	 	return actionForward;
 		
 	}
 	
 	/**
 	 * 
 	 * Redirige al forward de error dejando en la request el mensaje global
 	 * configurado para la excepcion.
 	 * 
 	 * @param exc BaseException
 	 * @param actionMapping final ActionMapping
 	 * @param actionForm final ActionForm
 	 * @param request final HttpServletRequest
 	 * @param response final HttpServletResponse
 	 *  @return ActionForward Objeto que encapsula el forward.
 	 *  
 	 */
 	public ActionForward executeGenericExc(BaseException exc,
 							final ActionMapping actionMapping, 
 							final ActionForm actionForm, 
 							final HttpServletRequest request, 
 							final HttpServletResponse response) {
		ActionForward actionForward=null;
 		ExceptionDefinition excDefinition=null;
 		
 		excDefinition =getExceptionDefinition(exc.getClass());
		actionForward = actionMapping.findForward(ExceptionConstants.ERROR);
		if (excDefinition != null)
			request.setAttribute(ExceptionConstants.ERROR_MESSAGE,excDefinition.getSpanishLangGlobalError());
 	 	return actionForward;
 		
 	}
 	
 	/**
 	 * 
 	 * Obtiene la definicion configurada para la clase de excepcion indicada,
 	 * buscando en sus superclases si la clase no esta configurada.
 	 * 
 	 * @param cls clase de la excepcion
 	 * @return ExceptionDefinition definicion encontrada o null si no hay ninguna.
 	 *  
 	 */
 	private ExceptionDefinition getExceptionDefinition(Class cls) {
 		// Reaching null means that the search passed Object without finding a match.
 		if (cls == null)
 			return null;
 		Class parentClass=cls;
 		final ExceptionDefinition excDefinition = (ExceptionDefinition)exceptionTable.get(parentClass.getName());
 		if (excDefinition ==null)
 			return getExceptionDefinition(parentClass.getSuperclass());
 	return excDefinition;
 	}
 	

}
