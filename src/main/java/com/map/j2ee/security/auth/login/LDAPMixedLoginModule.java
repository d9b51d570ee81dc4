/*
 * LDAP login against a single context. loginPrivate binds as key=name under the
 * LDAPUserSuperContext option with the supplied password, and fails if the bind or the close
 * fails. commit then uses the base lookup unchanged in one search pass, and commitPrivate clears
 * the name and password afterwards.
 */
package com.map.j2ee.security.auth.login;

import com.map.j2ee.security.auth.HTTPTypedPrincipal;
import com.map.j2ee.security.auth.util.LDAPErrors;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.Rdn;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

public class LDAPMixedLoginModule extends BaseLoginModule {

    
    private Hashtable props;
    private DirContext ctx;    
    private Attributes attrs;
    private Attribute atr;    
    private NamingEnumeration enu;

    public boolean loginPrivate() throws LoginException {
        LoginException exc = null;
        // An empty password is refused before the bind.
        if (this.getCbPassword() == null
                || String.valueOf(this.getCbPassword()).length() == 0) {
            throw new FailedLoginException("Password is empty");
        }
        try {
            props = new Hashtable();
            props.put("java.naming.factory.initial",
                      this.getOptions().getProperty("LDAPContextFactory"));
            props.put("java.naming.provider.url",
                      this.getOptions().getProperty("LDAPServerUrl"));
            String principal = "";
            // Rdn.escapeValue keeps special characters in the name inside a single value of the
            // bind name.
            principal = this.getOptions().getProperty("LDAPUserKey")
                        + "="
                        + Rdn.escapeValue(this.getCbName())
                        + ","
                        + this.getOptions().getProperty("LDAPUserSuperContext");
            
            props.put("java.naming.security.principal",principal);

            props.put("java.naming.security.credentials",
                      this.getCbPassword());  
            
            props.put("java.naming.security.authentication",
                      this.getOptions().getProperty("LDAPAuthenticationType"));                    

            
            // The bind happens when the context is created, so failures surface here.
            ctx = new InitialDirContext(props);
        } catch (AuthenticationException e) {
            // Authentication failures are translated by LDAPErrors.parseError, and other naming
            // errors are wrapped in FrameworkLoginException.
            exc = LDAPErrors.parseError(e);
        } catch (NamingException e) {
            exc = new FrameworkLoginException(LDAPErrors.getBaseException(-1,e));
        } finally {
            // A close error is reported only when the bind itself raised none.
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
        if (exc != null) {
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

    
    protected HTTPTypedPrincipal addAdditionalInformation2User(HTTPTypedPrincipal typedPrincipal) {
        return typedPrincipal;
    }
    
    protected void setPositionContextOfUser()
    {
        // do nothing
    }

}
