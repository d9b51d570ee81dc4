package com.map.j2ee.base.config.service.impl;

import com.map.j2ee.base.config.service.CatalogManager;
import com.map.j2ee.security.perm.manager.UserManager;
import com.map.j2ee.security.perm.model.UserVO;

import java.util.Collection;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;

import uk.ltd.getahead.dwr.ExecutionContext;

/**
 * Acceso a catalogos con DWR.
 *
 *
 */
public class DwrCatalogSupport {
	/** Catalog Manager */
	private CatalogManager catalogManager;
	/** Manejador de los usuarios */
	private UserManager userManager;
	
	/**
	 * Obtiene todos los valores de un catalogo, usa el Locale de la sesion o del request.
	 * @param catalogName el nombre del catalogo, definido en el archivo
	 * de configuracion de catalogos (case sensitive).
	 * @return collection de com.map.j2ee.util#KeyValueObject.
	 */
	public Collection getCatalogValues(String catalogName) throws Exception {
		// A null lookup value means the whole catalog.
		return getCatalogFilteredValues(catalogName, null);
	}
	
	/**
	 * Obtiene el catalogo de acuerdo al parametro de busqueda.
	 * @param catalogName el nombre del catalogo, definido en el archivo
	 * de configuracion de catalogos (case sensitive).
	 * @param lookUpValue utilizado para restringir la busqueda de los elementos del catalogo.
	 * @return collection de com.map.j2ee.util#KeyValueObject.
	 *
	 */
	public Collection getCatalogFilteredValues(String catalogName, String lookUpValue) throws Exception {
		HttpSession sess = ExecutionContext.get().getSession();
		// The Struts session locale takes precedence, and the request locale is used only when the
		// session has none.
		Locale locale = (Locale) sess.getAttribute(Globals.LOCALE_KEY);
		
		if (locale == null) {
			HttpServletRequest req = ExecutionContext.get().getHttpServletRequest();

			locale = req.getLocale();
		}
		
		// Sin gestor de usuarios configurado, el catalogo se sirve como anonimo.
		UserVO user = (getUserManager() != null) ? getUserManager().getActiveUser(sess) : null;

		Collection toReturn = null;
		
		// Regresa el catalogo de usuario si hay alguno sino los anonimos.
		if (user != null) {
			toReturn = getCatalogManager().getCatalogValues(catalogName, lookUpValue, locale, user);
		} else {
			toReturn = getCatalogManager().getCatalogAnonimousValues(catalogName, lookUpValue, locale);
		}

		return toReturn;
	}
	
	/**
	 * @return Returns the catalogManager.
	 */
	public CatalogManager getCatalogManager() {
		return catalogManager;
	}
	/**
	 * @param catalogManager The catalogManager to set.
	 */
	public void setCatalogManager(CatalogManager catalogManager) {
		this.catalogManager = catalogManager;
	}
	/**
	 * @return Returns the userManager.
	 */
	public UserManager getUserManager() {
		return userManager;
	}
	/**
	 * @param userManager The userManager to set.
	 */
	public void setUserManager(UserManager userManager) {
		this.userManager = userManager;
	}
}
