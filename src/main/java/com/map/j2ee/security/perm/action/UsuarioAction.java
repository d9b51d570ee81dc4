package com.map.j2ee.security.perm.action;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DuplicateKeyException;
import com.map.j2ee.dao.ldap.LdapContextVO;
import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.maintenance.service.MaintenanceManager;
import com.map.j2ee.maintenance.struts.MaintenanceBaseImplAction;
import com.map.j2ee.security.auth.HTTPTypedPrincipal;
import com.map.j2ee.security.auth.TypedPrincipal;
import com.map.j2ee.security.auth.util.AuthUtil;
import com.map.j2ee.security.perm.UserException;
import com.map.j2ee.security.perm.manager.UserManager;
import com.map.j2ee.security.perm.model.DomainVO;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.UserVO;
import com.map.j2ee.security.perm.util.ComboContextUser;
import com.map.j2ee.struts.base.ActionUtil;
import com.map.j2ee.struts.base.ParameterActionForward;
import com.map.j2ee.struts.base.ReqCode;
import com.map.j2ee.util.ResourcesUtil;
import com.map.j2ee.util.beanutils.LocaleBeanUtils;
import com.map.j2ee.util.paging.AbstractQueryPaging;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.action.RedirectingActionForward;

/**
 * Action para mantenimiento de los Usuarios
 */
public class UsuarioAction extends MaintenanceBaseImplAction {

    private static Logger logger = Logger.getLogger(UsuarioAction.class); 
    
    /* Manager API for maintenance jobs */
    private MaintenanceManager grupoManager = null;
    private MaintenanceManager dominioManager = null;
    
    /** Contexto Login:
     * objectclass, atributos LDAP a buscar, servidor de busqueda 
     */    
    private LdapContextVO ldapContext = null;
    /** Objetos Usuarios en los bDD de LDAP */
    private String usersObjectclass = "";

    /**
     * Manager de Qwerysearch ,
     * para poder elegir utilizar siempre el que desees.
     * @throws Exception
     */
	public void initQueryPaging(HttpServletRequest req, Collection aCollection) throws Exception{
    	if (req.getSession().getAttribute(searchResultCollectionId)!= null)
    		req.getSession().removeAttribute(searchResultCollectionId);
    	 StringBuffer cacheId = new StringBuffer(
                 String.valueOf(searchResultCollectionId)).append(req.getSession().getId());
    	 AbstractQueryPaging pagingMgr = getGrupoManager().getQueryPagingHandler(aCollection, 
    			 										cacheId.toString(), null);         
         pagingMgr.setLocale((Locale)req.getSession().getAttribute(org.apache.struts.Globals.LOCALE_KEY));
         pagingMgr.initializeConfigurableParams(getServlet().getServletContext(), getPagingConfigId());         
         req.getSession().setAttribute(searchResultCollectionId, pagingMgr);
         req.setAttribute(getPagingConfigId(), pagingMgr.getList());
    }
	
	public ActionForward newSearch(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
	throws Exception {
		// Se pesa por si existe en sesión el submmit anterior de q-search
		if (request.getSession().getAttribute(searchResultCollectionId)!= null)
                request.getSession().removeAttribute(searchResultCollectionId);		
		// Se borra de sesion la consulta actual
		request.getSession().removeAttribute("currentQuery");
		//Si el FormBean es en alcance 'request', reinicializarlo a lo establecido en su constructor, con los parametros iniciales
		if ("request".equals(mapping.getScope())) {
			form = this.initForm(request, mapping, (UsuarioForm)form);
		}
		else
			request.getSession().removeAttribute(mapping.getAttribute()); // Sino borrarlo de la sesion.
		form = this.setDataComboForShowInScreen(request, (UsuarioForm)form);
		request.setAttribute("contextSearched", "0");
		//Borrar el context keep en session pues se carga una vacia
		this.removeContextSearch2Session(request.getSession()); 		
	return mapping.findForward(getSearchPageForwardName());
	}
  
	/**
     * Busca los usuarios que cumplen el criterio del formulario en el contexto seleccionado.
     */
    public ActionForward search(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response)
                         throws Exception {
    	UserVO criteria = new UserVO();    
        LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);
        beanUtils.copyProperties(criteria, form);        
        criteria.setTipoUsuario(request.getParameter("tipoUsuario"));
    	// Buscar todos los UserVO que cumplen el criterio	    	    	
        Collection lista = getMaintenanceManager().getObjects(criteria);
        // En Sesion se guarda el querypaging y en Request su primera pagina
        this.initQueryPaging(request, lista);
		// Controlar que en el combo se visualice el String del seleccionado
		form =this.setDataComboForShowInScreen(request, (UsuarioForm) form);		
		// context select for JSP
		request.setAttribute("contextSearched", request.getParameter("contextSearched"));
		this.setContextSearch2Session(request.getSession(), 
										(request.getParameter("tipoUsuario")).toString(), 
										new Integer((request.getParameter("contextSearched")).toString()));		
		return mapping.findForward(getSearchPageForwardName());
    }   

    /**
     * Prepara la página para editar uno nuevo.
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward create(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response)
                         throws Exception {

        HttpSession session = request.getSession();

        //Si el FormBean es en alcance 'request', reinicializarlo a lo establecido en su constructor, con los parametros iniciales
		if ("request".equals(mapping.getScope())) {
			form = this.initForm(request, mapping, (UsuarioForm)form);
		}
		else
			session.removeAttribute(mapping.getAttribute());

		//Borrar el context keep en session pues se carga una vacia
		this.removeContextSearch2Session(request.getSession()); 
        // parametros para la tabla detalle
        form = this.setDataComboForShowInScreen(request, (UsuarioForm)form);
		request.setAttribute("contextSearched", request.getParameter("contextSearched"));
        
			return mapping.findForward(getMantPageForwardName());
    }

	/**
	 * Crea un nuevo Usuario.
	 */
	public ActionForward saveNew(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ActionForward forward = validate(mapping, request, (UsuarioForm)form);
		if (forward == null) {
			UserVO tmpUsuario = new UserVO();
			LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);

			//Miramos si hay que establecer el password con el nuevo passw.
			checkPasswordChange(form);

			beanUtils.copyProperties(tmpUsuario, form);

			// Se anula el id para que el servicio de alta lo asigne
			tmpUsuario.setId(null);

			// Recuperamos el campo eliminado de la form
			tmpUsuario.setEliminado(
					((UsuarioForm)form).getEliminado().equals("on") ? "S" : "N");

			// parametros para la tabla detalle
			form = this.setDataComboForShowInScreen(request, (UsuarioForm)form);
			// context select for JSP
			request.setAttribute("contextSearched", request.getParameter("contextSearched"));
			//keep context into session                
			this.setContextSearch2Session(request.getSession(), 
					(request.getParameter("tipoUsuario")).toString(), 
					new Integer((request.getParameter("contextSearched")).toString()));
			// crear el USer en el LDAP correxpondiente
			tmpUsuario.setTipoUsuario((request.getParameter("tipoUsuario")).toString());
			try {
				tmpUsuario = (UserVO)getMaintenanceManager().create(tmpUsuario);
			}
	        catch (BusinessException eBusiness) {        
	            // Caso ldap-concepto se encapsula una excepcion propia pues de dan muchos tipos de excepciones.
	            if (eBusiness.getMessageArgs().length>0 && 
	                    (eBusiness.getMessageArgs())[0] instanceof Vector) {
	                Iterator iter = ((Vector) (eBusiness.getMessageArgs())[0]).iterator();
	                while (iter.hasNext()) {
	                    Object obj = iter.next();
	                    if (obj instanceof DuplicateKeyException) {
	                        eBusiness.setMessageKey(
	                                ((DuplicateKeyException)obj).getMessageKey());
	                    }
	                }
	            }
	            else {
	                String[] sArgs = (String[])eBusiness.getMessageArgs();
	                for (int vc=0; vc<sArgs.length; vc++) {
	                    if ((sArgs[vc]).equals("errors.j2ee.db.createObjectExistsLDAP"))
	                        eBusiness.setMessageKey(sArgs[vc]);
	                }
	            }
	            // Entrego el mensaje el bundle correcto y el Username que esta dando el error.
	            eBusiness.setMessageArgs(new String[]{tmpUsuario.getUsername()});
	            throw eBusiness;
	        }
			forward = redirigirAEdicion(mapping, tmpUsuario);
		}
		return forward;
	}


	/**
	 * A partir del Formulario obtiene los grupos chequeados
	 * @param form
	 * @param grupos	son todos los grupos q hay en la Bdd
	 * @return	Collection de GroupVOs
	 */
	private Collection getGruposCheckboxes(ActionForm form, ArrayList grupos) throws Exception{
		Collection gruposInsertar = new ArrayList();
		String array[] = ((UsuarioForm)form).getCheckBoxGrupos();
		if(array == null)
			return gruposInsertar;
		for(int i = 0; i < array.length; i++) {
			if((array[i] != null) && !(array[i].equals (""))){
				GroupVO grupoActual = (GroupVO)grupos.get(Integer.parseInt(array[i]));
				if (logger.isDebugEnabled())
					logger.debug("Añadiendo a la collection el grupo: "+grupoActual.getId()+" "+
						grupoActual.getName());
				gruposInsertar.add(grupoActual);
			}
		}			
		return gruposInsertar;		
	}
	/**
	 * A partir del Formulario obtiene los dominios chequeados
	 * @param form
	 * @param dominios	son todos las dominios q hay en la Bdd
	 * @return	Collection de DominioVOs
	 */
	private Collection getDominiosCheckboxes(ActionForm form, ArrayList dominios) throws Exception{
		Collection dominiosInsertar = new ArrayList();
		String array[] = ((UsuarioForm)form).getCheckBoxDominios();
		if(array == null)
			return dominiosInsertar;
		for(int i = 0; i < array.length; i++) {
			if((array[i] != null) && !(array[i].equals (""))){
				DomainVO dominioActual = (DomainVO)dominios.get(Integer.parseInt(array[i]));
				if (logger.isDebugEnabled())
					logger.debug("Añadiendo a la collection el dominio: "+dominioActual.getId()+" "+
						dominioActual.getName());
				dominiosInsertar.add(dominioActual);
			}
		}			
		return dominiosInsertar;		
	}

	/**Si se ha informado un nuevo password, se guarda encriptado en el password del formulario.**/
	private void checkPasswordChange(ActionForm form) throws UserException{
		UsuarioForm formUsuario = (UsuarioForm) form;
		if (!formUsuario.getNewPassword().equals(""))
			formUsuario.setPassword(getUserManager().cryptPassword(formUsuario.getNewPassword()));
	}

	/**
     * Guarda un Usuario.
     */
    public ActionForward save(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
                       throws Exception {
    		ActionForward forward = validate(mapping, request, (UsuarioForm)form);
            if (forward == null) {
            	UserVO tmpUsuario = new UserVO();
            	String sPasswordBefore="";
            	/* fase de chequear si se ha cambiado de Contexto del LDAP 
            	 * indicando su baja logica en el contexto anterior*/
            	if (this.bChangedContextLDAP(request)){					
            		tmpUsuario.setUsername((((UsuarioForm) form).getUsername()));	            	
            		tmpUsuario.setTipoUsuario(this.getContextSearch2Session(request.getSession()));		            		
            		// Recuperar los datos del pojo en el contexto anterior del LDAP
            		UserVO vo = (UserVO)this.getMaintenanceManager().getObject(tmpUsuario);
            		if (vo == null)
            			throw new UserException("usuario.errors.loadUsuario");
                    if (logger.isDebugEnabled())
                        logger.debug("Usuario VO recuperado para indicar que esta eliminado.");   
                    // indicar su no existencia en el contexto anterior
                    vo.setEliminado("S");
                    vo.setTipoUsuario(this.getContextSearch2Session(request.getSession()));
                    sPasswordBefore = vo.getPassword();
                    // update en el contexto anterior
                    vo = (UserVO)getMaintenanceManager().update(vo);                    
            	}
            	tmpUsuario = new UserVO();
            	LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);
            	//Miramos si hay que establecer el password con el nuevo passw.
    			checkPasswordChange(form);    			
            	beanUtils.copyProperties(tmpUsuario, form);
            	
            	//Recuperamos el campo eliminado de la form
                tmpUsuario.setEliminado(
                        ((UsuarioForm)form).getEliminado().equals("on") ? "S" : "N");
                
             // parametros para la tabla detalle
    			form = this.setDataComboForShowInScreen(request, (UsuarioForm)form);
    			// context select for JSP
    			request.setAttribute("contextSearched", request.getParameter("contextSearched"));
    			//keep context into session
    			this.setContextSearch2Session(request.getSession(), 
    											(request.getParameter("tipoUsuario")).toString(), 
    											new Integer((request.getParameter("contextSearched")).toString()));
    			// Recuperar los Groups y Domains
            	ArrayList grupos = new ArrayList(this.getGrupoManager().getObjects(
                        new GroupVO()));
            	((UsuarioForm)form).setGrupos(grupos);
            	ArrayList dominios = new ArrayList(this.getDominioManager().getObjects(
                        new DomainVO()));
            	((UsuarioForm)form).setDominios(dominios);                    	
            	//Recuperamos un collection con los grupos chequeados
            	Collection gruposInsertar = getGruposCheckboxes(form, grupos);
            	tmpUsuario.setGroups(gruposInsertar);
            	//Recuperamos un collection con los Dominios chequeados
            	Collection dominiosInsertar = getDominiosCheckboxes(form, dominios);
            	tmpUsuario.setDomains(dominiosInsertar);
            	
                UserVO userNew;
                // crear el USer en el LDAP correxpondiente
            	tmpUsuario.setTipoUsuario((request.getParameter("tipoUsuario")).toString());

                if (this.bExistInContext(request, (UsuarioForm)form)){
                    // Si no se ha informado password nuevo se conserva el guardado
                    if (tmpUsuario.getPassword()==null || tmpUsuario.getPassword().equals(""))
                    	tmpUsuario.setPassword(((UserVO)this.getMaintenanceManager().getObject(tmpUsuario)).getPassword());
                    userNew = (UserVO)this.getMaintenanceManager().update(tmpUsuario);
                }
                else{
                    // Si no se ha informado password se conserva el del contexto anterior
                    if ((tmpUsuario.getPassword()==null || tmpUsuario.getPassword().equals(""))
                    			&& (sPasswordBefore!=null && !sPasswordBefore.equals("")))
                    	tmpUsuario.setPassword(sPasswordBefore);			
                	userNew = (UserVO)this.getMaintenanceManager().create(tmpUsuario);			 		
                }
    			forward = redirigirAEdicion(mapping, userNew);         
            }
            return forward;
    }
    
    /**
     * Indica si el contexto seleccionado es distinto del guardado en sesion
     * (cambio de OU, con baja logica en la OU anterior).
     */
    private boolean bChangedContextLDAP (HttpServletRequest request){
    	String sContextBefore = this.getContextSearch2Session(request.getSession());    	
        String sContextActual = (request.getParameter("tipoUsuario")).toString();
        return !(sContextActual.equals(sContextBefore));        
    }
    
    /**
     * Boolean to test si el event de ser grabado ya existe en el contexto seleccionado.
     */
    private boolean bExistInContext (HttpServletRequest request, UsuarioForm form){    	
    	UserVO vo = new UserVO();		            	
		vo.setUsername((form.getUsername()));
		vo.setTipoUsuario((request.getParameter("tipoUsuario")).toString());
		try {
			vo = (UserVO)this.getMaintenanceManager().getObject(vo);
		}
		catch(BusinessException e){
			if (logger.isDebugEnabled())
                logger.debug("bChangedContextLDAP::Usuario: "+form.getUsername()+
                				" del context: "+(request.getParameter("tipoUsuario")).toString()+
                				" no recuperado.");   
            e.printStackTrace();
            vo = null;
		}
		if (vo==null)
			return false;
		else
			return true;	//si vuelve indica que esta dado de alta en el LDAP
    }
    
    /**
     * Redirige mediante RedirectingActionForward a la edicion del propio usuario.
     *
     * @param mapping
     * @param toEdit
     * @return ActionForward
     */
    protected ActionForward redirigirAEdicionSelf(ActionMapping mapping, BaseVO toEdit) {
        RedirectingActionForward redirect = new RedirectingActionForward(new StringBuffer(
        															String.valueOf(mapping.getPath())).
                                                                                      append(".do").toString());
        ParameterActionForward forward = new ParameterActionForward(redirect);
        forward.addParameter(mapping.getParameter(), "edit.Self");
        addIdParameterToForward(forward, toEdit);
        return forward;    	
    }
    
    /**
     * Este metodo permite que el usuario se modifique a si mismo.
     */
	public ActionForward saveSelf(ActionMapping mapping,
	                               ActionForm form,
	                               HttpServletRequest request,
	                               HttpServletResponse response)
	                        throws Exception {
	    	UserVO tmpUsuario = new UserVO();
	    	LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);
	    	beanUtils.copyProperties(tmpUsuario, form);
	    	// La identidad, grupos y dominios son los del usuario en sesion
	    	UserVO sessionUser = getUserManager().getUserByName(
	    	        this.getUserNameFromSession(request.getSession()));
	    	if (sessionUser == null)
	    		throw new UserException("usuario.errors.loadUsuario");
	    	tmpUsuario.setUsername(sessionUser.getUsername());
	    	tmpUsuario.setGroups(sessionUser.getGroups());
	    	tmpUsuario.setDomains(sessionUser.getDomains());
    		//Miramos si hay que establecer el password con el nuevo passw.
	        String passwd = sessionUser.getPassword();
	        
	        UsuarioForm usuarioForm = (UsuarioForm)form;
	        if (!usuarioForm.getPassword().equals("") && 
	            !usuarioForm.getNewPassword().equals("")) {
	            /* No coinciden y debe informar al usuario el fallo. Debe notificar la no posibilidad
	             de modificar el register por fallar al tipear el password en uso.*/
	            if (!passwd.equals(getUserManager().cryptPassword(usuarioForm.getPassword()))) {
	                ActionUtil.processBaseException(
	                        request, new UserException("usuario.errors.checkPassword"));
	                return this.redirigirAEdicionSelf(mapping, tmpUsuario);            
	            }
	            
	            this.checkPasswordChange(form);   
	        }
	        else{
	            // El usuario no cambia su passwd, se mantiene el antiguo.
	            usuarioForm.setPassword(passwd);
	        }
	        tmpUsuario.setPassword(usuarioForm.getPassword());
	        	        
	        getMaintenanceManager().update(tmpUsuario); 
	    	return this.redirigirAEdicionSelf(mapping, tmpUsuario);
	    }

    /**
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward delete(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response)
                         throws Exception {

    		UserVO tmpUsuario = new UserVO();
            String username = request.getParameter(getIdParamName());
            
            tmpUsuario.setUsername(username);
            //borrar el pojo del contexto guardado en sesion.
            tmpUsuario.setTipoUsuario(this.getContextSearch2Session(request.getSession()));
            getMaintenanceManager().delete(tmpUsuario);
    		
            // parametros para la tabla detalle
			form = this.setDataComboForShowInScreen(request, (UsuarioForm)form);
			// context select for JSP
			request.setAttribute("contextSearched", this.getIdxContextSearch2Session(request.getSession()));
            // Volver con el users en el últilo context correcto.
            return mapping.findForward(getSearchPageForwardName());
    }

    /**
     * Prepara la página para editar un Usuario.
     *  
     */
    public ActionForward edit(ActionMapping mapping, 
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
        throws Exception {
   	
		String username = request.getParameter(getIdParamName());
			
		if (logger.isDebugEnabled())
			logger.debug("Recuperando username de Usuario de la request: " + username);
		UserVO voEdit = new UserVO();
		voEdit.setUsername(username);
		
		//Vamos a recuperar el pojo en el contexto guardado en sesion
		voEdit.setTipoUsuario(this.getContextSearch2Session(request.getSession()));
		UserVO vo = (UserVO)this.getMaintenanceManager().getObject(voEdit);
		if (vo == null)
			throw new UserException("usuario.errors.loadUsuario");
	        if (logger.isDebugEnabled())
	            logger.debug("Usuario VO recuperado");   
         
				LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);
				beanUtils.copyProperties(form, vo);
				// La casilla "Dado de baja" de la pagina vale "on" (save la traduce a S/N)
				((UsuarioForm)form).setEliminado("S".equals(vo.getEliminado()) ? "on" : "");
				form = this.setGroupsAndDomainsInForm(request, vo, (UsuarioForm)form);
				// parametros para la tabla detalle
				form = this.setDataComboForShowInScreen(request, (UsuarioForm)form);
				// context select for JSP
				request.setAttribute("contextSearched", this.getIdxContextSearch2Session(request.getSession()));
				return mapping.findForward(getMantPageForwardName());
	}

    /**
     * Prepara la página para que el usuario en sesion se edite a si mismo.
     */
    public ActionForward editSelf(ActionMapping mapping, 
									            ActionForm form,
									            HttpServletRequest request,
									            HttpServletResponse response)
        throws Exception {
        String userName = this.getUserNameFromSession(request.getSession());
        
        UserVO vo = getUserManager().getUserByName(userName);
        
		if (vo == null)
			throw new UserException("usuario.errors.loadUsuario");
        if (logger.isDebugEnabled())
            logger.debug("Usuario VO recuperado");        
        LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);
		beanUtils.copyProperties(form, vo);
		if (logger.isDebugEnabled())
		    logger.debug("Informados campos en el formulario");
		
		((UsuarioForm)form).setNewPassword(
		        "");
		
        return mapping.findForward(getMantPageForwardName());
        
    }    

    /**
     * Muestra la página para cambiar el password
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
	public ActionForward toChangePassword(ActionMapping mapping,
								               ActionForm form,
								               HttpServletRequest request,
								               HttpServletResponse response)
	    			throws Exception {
		    	return mapping.findForward("success");	
	    }
	
	/**
     * Valida cambio de password y lo salva si pasa las verificaciones.
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
	public ActionForward changePassword(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response)
                                      throws Exception{
	 	
	 	ActionMessages errors = new ActionMessages();        
	 	HttpSession session = request.getSession();    
		   
		String username = (String)PropertyUtils.getSimpleProperty(form, "username");
		String password = (String)PropertyUtils.getSimpleProperty(form, "password");
		String newpassword = (String)PropertyUtils.getSimpleProperty(form, "newpassword");
		String newpassword2 = (String)PropertyUtils.getSimpleProperty(form, "newpassword2");
		    
		if ((password != null) && !password.trim().equals("")){
			if (!newpassword.equals(newpassword2)){
				errors.add(ActionMessages.GLOBAL_MESSAGE, 
				                    new ActionMessage("errors.passwordnew2.mismatch"));
				saveErrors(request, errors);
			    	
				return new ActionForward(mapping.getInput());
			}
		    		   
			if (password.equals(newpassword)){
				errors.add(ActionMessages.GLOBAL_MESSAGE, 
				                           new ActionMessage("errors.passwordnew.mismatch"));
				   
				saveErrors(request, errors);
			    		   
				return new ActionForward(mapping.getInput());
			}
		    		   
			// Valida el usuario y si todo va bien le damos el acceso.
			Subject subject = null;        		
	         
			String appName = getServlet().getServletContext().getInitParameter("applicationName"); 
		    		   
			if (logger.isDebugEnabled())
				logger.debug("AUTHENTICATION: Nombre aplicacion:" + appName);
			    		   
			try 
			{           
				subject = AuthUtil.authenticate(appName, username, password);
			    	   
				if (subject != null)
				{            
					session.setAttribute("subjectSession", subject);            
					UserVO tmpUserVO = getUserManager().getActiveUser(session);
		        	tmpUserVO.setPassword(getUserManager().cryptPassword(newpassword));
		        	tmpUserVO = (UserVO)getMaintenanceManager().update(tmpUserVO);
			    		   
				}
			}
			catch (Exception e) {// Fallo de autenticacion o de actualizacion
				errors.add(ActionMessages.GLOBAL_MESSAGE, 
				                          new ActionMessage("errors.password.mismatch"));
				saveErrors(request, errors);
				return new ActionForward(mapping.getInput());
			}
			finally //disociate the subjects and clear session
			{           
				session.invalidate();
			}
		    
		}else{
			errors.add(ActionMessages.GLOBAL_MESSAGE, 
			                           new ActionMessage("errors.password.mismatch"));
			saveErrors(request, errors);
			return new ActionForward(mapping.getInput());
		}
	    		
		return mapping.findForward(getMantPageForwardName());
	    	
	    }
	/**
	 * Recupera el nombre en sesion (primer principal de tipo usuario)
	 * @param session
	 * @return String name
	 */
	private String getUserNameFromSession(HttpSession session)
	{
		String userName=null;
		Subject aSubject= (Subject)session.getAttribute("subjectSession");
		if (aSubject!=null)
           {
               Iterator it= aSubject.getPrincipals().iterator();
               while (it.hasNext())
               {
                   TypedPrincipal typedP=(TypedPrincipal)it.next();
                   if (typedP.getType()==1){
                       userName=typedP.getName();
                       break;
                   }
               }
           }
	    return ((userName==null)? "":userName);
	}
	
	/**
	 * Setea en sesión la traza del context seleccionado por el usuario 
	 * @param session
	 * @param sContextSearch
	 */
	private void setContextSearch2Session(HttpSession session, 
											String sContextSearch,
											Integer nIdx)
	{
		Subject aSubject = (Subject)session.getAttribute("subjectSession");
		if (aSubject != null) {
			Iterator it = aSubject.getPrincipals().iterator();
			while (it.hasNext()) {
				TypedPrincipal typedP = (TypedPrincipal)it.next();
				if (typedP.getType() == 1) {
		        	((HTTPTypedPrincipal)typedP).setUserData("contextSearched", sContextSearch);
		        	((HTTPTypedPrincipal)typedP).setUserData("idxContextSearched", nIdx);		        					
				}
			}
		} 
	}
	/**
	 * Recupera la memoria del context seleccionado que esta en sesión 
	 * @param session
	 */
	private String getContextSearch2Session(HttpSession session)
	{
		String sContextSearch = "";
	    Subject aSubject = (Subject)session.getAttribute("subjectSession");
		if (aSubject != null) {
			Iterator it = aSubject.getPrincipals().iterator();
			while (it.hasNext()) {
				TypedPrincipal typedP = (TypedPrincipal)it.next();
				if (typedP.getType() == 1){
				    if(((HTTPTypedPrincipal)typedP).getUserData("contextSearched") != null)
				        sContextSearch = ((HTTPTypedPrincipal)typedP).getUserData("contextSearched").toString();
				}
			}
			return sContextSearch;		
		}else
			return sContextSearch;
	}
	/**
	 * Recupera la memoria del index del context seleccionado que esta en sesión 
	 * @param session
	 */
	private Integer getIdxContextSearch2Session(HttpSession session)
	{
		Integer nIdx = new Integer(0);
	    Subject aSubject = (Subject)session.getAttribute("subjectSession");
		if (aSubject != null) {
			Iterator it = aSubject.getPrincipals().iterator();
			while (it.hasNext()) {
				TypedPrincipal typedP = (TypedPrincipal)it.next();
				if (typedP.getType() == 1){
				    if(((HTTPTypedPrincipal)typedP).getUserData("idxContextSearched") != null)
				    	nIdx = (Integer)((HTTPTypedPrincipal)typedP).getUserData("idxContextSearched");
				}
			}
			return nIdx;		
		}else
			return nIdx;
	}
	/**
	 * Borrado de la traza del context seleccionado en sesión
	 * @param session
	 */
	private void removeContextSearch2Session(HttpSession session)
	{
		String sContextSearch = "";
	    Subject aSubject = (Subject)session.getAttribute("subjectSession");
		if (aSubject != null) {
			Iterator it = aSubject.getPrincipals().iterator();
			while (it.hasNext()) {
				TypedPrincipal typedP = (TypedPrincipal)it.next();
				if (typedP.getType() == 1) {
				    if(((HTTPTypedPrincipal)typedP).getUserData("contextSearched") != null)
				    	((HTTPTypedPrincipal)typedP).removeUserData("contextSearched");
				    if(((HTTPTypedPrincipal)typedP).getUserData("idxContextSearched") != null)
				    	((HTTPTypedPrincipal)typedP).removeUserData("idxContextSearched");
				}
			}
		}
	}
	
	/**
	 * @return Returns the dominioManager.
	 */
	public MaintenanceManager getDominioManager() {
	    return dominioManager;
	}
	
	/**
	 * @param dominioManager The dominioManager to set.
	 */
	public void setDominioManager(MaintenanceManager dominioManager) {
	    this.dominioManager = dominioManager;
	}
	/**
	 * @return Returns the grupoManager.
	 */
	public MaintenanceManager getGrupoManager() {
	    return grupoManager;
	}
	
	/**
	 * @param grupoManager The grupoManager to set.
	 */
	public void setGrupoManager(MaintenanceManager grupoManager) {
	    this.grupoManager = grupoManager;
	}
	
	/**
	 * Casts the manager to a UserManager.
	 * See {@link com.map.j2ee.maintenance.struts.MaintenanceBaseImplAction#getMaintenanceManager()}
	 * for details.
	 *
	 * @return The UserManager instance to be used by this class.
	 */
	public UserManager getUserManager() {
	    return (UserManager) getMaintenanceManager();
	}
	
	protected void addIdParameterToForward(ParameterActionForward forward, BaseVO objToSearch) {
	    forward.addParameter(this.getIdParamName(), ((UserVO) objToSearch).getUsername());
	}
	/**
     * @return Devuelve ldapContext .
     */
    public LdapContextVO getLdapContext() {
        return ldapContext;
    }

    /**
     * @param ldapContext ldapContext a establecer.
     */
    public void setLdapContext(LdapContextVO ldapContext) {
        this.ldapContext = ldapContext;
    }

    /**
     * @return Devuelve usersObjectclass .
     */
    public String getUsersObjectclass() {
        return usersObjectclass;
    }

    /**
     * @param usersObjectclass usersObjectclass a establecer.
     */
    public void setUsersObjectclass(String usersObjectclass) {
        this.usersObjectclass = usersObjectclass;
    }
    
    /**
	 * Valida todas las propiedades del formulario de Usuario.
	 */
	private ActionForward validate(ActionMapping mapping, HttpServletRequest request, UsuarioForm form) {
		// Se mete en un array los parámetros necesarios
		String[] requiredFields = new String[] { 
							"Username",
							"Nombre",
							"Apellidos",
							"Organismo",
							"UnidadOrganizacional"							
							};
		
		// Se mete en un array el bundle donde están las descripciones de los campos requeridos
		String[] description = new String[] { 
							"field.usuario.username",
							"field.usuario.nombre",
							"field.usuario.apellidos",
							"field.usuario.organismo",
							"field.usuario.unidadOrganizacional"
							};
		
		ActionMessages errors = new ActionMessages();
		String sActionKey="";								   
		if (request.getAttribute("reqCodeObject") != null) {			
			ReqCode reqCode = (ReqCode)request.getAttribute("reqCodeObject");
			sActionKey = reqCode.getValue();
					
			Object obj = null;			
			String sMethod = "";						
			ActionMessage message = null;
			Locale locale = getLocale(request);
			String sComa = "";
			// Se invoca por reflexion el getter de cada campo requerido
			try {
				for (int ivc=0; ivc<requiredFields.length; ivc++) {			
					sMethod = (new StringBuffer("get")).append(requiredFields[ivc]).toString();
					obj = (form.getClass().getMethod(sMethod)).invoke(form);					
					if (obj == null || (obj.toString().trim()).equals("")) {
						message = new ActionMessage("errors.required", 
								(sComa+ResourcesUtil.getResoucesMessage(description[ivc], locale)));		  
						errors.add(ActionMessages.GLOBAL_MESSAGE, message);
						sComa = ", ";
					}					
				}
				//En saveNew el password del pojo no puede ser un blank.
				if (sActionKey.equals("saveNew") &&
						(form.getNewPassword() == null || (form.getNewPassword().trim()).equals(""))) {
					message = new ActionMessage("errors.required", 
							(sComa+ResourcesUtil.getResoucesMessage("field.password", locale)));		  
					errors.add(ActionMessages.GLOBAL_MESSAGE, message);						
				}
			}
			catch (Exception ex) {
				logger.warn((new StringBuffer("Method::validate(ActionMapping, HttpServletRequest, UsuarioForm). ")).
						append("Se ha producido un error al intentar invocar el método: ").append(sMethod).
						append(" del formulario de usuarios.").toString());
			}			
		}
		if (errors == null || errors.isEmpty()) {
			return null;
		}
		else {
			saveErrors(request,errors);
			
			try{
				if (sActionKey.equals("save")){
					UserVO user = new UserVO();
					UserVO search = new UserVO();
					if (form.getId() != null && !form.getId().equals("")) {
						search.setId(form.getId());
						search.setUid(form.getId());
					}
					if (form.getUsername() != null && !form.getUsername().equals("")) {
						search.setCn(form.getUsername());
						search.setUsername(form.getUsername());
					}
					user = (UserVO)getUserManager().getObject(search);
					LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);
					beanUtils.copyProperties(user, form);
					form = this.setGroupsAndDomainsInForm(request, user, form);
				}
			}catch(Exception e){
				logger.warn("Method::validate(ActionMapping, HttpServletRequest, UsuarioForm). Se ha producido un error al intentar recuperar los datos del usuario.");
				e.printStackTrace();
			}
			
			// Se rellena de nuevo el combo de contextos para volver a la pagina de entrada
			form = this.setDataComboForShowInScreen(request, form);
			// context select for JSP
			request.setAttribute("contextSearched", request.getParameter("contextSearched"));
			//keep context into session            
			this.setContextSearch2Session(request.getSession(), 
											(request.getParameter("tipoUsuario")).toString(), 
											new Integer((request.getParameter("contextSearched")).toString()));	
			
			return new ActionForward(mapping.getInput());
		}
	}
	
	/***
	 * Rellena el formulario con todos los grupos/dominios y marca los del usuario.
	 * 
	 * @param request
	 * @param user
	 * @param form
	 * @return el formulario relleno de grupos/dominios según corresponda.
	 */
	private UsuarioForm setGroupsAndDomainsInForm(HttpServletRequest request, UserVO user, UsuarioForm form){
		try {			
			if (logger.isDebugEnabled())
			    logger.debug("Informamos los campos en el formulario");   
				form.setPassword("");
				// recuperar lista de Groups y Domains
				form.setGrupos(new ArrayList(this.getGrupoManager().getObjects(
                        new GroupVO())));
				form.setDominios(new ArrayList(this.getDominioManager().getObjects(
                        new DomainVO())));
				// Chequear los Groups y Domains del VO recuperado
				form.InformarCheckboxesGrupos(user.getGroups());				
				form.InformarCheckboxesDominios(user.getDomains());

		}catch(Exception e){
			logger.warn("Method::setGroupsAndDomainsInForm(HttpServletRequest, UserVO, UsuarioForm). Informando los campos del formulario de usuarios.");
			e.printStackTrace();
		}
		return form;		
	}
	
	private UsuarioForm setDataComboForShowInScreen(HttpServletRequest request, UsuarioForm form)
	{
		List listTipoUsuario = ComboContextUser.getCombo(
	            this.getLdapContext().getObjectBaseDN(this.getUsersObjectclass()).getListBasedn(), getLocale(request));
	    
		form.setTipoUsuarioCombo(listTipoUsuario);		
		request.setAttribute("contextUsuarios",listTipoUsuario);		
		
		return form;
	}
	
	/**
     * Navega hasta la página representada por el ActionMapping 
     * que no requiera de datos extra en la request.
     */
    public ActionForward navigate(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response)
                           throws Exception {
    	// parametros para la tabla detalle
        form = this.setDataComboForShowInScreen(request, (UsuarioForm)form);
		// context select for JSP
		request.setAttribute("contextSearched",this.getIdxContextSearch2Session(request.getSession()));
		
        return super.navigate(mapping, form, request, response);
    }
    
	/**
     * Inicializa el UsuarioForm a los parametros de su constructor.
     * 
     * @param request
     * @param mapping
     * @param form
     * @return UsuarioForm
     */
    private UsuarioForm initForm(HttpServletRequest request, ActionMapping mapping, UsuarioForm form) {    	
    	request.setAttribute(mapping.getAttribute(), form);
    	form.setApellidos("");
    	form.setNombre("");
    	form.setUsername("");    	        
    	form.setDescription("");
    	return form;
    }
}
