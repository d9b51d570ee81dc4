/*
 * Extends the Spring Security user so it also carries the framework's user value object.
 */
package com.map.j2ee.security.auth;

import com.map.j2ee.security.perm.model.UserVO;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.userdetails.User;

/**
 * Usuario de Spring Security con los datos del usuario del framework.
 */
public class MapUser extends User {

	private static final long serialVersionUID = 1L;

	private UserVO userVO;

	public MapUser(String username, String password, boolean enabled, GrantedAuthority[] authorities, UserVO userVO) {
		// The three true arguments mark the account as not expired, credentials not expired and
		// not locked, so only enabled can turn it off.
		super(username, password, enabled, true, true, true, authorities);
		this.userVO = userVO;
	}

	public UserVO getUserVO() {
		return userVO;
	}
}
