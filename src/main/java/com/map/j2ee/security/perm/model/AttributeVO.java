/*
 * Keeps a domain attribute's fields and, in obtenerXML, builds the XML text the Audit interface
 * asks for. The collection of possible values is left out of that text.
 */
package com.map.j2ee.security.perm.model;

import com.map.j2ee.auditoria.ifaces.Audit;
import com.map.j2ee.security.SecurityVO;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Atributo de dominio con sus valores posibles (ValueVO). Se audita con su id, nombre y
 * descripcion.
 */
public class AttributeVO extends SecurityVO implements Serializable, Audit
{
	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private String description;
	/**
	 * An untyped collection; the setter stores the given reference and nothing checks its
	 * elements.
	 */
	private Collection posibleValues;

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

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public Collection getPosibleValues()
	{
		return posibleValues;
	}

	public void setPosibleValues(Collection posibleValues)
	{
		this.posibleValues = posibleValues;
	}

	public String obtenerXML()
	{
		// Null fields become empty elements, and name and description are XML-escaped. For
		// example, id 7, name a&b and a null description give an id element holding 7, a name
		// element holding a&amp;b and an empty description element.
		return "<atributo><id>" + StringUtils.defaultString(id == null ? null : id.toString())
				+ "</id><nombre>" + StringEscapeUtils.escapeXml(StringUtils.defaultString(name))
				+ "</nombre><descripcion>" + StringEscapeUtils.escapeXml(StringUtils.defaultString(description))
				+ "</descripcion></atributo>";
	}
}
