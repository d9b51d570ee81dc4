/*
 * Database-backed login. loginPrivate loads the user by name from the user manager and hashes the
 * supplied password with AuthUtil.cryptMD5Password. It compares the result with the stored
 * password and throws FrameworkLoginException when the user is missing or the values differ.
 * commit then runs the base lookup unchanged, with no extra parameters and no context positioning.
 */
package com.map.j2ee.security.auth.login;

import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.security.auth.HTTPTypedPrincipal;
import com.map.j2ee.security.auth.util.AuthUtil;
import com.map.j2ee.security.perm.manager.UserManager;
import com.map.j2ee.security.perm.model.UserVO;
import com.map.j2ee.struts.base.SpringPlugin;

import javax.security.auth.login.LoginException;

import org.apache.log4j.Logger;

public class DBLoginModule extends BaseLoginModule {

    private static Logger logger = Logger.getLogger(DBLoginModule.class);
    
    protected boolean loginPrivate() throws LoginException {
        UserVO tmpUserVO = null;
        
        try {
            // valida el nombre del usuario y el password
            UserManager manager = SpringPlugin.getUserManager();
            tmpUserVO = manager.getUserByName(this.getCbName());
            // A missing user is reported here, before any hashing is attempted.
            if (tmpUserVO == null) {
                throw new BaseException("errors.j2ee.db.usuarioNoEncontrado",
                        this.getCbName());
            }
        } catch (BaseException e) {
            throw new FrameworkLoginException(e);
        } catch (Exception e) {
            throw new FrameworkLoginException(e);
        }

        String encryptedPassword = "";

        try {
            // The hashed value is turned into a String and must match the stored password exactly
            // under equals.
            encryptedPassword = new String(AuthUtil
                    .cryptMD5Password(this.getCbPassword().toCharArray()));
        } catch (Exception e) {
            // Hashing failures become a plain LoginException carrying the cause's message.
            throw new LoginException("Error encoding password ("
                    + e.getMessage() + ")");
        }

        if (!encryptedPassword.equals(tmpUserVO.getPassword())) {
            throw new FrameworkLoginException(new BaseException(
                    "errors.password.mismatch", this.getCbName()));
        }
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
