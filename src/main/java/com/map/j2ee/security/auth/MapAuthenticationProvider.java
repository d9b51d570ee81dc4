/*
 * Checks a username and password against a UserManager and returns a Spring Security token whose
 * principal is a MapUser holding role authorities. authenticate rejects blank input, can
 * optionally transform the password with cryptPassword before loginUser, then runs
 * verifyValidAppUser and getAuthorities on the returned UserVO. A null login result raises
 * BadCredentialsException, while any BaseException from the manager or the checks is rethrown as
 * AuthenticationServiceException. userManager must be set before authenticate is called, since
 * every path past the blank check calls getUserManager().
 */
package com.map.j2ee.security.auth;

import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.security.perm.manager.UserManager;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.UserVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationServiceException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.providers.AuthenticationProvider;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

/**
 * Clase MapAuthenticationProvider
 *
 *
 */
public class MapAuthenticationProvider implements AuthenticationProvider {
    private static Logger logger = Logger.getLogger(MapAuthenticationProvider.class);
    private UserManager userManager = null;
    private boolean cryptedLoginPassword = false;

	
	public MapAuthenticationProvider() {
		super();
	}

    /**
     * Metodo que realiza la autenticación
     * @return UsernamePasswordAuthenticationToken
     * @throws AuthenticationException AuthenticationException
     * 
     */
	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        // Principal and credentials are cast to String, so another type throws ClassCastException.
        // Only null or "" count as blank, so a whitespace-only value passes.
        if (isBlank((String) authentication.getPrincipal()) || isBlank((String) authentication.getCredentials())) {
            throw new BadCredentialsException("Invalid username/password");
        }
        MapUser springUser = null;
        String username = (String) authentication.getPrincipal();
        String pwd = (String) authentication.getCredentials();

        UserVO usuario = new UserVO();
        usuario.setUsername(username);
        try {
        	// With the flag on, the transformed password is sent to loginUser and also stored in
        	// the MapUser.
        	if (isCryptedLoginPassword()) {
        		pwd = getUserManager().cryptPassword(pwd);
        	}
        	usuario.setPassword(pwd);
            usuario = getUserManager().loginUser(usuario);
            if (usuario == null) {
                throw new BadCredentialsException("Invalid username/password"); 
            }
            // Runs only after a successful lookup. A deleted or non-member user therefore ends as
            // AuthenticationServiceException, not BadCredentialsException.
            verifyValidAppUser(usuario);
            springUser = new MapUser(username, pwd, true, getAuthorities(usuario), usuario);
        } catch(BaseException be) {
            throw new AuthenticationServiceException(be.getLocalizedMessage());
        }

        // The token keeps the originally submitted credentials, not the possibly transformed pwd.
        return new UsernamePasswordAuthenticationToken(springUser, authentication.getCredentials(), springUser.getAuthorities());
	}

    /**
     * Valida los espacios en blanco
     * @param dato dato blanco
     * @return Booleano
     */
    protected boolean isBlank(String dato) {
        boolean resultado = false;

        if (dato == null || dato.equals("")) {
            resultado = true;
        }
        return resultado;
    }

    /**
     * Obtiene los permisos de un objeto
     * @param usuario user
     * @return GrantedAuthority[]
     */
    protected GrantedAuthority[] getAuthorities(UserVO usuario) {
        // The capacity of 2 is only a starting size; the list grows by one entry per group.
        List<GrantedAuthority> authList = new ArrayList<GrantedAuthority>(2);
        ArrayList gruposUsuario = new ArrayList();
        GroupVO grupo = null;
        Iterator it = null;

        // The groups collection must be an ArrayList at runtime or the cast fails. Null groups
        // yield an empty authority array.
        if (usuario.getGroups() != null) {
            gruposUsuario = (ArrayList)usuario.getGroups();
        }
        it = gruposUsuario.iterator();
        while (it.hasNext()) {
            grupo = (GroupVO)it.next();
            // For example, a group named "admin" becomes "ROLE_ADMIN". A group with a null name
            // throws NullPointerException.
            authList.add(new GrantedAuthorityImpl("ROLE_" + grupo.getName().toUpperCase()));
        }
        return authList.toArray(new GrantedAuthority[]{});
    }

    /**
     * <p>Soporta la authenticacion</p>
     * Soporta a todas las autenticaciones
     * @param authentication authentication
     * @return true
     */
	public boolean supports(Class authentication) {
		// Accepting every token class means this provider is tried for any authentication type,
		// and the String casts in authenticate then apply.
		return true;
	}

    /**
     * Obtiene un usuario manager
     * @return UserManager
     */
	public UserManager getUserManager() {
		return userManager;
	}

    /**
     * Establece un usuario manager
     * @param userManager userManager 
     */
	public void setUserManager(UserManager userManager) {
		this.userManager = userManager;
	}
	
    /**
     * Funcion que verifica que el usuario sea valido para la aplicación
     * @param user user
     * @throws BaseException
     */
    protected void verifyValidAppUser(UserVO user) throws BaseException {        
        // A null flag counts as not deleted. Any value other than "N", such as "S", rejects the
        // user.
        if (user.getEliminado() != null && !user.getEliminado().equals("N")) {
            throw new BaseException("errors.j2ee.db.usuarioEliminado", user.getUsername());
        }
        String mandatoryGroup = getUserManager().getBaseGroupId();
        // A null or whitespace-only base group id skips the membership check, so any user that is
        // not deleted passes.
        if (mandatoryGroup != null && !"".equals(mandatoryGroup.trim())) {
            Iterator iter = null;
            ArrayList gruposUsuario = new ArrayList();
            if (user.getGroups() != null) {
                gruposUsuario = (ArrayList)user.getGroups();
            }
            iter = gruposUsuario.iterator();
            boolean bIsUserApp = false;
            while (iter.hasNext() && !bIsUserApp) {
                GroupVO grupo = (GroupVO)iter.next();
                // The id match ignores case and the loop stops at the first hit. getBaseGroupId is
                // called again on each pass.
                if (grupo.getId().equalsIgnoreCase(getUserManager().getBaseGroupId())) {
                    bIsUserApp = true;
                }
            }
            if (!bIsUserApp) {
                throw new BaseException("errors.j2ee.db.usuarioNoApp", user.getUsername());
            }
        }
    }

	public boolean isCryptedLoginPassword() {
		return cryptedLoginPassword;
	}

	/**
	 * Defaults to false, in which case the password goes to loginUser exactly as submitted.
	 */
	public void setCryptedLoginPassword(boolean cryptedLoginPassword) {
		this.cryptedLoginPassword = cryptedLoginPassword;
	}

}
