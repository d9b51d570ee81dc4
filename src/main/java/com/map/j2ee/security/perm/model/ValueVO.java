/*
 * Holds one possible value of a domain attribute: its own id, its name and the id of the attribute
 * it belongs to, as plain accessor fields.
 */
package com.map.j2ee.security.perm.model;

import com.map.j2ee.security.SecurityVO;

import java.io.Serializable;

/**
 * Valor posible de un atributo de dominio (AttributeVO.posibleValues).
 */
public class ValueVO extends SecurityVO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	/**
	 * Links back to the owning attribute by id only, not by object reference.
	 */
	private Long attributeId;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Long getAttributeId()
	{
		return attributeId;
	}

	public void setAttributeId(Long attributeId)
	{
		this.attributeId = attributeId;
	}
}
