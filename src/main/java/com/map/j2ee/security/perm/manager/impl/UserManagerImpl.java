/*
 * Manages users for the permission layer. It looks users up by username, merges attribute values
 * from their domains and permissions from their groups, and hashes passwords with a configured
 * algorithm. It also resolves the logged-in user from the HTTP session. getActiveUser checks the
 * session cache when that is enabled, and otherwise reads the type-1 principal of the Subject
 * stored under "subjectSession".
 */
package com.map.j2ee.security.perm.manager.impl;

import com.map.j2ee.dao.DAOException;
import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.maintenance.service.impl.BaseMaintenanceManagerImpl;
import com.map.j2ee.security.auth.HTTPTypedPrincipal;
import com.map.j2ee.security.auth.TypedPrincipal;
import com.map.j2ee.security.auth.util.AuthUtil;
import com.map.j2ee.security.perm.UserException;
import com.map.j2ee.security.perm.manager.UserManager;
import com.map.j2ee.security.perm.model.AttributeValueVO;
import com.map.j2ee.security.perm.model.DomainVO;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.UserVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.security.auth.Subject;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class UserManagerImpl extends BaseMaintenanceManagerImpl implements UserManager{
    private static Logger logger = Logger.getLogger(UserManager.class);

	/**
	 * The algorithm name read by cryptPassword; only the exact strings "MD5" and "SHA" are
	 * accepted.
	 */
	private String passwordAlgoritm = null;
	private String baseGroupId = null;
	/**
	 * When true, getActiveUser and setActiveUser read and write the resolved UserVO under the
	 * session attribute "userObjectSession"; when false, both leave the session untouched.
	 */
	private boolean userDataInSession = false;
    
    public UserVO getUserByName(String name) throws UserException {
		// A fresh UserVO holding only the username is the search criteria; a DAOException becomes
		// UserException carrying that username.
		UserVO aCriteria = new UserVO();
		aCriteria.setUsername(name);
	    try {
			return (UserVO)getMaintenanceDao().getObject(aCriteria);
		} catch (DAOException e) {
			throw new UserException(e,"errors.j2ee.db.user.unableToGet", aCriteria.getUsername());
		}
	}
    
    public Hashtable getAttributeValueHash(UserVO anUserVO) throws Exception{
        // A user without loaded domains is first replaced by the result of getObject; if that user
        // has an empty domain set, the result is an empty table.
        if(anUserVO.getDomains()==null || anUserVO.getDomains().isEmpty())
            anUserVO = (UserVO)getObject(anUserVO);
        ArrayList tmpColl1 = new ArrayList();
        ArrayList tmpColl2 = new ArrayList();
        Hashtable tmpHash = new Hashtable();
        
        DomainVO tmpDomain = null;
        
        Iterator it = anUserVO.getDomains().iterator();
        while(it.hasNext()){
            tmpDomain = (DomainVO)it.next();
            tmpColl1.addAll(tmpDomain.getAttributes());
        }
        
        AttributeValueVO tmpAttValVO = null;
        it = tmpColl1.iterator();
        while(it.hasNext()){
            tmpAttValVO = (AttributeValueVO) it.next();
            // Keyed by attribute id, so the domain met last wins: if domains A then B both hold
            // attribute 5, B's value array is kept. A Hashtable rejects null keys and values, so a
            // null id or value array throws.
            tmpHash.put(tmpAttValVO.getAttributeId(),tmpAttValVO.getValueArray());
        }
        return tmpHash;
    }
    
    public Collection getPermissions(UserVO anUserVO, int aPermissionType) throws Exception{
        ArrayList tmpColl1 = new ArrayList();
        if(anUserVO.getGroups()==null || anUserVO.getGroups().isEmpty())
            anUserVO = (UserVO)getObject(anUserVO);

        GroupVO tmpGroup = null;
        
        Iterator it = null;
        for(it = anUserVO.getGroups().iterator();it.hasNext();){
            tmpGroup = (GroupVO)it.next();
            // Only permissions of the requested type are taken, and a group returning null is
            // skipped; duplicates across groups stay, since the result is a plain list.
            Collection permCol = tmpGroup.getPermissions(aPermissionType);
            if (permCol != null)
                tmpColl1.addAll(permCol);
        }

        return tmpColl1;
    }
    
    public Collection getPermissions(UserVO anUserVO) throws Exception{
        ArrayList tmpColl1 = new ArrayList();
        if(anUserVO.getGroups()==null || anUserVO.getGroups().isEmpty())
            anUserVO = (UserVO)getObject(anUserVO);
        GroupVO tmpGroup = null;
	    Iterator it = null;
        for(it = anUserVO.getGroups().iterator();it.hasNext();){
            tmpGroup = (GroupVO) it.next();
	    Collection permCol = tmpGroup.getPermissions();
	    if (permCol != null)
                tmpColl1.addAll(permCol);
        }

        return tmpColl1;
    }
    
    public String cryptPassword(String passToCrypt) throws UserException{
        String toReturn = null;
        
        try {
            // The null check comes before the equals calls, so a missing algorithm gives
            // UserException and not NullPointerException; the comparison is case-sensitive, so
            // "md5" is rejected.
            if (getPasswordAlgoritm()==null){
                logger.error("Unsupported Algorithm: " + getPasswordAlgoritm());
                throw new UserException("errors.j2ee.db.user.unableToEncrypt");
            }else if (getPasswordAlgoritm().equals("MD5")){
                toReturn = AuthUtil.cryptMD5Password(passToCrypt.toCharArray());
            }else if (getPasswordAlgoritm().equals("SHA")){
                toReturn = AuthUtil.cryptSHAPassword(passToCrypt.toCharArray());
            }else{
                logger.error("Unsupported Algorithm: " + getPasswordAlgoritm());
                throw new UserException("errors.j2ee.db.user.unableToEncrypt");
            }
        } catch (Exception e) {
            logger.error("Error Crypting Password: " + e);
            throw new UserException(e,"errors.j2ee.db.user.unableToEncrypt");
        }
        
        return toReturn;
    }
    
	/**
	 * @return Returns the passwordAlgoritm.
	 */
	public String getPasswordAlgoritm() {
		return passwordAlgoritm;
	}
	/**
	 * @param passwordAlgoritm The passwordAlgoritm to set.
	 */
	public void setPasswordAlgoritm(String passwordAlgoritm) {
		this.passwordAlgoritm = passwordAlgoritm;
	}

	/**
	 * @return Returns the baseGroupId.
	 */
	public String getBaseGroupId() {
		return baseGroupId;
	}
	/**
	 * @param _baseGroupId The baseGroupId to set.
	 */
	public void setBaseGroupId(String _baseGroupId) {
		this.baseGroupId = _baseGroupId;
	}
	
	public UserVO loginUser(UserVO anUser) throws UserException {
		UserVO found = getUserByName(anUser.getUsername());
		// Returns the stored user only when it exists and its non-null password is exactly equal
		// to the given one; a missing user or a mismatch returns null instead of throwing.
		if (found != null && found.getPassword() != null && found.getPassword().equals(anUser.getPassword())) {
			return found;
		}
		return null;
	}

	public UserVO getUserByName(String anUsername, Map mapAdditionalCriteria) throws UserException {
		UserVO aCriteria = new UserVO();
		aCriteria.setUsername(anUsername);
	    try {
	    	// The extra criteria map goes to the DAO along with the username criteria;
	    	// recoverUserDataFromSubject uses it to pass a "basedn" entry.
	    	return (UserVO)getMaintenanceDao().getObject(aCriteria, mapAdditionalCriteria);	
		} catch (DAOException e) {
			throw new UserException(e,"errors.j2ee.db.user.unableToGet", aCriteria.getUsername());
		}
	}
	
	
	// Session Management

	public UserVO getActiveUser(HttpSession session) throws BaseException {
		// A cached user is returned only when caching is enabled and the attribute is non-null;
		// otherwise resolution falls through to the Subject.
		if (isUserDataInSession()){
			if (session.getAttribute("userObjectSession") != null){
				return (UserVO)session.getAttribute("userObjectSession");
			}
		}
		

        UserVO toReturn = recoverUserDataFromSubject(session);
		
		if (isUserDataInSession()){
			// Setting the object in Session
			setActiveUser(toReturn, session);
		}
		
		return toReturn;
	}
	
	/** Recover user data by userName or other user fields in the Principal into the Subject in Session
	 * 
	 * @param session
	 * @return UserVO
	 * @throws BaseException
	 */
	protected UserVO recoverUserDataFromSubject(HttpSession session) throws BaseException {
        String userName = null;
        String sBaseDN = null;
		
		// A missing Subject is the only case that throws BaseException here; with no type-1
		// principal, userName stays null and the lookup runs with that null name. Only the first
		// type-1 principal is examined.
		Subject aSubject = (Subject)session.getAttribute("subjectSession");
        UserVO toReturn = null;
		
        if (null!=aSubject){
            for (Iterator it1= aSubject.getPrincipals().iterator();
                it1.hasNext();){
                TypedPrincipal typedP= (TypedPrincipal)it1.next();
                // type 1 marks the user principal
                if (typedP.getType()==1){
                    userName = typedP.getName();
                    if (typedP instanceof HTTPTypedPrincipal){
                        if (((HTTPTypedPrincipal)typedP).getUserData("basedn") != null){
							// User search BaseDN
							sBaseDN = ((HTTPTypedPrincipal)typedP).getUserData("basedn").toString();
						}
						if (((HTTPTypedPrincipal)typedP).getUserData("userObjectSession")!=null){
						    toReturn = (UserVO)((HTTPTypedPrincipal)typedP).getUserData("userObjectSession");
						}
                    }
                    break;
                }
            }
			
			Map mapAdditionalParams = new HashMap();
			if (sBaseDN!=null){
				mapAdditionalParams.put("basedn",sBaseDN);
			}
			
			// A user object carried by the principal wins over any DAO lookup; the base-DN variant
			// is used only when a "basedn" value was found.
			if (null!=toReturn)
			    return toReturn;
			else if (!mapAdditionalParams.isEmpty())
				return getUserByName(userName,mapAdditionalParams);
			else
				return getUserByName(userName);
        }else{
			throw new BaseException("usuario.errors.loadUsuario");
        }
	}

	public void setActiveUser(UserVO usuario, HttpSession session)throws BaseException {
		if (isUserDataInSession()){
			session.setAttribute("userObjectSession", usuario);
		}
	}

	public boolean isUserDataInSession() {
		return userDataInSession;
	}
	public void setUserDataInSession(boolean userDataInSession) {
		this.userDataInSession = userDataInSession;
	}
}
