package com.map.j2ee.exceptions.handler;

/**
 * 
 * com.map.j2ee.exceptions.handler - ExceptionDefinition 
 * 
 * 
 * Clase que representa la definicion de una excepcion en el sistema.
 * 
 */
public final class ExceptionDefinition {
	
	/**
	 * Nombre de la clase de la excepcion.
	 */
	private String 	classname;
	
	/**
	 * Nombre de la clase que implementa el manager encargado de dar tratamiento a la 
	 * excepcion de tipo notificable.
	 */
	private String 	notificableErrorManager;
	
	/**
	 * Nombre de la clase que implementa el manager encargado de dar tratamiento a la 
	 * excepcion de tipo auditable.
	 */
	private String 	auditableErrorManager;
	
	/**
	 * Nombre de la clase que implementa el manager encargado de dar tratamiento a la 
	 * excepcion de tipo recoverable.
	 */
	private String 	recoverableErrorManager;
	
	/**
	 * Nombre de la clase que implementa el manager encargado de dar tratamiento a la 
	 * excepcion de tipo redirectable.
	 */
	private String 	redirectableErrorManager;
	
	/**
	 * Numero de reintentos para la ejecucion de la llamada que ha producido
	 * la excepcion. Se ejecuta siempre y cuando la excepcion implemente la 
	 * interfaz Recoverable.
	 */
	private Integer attemptsNumber;
	
	/**
	 * Nivel que debe tomar el log en caso de que la excepcion sea auditable.
	 */
	private Integer levelLog;
	
	/**
	 * Tipo de notificacion en caso de que la excepcion sea notificable.
	 */
	private Integer notificationType;
	
	/**
	 * Tipo de auditoria en caso de que la excepcion sea auditable.
	 */
	private Integer auditingType;
	
	/**
	 * Pagina a la que se redirecciona en caso de que la excepcion suponga
	 * una redireccion al usuario
	 */
	private String forward;
	
	/**
	 * Mensaje de error en castellano
	 */
	private String spanishLangGlobalError;
	
	/**
	 * Mensaje de error traducido a un segundo idioma
	 */
	private String anotherLangGlobalError;
	
	/**
	 * Flag para indicar si una excepcion es notificable.
	 */
	private boolean isNotificable;
	
	/**
	 * Flag para indicar si una excepcion es auditable.
	 */
	private boolean isAuditable;
	
	/**
	 * FLag para indicar si una excepcion se puede reintentar.
	 */
	private boolean isRecoverable;
	 
	
	/**
	 * Constructor por defecto.
	 *
	 */
	ExceptionDefinition() {
		
	}
	

	
	/**
	 * @return notificableErrorManager
	 */
	public String getNotificableErrorManager() {
		// Fully qualified class name, loaded by reflection through a no-argument constructor. It
		// is read only when isNotificable is true.
		return notificableErrorManager;
	}
	
	/**
	 * @return auditableErrorManager
	 */
	public String getAuditableErrorManager() {
		// Class name of the audit manager. It is read only when isAuditable is true and must
		// implement Auditable.
		return auditableErrorManager;
	}
	
	/**
	 * @return recoverableErrorManager
	 */
	public String getRecoverableErrorManager() {
		// Class name of the recovery manager. It must implement Recoverable and is read only when
		// isRecoverable is true.
		return recoverableErrorManager;
	}
	
	
	/**
	 * @return redirectableErrorManager
	 */
	public String getRedirectableErrorManager() {
		// Class name of the redirect manager. It is read whenever recovery yields no forward, so a
		// definition without it cannot redirect.
		return redirectableErrorManager;		
	}
	
	/**
	 * @param nombreClase classname a establecer
	 */
	public void setClassname(String nombreClase) {
		this.classname = nombreClase;
	}
	
	/**
	 * @param notificableManager notificableManager a establecer
	 */
	public void setNotificableErrorManager(String notificableManager) {
		this.notificableErrorManager = notificableManager;
	}
	
	/**
	 * @param auditableManager auditableManager a establecer
	 */
	public void setAuditableErrorManager(String auditableManager) {
		this.auditableErrorManager = auditableManager;
	}
	
	/**
	 * @param recoverableManager recoverableManager a establecer
	 */
	public void setRecoverableErrorManager(String recoverableManager) {
		this.recoverableErrorManager = recoverableManager;
	}
	
	/**
	 * @param redirectableManager redirectableManager a establecer
	 */
	public void setRedirectableErrorManager(String redirectableManager) {
		this.redirectableErrorManager = redirectableManager;
	}


	
	/**
	 * @return Integer
	 */
	public Integer getAttemptsNumber() {
		// Copied into the request as the starting retry count on the first failure of a request;
		// the recovery manager counts it down.
		return attemptsNumber;
	}
	
	
	/**
	 * @param attemptsNumber attemptsNumber a establecer
	 */
	public void setAttemptsNumber(Integer attemptsNumber) {
		this.attemptsNumber = attemptsNumber;
	}

	/**
	 * @return Integer
	 */
	public Integer getLevelLog() {
		// Null unless an auditableHandler tag was read.
		return levelLog;
	}
	
	
	/**
	 * @param levelLog levelLog a establecer
	 */
	public void setLevelLog(Integer levelLog) {
		this.levelLog = levelLog;
	}
	
	/**
	 * @return Integer
	 */
	public Integer getNotificationType() {
		return notificationType;
	}

	/**
	 * @param notificationType notificationType a establecer
	 */
	public void setNotificationType(Integer notificationType) {
		this.notificationType = notificationType;
	}

	/**
	 * @return Integer
	 */
	public Integer getAuditingType() {
		return auditingType;
	}

	/**
	 * @param auditingType auditingType a establecer 
	 */
	public void setAuditingType(Integer auditingType) {
		this.auditingType = auditingType;
	}
	
	
	/**
	 * @return classname
	 */
	public String getClassname() {
		// Key under which the definition is stored, matched against Class.getName().
		return classname;
	}

	/**
	 * @return Forward to redirect
	 */
	public String getForward() {
		// Name of a forward in the action mapping, not a path.
		return forward;
	}

	/**
	 * @param forward forward a establecer
	 */
	public void setForward(String forward) {
		this.forward = forward;
	}

	
	
	
	/**
	 * @return spanishErrorMessage
	 */
	public String getSpanishLangGlobalError() {
		// Shared description taken from the last spanish tag seen before the class tag; it may be
		// null.
		return spanishLangGlobalError;
	}

	/**
	 * @param spanishErrorMessage spanishErrorMessage a establecer
	 */
	public void setSpanishLangGlobalError(String spanishErrorMessage) {
		this.spanishLangGlobalError = spanishErrorMessage;
	}

	/**
	 * @return Mensaje traducido al segundo idioma.
	 */
	public String getAnotherLangGlobalError() {
		return anotherLangGlobalError;
	}

	/**
	 * @param errorMessage setAnotherLangGlobalError a establecer
	 */
	public void setAnotherLangGlobalError(String errorMessage) {
		this.anotherLangGlobalError = errorMessage;
	}



	/**
	 * @return Returns the auditable.
	 */
	public boolean isAuditable() {
		return isAuditable;
	}

	/**
	 * @param isAuditable The auditable to set.
	 */
	public void setAuditable(boolean isAuditable) {
		// Set to true only by the parser, when the matching handler tag is read in full.
		this.isAuditable = isAuditable;
	}
	
	/**
	 * @return Returns the notificable.
	 */
	public boolean isNotificable() {
		return isNotificable;
	}

	/**
	 * @param isNotificable The notificable to set.
	 */
	public void setNotificable(boolean isNotificable) {
		this.isNotificable = isNotificable;
	}

	/**
	 * @return Returns the recoverable.
	 */
	public boolean isRecoverable() {
		return isRecoverable;
	}
	
	/**
	 * @param isRecoverable The recoverable to set.
	 */
	public void setRecoverable(boolean isRecoverable) {
		this.isRecoverable = isRecoverable;
	}

}
