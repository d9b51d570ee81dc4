/*
 * JSP tag for a select whose options come from a named catalog, and which can link parent and
 * child selects. getBean looks up the catalog manager in the Spring web context and attaches two
 * request-scoped maps shared by every such tag in the request. populateParams then copies the tag
 * attributes to the SelectCatalog component, registers any child selects in those maps and fills
 * the option list. A child tag finds its entries only if its parent tag ran earlier in the same
 * request.
 */
package com.map.j2ee.struts2.tag.jstl.select;

import com.map.j2ee.base.config.service.CatalogManager;
import com.map.j2ee.catalogs.internal.CatalogElement;
import com.map.j2ee.dao.CatalogException;
import com.map.j2ee.util.KeyValueObject;
import com.opensymphony.xwork2.util.ValueStack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ui.AbstractRequiredListTag;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

@SuppressWarnings("unchecked")
public class SelectCatalogTag extends AbstractRequiredListTag {

	private static final long serialVersionUID = 66210590495473250L;
	protected String         emptyOption;
	protected String         headerKey;
	protected String         headerValue;
	protected String         multiple;
	protected String         size;
	/**
	 * Maps a child select id to the CatalogElement holding that id and its catalog; the same map
	 * object lives in the request under "dependentCombosMap".
	 */
	private HashMap<String, CatalogElement> dependentCombosMap;
	/**
	 * Maps a child select id to the id of the parent select that registered it; shared through the
	 * request under "dependentCombosParentMap".
	 */
	private HashMap<String, String> dependentCombosParentMap;
	protected ApplicationContext applicationContext;
	protected CatalogManager manager;
	protected String dependentDropdownList; 
    protected String catalogname;
    protected Locale locale;
    protected String value;
    protected String name;

	protected Logger logger = Logger.getLogger(SelectCatalog.class);
	@Override
	public Component getBean(ValueStack stack, HttpServletRequest req, HttpServletResponse res) {
		// getSession() creates a session if none exists. The Spring context must be present in the
		// servlet context, and its "fwkCatalogsManager" bean must be a CatalogManager.
		ServletContext servletContext = req.getSession().getServletContext();
		applicationContext = WebApplicationContextUtils.getWebApplicationContext(servletContext);
		manager = (CatalogManager) applicationContext.getBean("fwkCatalogsManager");
		

		//	Obtenemos del objeto request el mapa de combos dependientes.
		HashMap hm = (HashMap)req.getAttribute("dependentCombosMap");
		// The first tag in a request creates and stores the map; later tags reuse it, so a
		// parent's registrations are visible to its children.
		if (hm != null){
			dependentCombosMap =  hm;
		} else {
			dependentCombosMap = new HashMap<String, CatalogElement>();
			req.setAttribute("dependentCombosMap",dependentCombosMap);
		}
		
		//	Obtenemos del objeto request el mapa de combos padre dependientes.
		HashMap hmP = (HashMap)req.getAttribute("dependentCombosParentMap");
		if (hmP != null){
			dependentCombosParentMap =  hmP;
		} else {
			dependentCombosParentMap = new HashMap<String, String>();
			req.setAttribute("dependentCombosParentMap",dependentCombosParentMap);
		}		
		return new SelectCatalog(stack, req, res);
	}

	@Override
	protected void populateParams() {
		super.populateParams();

		SelectCatalog select = (SelectCatalog) component;

		select.setEmptyOption(emptyOption);
		select.setHeaderKey(headerKey);
		select.setHeaderValue(headerValue);
		select.setMultiple(multiple);
		select.setSize(size);
		select.setValue(value);
		select.setName(name);
		
		select.setDependentDropdownList(dependentDropdownList);
		if (dependentDropdownList != null && !dependentDropdownList.equals("")){
			//	Si dependentdropdownlist no es nulo y no es una cadena vacia, significa que el catalogo contiene combos dependientes.
			if (logger.isDebugEnabled()){
				logger.debug("Hay combos enlazados con " + name);
			}
			
			//	Se guardan en los mapas de la peticion los pares id-catalogo de los combos dependientes y el id
			//	de su combo padre, que se utilizan al crear los combos hijos.
			StringTokenizer strtok = new StringTokenizer(dependentDropdownList,",");
			// Tokens are read in pairs of child id and catalog: "province,PROVINCES,city,CITIES"
			// registers province and city, both with this tag's id as parent. A trailing unpaired
			// token is ignored, and a repeated child id overwrites the earlier entry.
			while (strtok.hasMoreTokens()){
				String dependentSelectName = strtok.nextToken();
				if (strtok.hasMoreTokens()){
					String catalogName = strtok.nextToken();
					if (logger.isDebugEnabled()){
						logger.debug("Añadido a las lista de combos el combo con id" + dependentSelectName +", que hace uso del catalogo " + catalogName);
					}
					CatalogElement elemento = new CatalogElement(dependentSelectName, catalogName);
					dependentCombosMap.put(dependentSelectName,elemento);
					dependentCombosParentMap.put(dependentSelectName,id);
				}

			}
		}
		
		Collection col = null;
		// With a catalog name the options are loaded directly; if the manager throws
		// CatalogException it is only logged and no list is set.
		if (catalogname != null){
			try {
				col = manager.getCatalogFilteredAnonimousValuesNoLocale(catalogname, null);
				select.setList(col);
			} catch (CatalogException e) {
				logger.error(e);
			}
		} else { 
			// Si estamos en una opcion dependiente hay que recuperar el catalogo del padre.
			if (value != null && !value.equals("") &&  dependentCombosParentMap.get(id) != null && dependentCombosMap.containsKey(id)){
				// Only a tag with a non-empty value whose id a parent registered gets its parent
				// id and catalog; the catalog name comes from the stored element's description.
				select.setIdParentCatalog(dependentCombosParentMap.get(id).toString());
				CatalogElement element = dependentCombosMap.get(id);
				select.setCatalogname(element.getDescription());
				if (logger.isDebugEnabled()){
					logger.debug("El combo de nombre " + name + " tiene como padre el combo de id "+ select.getIdParentCatalog()+"**");
					logger.debug("El combo de nombre " + name + " carga sus valores del catalogo "+ select.getCatalogname()+"*********");
				}

			}
			// Without a catalog name the option list is always empty, whether or not a parent was
			// found.
			col = new ArrayList();
			KeyValueObject obj = new KeyValueObject();
			select.setList(col);
		}
		// Each list item supplies the option key from its codigo property and the label from its
		// descripcion property.
		select.setListKey("codigo");
		select.setListValue("descripcion");
	}

	/**
	 * Setters keep raw attribute strings; populateParams passes them on unevaluated.
	 */
	public void setEmptyOption(String emptyOption) {
		this.emptyOption = emptyOption;
	}

	public void setHeaderKey(String headerKey) {
		this.headerKey = headerKey;
	}

	public void setHeaderValue(String headerValue) {
		this.headerValue = headerValue;
	}

	public void setMultiple(String multiple) {
		this.multiple = multiple;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setCatalogname(String catalogname) {
		this.catalogname = catalogname;
	}

	public void setDependentDropdownList(String dependentDropdownList) {
		this.dependentDropdownList = dependentDropdownList;
	}

	public String getDependentDropdownList() {
		return dependentDropdownList;
	}

	public HashMap getDependentCombosMap() {
		return dependentCombosMap;
	}

	public void setDependentCombosMap(
			HashMap dependentCombosMap) {
		this.dependentCombosMap = dependentCombosMap;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDependentCombosParentMap(HashMap dependentCombosParentMap) {
		this.dependentCombosParentMap = dependentCombosParentMap;
	}

	
	
}
