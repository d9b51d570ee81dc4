package com.map.j2ee.struts.base;

import com.map.j2ee.base.config.service.CatalogManager;
import com.map.j2ee.base.config.service.ConfigurationVarManager;
import com.map.j2ee.security.perm.PermissionManager;
import com.map.j2ee.security.perm.manager.UrlDefinitionManager;
import com.map.j2ee.security.perm.manager.UserManager;

import javax.servlet.ServletException;

import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * <p>Plugin que inicializa el FrameWork de Spring</p>
 *<p>Clase que encapsula el Framework de Spring para inicializarlo como plug-in de struts,
 * y darle facilidades al resto de la aplicación para trabajar con Spring.</p>
 * 
 */

public class SpringPlugin implements PlugIn {

	// Instancia unica de este Plug-IN dentro de la aplicación
	private static SpringPlugin instance=null;

	// Instancia de Spring que tiene todos los beans de la aplicación y de Spring
	private ApplicationContext springContext=null;
	
	// Beans que almacenan los nombres de los otros beans de aplicacion
	private String configVarsManagerBean;
	/**
	 * Each of these fields holds a bean name that is looked up in springContext on every call of
	 * the matching static getter, so it must be set before the first lookup.
	 */
	private String userManagerBean;
	private String urlDefinitionManagerBean;
	private String catalogsManagerBean;
	private String permissionManagerBean;


	
	/**
	 * Default constructor
	 */
	 public SpringPlugin() {
	   super();
	 }  
	 
	/**
	 * After destroy the static instance still points here but getSpringContext returns null, so
	 * any later static getter throws NullPointerException.
	 */
	public void destroy() {
		springContext=null;	
	}

	/**
	 * Builds its own context from classpath resources, for use outside the servlet container; the
	 * last init call wins as the static instance.
	 */
	public void init(String[] contexts) {
		setSpringContext(new ClassPathXmlApplicationContext(contexts));
		instance=this;
	}

	/**
	 * Reuses the web application context of the servlet context instead of building one; if none
	 * is registered the context stays null.
	 */
	public void init(ActionServlet servlet, ModuleConfig config) throws ServletException {
		setSpringContext(WebApplicationContextUtils.getWebApplicationContext(servlet.getServletContext()));
		instance=this;
	}

	public ApplicationContext getSpringContext() {
		return springContext;
	}

	public void setSpringContext(ApplicationContext context) {
		this.springContext = context;
	}
	/**
	 * Every static getter needs init to have run first: before that getInstance returns null and
	 * the call throws NullPointerException.
	 */
	public static UserManager getUserManager(){
		return (UserManager)getInstance().getSpringContext().getBean(getInstance().getUserManagerBean());
	}

	public static UrlDefinitionManager getUrlDefinitionManager(){
		return (UrlDefinitionManager)getInstance().getSpringContext().getBean(getInstance().getUrlDefinitionManagerBean());
	}
	
	public static ConfigurationVarManager getConfigurationVarsManager(){
		return (ConfigurationVarManager)getInstance().getSpringContext().getBean(getInstance().getConfigVarsManagerBean());
	}

	public static CatalogManager getCatalogManager(){
		return (CatalogManager)getInstance().getSpringContext().getBean(getInstance().getCatalogsManagerBean());
	}

	public static PermissionManager getPermissionManager(){
		return (PermissionManager)getInstance().getSpringContext().getBean(getInstance().getPermissionManagerBean());
	}
    /**
     * Looks the bean up by its own name, so it does not depend on the configured bean-name fields.
     */
    public static Object getBeanByName(String beanName){
        return getInstance().getSpringContext().getBean(beanName);
    }

	/**
	 * @return Devuelve userManagerBean.
	 */
	public String getUserManagerBean() {
		return userManagerBean;
	}
	/**
	 * @param userManagerBean userManagerBean a establecer.
	 */
	public void setUserManagerBean(String userManagerBean) {
		this.userManagerBean = userManagerBean;
	}
	/**
	 * @return Devuelve urlDefinitionManagerBean.
	 */
	public String getUrlDefinitionManagerBean() {
		return urlDefinitionManagerBean;
	}
	/**
	 * @param urlDefinitionManagerBean urlDefinitionManagerBean a establecer.
	 */
	public void setUrlDefinitionManagerBean(String urlDefinitionManagerBean) {
		this.urlDefinitionManagerBean = urlDefinitionManagerBean;
	}

	/**
	 * @return Devuelve instance.
	 */
	public static SpringPlugin getInstance() {
		return instance;
	}

	/**
	 * @return Devuelve configVarsManagerBean.
	 */
	public String getConfigVarsManagerBean() {
		return configVarsManagerBean;
	}
	/**
	 * @param configVarsManagerBean configVarsManagerBean a establecer.
	 */
	public void setConfigVarsManagerBean(String configVarsManagerBean) {
		this.configVarsManagerBean = configVarsManagerBean;
	}
	/**
	 * @return Devuelve catalogsManagerBean.
	 */
	public String getCatalogsManagerBean() {
		return catalogsManagerBean;
	}
	/**
	 * @param catalogsManagerBean catalogsManagerBean a establecer.
	 */
	public void setCatalogsManagerBean(String catalogsManagerBean) {
		this.catalogsManagerBean = catalogsManagerBean;
	}
	/**
	 * @return Devuelve PermissionManagerBean.
	 */
	public String getPermissionManagerBean() {
		return permissionManagerBean;
	}
	/**
	 * @param permissionManagerBean permissionManagerBean a establecer.
	 */
	public void setPermissionManagerBean(String permissionManagerBean) {
		this.permissionManagerBean = permissionManagerBean;
	}
}
