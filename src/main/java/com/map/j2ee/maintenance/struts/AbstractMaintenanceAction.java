package com.map.j2ee.maintenance.struts;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.maintenance.service.MaintenanceManager;
import com.map.j2ee.struts.base.BaseDispatchAction;
import com.map.j2ee.struts.base.ParameterActionForward;
import com.map.j2ee.util.StringUtil;
import com.map.j2ee.util.paging.AbstractQueryPaging;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.action.RedirectingActionForward;
import org.springframework.dao.DataIntegrityViolationException;

/**
 * Clase abstracta que funciona como implementacion por defecto de las acciones de mantenimiento.
 * Tiene metodos "template",
 * las posibles acciones (dispatch methods) se definen en el struts-conf y en las clases concretas de este action
 *  cuyos nombres sean iguales a las definidas en la propiedad parameter del action en cuestion
 *
 */
public abstract class AbstractMaintenanceAction extends BaseDispatchAction {
    /**
     * Instance logger, not static, so each subclass instance logs under this base class name
     * rather than its own.
     */
    private Log logger = LogFactory.getLog(AbstractMaintenanceAction.class);

    protected  MaintenanceManager maintenanceManager=null;

    /**
     * Nombre del forward a la pagina de busqueda
     */
    protected String searchPageForwardName = "successSearch";

    /**
     * Nombre del forward a la pagina de mantenimiento
     */
    protected String mantPageForwardName = "successMant";

    /**
     * nombre del atributo del form bean
     */
    protected String formBeanAttrName = "bean";

    /**
     * Identificador que es utilizado por el metodo del manager correspondiente para acceder al archivo de configuracion de paginacion para las busquedas
     * Ej: Si en el archivo de configuracion se declara una busqueda por denominacion de Organizaciones (obteniendo la propiedad
     * propiedad denominacion) a traves de la siguiente linea
     * <bean name="Query.buscarOrganizacionPorDenominacion" class="..."> ... </bean>
     * entonces el valor que debe tener este atributo es "buscarOrganizacionPorDenominacion"
     */
    protected  String pagingConfigId ="";


    /**
     * nombre que identifica al atributo que se guarda en la session con los resultados de la ultima
     * consulta ejecutada.
     */
    protected String searchResultCollectionId = "currentQuery";

    /**
     * nombre del parámetro principal.
     */
    protected String idParamName="id";

    protected String ID_NOT_FOUND_ERROR_KEY="maintenance.id.missing";


    /**
     * init() runs from the superclass constructor, before subclass field initializers, so values
     * set there can be overwritten by a subclass's own field initializers.
     */
    public AbstractMaintenanceAction(){
        init();
      }

    /**
     * Metodo usado para inicializar valores en el constructor de la clase
     */
    public abstract void init();

    /**
     * Realiza una búsqueda de los objetos que mantiene esta acción utilizando como criterio
     * el bean del ActionForm. El resultado se guarda paginado en la sesion.
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward, el nombre lógico del forward será establecido como searchPageForwardName
     *
     * @throws  Exception
     */
    public ActionForward search(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // Drops the previous paging handler before running the new query, so a failing query
        // leaves no stale results in the session.
        if (request.getSession().getAttribute(searchResultCollectionId)!=null)
            request.getSession().removeAttribute(searchResultCollectionId);
        DynaActionForm f = (DynaActionForm)form;
        BaseVO criteria = (BaseVO) f.get(formBeanAttrName);
        Collection lista =  this.getMaintenanceManager().getObjects(criteria);
        //guardar la lista de resultados en la sesion
        if (lista!=null){
            // The cache id is the result attribute name followed by the session id, e.g.
            // "currentQuery" plus session "A1B2" gives "currentQueryA1B2", keeping caches of
            // different sessions apart.
            String cacheId=new StringBuffer(String.valueOf(searchResultCollectionId)).append(request.getSession().getId()).toString();
            AbstractQueryPaging pagingMgr = this.getMaintenanceManager().getQueryPagingHandler(lista, cacheId, criteria);
            // The locale comes from the Struts session locale key and may be null if no locale was
            // ever stored in the session.
            pagingMgr.setLocale((Locale)request.getSession().getAttribute(Globals.LOCALE_KEY));
            pagingMgr.initializeConfigurableParams(this.getServlet().getServletContext(),getPagingConfigId());
            request.getSession().setAttribute(searchResultCollectionId, pagingMgr);
            // The first page is also exposed in the request under the paging config id, so with
            // the default empty id the attribute name is "".
            request.setAttribute(this.getPagingConfigId(), pagingMgr.getList());

        }else
            request.setAttribute(this.getPagingConfigId(), new ArrayList());
        // A null result from the manager still reaches the search page, with an empty list instead
        // of a paging handler in the session.
        return mapping.findForward(searchPageForwardName);
    }
 /**
     * Se limpia el estado para crear un nuevo objeto
     * En este caso borra de la sesion el atributo que contiene el bean que se esta mostrando
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward, el nombre lógico del forward será establecido como mantPageForwardName
     */
    public ActionForward create(ActionMapping mapping, ActionForm form,
                                HttpServletRequest request, HttpServletResponse response) throws Exception {
        //borro el atributo de la sesion
        request.getSession().removeAttribute(mapping.getName());
        // Only the session copy of the form is removed; the form instance passed in keeps its
        // values for this request.
        return mapping.findForward(mantPageForwardName);
    }

    /**
     * Vuelve a la pagina de busqueda
     */
    public ActionForward navigate(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        return mapping.findForward(searchPageForwardName);
    }

    /**
     * Crea el objeto que esta en el form bean, guarda en el form bean el objeto creado
     * y redirige a la edicion de ese objeto
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return forward que redirige a la edicion del objeto creado
     * @throws Exception - si surge cualquier problema al crear el objeto
     *
     */
    public ActionForward saveNew(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response) throws Exception {
        DynaActionForm f = (DynaActionForm)form;
        BaseVO toCreate = (BaseVO)f.get(formBeanAttrName);
        toCreate = this.getMaintenanceManager().create(toCreate);
        f.set(formBeanAttrName, toCreate);
        // Redirects instead of forwarding so a browser reload repeats the edit request, not the
        // insert.
        return redirigirAEdicion(mapping, toCreate);
    }

    /**
     * 1- Se borran de la sesion los resultados de la ultima busqueda y el objeto que estaba siendo presentado
     * 2- Se va a la pantalla de busqueda limpiando el form por si presenta datos de un objeto anterior asi se le presenta una pantalla sin informacion
     *
     * @throws Exception
     */
    public ActionForward newSearch(ActionMapping mapping, ActionForm form,
                                   HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        //limpio la coleccion de resultados de la busqueda
        request.getSession().removeAttribute(searchResultCollectionId);
        //borro el atributo de la sesion
        if (request.getSession().getAttribute(mapping.getName()) != null) {
            // The session attribute holding the form bean is named after the mapping's form name.
            request.getSession().removeAttribute(mapping.getName());
        }
        //reseteo el form para que presente los valores por defecto para empezar una busqueda
        form.reset(mapping, request);
        if (form instanceof DynaActionForm) {
            DynaActionForm f = (DynaActionForm) form;
            // initialize restores the declared defaults of a dynamic form, which reset alone does
            // not do.
            f.initialize(mapping);
        }
        return mapping.findForward(searchPageForwardName);
    }

    /**
     * Actualiza el objeto que esta en el form bean, guarda en el form bean el objeto actualizado
     * y redirige a la edicion de ese objeto
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return forward que redirige a la edicion del objeto actualizado
     * @throws Exception
     */
    public ActionForward save(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request, HttpServletResponse response) throws Exception {
        DynaActionForm f = (DynaActionForm) form;
        BaseVO toUpdate = (BaseVO)f.get(formBeanAttrName);
        toUpdate = this.getMaintenanceManager().update(toUpdate);
        f.set(formBeanAttrName, toUpdate);
        // Same redirect as saveNew, using the object returned by the manager so any values it sets
        // reach the edit URL.
        return redirigirAEdicion(mapping, toUpdate);
    }

    /**
     * Redirige a la pagina de mantenimiento para ese objeto en especial (se cambia el valor de la propiedad parameter
     * a "edit" y se agrega el id del objeto para que se lo pueda recuperar)
     *
     * @param mapping
     * @param toEdit
     */
    protected ActionForward redirigirAEdicion(ActionMapping mapping, BaseVO toEdit) {
        // Builds "<path>.do", e.g. path "/org" gives "/org.do"; the dispatch parameter is appended
        // to it.
        RedirectingActionForward redirect = new RedirectingActionForward(new StringBuffer(String.valueOf(mapping.getPath())).append(".do").toString());
        ParameterActionForward forward = new ParameterActionForward(redirect);
        // The dispatch parameter is set to "edit", so the redirected request runs edit() with the
        // id parameter added below.
        forward.addParameter(mapping.getParameter(), "edit");
        //agregar el parametro de identificadcion del objeto
        addIdParameterToForward(forward, toEdit);
        return forward;
    }

    /**
     * Recupera el id del objeto recibido y genera una propiedad para el forward redirigir la aplicaxion a la pantalla de edicion del objeto
     *
     * @param forward
     * @param objToSearch
     */
    protected void addIdParameterToForward(ParameterActionForward forward,BaseVO objToSearch){
        try{
            // Getter name is "get" plus the capitalized id name, e.g. "id" gives "getId"; it must
            // be public and take no arguments.
            String methodName= new StringBuffer("get").append(StringUtil.capitalize(getIdParamName())).toString();
            java.lang.reflect.Method m= objToSearch.getClass().getMethod(methodName);
            Object id=m.invoke(objToSearch);
            // Parameter name is the form bean name, a dot and the id name, e.g. "bean.id", so the
            // redirected request fills that nested property before edit() runs.
            forward.addParameter(new StringBuffer(String.valueOf(getFormBeanAttrName())).append(".").append(getIdParamName()).toString(),id);
        }catch (Exception ne){
            //si no se puede obtener el id del objeto no se agrega el parametro
        }
    }


    /**
     * Borra el objeto del form bean y vuelve a la pagina de busqueda
     */
    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        DynaActionForm f = (DynaActionForm) form;
        try{
            // A referential constraint failure becomes a BusinessException with a message key; any
            // other failure propagates unchanged and the form is left as it was.
            this.getMaintenanceManager().delete((BaseVO) f.get(formBeanAttrName));
        }catch(DataIntegrityViolationException ex){
            throw new BusinessException(ex,"errors.j2ee.mantenible.delete.dataIntegrity.violation");
        }
        // Reset and initialize run only after a successful delete.
        f.reset(mapping, request);//para borrar datos que pueda tener cargado
        f.initialize(mapping);
        return mapping.findForward(searchPageForwardName);
    }


    /**
     * Busca en la Base de Datos el objeto recibido como bean en el Action Form y lo coloca en el
     * mismo Action Form, luego redirige a la pantalla que muestre la entidad.
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @throws Exception
     */
    public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        //Crear el objeto de busqueda
        DynaActionForm f = (DynaActionForm) form;
        // The criteria object carries the id filled from the request, e.g. "bean.id" after a
        // redirect from save.
        BaseVO criteria = (BaseVO) f.get(getFormBeanAttrName());
        if (criteria!=null){
            //Realizar busqueda del VO seleccionado
            BaseVO toEdit= this.getMaintenanceManager().getObject(criteria);
            //Si no encontro se vuelve a la pantalla de busqueda
            if(toEdit==null){
                ActionMessages errors = new ActionMessages();
                // The messages are saved in the request, which does not survive the redirect below
                // unless saveErrors is overridden to keep them elsewhere.
                errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(this.ID_NOT_FOUND_ERROR_KEY));
                saveErrors(request, errors);
                RedirectingActionForward redirect = new RedirectingActionForward(new StringBuffer(String.valueOf(mapping.getPath())).append(".do").toString());
                ParameterActionForward forward = new ParameterActionForward(redirect);
                // Redirects to search with the criteria still in the form, so the search uses the
                // same object that found nothing.
                forward.addParameter(mapping.getParameter(), "search");
                return forward;
            }
            //Mandar a editar la entidad seleccionada
            ((DynaActionForm) form).set(formBeanAttrName,toEdit);
        }
        // With a null form bean no lookup runs and the maintenance page is shown as is.
        return mapping.findForward(mantPageForwardName);
    }

    /**
     * Cuando el action no tiene registrada la llamada en el struts-config.xml
     * se logea el warning y se llama al metodo search para mostrar la lista de busqueda
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @throws Exception
     */
    public ActionForward unspecified(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Logs the parameter name and its request value, which is null when the parameter is
        // absent.
        logger.warn(new StringBuffer("No encontrada accion solicitada: ").append(mapping.getParameter()).append("=").append(request.getParameter(mapping.getParameter())).toString());
        return search(mapping, form, request, response);
    }

    /**
     * The manager is injected through the setter; every dispatch method fails if it was never set.
     */
    public MaintenanceManager getMaintenanceManager(){
        return maintenanceManager;
    }

    public void setMaintenanceManager(MaintenanceManager mm){
        maintenanceManager = mm;
    }

    public String getFormBeanAttrName()  {
		return formBeanAttrName;
	}

	public void setFormBeanAttrName (String formBeanAttrName) {
		this.formBeanAttrName  = formBeanAttrName;
	}

    public String getIdParamName() {
		return idParamName;
	}

	public void setIdParamName(String idParamName ) {
        this.idParamName  = idParamName;
    }

    public String getMantPageForwardName() {
		return mantPageForwardName;
	}

    public void setMantPageForwardName (String mantPageForwardName) {
		this.mantPageForwardName  = mantPageForwardName;
	}

    public String getPagingConfigId() {
		return pagingConfigId;
	}

	public void setPagingConfigId(String pagingConfigId) {
		this.pagingConfigId = pagingConfigId;
	}

    /**
     * Nombre que es utilizado como key para recuperar de la sesion el objeto que contiene al resultado de la ultima busqueda ejecutada
     */
    public String getSearchResultCollectionId() {
		// Also the prefix of the paging cache id built in search().
		return searchResultCollectionId;
	}

	public void setSearchResultCollectionId(String resultCollectionId) {
		this.searchResultCollectionId = resultCollectionId;
	}

    public String getSearchPageForwardName() {
		return searchPageForwardName;
	}

	public void setSearchPageForwardName(String searchPageForwardName) {
		this.searchPageForwardName = searchPageForwardName;
	}
}
