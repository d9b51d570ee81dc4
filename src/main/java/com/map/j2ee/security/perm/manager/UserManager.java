/*
 * Declares the user service of the permission module on top of MaintenanceManager: name lookup, a
 * user's attribute values and permissions, password encryption, login, and reading or storing the
 * active user in an HttpSession. Lookup, encryption and login fail with UserException, the
 * attribute and permission queries declare plain Exception, and the session methods declare
 * BaseException.
 */
package com.map.j2ee.security.perm.manager;

import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.maintenance.service.MaintenanceManager;
import com.map.j2ee.security.perm.UserException;
import com.map.j2ee.security.perm.model.UserVO;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.http.HttpSession;

public interface UserManager extends MaintenanceManager {

    UserVO getUserByName(String aUserNameStrg) throws UserException;

    UserVO getUserByName(String aUserNameStrg, Map aMap) throws UserException;

    Hashtable getAttributeValueHash(UserVO aUserVO) throws Exception;

    Collection getPermissions(UserVO aUserVO, int aPermissionNameId) throws Exception;

    Collection getPermissions(UserVO aUserVO) throws Exception;

    String cryptPassword(String aKeyStrg) throws UserException;

    String getBaseGroupId();

    /**
     * @return el usuario con ese nombre si su contraseña es la dada, o null
     */
    UserVO loginUser(UserVO aUserVO) throws UserException;

    /**
     * getActiveUser and setActiveUser both take the HttpSession explicitly, and neither declares
     * UserException.
     */
    UserVO getActiveUser(HttpSession aHttpSession) throws BaseException;

    void setActiveUser(UserVO aUserVO, HttpSession aHttpSession) throws BaseException;

}
