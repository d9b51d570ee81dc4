package com.map.j2ee.security.auth;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.Authentication;
import org.springframework.security.ui.webapp.AuthenticationProcessingFilter;

/**
 * Especialización del AuthenticationProcessingFilter:
 * - destinado a almacenar el locale del usuario a fin de adaptar
 * la traducción cuando se cargan los resources i18n.
 */
public class MapAuthenticationProcessingFilter extends AuthenticationProcessingFilter {
	/**
	 * Nombre del parámetro locale enviado en el form de login
	 */
	public static final String FWK_LOG_FORM_LOCALE_KEY = "j_locale";
	
    /**
     * Método encargado de extraer el locale que además se enviará por petición, de la que se 
     * obtendrá el parámetro j_locale
     * 
     * @param request request servlet
     * @param response responde servlet
     * @param authResult result
     * @throws IOException input output error
     */
    protected void onSuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response,
            Authentication authResult) throws IOException {    	
    	// If the parameter is absent, the locale falls back to Spanish (Spain).
    	String sLocale = request.getParameter(this.FWK_LOG_FORM_LOCALE_KEY);
    	Locale locale = null;
    	if (sLocale == null) {
    		locale = new Locale("es","ES");
    	} else {
    		locale = stringLocaleToObject(sLocale);
    	}    	
    	// i18n resources read the user's locale from this key. getSession() creates a session if
    	// none exists.
    	request.getSession().setAttribute("WW_TRANS_I18N_LOCALE", locale);
       	super.onSuccessfulAuthentication(request, response, authResult);
    }
    
    /**
     * Indica el locale de un String
     * @param sLocale sLocale
     * @return Locale
     * @throws RuntimeException error general
     */
    private Locale stringLocaleToObject(String sLocale) {
    	// Input shorter than two characters, including empty, throws a RuntimeException out of the
    	// filter after authentication has already succeeded.
    	if (sLocale.length() < 2) {
    		throw new RuntimeException("Error  parametro j_locale recibido mal formado");
    	}
    	
    	// Only the first two characters are used, as a language with no country, so "en_GB" gives
    	// Locale("en").
    	return new Locale(sLocale.substring(0,2));
    }
}
