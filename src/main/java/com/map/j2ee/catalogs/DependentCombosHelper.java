package com.map.j2ee.catalogs;

import com.map.j2ee.catalogs.internal.CatalogElement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/**
 * DependentComboHelper is a way to support multiple dependent selects.
 * Changing select1 updates select2, but changing select1 also updates select3,
 * etc. - without calling the onchange() for select2 after receiving the
 * update from select1. If any further complexities are added 
 * (i.e. the values from one combo depending on two separate combos), 
 * then we might want to consider xmlhttp requests.
 */
public class DependentCombosHelper extends TagSupport {

    /**
     * the delimited list of dependent combo values.
     * This list takes the following form:
     * dependentCombo1,catalog1,dependentCombo2,catalog2, ... ,dependentComboN,catalogN
     */
	private String dependentDropdownList;
	/**
	 * Supplies the tag, the context path and the JavaScript value expression used in the generated
	 * calls.
	 */
	private DependentComboUser user;

	private static Logger logger = Logger.getLogger(DependentCombosHelper.class);
	
    /**
     * used to hold the dependent select name / catalog name pairs
     */
	private HashMap dependentCombosMap;

	/**
	 * @param lookupValue
	 * @return
	 */
	private String generateDependentCatalogJS(String lookupValue) {
		return generateDependentCatalogJS(lookupValue,false);
	}
	
	/**
	 * @param lookupValue
	 * @param init
	 * @return
	 */
	public String generateDependentCatalogJS(String lookupValue, boolean init) {
		
		StringBuffer result = new StringBuffer("");
		CatalogElement val;
		Iterator it;
		
		// With no dependent pairs, an empty string is returned.
		if (!dependentCombosMap.isEmpty()) {
			it = dependentCombosMap.values().iterator();
			val = null;
			while (it.hasNext()){
				// The separator goes before every call except the first.
				if (val != null){
					result.append(";");
				}
				val = (CatalogElement) it.next();
				if(!init){
					writeURLForCatalog(result,val.getDescription(),val.getValor(),lookupValue);
				} else {
					writeInitURLForCatalog(result,val.getDescription(),val.getValor(),lookupValue);
				}
			}
		}
		return result.toString();
	}

  /**
   * used to get the path for the catalog servlet.
   * @return
   */
  private String getURLForCatalogServlet() {
    // For example, context "/app" gives "/app/CatalogServlet?getCatalog=" followed by the catalog
    // name.
    return user.getContextPath() + "/CatalogServlet?getCatalog=";
  }
  
  /**
   * Writes JS to call a servlet which will return XML used to recreate a combo.
   * 
   * @param theBuffer
   */
  protected void writeURLForCatalog(StringBuffer theBuffer, 
                                    String theCatalog,
                                    String theDependentSelect,
                                    String theLookupValue) {
                                        
    theBuffer.append("loadCombo('");
    theBuffer.append(getURLForCatalogServlet());
    theBuffer.append(theCatalog);
    // The lookup value is inserted unquoted, as a JavaScript expression concatenated into the URL
    // when the browser runs it.
    theBuffer.append("&lookupValue=' + ");
    theBuffer.append(theLookupValue);
    theBuffer.append(",'");
    theBuffer.append(theDependentSelect);
    theBuffer.append("')");
    }

  protected void writeInitURLForCatalog(StringBuffer theBuffer, 
			String theCatalog,
			String theDependentSelect,
			String theLookupValue) {
	
    theBuffer.append("registerCall('");
    theBuffer.append(getURLForCatalogServlet());
    theBuffer.append(theCatalog);
    theBuffer.append("&lookupValue='  ");
    theBuffer.append(",'");
    theBuffer.append(user.getTag().getStyleId());
    theBuffer.append("','");
    theBuffer.append(theDependentSelect);
    theBuffer.append("')");
         }  
  
  public DependentCombosHelper(DependentComboUser aUser){
  	user = aUser;
  	dependentCombosMap = new HashMap();
  }

  public String getDependentDropdownList() {
  return (dependentDropdownList);
  }
  
  public void setDependentDropdownList(String dropdownList) {
  	
	  dependentDropdownList = dropdownList;
	  
		String sel;
	  // The list is parsed only while the map is empty. Later calls just store the string until
	  // reset clears the map.
	  if(dependentCombosMap.isEmpty()){
				if(logger.isDebugEnabled()){
					logger.debug("Found dependent select tags for tag named " + user.getTag().getStyleId());
		}
		StringTokenizer strtok = new StringTokenizer(dependentDropdownList,",");
		String dependentSelectName;
		String catalogName;
				
		while(strtok.hasMoreTokens()){
			dependentSelectName = strtok.nextToken();
			
			// A trailing name with no catalog after it is dropped. For example, "s2,cat2,s3"
			// yields one pair.
			if(strtok.hasMoreTokens()){
				catalogName = strtok.nextToken();
				if(logger.isDebugEnabled()){
					logger.debug("Added dependent select tag " + dependentSelectName + ", looking up catalog named " + catalogName);
				}
				
				// Keyed by select name, so a repeated name keeps its last catalog.
				dependentCombosMap.put(dependentSelectName,
									   new CatalogElement(dependentSelectName,catalogName));
			}
						  
		}
		sel = user.getTag().getOnchange();
			if(dependentDropdownList != ""){
				// The generated calls are placed ahead of any existing onchange code, joined with
				// ";".
				sel = generateDependentCatalogJS(user.getJavascriptForValue()) + 
					  (sel == null ? "" : ";" + sel);
								user.getTag().setOnchange(sel);
			}
	  }
 	  
	  return;
	  }
  
		/**
		 * Clears the dependent list and the dependent select pairs.
		 * 
		 */
		public void reset(){
		
			// After reset, the next setDependentDropdownList parses its list again.
			dependentDropdownList = "";
			dependentCombosMap.clear();
		}
  
	}
