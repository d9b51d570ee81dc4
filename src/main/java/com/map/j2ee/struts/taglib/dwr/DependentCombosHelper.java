/*
 * Generates the JavaScript that ties a select tag to the selects depending on it, working on the
 * tag supplied by the DependentComboUser. setDependentDropdownList parses name,catalog pairs and
 * prepends loadCombo calls to that tag's onchange. With init set, generateDependentCatalogJS emits
 * loadCombosInit calls instead, coordinating with other combos through two page-scope maps:
 * combosRegistry maps a select id to its form property, and combosPendientesRegistry holds
 * dependents waiting for their own tag. reset must run before a new list is parsed.
 */
package com.map.j2ee.struts.taglib.dwr;

import com.map.j2ee.catalogs.DependentComboUser;
import com.map.j2ee.catalogs.internal.CatalogElement;
import com.map.j2ee.struts.taglib.html.FormTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.apache.struts.taglib.TagUtils;

public class DependentCombosHelper extends TagSupport {
    
    private static Logger logger = Logger.getLogger(DependentCombosHelper.class);
    
    /**
     * Dependent select id to its CatalogElement; being a HashMap, the order of generated calls
     * need not follow the list order.
     */
    private HashMap dependentCombosMap;
    private String dependentDropdownList;
    private DependentComboUser user;
    
    public DependentCombosHelper(DependentComboUser aUser) {
        this.user = aUser;
        dependentCombosMap = new HashMap();
    }

    private String generateDependentCatalogJS( String lookupValue ) {
    	return generateDependentCatalogJS(lookupValue,false);
    }
    
    public String generateDependentCatalogJS( String lookupValue, boolean init) {
        StringBuffer result = new StringBuffer("");

        // Without init, each dependent select gets a loadCombo call with the given lookup
        // expression, joined by semicolons.
        if (!init){
	        if (!dependentCombosMap.isEmpty()){
	        	Iterator it = dependentCombosMap.values().iterator();
	            CatalogElement val = null;
	        	while (it.hasNext()){
	                if (val != null){
	                    result.append(";");
	                }
	                val = (CatalogElement) it.next();
	                writeJSForCatalog(result, val.getDescription(), val.getValor(), lookupValue);
	            }
	        }
        }else{
			if (!dependentCombosMap.isEmpty()){
				CatalogElement val = null;
            	Iterator it = dependentCombosMap.values().iterator();
				while (it.hasNext()){
					if (val != null){
						result.append(";");
					}
					val = (CatalogElement) it.next();
					// Dependent combos not yet registered are deferred until their own tag is rendered
					if (this.getPropertyRegistrado(val.getValor()) != null){
						writeInitJSForCatalog(result, val.getDescription(), val.getValor(), this.user.getTag().getStyleId());
					}else{
						marcarParaPintarJs(val.getValor(), val);						
					}	        
				}
			}
			// Handles this tag being a dependent that some parent left pending; the stored lookup
			// value is that parent's styleId.
			if (this.user.getTag().getStyleId() != null){
				CatalogElement info = estaMarcadoParaPintarJs(this.user.getTag().getStyleId());
				if (info != null){
					if (result.length() > 0){
						result.append(";");
					}
					writeInitJSForCatalog(result, info.getDescription(), info.getValor(), info.getLookupValue());
				}
			}
        }
        return result.toString();
    }

    protected void writeJSForCatalog(StringBuffer theBuffer, String theCatalog, String theDependentSelect, String theLookupValue){
        // The lookup value is written unquoted, so it runs as a JavaScript expression: dependent
        // city, catalog cities and lookup X give loadCombo('city', 'cities', X).
        theBuffer.append("loadCombo('");
        theBuffer.append(theDependentSelect);
        theBuffer.append("', '");
        theBuffer.append(theCatalog);
        theBuffer.append("', ");
        theBuffer.append(theLookupValue);
        theBuffer.append(")");
    }
    
	/**
	 * Returns the property registered for a field id in combosRegistry, or null when the map or
	 * the id is missing.
	 */
	protected String getPropertyRegistrado(String idField) {
		String toReturn = null;
		PageContext contexto = this.user.getTag().getPageContext();
		if (contexto.getAttribute("combosRegistry") != null){
			Map mapa = (Map) contexto.getAttribute("combosRegistry");
			toReturn = (String) mapa.get(idField);
		}
		return toReturn;
	}
	
	/**
	 * Parks a dependent in the pending map keyed by its select id, creating the map on first use;
	 * a later entry for the same id replaces the earlier one.
	 */
	protected void marcarParaPintarJs(String theDependentSelect, CatalogElement info){
		PageContext contexto = this.user.getTag().getPageContext();
		if (contexto.getAttribute("combosPendientesRegistry") == null){
			contexto.setAttribute("combosPendientesRegistry",new HashMap());
		}
		Map mapa = (Map) contexto.getAttribute("combosPendientesRegistry");
		mapa.put(theDependentSelect, info);
	}
	
	protected CatalogElement estaMarcadoParaPintarJs(String theSelectId){
		CatalogElement toReturn = null;
		PageContext contexto = this.user.getTag().getPageContext();
		if (contexto.getAttribute("combosPendientesRegistry") != null){
			Map mapa = (Map) contexto.getAttribute("combosPendientesRegistry");
			toReturn = (CatalogElement) mapa.get(theSelectId);
		}
		return toReturn;
	}
	
	protected Object getFormTag(){
		// Walks up from the user tag's parent to the nearest Struts or local FormTag, returning
		// null when none encloses it.
		Tag form = this.user.getTag().getParent();
		boolean isForm = false;
		if (form instanceof com.map.j2ee.struts.taglib.html.FormTag || form instanceof org.apache.struts.taglib.html.FormTag){
			isForm = true;
		}
		while (!isForm && form.getParent() != null){							
			form = form.getParent();
			if (form instanceof com.map.j2ee.struts.taglib.html.FormTag || form instanceof org.apache.struts.taglib.html.FormTag){
				isForm = true;
			}
		}
		return (isForm ? form : null);
	}
	
	protected void writeInitJSForCatalog(StringBuffer theBuffer, String theCatalog, String theDependentSelect, String theParentSelect){
		PageContext contexto = this.user.getTag().getPageContext();
		Object valor;
		Object form = getFormTag();
		// Nothing is appended when there is no enclosing form or when reading the form bean throws
		// anything.
		if (form == null){ return; }
		try{
			String beanName = "";
			if (form instanceof com.map.j2ee.struts.taglib.html.FormTag){
				beanName = ((com.map.j2ee.struts.taglib.html.FormTag) form).getBeanName();
			}else if (form instanceof org.apache.struts.taglib.html.FormTag){
				beanName = ((org.apache.struts.taglib.html.FormTag) form).getBeanName();
			}else{
				return;
			}
			
			// Reads the dependent select's registered property from the form bean so the init call
			// carries its current value.
			valor= TagUtils.getInstance().lookup(contexto, beanName, this.getPropertyRegistrado(theDependentSelect), null);					
		}catch(JspException je){
			return;
		}catch(Throwable t){
			return;
		}
		// Output shape: loadCombosInit('parent', 'dependent', 'catalog', 'value'), with a null
		// value written as an empty string.
		theBuffer.append("loadCombosInit('");
		theBuffer.append(theParentSelect);
		theBuffer.append("', '");
		theBuffer.append(theDependentSelect);
		theBuffer.append("', '");
		theBuffer.append(theCatalog);
		theBuffer.append("', '");
		theBuffer.append((valor == null ? "" : escapeJsString(String.valueOf(valor))));
		theBuffer.append("')");
	}

	// Escapes a value for use inside a single-quoted JavaScript string
	private static String escapeJsString(String value){
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			// Each backslash or quote gains a preceding backslash, so it's becomes it\'s.
			if (c == '\\' || c == '\'' || c == '"'){
				escaped.append('\\');
			}
			escaped.append(c);
		}
		return escaped.toString();
	}


    public String getDependentDropdownList() {
        return dependentDropdownList;
    }

    public void setDependentDropdownList(String string) {
        this.dependentDropdownList = string;
                
        // Parsing and onchange editing happen only while the map is empty, so a later call without
        // reset() just stores the string.
        if (dependentCombosMap.isEmpty()){
            if (logger.isDebugEnabled()){
                logger.debug("Found dependent select tags for tag named " + user.getTag().getStyleId());
            }
            
            // The list holds pairs: dependentSelectName,catalogName
            StringTokenizer strtok = new StringTokenizer(dependentDropdownList, ",");
            // Example: city,cities,street,streets yields two entries; a trailing name with no
            // catalog is dropped.
            while (strtok.hasMoreTokens()){
                String dependentSelectName = strtok.nextToken();
                if (strtok.hasMoreTokens()){
                    String catalogName = strtok.nextToken();
                    if (logger.isDebugEnabled()){
                        logger.debug("Added dependent select tag " + dependentSelectName + ", looking up catalog named " + catalogName);
                    }
                    CatalogElement elemento = new CatalogElement(dependentSelectName, catalogName);
                	// The parent's styleId becomes the parent select argument when the dependent
                	// later finds itself pending.
                	elemento.setLookupValue(this.user.getTag().getStyleId());
                    dependentCombosMap.put(dependentSelectName, elemento);
                }
            }

            
            String sel = user.getTag().getOnchange();
            // An empty list creates no entries and leaves onchange as it was.
            if (!"".equals(dependentDropdownList)){
                String toAppend = generateDependentCatalogJS(user.getJavascriptForValue());
                if (sel != null) {
                    // Generated calls go before any existing handler and are not added twice, so
                    // onchange x becomes loadCombo(...);x.
                    if (sel.indexOf(toAppend) < 0){
                        sel = toAppend + ";" + sel;
                    }
                }else{
                    sel = toAppend + ";";
                }
                user.getTag().setOnchange(sel);
            }
        }
    }
    
    public void reset(){
        // Clearing the map re-enables parsing in setDependentDropdownList before another list is
        // applied.
        dependentDropdownList = "";
        dependentCombosMap.clear();
    }
}
