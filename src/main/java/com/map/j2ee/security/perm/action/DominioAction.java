package com.map.j2ee.security.perm.action;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.maintenance.struts.MaintenanceBaseImplAction;
import com.map.j2ee.security.perm.manager.AttributeManager;
import com.map.j2ee.security.perm.model.AttributeVO;
import com.map.j2ee.security.perm.model.AttributeValueVO;
import com.map.j2ee.security.perm.model.DomainVO;
import com.map.j2ee.security.perm.model.ValueVO;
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

/**
 * Struts maintenance action for domains: search, create, edit, save and delete, plus per-domain
 * attribute values gathered from checkboxes.
 */
public class DominioAction extends MaintenanceBaseImplAction {

	private static Logger logger;


	private AttributeManager attributeManager = null;

	

	/**
	 * 
	 * @see com.map.j2ee.maintenance.struts.MaintenanceBaseAction#initQueryPaging(javax.servlet.http.HttpServletRequest, java.util.Collection)
	 */
	private void initQueryPaging(HttpServletRequest req,Collection aCollection) throws Exception{
		
		// The session holds the paging handler under searchResultCollectionId; it is removed
		// before a new one is built so an older result list never remains.
		if (req.getSession().getAttribute(searchResultCollectionId)!=null){
			req.getSession().removeAttribute(searchResultCollectionId);
		}
		if (req.getSession().getAttribute("currentQuery")!=null)
			req.getSession().removeAttribute("currentQuery");
			// Cache key is the collection id plus the session id, keeping paging caches of
			// concurrent sessions apart.
			String cacheId = searchResultCollectionId+req.getSession().getId();
			AbstractQueryPaging pagingMgr = getMaintenanceManager().getQueryPagingHandler(aCollection,cacheId,null);
			// Locale comes from the Struts session key; with no locale set it is null.
			pagingMgr.setLocale((Locale)req.getSession().getAttribute(Globals.LOCALE_KEY));
			pagingMgr.initializeConfigurableParams(getServlet().getServletContext(),getPagingConfigId());
			req.getSession().setAttribute(searchResultCollectionId,pagingMgr);
			req.setAttribute(getPagingConfigId(),pagingMgr.getList());
	}
	


	/**
	 * @see com.map.j2ee.struts.base.BaseAction#newSearch(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward newSearch(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception {
		
		if (request.getSession().getAttribute(searchResultCollectionId)!=null){
			request.getSession().removeAttribute(searchResultCollectionId);	
		}
		//delete the query
		request.getSession().removeAttribute("currentQuery");
		
		//Lets delete the form;
		((DominioForm)form).setName(null);
		((DominioForm)form).setDescription(null);
		((DominioForm)form).setId(null);
		return mapping.findForward(getSearchPageForwardName());
	}
	
	/**
	 * @see com.map.j2ee.struts.base.BaseAction#search(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward search(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception {
		
		
		DomainVO criteria = new DomainVO();
		try {
			
            LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);
			// A copy failure is only logged, so the search continues with whatever criteria were
			// filled in, possibly none, and may return every domain.
			beanUtils.copyProperties(criteria,form);
		} catch (Exception e) {
			logger.error("Error:", e);
		}
		Collection lista = getMaintenanceManager().getObjects(criteria);
		initQueryPaging(request,lista);	
		return mapping.findForward(getSearchPageForwardName());
	}


	/**
	 * @see com.map.j2ee.struts.base.BaseAction#create(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward create(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception {
			
		//Lets delete the form;
		((DominioForm)form).setName(null);
		((DominioForm)form).setDescription(null);
		((DominioForm)form).setId(null);
        
		return mapping.findForward(getMantPageForwardName());
		
	}


	/**
	 * @see com.map.j2ee.struts.base.BaseAction#saveNew(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward saveNew(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception {
		ActionForward forward = validate(mapping, request,(DominioForm)form);
		if (forward==null) {
			
			DomainVO tmpDomain = new DomainVO();

			LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);
			beanUtils.copyProperties(tmpDomain,form);
			// The id is cleared so create always inserts a new row, even when the form still holds
			// an id from a previous edit.
			tmpDomain.setId(null);
			tmpDomain = (DomainVO)getMaintenanceManager().create(tmpDomain);
			
			forward = redirigirAEdicion(mapping,tmpDomain);
			
		}
		
		return forward; 
	}

	
	/**
	 * 
	 * Metodo que dado un valor lo compara con todos los de un array
	 * 
	 *	@param value valor a buscar
	 *	@param array array en el que se busca
	 *	@return	Valor true o false
	 */
	private boolean isValueInArray(String value, String [] array) {

		
		// Null entries in the array are skipped; a null value compared with a non-null entry
		// throws.
		if (array != null) {
			for(int i=0;i<array.length;i++) {
				if (array[i] != null) {
					if (logger.isDebugEnabled()) logger.debug("Value " + value + " -> Array " + array[i]);
					if (array[i].compareTo(value) == 0) {
						return (true);
					}
				}
			}
		} else {
			return(false);
		}
		return (false);
	}
	
	/**
	 * Metodo que devuelve una collection de atributos a actualizar. Cojera por las checkboxes.
	 * 
	 *	@param ActionForm
	 *	@param DomainVO
	 *  @return Collection con los atributos del dominio (AttributeValueVO)
	 */
	private Collection getAttributesFromCheckboxes(ActionForm form, DomainVO tmpDomain, ArrayList atributos) throws Exception {
		Collection atributosInsertar = new ArrayList();
		String[] array = ((DominioForm) form).getCheckBoxAtributos();
		// Si no hay checkboxes devolvemos la collection vacía.
		if (array==null){
			return atributosInsertar;
		}

		for (int i = 0; i < array.length; i++) {
			// Each non-empty checkbox value is an index into atributos, not an attribute id; an
			// index out of range or not numeric throws and stops the save.
			if (!array[i].equals("")) {
				// Obtenemos el id del atributo actual.
				Long atributoActual = ((AttributeVO)atributos.get(Integer.parseInt(array[i]))).getId();
				if (logger.isDebugEnabled()) logger.debug("Atributo enviado: " + atributoActual);
				
				// Buscamos en el array de checkboxes valores que han sido seleccionados cual es del atributo actual.
				String valoresMarcados = "";
				String[] arrayValores = ((DominioForm) form).getCheckBoxValores();
				if (arrayValores!=null){
					for (int j = 0; j < arrayValores.length; j++) {
						// Value checkboxes are indexes into the form's value list; a null lookup
						// is skipped, and a value is kept only when it belongs to the current
						// attribute.
						if (logger.isDebugEnabled()) logger.debug("Valor enviado " + Integer.parseInt(arrayValores[j]));
						ValueVO valueVO = ((DominioForm) form).getValorAtributo(Integer.parseInt(arrayValores[j]));
						if (valueVO!=null){						
							if (logger.isDebugEnabled()) logger.debug(""+valueVO.getAttributeId());
							if (logger.isDebugEnabled()) logger.debug(valueVO.getId() + "//" + valueVO.getName());
							if (valueVO.getAttributeId().equals(atributoActual)){
								// Si coincide, cojemos el id y lo añadimos al array de valores.
								// Los valores van contatenados con ",".
								valoresMarcados=valoresMarcados+valueVO.getId()+",";
							}
						
						}
					}
				}
				
				// Eliminar la última coma.
				if (valoresMarcados.endsWith(",")){
					// Example: ids 4 and 9 build "4,9," and end as "4,9"; with none selected the
					// string stays "", and the attribute is still saved with empty values.
					valoresMarcados=valoresMarcados.substring(0,valoresMarcados.lastIndexOf(","));
				}
				
				// Creamos el AttributeValueVO para añadírselo a DomainVO.
				AttributeValueVO attributeValueVO = new AttributeValueVO();
				// Attribute values are stored against the domain's ambito, not its id.
				attributeValueVO.setPrincipalId(tmpDomain.getAmbito());
				attributeValueVO.setAttributeId(atributoActual);
				attributeValueVO.setValues(valoresMarcados);
				
				if (logger.isDebugEnabled()) logger.debug("Añadiendo a la collection el atributo: " + attributeValueVO.getPrincipalId() + " " + attributeValueVO.getAttributeId() + " " + attributeValueVO.getValues());
				
				// Añadimos el AttributeValueVO a la collection
				atributosInsertar.add(attributeValueVO);
			}
		}
			
		return atributosInsertar;
	}	
	
	/**
	 * @see com.map.j2ee.struts.base.BaseAction#save(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward save(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception {
		ActionForward forward = validate(mapping, request,(DominioForm)form);
		if (forward==null) {
			
			DomainVO tmpDomain = new DomainVO();

			LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);
			
			// Partimos del dominio guardado y le aplicamos los datos del formulario.
			DomainVO voEdit = new DomainVO();
			String id = request.getParameter("id"); 
			voEdit.setId(id);
			// The stored domain is loaded first and the form copied over it, so fields the form
			// leaves out keep their saved values.
			beanUtils.copyProperties(tmpDomain,getMaintenanceManager().getObject(voEdit));
			
			beanUtils.copyProperties(tmpDomain,form);
			
			// Obtenemos los atributos del AttributeManager y los seteamos en el form.
			ArrayList atributos = new ArrayList(getAttributeManager().getAllAttributes());
			((DominioForm)form).setAtributos(atributos);
			
			// Obtener las checkboxes de valores y atributos para actualizar el dominio.
			Collection atributosInsertar = getAttributesFromCheckboxes(form, tmpDomain, atributos);
			
			// Seteamos la collection de atributos en el DomainVO.
			tmpDomain.setAttributes(atributosInsertar);
			
			tmpDomain = (DomainVO)getMaintenanceManager().update(tmpDomain);
			
			forward = redirigirAEdicion(mapping,tmpDomain);
			
		}
		
		return forward; 
	}


	/**
	 * @see com.map.j2ee.struts.base.BaseAction#delete(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward delete(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception {
		DomainVO tmpDomain = new DomainVO();

		LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);
		
		DomainVO voEdit = new DomainVO();
		String id = request.getParameter("id");
		voEdit.setId(id);
		// As in save, the stored domain is loaded and the form copied over it before delete, so
		// the object passed on holds both.
		beanUtils.copyProperties(tmpDomain,getMaintenanceManager().getObject(voEdit));
        
        beanUtils.copyProperties(tmpDomain,form);
		getMaintenanceManager().delete(tmpDomain);
	    
	    return mapping.findForward(getSearchPageForwardName());
	}


	/**
	 * @see com.map.j2ee.struts.base.BaseAction#edit(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward edit(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception {

		LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);
		//This vo has all the required information to get the object
		DomainVO vo = new DomainVO();
		beanUtils.copyProperties(vo,form);
		
		vo = (DomainVO)getMaintenanceManager().getObject(vo);
		beanUtils.copyProperties(form,vo);
		
		// Informamos los atributos del dominio en el formulario.
		form = setAttributesInForm(request, vo, (DominioForm)form);						
		
		return mapping.findForward(getMantPageForwardName());

	}
	
	
	/**
	 * @see com.map.j2ee.maintenance.struts.MaintenanceBaseImplAction#addIdParameterToForward(com.map.j2ee.struts.base.ParameterActionForward, com.map.j2ee.base.BaseVO)
	 */
	protected void addIdParameterToForward(ParameterActionForward forward,BaseVO objToSearch) {
		forward.addParameter(this.getIdParamName(),((DomainVO)objToSearch).getId());
	}
	
	/**
	 * 
	 * Metodo que recoge los datos del objeto y los inserta en el formulario.
	 * 
	 *	@param VO DomainVO con los datos del objeto. Form DominiosForm 
	 *	@return Form con los datos informados.
	 */	
	private DominioForm setAttributesInForm(HttpServletRequest request, DomainVO domain, DominioForm form) {
		
		try {
			// Obtenemos los atributos del AttributeManager y los seteamos en el form.
			form.setAtributos(new ArrayList(getAttributeManager().getAllAttributes()));
			
			// Ahora de los atributos del objeto a editar, informamos el form. (En los checkboxes y en el formulario).			
			Collection results = domain.getAttributes();
			if (logger.isDebugEnabled()) logger.debug("Obtenidos los atributos del dominio actual, hay : " + results.size() + " atributos (AttributeValueVO)");
			
			// Keyed by attribute id; if two values share an attribute, the later one overwrites
			// the earlier.
			Hashtable hash = new Hashtable();
			AttributeValueVO perm = null;
			Iterator i = results.iterator();
			while (i.hasNext()) {
				perm = (AttributeValueVO)i.next();
				if (perm != null)
					hash.put(perm.getAttribute().getId(), perm);
			}
			
			// Una vez creado el hashtable, lo mandamos a procesar a la clase del form.
			form.InformarCheckboxes(hash);			
			
			return(form);
			
		} catch (Exception e) {
			logger.warn("Method::setAttributesInForm(HttpServletRequest, DomainVO, DominioForm). Informando los campos del formulario de dominios.");
			e.printStackTrace();
		}
		
		// Se ha producido un error, devolvemos el mismo formulario
		return(form);
	}

	public AttributeManager getAttributeManager() {
		return attributeManager;
	}

	public void setAttributeManager(AttributeManager attributeManager) {
		this.attributeManager = attributeManager;
	}

	/**
	 * Metodo que realiza la comprobacion de validacion del dominio
	 * 
	 *	@return null si el formulario es valido, o el forward de entrada si hay errores
	 */	

	private ActionForward validate (ActionMapping mapping, HttpServletRequest request, DominioForm form){

		String[] requiredFields = new String[] {"Name", "Description"};
		String[] description = new String[] {"field.dominio.nombreDominio", "field.dominio.descripcion"};
		ActionMessages errors = new ActionMessages();
		String sActionKey = "";

		// Fields are checked only when a reqCodeObject is on the request; without it, validation
		// always passes.
		if (request.getAttribute("reqCodeObject") != null){
			ReqCode reqCode = (ReqCode)request.getAttribute("reqCodeObject");
			sActionKey = reqCode.getValue();

			Object obj = null;
			String sMethod = "";
			ActionMessage message = null;

			java.util.Locale locale = getLocale(request);

			String sComa = "";
			try {
				for (int ivc=0; ivc<requiredFields.length; ivc++){
					sMethod = "get"+requiredFields[ivc];
					// Getters are reached by name through reflection, so renaming getName or
					// getDescription on the form makes this throw; that error is only logged and
					// the field counts as valid.
					obj = form.getClass().getMethod(sMethod).invoke(form);
					if ((obj == null) || (obj.toString().trim().equals(""))){
						message = new ActionMessage ("errors.required", sComa + ResourcesUtil.getResoucesMessage(description[ivc], locale));
						errors.add(ActionMessages.GLOBAL_MESSAGE, message);
						// After the first missing field each later message starts with ", ", so
						// the messages join into one list when shown.
						sComa = ", ";
					}					
				}
			}catch(Exception ex){
				logger.warn("Method::validate(ActionMapping, HttpServletRequest, DominioForm). Se ha producido un error al intentar invocar el método: " + sMethod + " del formulario de dominios.");
			}
		}

		if (!(errors == null || errors.isEmpty())) {
			saveErrors(request, errors);
			try{
				// On a failed save the domain and its attributes are reloaded so the input page
				// redraws the checkboxes; a failed saveNew returns without this.
				if (sActionKey.equals("save")){
					DomainVO dominio = new DomainVO();
					DomainVO search = new DomainVO();					

					LocaleBeanUtils beanUtils = new LocaleBeanUtils(request);         
					beanUtils.copyProperties(search,form);         
					
					// Buscamos los datos del dominio.         
					dominio = (DomainVO)getMaintenanceManager().getObject(search);			         					

					beanUtils.copyProperties(dominio,form);					
					form = setAttributesInForm(request, dominio, form);				
				}
				
			} catch (Exception e) {
				logger.warn("Method::validate(ActionMapping, HttpServletRequest, DominioForm). Se ha producido un error al intentar recuperar los datos del dominio.");
				e.printStackTrace();
			}

			// A non-null result tells saveNew and save to skip persisting and go back to the input
			// page.
			return (new ActionForward(mapping.getInput()));
		}
		return null;
	}
	
	
	static {
		logger = Logger.getLogger(DominioAction.class);
	}
}
