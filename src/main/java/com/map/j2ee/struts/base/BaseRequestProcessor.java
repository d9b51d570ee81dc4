package com.map.j2ee.struts.base;

import com.map.j2ee.base.config.Configuration;
import com.map.j2ee.base.config.service.ConfigurationVarManager;
import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.exceptions.handler.ExceptionHandler;
import com.map.j2ee.security.perm.util.PermUtil;
import com.map.j2ee.struts.taglib.util.FormUtils;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.tiles.ComponentDefinition;
import org.apache.struts.tiles.Controller;
import org.apache.struts.tiles.DefinitionsFactory;
import org.apache.struts.tiles.DefinitionsFactoryConfig;
import org.apache.struts.tiles.DefinitionsFactoryException;
import org.apache.struts.tiles.TilesRequestProcessor;
import org.apache.struts.tiles.TilesUtil;

/**
 * A <strong>BaseRequestProcessor</strong> Find the correct action in the sub
 * application.
 * 
 */

public class BaseRequestProcessor extends TilesRequestProcessor {
    // --------------------------------------------------------- Fields

	 private boolean applySecurity = true;
	 /**
	  * Only applied to the security processor when the init parameter is present. Otherwise the
	  * processor keeps its own default.
	  */
	 private boolean applyAuthorization = true;
	 private DefinitionsFactory definitionsFactory;

	// Boolean para registrar que se ha ejecutado todo el código correctamente
	 private boolean isInitialized = false;

    static Logger logger = Logger.getLogger(BaseRequestProcessor.class);
    
    // Clase encargada de aplicar la seguridad para este modulo
    private SecurityRequestProcessor securityProcessor = new SecurityRequestProcessor();
    
    // --------------------------------------------------------- Methods

    private void initInternal(ActionServlet servlet) throws ServletException {
    	// Every failure is logged and swallowed, including the ServletException below, so startup
    	// continues and the processor is only marked as not initialized.
    	try{
    		String securityStr = getServletContext().getInitParameter("applySecurity");
    		if (securityStr != null) {
    			// Boolean parsing treats any value other than a case-insensitive "true" as false,
    			// for example "yes" disables security.
    			applySecurity = (new Boolean(securityStr)).booleanValue();
    		}
    		
    		// The security processor is only initialized when security is on. With security off it
    		// is never initialized, even though the authorization flag may still be set on it.
    		if (applySecurity){
    			securityProcessor.init(servlet);
    		}
    		
    		securityStr = getServletContext().getInitParameter("applyAuthorization");
    		if (securityStr != null) {
    			applyAuthorization = (new Boolean(securityStr)).booleanValue();
    			securityProcessor.setApplyAuthorization(applyAuthorization);
    		}
    		
    		try{
    			//cargamos las variables de configuración
    			ConfigurationVarManager confVarBO = SpringPlugin.getConfigurationVarsManager();
    			Configuration.setConfigurationVarHash(confVarBO.getAllConfigurationVars());
    		}catch(Exception e){
    			logger.error("", e);
    			throw new ServletException("No se ha podido cargar la configuración");
    		}
    		// Si ha llegado hasta aquí sin lanzar ninguna excepción...
    		// metemos la marca de iniciación...
    		isInitialized = true;
    	}
    	catch(Exception e){
    		// hacemos el log de la excepción...
    		logger.error("", e);
    		isInitialized = false;
    	}
    	
    }


    /**
     * Sets the display mode to 2 (view) first, then overrides it by the reqCode prefix:
     * "create..." gives 0, "edit...", "delete..." or "save..." gives 1. A missing reqCode keeps 2.
     */
    private void setDisplayMode(HttpServletRequest request,
								HttpServletResponse response,
								Action action, 
				    			ActionForm form,
								ActionMapping mapping) {
		// 2: visualización, 0: creación, 1: edición
		FormUtils.setFormDisplayMode(request, form, 2);
		String reqCode = request.getParameter("reqCode");
		if(reqCode==null) return;
		// Prefix matching means "createCopy" also selects creation mode, and "saveNew" selects
		// edit mode.
		if (reqCode.startsWith("create"))
			FormUtils.setFormDisplayMode(request,form,0);
		else
			if (reqCode.startsWith("edit")||
				reqCode.startsWith("delete")||
				reqCode.startsWith("save"))
				FormUtils.setFormDisplayMode(request,form,1);
	}

	/**
	 * Indica si la URL es pública según el gestor de permisos.
	 * @param anURL la URL a comprobar
	 * @return true si la URL es pública
	 * @throws Exception
	 */

	private boolean isPublic(String anURL) throws Exception {
		boolean isPublic = PermUtil.getPermissionManager().isPublic(anURL);		
		logger.debug("URL "+anURL+" es publica ? "+isPublic);
		return isPublic;
	}
	
	/**
	 * Ejecuta el código que llama a la action correspondiente.
	 * @param request :
	 * 		El request
	 * @param response :
	 * 		La response
	 * @param action :
	 * 		El action envía 
	 * @param form :
	 * 		El formulario asociado al action
	 * @param mapping :
	 * 		El struts-mapping
	 * @return ActionForward :
	 *		El forward de la action
	 * @exception IOException
	 * @exception ServletException
	 */
	protected ActionForward processActionPerform(
								    HttpServletRequest request,
								    HttpServletResponse response,
									Action action, 
    			    			    ActionForm form,
								    ActionMapping mapping)
						throws IOException, ServletException {
		// Attributo para mantener la URI original de la llamada
		request.setAttribute("requestURI", request.getRequestURI());
		if(logger.isDebugEnabled())
			logger.debug("Inicio [processActionPerform]: "+new Date());
		long tiempoIni = System.currentTimeMillis();
		//La forward la ponemos fija en el input
		ActionForward forward = new ActionForward (mapping.getInput());
		if (isInitialized)
		{
			try{
				// The display mode is only set on the public or no-security path. The secured path
				// leaves it to the security processor.
				if (applySecurity && !isPublic(mapping.getPath()))
				{
					// comprueba los permisos y lanza el action si los hay
					forward = securityProcessor.processSecurity(request, response, action, form, mapping);
				}
				else{
					// establecemos el modo de visualización del formulario.
					setDisplayMode(request, response, action, form, mapping);
					// lanza el action directamente
					forward = action.execute(mapping, form, request, response);
				}
			}
			catch(BaseException exc){
				// para las decenas de BaseException que no son capturadas...
	            TilesRequestProcessor.log.error(exc, exc);
	            ExceptionHandler handler = ExceptionHandler.getInstance();
	            forward = handler.execute(exc, mapping, form, request, response);
			}
			// para las decenas de excepciones que no son capturadas...
	        catch (Exception e) { // else catch the Exception
	            TilesRequestProcessor.log.error(e, e);
	            ExceptionHandler handler = ExceptionHandler.getInstance();
	            forward = handler.execute(new BaseException(e, "errors.j2ee.generic.message"), mapping, form,
	                                           request, response);
	        }
		} else {
			logger.error("", new BaseException("errors.j2ee.framework.initialization"));
			// Errors are stored through the overridden saveErrors, which removes the key when the
			// list is empty.
			saveErrors(request, ActionUtil.getActionErrors(new BaseException("errors.j2ee.framework.initialization")));
		}
		long tiempoFin = System.currentTimeMillis();
		if(logger.isDebugEnabled())
			logger.debug("Tiempo de Ejecución [processActionPerform]: "+(tiempoFin-tiempoIni)+ " ms");
        return forward;
	}    

	/**
	 * Guarda los mensajes de errores en el request
	 * @param request: 
	 * 		El request
	 * @param errors:
	 * 		Los mensajes a guardar. Si esta vacio borra los (si estaban) ya asignados
	 */
    protected void saveErrors(
			HttpServletRequest request,
			ActionMessages errors) {
    	if (errors != null && !errors.isEmpty())
    		request.setAttribute(Globals.ERROR_KEY, errors); 
    	else
    		request.removeAttribute(Globals.ERROR_KEY);
   }
    
	/**
	 * The session locale is set only once, from the request, so a locale stored earlier is never
	 * overwritten by later requests.
	 */
	protected void processLocale(HttpServletRequest request,
			HttpServletResponse response) {
	    if (request.getSession().getAttribute(Globals.LOCALE_KEY) == null)
	    	request.getSession().setAttribute(Globals.LOCALE_KEY, request.getLocale());
	}


 	/**
 	 * Builds a module-specific definitions factory from the "definitions-config" context
 	 * parameter. If creation fails, the field stays null and only the main factory is used later.
 	 */
 	protected void initDefinitionsMapping() throws ServletException {

        ServletContext ctx = getServletContext();

        DefinitionsFactoryConfig dfc = new DefinitionsFactoryConfig();
        dfc.setDefinitionConfigFiles(ctx.getInitParameter("definitions-config"));

        try {
            definitionsFactory = TilesUtil.createDefinitionsFactory(ctx, dfc);
        } catch (DefinitionsFactoryException e) {
            logger.error("Error: ",e);
        }

        if (definitionsFactory == null) {
            logger.error(
                "Error - TilesRequestProcessor : Definition Factory not found for subapp '"
                    + moduleConfig.getPrefix()
                    + "'. "
                    + "Do you have declared appropriate plugin in struts-config.xml ?");
                    return;
        }
		// Success is logged at error level, so it appears even when the log threshold is error.
		logger.error(
			"Tiles definition factory found for request processor '"
				+ moduleConfig.getPrefix()
				+ "'.");
    }

    /**
     * Use the definition name to retrieves the associated definition and to
     * render it.
     * Returns true if definition is found, else false.
     *
     * If a definition is found and if containing attribute "controllerClass",
     * then instantiate controller and call execute() method.
     *
     * @param definitionName  Definition name.
     * @param contextRelative Not used.
     * @param request         Current page request.
     * @param response        Current page response.
     */
    protected boolean processTilesDefinition(String definitionName,
        boolean contextRelative, HttpServletRequest request,
        HttpServletResponse response) throws IOException, ServletException {

        // Tiles are included when a tile context already exists, which is the case for nested
        // tiles, and forwarded otherwise.
        boolean doInclude = false;
        Controller controller = null;
        String uri = null;
        ComponentContext tileContext = null;

        if(logger.isDebugEnabled())
        	logger.debug("Inicio [processTilesDefinition]: definitionName = " + definitionName);
        long tiempoIni = System.currentTimeMillis(); 
        
        try {
            tileContext = ComponentContext.getContext(request);
            doInclude = tileContext != null;

            if (definitionsFactory != null) {
                ComponentDefinition definition =
                    definitionsFactory.getDefinition(
                        definitionName,
                        request,
                        getServletContext());
                if (definition != null) {
					// Se usa el atributo DEFINITION para el formulario html:html
                	request.setAttribute("DEFINITION", definition);

                    uri = definition.getPath();
                    controller = definition.getOrCreateController();
                    if (tileContext == null) {
                        tileContext = new ComponentContext(definition.getAttributes());
                        ComponentContext.setContext(tileContext, request);
                    } else {
                        tileContext.addMissing(definition.getAttributes());
                    }
                }
            }
            // check if 'main' definition factory can find definition
            ComponentDefinition definition=
                TilesUtil.getDefinition(definitionName, request, getServletContext());
            if (definition != null) {
                if (definition.getPath() != null)
                    uri = definition.getPath();
                if (definition.getOrCreateController() != null)
                    controller = definition.getOrCreateController();
                if (tileContext == null) {
                    tileContext = new ComponentContext(definition.getAttributes());
                    ComponentContext.setContext(tileContext, request);
                } else {
                    tileContext.addMissing(definition.getAttributes());
                }
            }

        } catch (InstantiationException ex) {
            throw new ServletException("Can't create associated controller", ex);
        } catch (DefinitionsFactoryException ex) {
            throw new ServletException(ex);
        }

        // No path from either factory means this is not a definition, so the caller handles the
        // name as a plain URI.
        if (uri == null) {
        	long tiempoFin = System.currentTimeMillis();
        	if(logger.isDebugEnabled())
        		logger.debug("Tiempo de ejecucion [processTilesDefinition/null]: "+(tiempoFin-tiempoIni)+" ms");
            return false;
        }

        // The controller runs before the include or forward so it can fill the tile context first.
        if (controller != null) {
            try {
                controller.execute(
                    tileContext,
                    request,
                    response,
                    getServletContext());
            } catch (Exception ex) {
                throw new ServletException(ex);
            }
        }

        if (doInclude)
            doInclude (uri, request, response);
        else
            super.doForward(uri, request, response);

        long tiempoFin = System.currentTimeMillis();
        if(logger.isDebugEnabled())
        	logger.debug("Tiempo de ejecucion [processTilesDefinition]: "+(tiempoFin-tiempoIni)+" ms");
        return true;
    }
    
    /**
     * Returns false when this processor has already sent the response (the security forward or the
     * logon page), and defers to Struts otherwise.
     */
    protected boolean processForward(HttpServletRequest request,
			HttpServletResponse response, ActionMapping mapping) throws IOException,
			ServletException {
		try{
			if (isInitialized) {
				ActionForward forward = null;
				if(applySecurity){
					if (!isPublic(mapping.getPath()))
					{
						// comprueba la autenticación para las URL no públicas
						forward = securityProcessor.processAuthentication(request, response, mapping);
					}
				}
				// A null forward means the URL is public, security is off, or authentication
				// passed, so normal forward handling continues.
				if (forward == null) return super.processForward(request, response, mapping);
				processForwardConfig(request, response, forward);
				return false;
			}
			else {
				logger.error("", new BaseException("errors.j2ee.framework.initialization"));
				saveErrors(request, ActionUtil.getActionErrors(new BaseException("errors.j2ee.framework.initialization")));
				// Assumes the mapping defines a "logon" forward. Without one, findForward returns
				// null.
				processForwardConfig(request, response, mapping.findForward("logon"));
				return false;
			}
		}
		catch(Exception e){
			throw new ServletException(e);
		}
	}
    
	/**
     * Applies the no-cache headers and marks the request code as expiring
     * when the controller is configured with nocache.
     * 
     * @param request The servlet request we are processing
     * @param response The servlet response we are creating
     */
    protected void processNoCache(
        HttpServletRequest request,
        HttpServletResponse response) {
    	super.processNoCache(request, response);
    	// Run after the headers are written. ReqCode.get must return a ReqCode bound to the
    	// request here.
    	ReqCode.get(request).setMustExpire(
    	moduleConfig.getControllerConfig().getNocache());
    }
    
    /**
     * Inicializa el procesador y, a continuación, la seguridad y la configuración.
     */
    public void init(ActionServlet servlet, ModuleConfig moduleConfig) throws ServletException{
    	// The superclass is initialized first so the servlet context is available to initInternal.
    	super.init(servlet, moduleConfig);
    	initInternal(servlet);
    }
}
