package com.map.j2ee.security;

import com.map.j2ee.base.BaseVO;

import java.io.Serializable;

/**
 * Base class for the ValueObjects of the security model (principals, permissions, URLs).
 */
public abstract class SecurityVO extends BaseVO implements Serializable {

	/**
	 * No fields; subclasses share only BaseVO and this serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
}
