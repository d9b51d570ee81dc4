package com.map.j2ee.catalogs.utils;

import com.map.j2ee.base.config.service.CatalogManager;
import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.security.perm.manager.UserManager;
import com.map.j2ee.struts.base.SpringPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Clase utilitaria que obtiene la valores de catalogos, partiendo de la 
 * interface generica {@link Catalog}.<br>
 * <br>
 * 
 */
public class CatalogUtils {
  private static Logger logger=org.apache.log4j.Logger.getLogger(CatalogUtils.class);

  /**
   * Both services are resolved once, when the class is initialised. If SpringPlugin is not ready
   * yet, they stay null.
   */
  private static UserManager usermanager = SpringPlugin.getUserManager();
  private static CatalogManager manager = SpringPlugin.getCatalogManager();

  /**
   * Devuelve el objeto Locale a partir del parametro Locale enviado por
   * por el request.
   * 
   * @param request request desde el cual se obtendrá el parámetro Locale.
   * @return Locale obtenido a partir del parametro Locale enviado por
   * por el request.
   */
  public static Locale getLocale(HttpServletRequest request){
	  // An explicit "locale" parameter wins over the session and request locales.
	  String tmpLocale = request.getParameter("locale");
	  Locale locale = null;
	  if(tmpLocale!=null && (!tmpLocale.equals("")) ){
	      logger.debug("recibido parametro locale =\""+tmpLocale+"\"");
	      // The split uses the first underscore only. For example, "es_MX" gives language "es" and
	      // country "MX". A value starting with "_" has i of 0 and becomes a language-only locale.
	      int i=tmpLocale.indexOf("_");
	      if(i>0){
	          locale= new Locale(tmpLocale.substring(0,i), tmpLocale.substring(i+1,tmpLocale.length()));
	      }
	      else{
	          locale= new Locale(tmpLocale,"");
	      }
	  }else{
	      //Las siguientes deberían ser las formas correctas de obtener el Locale.
	      locale =(Locale)request.getSession().getAttribute(org.apache.struts.Globals.LOCALE_KEY);
	      // Falls back from the Struts session locale to the request locale, which the servlet
	      // container picks from the request.
	      if(locale==null)locale=request.getLocale();
	  }
	  logger.debug("Locale: "+locale);
	  return locale;  	
  }
  
  /**
   * Devuelve una lista que contiene todos los valores de un catálogo, 
   * tomando como referencia a la interface {@link Catalog},
   * el valor que devuelve el método 
   * {@link Catalog.getList()}. Esta lista se localizará correctamente
   * según el parámetro Locale que venga en el request.<br>
   * <br>
   * <b>Nota:</b> Esta lista es utilizada generalmente para alimentar alguna 
   * colección dentro de un formulario struts o una forma XForms.
   * 
   * @param request request desde donde se obtiene el parámetro Locale, requerido
   * para definir cual sera el idioma a utilizar en la lista de valores del catálogo.
   * @param sourceCatalog clase que implementa el interface {@link com.map.j2ee.catalogs.interfaces.Catalog}
   * @return lista con valores localizados, de un catálogo definido en la aplicación.
   */  
  public static List loadCatalogValues(HttpServletRequest request,String sourceCatalog){
	  //Recibe locale o si no viene lo obtiene a partir del getLocale del request
	  //Usa el locale para llamar la manager de catalogos y obtener el catalogo
	  Locale locale = getLocale(request);
	  try{
              // Catalog values depend on the active user of the session as well as the locale.
              Collection list = manager.getCatalogValues(sourceCatalog,locale,usermanager.getActiveUser(request.getSession()));        
              // Avoids a copy when the manager already returns a List.
              return list instanceof List ? (List)list : (new ArrayList(list));        
	  }catch(BaseException ee){
	      // Any BaseException becomes a null result, so callers must check for null.
	      return null;
	  }
  }

  /**
   * Version no segura del método {@link loadCatalogValues(HttpServletRequest request,String sourceCatalog)}. 
   * Devuelve una lista que contiene todos los valores de un catálogo, 
   * tomando como referencia a la interface {@link com.map.j2ee.catalogs.interfaces.Catalog},
   * el valor que devuelve el método 
   * {@link com.map.j2ee.catalogs.interfaces.Catalog.getList()}. Esta lista se localizará correctamente
   * según el parámetro Locale que venga en el request.<br>
   * <br>
   * <b>Nota:</b> Esta lista es utilizada generalmente para alimentar alguna 
   * colección dentro de un formulario struts o una Forma XForms.
   * 
   * @param locale locale para definir cual sera el idioma a utilizar en la lista de valores del catálogo.
   * @param sourceCatalog clase que implementa el interface {@link com.map.j2ee.catalogs.interfaces.Catalog}
   * @return lista con valores localizados, de un catálogo definido en la aplicación.
   */  
  public static List loadCatalogAnonimousValues(Locale locale,String sourceCatalog){
      // Passes no user, so catalog values are resolved anonymously.
      Collection list = manager.getCatalogAnonimousValues(sourceCatalog,null,locale);        
      return list instanceof List ? (List)list : (new ArrayList(list));        
  }
   
}
