/*
 * Template for JAAS login modules. login gathers name and password through the callback handler
 * and leaves the check to a subclass's loginPrivate. commit then looks the user up through the
 * user manager from SpringPlugin, checks the deletion flag, group membership and base group, and
 * fills the Subject with typed principals and a password credential. Subclasses shape that lookup
 * through the protected hooks at the end. What commit adds is recorded so abort and logout remove
 * only that. Calls must follow initialize, login, then commit or abort, and finally logout,
 * because commit is gated by the verification flag that login sets.
 */
package com.map.j2ee.security.auth.login;

import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.security.auth.BaseCredential;
import com.map.j2ee.security.auth.HTTPTypedPrincipal;
import com.map.j2ee.security.auth.TypedPrincipal;
import com.map.j2ee.security.perm.manager.UserManager;
import com.map.j2ee.security.perm.model.DomainVO;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.UserVO;
import com.map.j2ee.struts.base.SpringPlugin;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.apache.log4j.Logger;

public abstract class BaseLoginModule implements LoginModule {

    private Subject subject;
    private CallbackHandler callbackHandler;
    private Map sharedState;
    /**
     * initialize merges the configured options into this object with putAll, and subclasses read
     * their settings from it.
     */
    private Properties options = new Properties();
    private String cbName;
    private String cbPassword;
    /**
     * Set only from loginPrivate's result. commit refuses to fill the Subject unless it is true,
     * and abort uses it to choose between clearing state and logging out.
     */
    private boolean verification = false;
    private TypedPrincipal userName;
    /**
     * Holds only principals whose add to the Subject returned true, so logout leaves principals
     * added by other modules in place.
     */
    private Set addedPrincipals = new HashSet();
    /**
     * The credential this module added, kept so logout can remove exactly that object.
     */
    private BaseCredential credential;
    private static Logger logger = Logger.getLogger(BaseLoginModule.class);
    
    /**
     * A null options map leaves the options empty. The subject and handler are kept for the later
     * login and commit calls.
     */
    public void initialize(Subject subject, CallbackHandler callbackHandler,
            Map sharedState, Map options) {

        // save the initial state
        if (options != null) {
            this.getOptions().putAll(options);
        }

        this.setSubject(subject);
        this.callbackHandler = callbackHandler;
        this.sharedState = sharedState;

    }

    protected abstract boolean loginPrivate() throws LoginException;

    public boolean login() throws LoginException {
        // crea un arreglo de Callbacks para privisionar los login y password.
        Callback[] calls = new Callback[2];
        calls[0] = new NameCallback("name");
        calls[1] = new PasswordCallback("Password", false);

        // intenta obtener el login y password invocando un Handler
        if (callbackHandler == null) {
            // Without a handler no credentials can be collected, so login fails at once.
            throw new LoginException("callback is null");
        }
        try {
            callbackHandler.handle(calls);
        } catch (IOException ioe) {
            // Handler failures are rethrown as LoginException carrying the original exception
            // text.
            throw new LoginException(ioe.toString());
        } catch (UnsupportedCallbackException ce) {
            throw new LoginException(ce.toString()
                    + "El callbackHandler no soporta el nombre o callback password");
        }

        // obtiene los datos del usuario y el password
        this.setCbName(((NameCallback) calls[0]).getName());
        
        if (this.getCbName() == null) {
            throw new LoginException("el nombre no puede ser nulo");
        }
        // A null password array becomes a null string and is rejected below. An empty array passes
        // this check and is left to loginPrivate.
        char[] password = ((PasswordCallback) calls[1]).getPassword();
        this.setCbPassword(password == null ? null : String.valueOf(password));
        if (this.getCbPassword() == null) {
            throw new LoginException("el password no puede ser nulo");
        }
        // If loginPrivate throws, the exception propagates and verification keeps its previous
        // value.
        this.setVerification(this.loginPrivate());
        return this.isVerification(); 

    }

    public boolean commit() throws LoginException {
        if (this.isVerification()) {
            boolean bFoundUserEliminated = false;
            boolean bValidUser = false;
            UserManager manager = null;
            UserVO tmpUserVO = null;            
            
            try {
                // funcion que permite buscar en diferentes contextos de LDAP
                do {
                    manager = null;
                    tmpUserVO = null;
                    
                    manager = SpringPlugin.getUserManager();
                    tmpUserVO = findUserData(manager);
                    
                    // A null result gets one more lookup in the same pass before it counts as not
                    // found.
                    if (tmpUserVO == null) {
                        tmpUserVO = findUserData(manager);
                    }
                    if (tmpUserVO != null) {
                        // A non-null flag other than N marks the user as deleted, and a null flag
                        // counts as active. For example, a flag of S records a deleted match and
                        // lets the loop try the next context.
                        if (tmpUserVO.getEliminado() != null && 
                               !tmpUserVO.getEliminado().equals("N")) {
                            bFoundUserEliminated = true;
                        } else {
                            bValidUser = true;
                        }
                    }
                } while (!bValidUser && existMoreContextWhereSearch());
                
                // The deleted error is reported only when no pass produced an active user.
                if (!bValidUser && bFoundUserEliminated) {
                    throw new BaseException("errors.j2ee.db.usuarioEliminado",
                            this.getCbName());
                }
                if (!bValidUser) {
                    throw new BaseException(
                            "errors.j2ee.db.usuarioNoEncontrado",
                            this.getCbName());
                }
                // set la informacion del contexto donde se encontro el usuario
                this.setPositionContextOfUser();
                // A user with no groups is looked up once more before failing with the no-group
                // error.
                if (tmpUserVO.getGroups() == null
                        || tmpUserVO.getGroups().isEmpty()) {
                    tmpUserVO = findUserData(manager);
                    if (tmpUserVO.getGroups() == null
                            || tmpUserVO.getGroups().isEmpty()) {
                        throw new BaseException(
                                "errors.j2ee.db.usuarioSinGrupo",
                                this.getCbName());
                    }
                }
                
                Iterator iter = tmpUserVO.getGroups().iterator();
                GroupVO grupo = null;
                // With no base group configured, every user qualifies. Otherwise a group id must
                // equal the base group id; for example, base group 7 with groups 3 and 7 stops the
                // scan at 7.
                boolean bIsUserApp = (manager.getBaseGroupId() == null);
                
                while (iter.hasNext() && !bIsUserApp) {
                    grupo = (GroupVO) iter.next();
                    if (grupo.getId().equals(manager.getBaseGroupId())) {
                        bIsUserApp = true;
                    }
                }

                if (!bIsUserApp) {
                    throw new BaseException("errors.j2ee.db.usuarioNoApp", this
                            .getCbName());
                }

                // Agregar el tipo de credencial
                TypedPrincipal tmpTypedP = null;
                
                if (tmpUserVO.getGroups() != null) {
                    iter = tmpUserVO.getGroups().iterator();
                    while (iter.hasNext()) {
                         // Each group's permission type becomes a principal of type 3, and each
                         // domain's scope below one of type 2. The user name later gets type 1.
                         tmpTypedP = new TypedPrincipal(
                                ((GroupVO)iter.next()).getTipoPermiso(),
                                3);

                        // Records the principal only if the Subject did not already hold an equal
                        // one, so logout cannot strip a principal another module owns.
                        if (this.getSubject().getPrincipals()
                                .add(tmpTypedP)) {
                            addedPrincipals.add(tmpTypedP);
                        }
                    }
                }

                if (tmpUserVO.getDomains() != null) {
                    iter = tmpUserVO.getDomains().iterator();
                    while (iter.hasNext()) {
                         tmpTypedP = new TypedPrincipal(
                                ((DomainVO)iter.next()).getAmbito(),
                                2);

                        if (this.getSubject().getPrincipals()
                                .add(tmpTypedP)) {
                            addedPrincipals.add(tmpTypedP);
                        }
                    }
                }
                
                // The credential field is set only when the Subject reports the credential as
                // newly added.
                BaseCredential tmpCredential = new BaseCredential(getCbPassword());
                if (this.getSubject().getPrivateCredentials().add(tmpCredential)) {
                    credential = tmpCredential;
                }

                // The user principal carries the looked-up UserVO under userObjectSession. The
                // hook may attach more data or return another principal, and the result is what
                // gets added.
                userName = new HTTPTypedPrincipal(getCbName(),
                        1);
                ((HTTPTypedPrincipal)userName).setUserData("userObjectSession",tmpUserVO);
            
                userName = addAdditionalInformation2User((HTTPTypedPrincipal)userName);            
                if (this.getSubject().getPrincipals().add(userName)) {
                    addedPrincipals.add(userName);
                }

                if (logger.isDebugEnabled()) {
                    logger.debug(this.getSubject().toString());
                }
            } catch (BaseException e) {
                // Every failure, including runtime ones, is wrapped in FrameworkLoginException,
                // which is a LoginException, so callers only see login failures.
                throw new FrameworkLoginException(e);
            } catch (Exception e) {
                throw new FrameworkLoginException(e);
            }
            
            // The subclass's final step runs only after the Subject is fully populated.
            return this.commitPrivate();

        } else {
            // Clears the collected name and password before failing.
            setCbName(null);
            setCbPassword(null);

            // abort the authentication (principal second commit)
            throw new LoginException("authentication has failed");
        }
    }

    /**
     * Uses the parameterised lookup when the subclass supplies a non-empty map, and the name-only
     * lookup otherwise. commit treats a null result as not found.
     */
    protected UserVO findUserData(UserManager manager) throws BaseException {
        UserVO tmpUserVO = null;
        Map mapAdditionalParams = getAdditionalParams();
      
        if (mapAdditionalParams != null && !mapAdditionalParams.isEmpty()) {
            tmpUserVO = manager.getUserByName(this.getCbName(), mapAdditionalParams);
        } else {
            tmpUserVO = manager.getUserByName(this.getCbName());
        }
        
        return tmpUserVO;
    }
    
    protected boolean commitPrivate() throws LoginException {
        return true;
    }

    /**
     * After a failed login it only clears state and returns true. After a successful login it
     * undoes commit through logout and returns false.
     */
    public boolean abort() throws LoginException {
        if (!this.isVerification()) {
            // login attempt failed
            setCbName(null);
            setCbPassword(null);
            this.setVerification(false);

            return true;
        } else {
            this.logout();
            return false;
        }
    }

    /**
     * Removes only what this module added, then resets all login state so the instance can be
     * reused. Any failure surfaces as LoginException.
     */
    public boolean logout() throws LoginException {
        try {
            this.getSubject().getPrincipals().removeAll(addedPrincipals);
            addedPrincipals.clear();
            if (credential != null) {
                this.getSubject().getPrivateCredentials().remove(credential);
                credential = null;
            }
            userName = null;
            setCbName(null);
            setCbPassword(null);
            this.setVerification(false);
            return true;
        } catch (Exception e) {
            throw new LoginException(e.toString());
        }
    }

    protected void setOptions(Properties options) {
        this.options = options;
    }

    protected Properties getOptions() {
        return this.options;
    }

    protected void setSubject(Subject subject) {
        this.subject = subject;
    }

    protected Subject getSubject() {
        return this.subject;
    }

    protected void setCbName(String cbName) {
        this.cbName = cbName;
    }

    protected String getCbName() {
        return this.cbName;
    }

    protected void setCbPassword(String cbPassword) {
        this.cbPassword = cbPassword;
    }

    protected String getCbPassword() {
        return this.cbPassword;
    }

    protected void setVerification(boolean verification) {
        this.verification = verification;
    }

    protected boolean isVerification() {
        return this.verification;
    }
    
    /**
     * Hook that returns the principal to add. This version returns it unchanged.
     */
    protected HTTPTypedPrincipal addAdditionalInformation2User(HTTPTypedPrincipal typedPrincipal) {
        return typedPrincipal;
    }
    
    protected abstract void setPositionContextOfUser();
    
    /**
     * Extra lookup parameters. Null or an empty map selects the name-only lookup.
     */
    protected Map getAdditionalParams() {
        return null;
    }
    
    /**
     * Tells commit's search loop whether to try another context. False limits the search to a
     * single pass.
     */
    protected boolean existMoreContextWhereSearch() {
        return false;
    }
    

}
