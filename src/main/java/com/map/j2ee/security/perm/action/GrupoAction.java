package com.map.j2ee.security.perm.action;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.maintenance.struts.MaintenanceBaseImplAction;
import com.map.j2ee.security.perm.manager.UrlDefinitionManager;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.PermissionVO;
import com.map.j2ee.security.perm.model.URLDefinitionVO;
import com.map.j2ee.struts.base.ParameterActionForward;
import com.map.j2ee.struts.base.ReqCode;
import com.map.j2ee.util.ResourcesUtil;
import com.map.j2ee.util.beanutils.LocaleBeanUtils;
import com.map.j2ee.util.paging.AbstractQueryPaging;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class GrupoAction extends MaintenanceBaseImplAction {

    private static Logger logger = Logger.getLogger(GrupoAction.class);
    private UrlDefinitionManager urlDefinitionManager = null;

    public GrupoAction() {
        super();
    }

    /**
     * Initializes the collection of paging objects.
     * @param req HttpServletRequest
     * @param aCollection Collection
     * @throws Exception
     */
    public void initQueryPaging(HttpServletRequest req,
            Collection aCollection) throws Exception {
        // Revisar que el id (cacheID) de la query no exista cacheado.
        if (req.getSession().getAttribute(this.searchResultCollectionId) != null) {
            // Clears any earlier result so a stale paging manager is never reused for the new
            // collection.
            req.getSession().removeAttribute(this.searchResultCollectionId);
        }
        // Revisar que la query existente no se exista cacheada
        if (req.getSession().getAttribute("currentQuery") != null) {
            req.getSession().removeAttribute("currentQuery");
        }
        // The session id is appended so each user's paging cache gets its own key.
        String cacheId=new StringBuffer(String.valueOf(this.searchResultCollectionId)).
                                    append(req.getSession().getId()).toString();
        AbstractQueryPaging pagingMgr=getMaintenanceManager().
                                getQueryPagingHandler(aCollection, cacheId, null);
        pagingMgr.setLocale((Locale)req.getSession().
                                    getAttribute(Globals.LOCALE_KEY));
        pagingMgr.initializeConfigurableParams(
                                            getServlet().getServletContext(),
                                            this.getPagingConfigId());
        // The paging manager lives in the session for later page requests; its first page is
        // placed in the request for this render.
        req.getSession().setAttribute(this.searchResultCollectionId,pagingMgr );
        // setear la primera pagina en los atributos del request
        req.setAttribute(this.getPagingConfigId(), pagingMgr.getList());
    }

    /**
     * Gestiona la petición de pantalla de búsqueda
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward newSearch(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        if (request.getSession().getAttribute(this.searchResultCollectionId) != null) {
            request.getSession().removeAttribute(this.searchResultCollectionId);
        }
        // Removed unconditionally; removeAttribute on a missing name does nothing.
        request.getSession().removeAttribute("currentQuery");
        ((GrupoForm) form).setName(null);
        ((GrupoForm) form).setDescription(null);
        ((GrupoForm) form).setId(null);
        return mapping.findForward(this.getSearchPageForwardName());
    }

    /**
     * Realiza la query y la cachea
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward search(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws
            Exception {
        GroupVO criteria = new GroupVO();
        try {
            LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);
            // A failed copy is only logged, so the search runs with whatever criteria were copied,
            // possibly none.
            beanUtils.copyProperties(criteria, form);
        } catch (Exception x) {
            logger.error("Exc copyProperties:", x);
        }
        Collection lista = getMaintenanceManager().getObjects(criteria);
        initQueryPaging(request, lista);
        return mapping.findForward(this.getSearchPageForwardName());
    }

    /**
     * Permite gestionar la petición de crear un nuevo grupo
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward create(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws
            Exception {
        ((GrupoForm) form).setName(null);
        ((GrupoForm) form).setDescription(null);
        ((GrupoForm) form).setId(null);
        return mapping.findForward(this.getMantPageForwardName());
    }

    /**
     * Permite gestionar el salvado de un nuevo grupo
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward saveNew(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws
            Exception {
        ActionForward forward=validate(mapping, request, (GrupoForm) form);
        if (forward==null) {
            GroupVO tmpGrupo = new GroupVO();
            LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);
            beanUtils.copyProperties(tmpGrupo, form);
            //se deja como null id para que se cree uno valido
            tmpGrupo.setId(null);
            tmpGrupo = (GroupVO) getMaintenanceManager().create(tmpGrupo);
            forward=redirigirAEdicion(mapping, tmpGrupo);
        }
        return forward;
    }
    
    /**
     * Permite simplificar la comprobación de si un valor está en la colección de valores de un array.
     * @param value String 
     * @param array String[]
     * @return boolean
     */
    private boolean isValueInArray(String value, String[] array){
    	if(array != null){
    		for(int i=0; i<array.length;i++){
    			if(array[i] != null){
    				if(logger.isDebugEnabled())logger.debug(new StringBuffer("Value ").append(value).append(" -> Array ").append(array[i]).toString());
    				if(array[i].compareTo(value) == 0){
    					return true;
    				}
    			}
    		}
    		return false;
    	}
    	return false;
    }
    /**
     * Obtener la lista de permisos con las URL's que tiene asignado el grupo
     * en función de las posiciones elegidas por el usuario.
     * @param form ActionForm
     * @param tmpGrupo GroupVO
     * @param urls ArrayList
     * @return Collection
     * @throws Exception
     */
    private Collection getPermissionsFromCheckboxes(ActionForm form, GroupVO tmpGrupo, ArrayList urls) throws Exception{
    	Collection permisosInsertar = new ArrayList();
    	String array[] = ((GrupoForm)form).getCheckBoxURL();
    	if(array == null){
    		return permisosInsertar;
    	}
    	for(int i=0;i<array.length;i++){
    		if(array[i] != null){
    			int indiceUrl;
    			try{
    				// Non-numeric and out-of-range positions are skipped silently instead of
    				// failing the save.
    				indiceUrl = Integer.parseInt(array[i]);
    			}catch(NumberFormatException nfe){
    				continue;
    			}
    			if(indiceUrl < 0 || indiceUrl >= urls.size()){
    				continue;
    			}
    			URLDefinitionVO urlActual = (URLDefinitionVO)urls.get(indiceUrl);
    			String permisosMarcados = "";
    			// A URL whose checkbox is set but has no action boxes still gets a permission with
    			// an empty action string.
    			if(isValueInArray(array[i],((GrupoForm)form).getCheckBoxRead())){
    				permisosMarcados = permisosMarcados + "read,";
    			}
        		if(isValueInArray(array[i],((GrupoForm)form).getCheckBoxCreate())){
        			permisosMarcados = permisosMarcados + "create,";
    			}
        		if(isValueInArray(array[i],((GrupoForm)form).getCheckBoxUpdate())){
        			permisosMarcados = permisosMarcados + "update,";
    			}
        		if(isValueInArray(array[i],((GrupoForm)form).getCheckBoxDelete())){
    				// Delete is the only action added without a trailing comma; the trailing comma
    				// left by the others is trimmed just below. Read and update alone give
    				// "read,update".
    				permisosMarcados = permisosMarcados + "delete";
    			}
        		if(permisosMarcados.endsWith(",")){
        			permisosMarcados = permisosMarcados.substring(0,permisosMarcados.lastIndexOf(","));
        		}
        		/**
        		 * Se añade el permiso a la collection de permisos
        		 */
        		PermissionVO permissionVO = new PermissionVO();
    			// The principal comes from the group's tipoPermiso, not its id.
    			permissionVO.setPrincipalId(tmpGrupo.getTipoPermiso());
        		permissionVO.setAction(permisosMarcados);
        		permissionVO.setUrlDefinition(urlActual);
        		if(logger.isDebugEnabled())logger.debug(new StringBuffer("Añadiendo a la collection el permiso: ").append(permissionVO.getPrincipalId()).append(" ").append(permissionVO.getAction()).append(" ").append(permissionVO.getUrl()).toString());
        		permisosInsertar.add(permissionVO);
    		}
    	}
		return permisosInsertar;
    }
    /**
     * Permite gestionar el guardado de un grupo
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward save(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws
            Exception {
        ActionForward forward=validate(mapping, request, (GrupoForm) form);
        if (forward==null) {
            GroupVO tmpGrupo = new GroupVO();
            LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);         
            GroupVO voEdit = new GroupVO();
            String id = request.getParameter("id");
            voEdit.setId(id);
            // Loads the stored group first and then overlays the form, so fields absent from the
            // form keep their stored values.
            beanUtils.copyProperties(tmpGrupo,
            getMaintenanceManager().getObject(voEdit));
            beanUtils.copyProperties(tmpGrupo, form);
           
            // The URL list is fetched fresh here; checkbox values are positions in this list, so
            // its order must match the order shown when the form was rendered.
            ArrayList urls = new ArrayList(getUrlDefinitionManager().getObjects(new URLDefinitionVO()));
            ((GrupoForm)form).setUrls(urls);
            
            // Replaces the group's whole permission set with what the checkboxes yield; unchecked
            // URLs end up with no permission.
            Collection permisosInsertar = getPermissionsFromCheckboxes(form,tmpGrupo,urls);
            tmpGrupo.setPermissions(permisosInsertar);

            tmpGrupo = (GroupVO) getMaintenanceManager().update(tmpGrupo);
            forward=redirigirAEdicion(mapping, tmpGrupo);
        }
        return forward;

    }

    /**
     * Permite gestionar el borrar de un grupo
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward delete(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) throws Exception{
        GroupVO tmpGrupo = new GroupVO();
        LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);
        GroupVO voEdit = new GroupVO();
        String id = request.getParameter("id");
        voEdit.setId(id);
        beanUtils.copyProperties(tmpGrupo,
                                 getMaintenanceManager().getObject(voEdit));
        // Form values are copied over the stored group before delete, as in save.
        beanUtils.copyProperties(tmpGrupo, form);
        getMaintenanceManager().delete(tmpGrupo);
        return mapping.findForward(searchPageForwardName);
     }

     /**
      * Gestiona la petición de edición de un grupo
      * @param mapping ActionMapping
      * @param form ActionForm
      * @param request HttpServletRequest
      * @param response HttpServletResponse
      * @return ActionForward
      * @throws Exception
      */
     public ActionForward edit(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception {
         String id = request.getParameter(this.getIdParamName());
         GroupVO vo = new GroupVO();
         vo.setId(id);
         vo = (GroupVO) getMaintenanceManager().getObject(vo);
         if (logger.isDebugEnabled()) {
             logger.debug("Grupo VO recuperado");
         }
         // Permissions are placed in the form before copying the group's plain fields, so the
         // later copy may overwrite form properties with the same name.
         form = setPermissionsInForm(request,vo,(GrupoForm)form);
         LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);
         beanUtils.copyProperties(form, vo);
         return mapping.findForward(this.mantPageForwardName);
     }

     /**
      * Almacena los datos del grupo en el forward.
      * @param forward ParameterActionForward
      * @param objToSearch BaseVO
      */
     protected void addIdParameterToForward(ParameterActionForward forward,
                                   BaseVO objToSearch) {
         forward.addParameter(getIdParamName(), ((GroupVO)objToSearch).getId());
     }

     /**
      * Permite recuperar la instancia del gestor de urls
      * @return UrlDefinitionManager
      */
	public UrlDefinitionManager getUrlDefinitionManager() {
		return urlDefinitionManager;
	}

	/**
	 * Permite cambiar el gestor de las urls.
	 * @param urlDefinitionManager UrlDefinitionManager
	 */
	public void setUrlDefinitionManager(
			UrlDefinitionManager urlDefinitionManager) {
		this.urlDefinitionManager = urlDefinitionManager;
	}
	/**
	 * Permite realizar validaciones en el formulario que llega a nivel de action
	 * para comprobar que los campos obligatorios no vengan a null o vacíos
	 * y gestionar los mensajes de error al usuario final.
	 * @param mapping ActionMapping
	 * @param request HttpServletRequest
	 * @param form GrupoForm
	 * @return ActionForward
	 */
    private ActionForward validate(ActionMapping mapping, HttpServletRequest request, GrupoForm form){
    	String [] requiredFields = {"Name","Description"};
		String [] description = {"field.grupo.nombreGrupo","field.grupo.descripcion"};
        ActionMessages errors=new ActionMessages();
        String sActionKey = "";
        if (request.getAttribute("reqCodeObject") != null) {
            ReqCode reqCode = (ReqCode)request.getAttribute("reqCodeObject");
            sActionKey = reqCode.getValue();
        	Object obj = null;
        	String sMethod = "";
        	ActionMessage message=null;
            Locale locale=getLocale(request);
            String sComa="";
            // Required fields are read reflectively through get+name, so each entry must match a
            // public no-arg getter on GrupoForm. One failing getter stops the checks for the
            // remaining fields.
            try{
	            for(int ivc=0;ivc<requiredFields.length;ivc++) {
	            	sMethod = new StringBuffer("get").append(requiredFields[ivc]).toString();
	                obj=form.getClass().getMethod(sMethod).invoke(form);
	                if (obj==null || obj.toString().trim().equals(""))  {
	                    message=new ActionMessage("errors.required", new StringBuffer(sComa).append(ResourcesUtil.getResoucesMessage(description[ivc],locale)).toString());
	                    errors.add(ActionMessages.GLOBAL_MESSAGE,message);
	                    // Every message after the first is prefixed with a comma so the joined
	                    // list reads "Name, Description".
	                    sComa=", ";
	                }
	            }
            }catch(Exception ex){
            	logger.warn(new StringBuffer("Method::validate(ActionMapping, HttpServletRequest, GrupoForm). Se ha producido un error al intentar invocar el método: ").
            			append(sMethod).append(" del formulario de grupos.").toString());
            }
        }
        if ((errors!=null) && (!errors.isEmpty())) {
            //Se informan los errores
            saveErrors(request,errors);
            try{
            	// Only for save is the group reloaded and its permissions put back into the form,
            	// so the input page can show checkboxes again after a validation error.
            	if(sActionKey.equals("save")){
		            GroupVO group = new GroupVO();
		            GroupVO search = new GroupVO();
		            search.setId(request.getParameter(this.getIdParamName()));
		        	group = (GroupVO)this.getMaintenanceManager().getObject(search); //Se recupera el grupo a partir del identificador
		        	LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);        
		            beanUtils.copyProperties(group,form); //Se recuperan los atributos del formulario del action.
		            form = setPermissionsInForm(request,group,form);
            	}
            }catch(Exception e){
            	logger.warn("Method::validate(ActionMapping, HttpServletRequest, GrupoForm). Se ha producido un error al intentar recuperar los datos del grupo.");
            	e.printStackTrace();
            }
            // Returning a forward signals failure; callers continue only when this method returns
            // null.
            return new ActionForward(mapping.getInput());
        }
        return null;  
    }
    /**
     * Permite informar los valores de los permisos en el formulario de grupos.
     * @param request HttpServletRequest 
     * @param group GroupVO
     * @param form GrupoForm
     * @return GrupoForm
     */
    private GrupoForm setPermissionsInForm(HttpServletRequest request, GroupVO group, GrupoForm form){
    	try{
		    form.setUrls(new ArrayList(getUrlDefinitionManager().getObjects(new URLDefinitionVO())));
        	Collection results = group.getPermissions();
            Hashtable hash = new Hashtable();
        	PermissionVO perm = null;
            Iterator i = results.iterator();
            // Permissions are keyed by URL; with several permissions for one URL only the last one
            // survives.
            while(i.hasNext()){
            	perm = (PermissionVO)i.next();
            	if(perm != null){
            	  hash.put(perm.getUrl(),perm);
            	}
            }
		    form.InformarCheckboxes(hash);
		    return form;
    	}catch(Exception e){
    		logger.warn("Method::setPermissionsInForm(HttpServletRequest, GroupVO, GrupoForm). Informando los permisos del formulario de grupos.");
    		e.printStackTrace();
    	}
		return form;
    }
}
