/*
 * LDAP login that tries to bind as the user in each configured base context, records every context
 * whose bind succeeds, and fails only when none does. During commit, the base search loop walks
 * those recorded contexts in order, passing the current one as basedn. setPositionContextOfUser
 * then fixes the context where an active user was found, so the principal's basedn matches it. The
 * recorded positions are reset at the start of each login, and commitPrivate clears the name and
 * password once the Subject is populated.
 */
package com.map.j2ee.security.auth.login;

import com.map.j2ee.security.auth.HTTPTypedPrincipal;
import com.map.j2ee.security.auth.util.LDAPErrors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.Rdn;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

public class LDAPLoginModule extends BaseLoginModule {

    /**
     * Option keys of the candidate base contexts, tried in this order. An entry is skipped when
     * its option is missing or empty.
     */
    private String[] userContext2Login =  {"LDAPUserSuperContext",
            "LDAPUserExtranetContext",
            "LDAPUserIntranetContext",
            "LDAPUserInternetContext"
    	 }; 
	/**
	 * Index into userContext2Login of the context where commit found the user. It stays -1 until
	 * setPositionContextOfUser runs.
	 */
	private int iPosContextLogon = -1;
	/**
	 * Integer indexes of the contexts whose bind succeeded, in trial order.
	 */
	private List posiblesUsuarios = new ArrayList();
	/**
	 * Cursor into posiblesUsuarios, advanced by getPositionContext during commit's lookups. It is
	 * -1 before the first one.
	 */
	private int iPosPosiblesContextLogon = -1;	
	
	private Hashtable props;
    private DirContext ctx;    
    private NamingEnumeration enu;

    public boolean loginPrivate() throws LoginException {
    	
    	LoginException exc = null;
    	iPosContextLogon = -1;
    	posiblesUsuarios = new ArrayList();
    	iPosPosiblesContextLogon = -1;
    	// An empty password is refused before any bind is attempted.
    	if (this.getCbPassword() == null || String.valueOf(this.getCbPassword()).length() == 0) {
    		throw new FailedLoginException("Password is required");
    	}
    	int iPosUserContext2Login = -1;
    	// Tries every context index from first to last, even after a success, so all contexts that
    	// accept the bind are collected.
    	do{
    		iPosUserContext2Login++;
	    	try {
	    		
                if(this.getOptions().getProperty(userContext2Login[iPosUserContext2Login]) != null &&
                   !this.getOptions().getProperty(userContext2Login[iPosUserContext2Login]).equals("")){
                    props = new Hashtable();
                    props.put("java.naming.factory.initial",
                              this.getOptions().getProperty("LDAPContextFactory"));
                    props.put("java.naming.provider.url",
                              this.getOptions().getProperty("LDAPServerUrl"));
                    
                    String principal = "";
                    
                    // Builds the bind name as key=name,context. Rdn.escapeValue keeps special
                    // characters inside one value; for example, key uid, name a,b and context ou=x
                    // give uid=a\,b,ou=x.
                    principal = this.getOptions().getProperty("LDAPUserKey")
                                + "="
                                + Rdn.escapeValue(this.getCbName())
                                + ","
                                + this.getOptions().getProperty(userContext2Login[iPosUserContext2Login]);
                    
                    props.put("java.naming.security.principal",principal);
                    
                    props.put("java.naming.security.credentials",
                              this.getCbPassword());  
                    
                    props.put("java.naming.security.authentication",
                              this.getOptions().getProperty("LDAPAuthenticationType"));                    
                    
                    // Creating the context performs the bind, so reaching the next line means this
                    // context accepted the credentials.
                    ctx = new InitialDirContext(props);
                    posiblesUsuarios.add(new Integer(iPosUserContext2Login));
                }
                
            } catch (AuthenticationException e) {
                // Errors are remembered rather than thrown so the remaining contexts are still
                // tried. A later error replaces an earlier one.
                exc = LDAPErrors.parseError(e);
            } catch (NamingException e) {
                exc = new FrameworkLoginException(LDAPErrors.getBaseException(-1,e));
            } finally {
                // Closes the context after each attempt. A close error is kept only if no bind
                // error was recorded.
                try {
                    if (ctx != null) {
                        ctx.close();
                    }
                } catch (NamingException e) {
                    if (exc == null) {
                        exc = new FrameworkLoginException(LDAPErrors.getBaseException(-1,e));
                    }
                }
            }
    	}while(iPosUserContext2Login < (userContext2Login.length - 1));
        
        // An error is thrown only when no context accepted the bind.
        if (exc != null && posiblesUsuarios.size() == 0) {
            throw exc;
        }
        return true;
    }

    /**
     * Clears the name and password after the base commit has used them.
     */
    protected  boolean commitPrivate()throws LoginException{
        this.setCbName(null);
        this.setCbPassword(null);
        return true;
    }

    /**
     * Replaces the options only when every required key and at least one context key are present.
     * Otherwise the current options stay.
     */
    protected void setOptions(java.util.Properties options){
        if (options.containsKey("LDAPContextFactory") &&
            options.containsKey("LDAPServerUrl") &&
            options.containsKey("LDAPUserKey") &&
            containsUserContext(options) &&
            options.containsKey("LDAPAuthenticationType") &&
            options.containsKey("LDAPServerUrl")){
            super.setOptions(options);
        }
    }
    
    private boolean containsUserContext(java.util.Properties options) {
        for (int i = 0; i < userContext2Login.length; i++) {
            if (options.containsKey(userContext2Login[i])) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Stores the base name of the context chosen by getPositionContext under basedn.
     */
    protected HTTPTypedPrincipal addAdditionalInformation2User(HTTPTypedPrincipal typedPrincipal) {
        typedPrincipal.setUserData("basedn", this.getOptions().getProperty(userContext2Login[getPositionContext()]));
        return typedPrincipal;
    }
    
    /**
     * Passes the current context's base name as basedn, so each base lookup searches under the
     * context being tried.
     */
    protected Map getAdditionalParams() {
        Map mapDatos = new HashMap();
        mapDatos.put("basedn", this.getOptions().getProperty(userContext2Login[getPositionContext()]));
        
        return mapDatos;
    }
    
    
    /**
     * Once setPositionContextOfUser has fixed iPosContextLogon, that index is returned as is.
     * Before that, each call advances the cursor by one, stopping at the last entry, and returns
     * the index stored there. For example, recorded contexts [0,2] with cursor -1 give 0, then 2,
     * then 2 again.
     */
    private int getPositionContext() {
        int iReturn = -1;
        
        iReturn = iPosContextLogon;
        if (posiblesUsuarios.size() > 0) {
            if (iPosContextLogon == -1) {
                if (iPosPosiblesContextLogon < posiblesUsuarios.size() -1) {
                    iPosPosiblesContextLogon = iPosPosiblesContextLogon + 1;
                }
                iReturn = ((Integer)posiblesUsuarios.get(iPosPosiblesContextLogon)).intValue();
            }
        }
        return iReturn;
    }
    
    protected void setPositionContextOfUser()
    {
        // Takes the cursor left by the last lookup, which is the context that produced the active
        // user.
        iPosContextLogon = ((Integer)posiblesUsuarios.get(iPosPosiblesContextLogon)).intValue();
    }

    
    /**
     * True while the cursor has not reached the last recorded context, which keeps commit's loop
     * going.
     */
    protected boolean existMoreContextWhereSearch() {
        if (iPosPosiblesContextLogon < posiblesUsuarios.size() - 1){
            return true;
        }
        return false;
    }
    
    /**
     * Removes trailing components of dn that equal, position by position from the end, the
     * components of ctx's own name, then rejoins the rest with commas. For example, uid=a,ou=x,o=y
     * under ou=x,o=y gives uid=a. Components are compared after trimming, and a mismatch does not
     * stop later positions from being compared.
     */
    protected String getRemainingName(String dn, Context ctx) throws NamingException{
        // Obtener el nombre del contexto inicial
        String initContextDir =  ctx.getNameInNamespace();
        String[] initialDirs = null;
        String[] dnDirs = null;
        
        // contiene para todas las ".components" del nombre inicial los nombres directorios
        String initToken = "";
        String dnToken = "";
        
        initialDirs = initContextDir.split(",");
        dnDirs = dn.split(",");
        for(int i=0; i<dnDirs.length && i<initialDirs.length; i++){
            dnToken = dnDirs[dnDirs.length - (1+i)].trim();
            initToken = initialDirs[initialDirs.length - (1+i)].trim();
            if(dnToken.equals(initToken)){
                dnDirs[dnDirs.length - (1+i)] = "";
            }
        }
        dn = "";
        for(int i=0 ; i<dnDirs.length ; i++){
            if(!dnDirs[i].trim().equals("")){
                dn = dn + (dn.equals("")?"":",") + dnDirs[i].trim();
            }
        }

        return dn;
    }


}
