/*
 * Describes a domain principal with a name, description, ambito, user and attribute lists, and a
 * domains2Find array. Identity rests only on id: equals, hashCode and compareTo all read id alone,
 * and two null ids count as equal. Name, description and ambito start as empty strings and their
 * setters ignore null, so none of them becomes null.
 */
package com.map.j2ee.security.perm.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class DomainVO extends PrincipalVO implements Serializable, Comparable
{
	private static final long serialVersionUID = 1L;
	private String id;
	private String name = "";
	private String description = "";
	private ArrayList users;
	private ArrayList attributes;
	private String ambito = "";
	private String[] domains2Find;

	
	public DomainVO()
	{
		super();
	}

	public String getName()
	{
		return name;
	}


	public void setName(String name)
	{
		if(name != null)
			this.name = name;
	}


	public Collection getAttributes()
	{
		return attributes;
	}


	/**
	 * Copies the argument into a new ArrayList, so later changes to the passed collection do not
	 * reach this object; a null argument throws NullPointerException.
	 */
	public void setAttributes(Collection attributes2)
	{
		attributes = new ArrayList(attributes2);
	}


	public String getDescription()
	{
		return description;
	}


	public void setDescription(String description)
	{
		if(description != null)
			this.description = description;
	}


	public Collection getUsers()
	{
		return users;
	}


	/**
	 * Same copy rule as setAttributes: the list is detached from the argument, and null throws.
	 */
	public void setUsers(Collection users)
	{
		this.users = new ArrayList(users);
	}
	
	
	public String getId()
	{
		return id;
	}


	public void setId(String id)
	{
		this.id = id;
	}
	
	
    public String toString()
    {
        return (new StringBuffer("[id=")
        		.append(id)
        		.append(", name=")
        	.append(text2Object(name))
        	.append(", description=")
        	.append(text2Object(description))
        	.append(", ambio=")
        	.append(this.ambito)
        	.append("]").toString());
    }

    private Object text2Object(Object obj)
    {
        return obj == null ? "null" : obj.toString();
    }

	public boolean equals(Object o)
	{
		boolean ok = false;
		if (o != null)
		{
			if (o instanceof DomainVO)
			{
				if (this.getId() != null)
					ok = this.getId().equals(((DomainVO) o).getId());
				else
					ok = ((DomainVO) o).getId() == null;
			}
		}
		return ok;
	}
	
	/**
	 * Matches equals: a null id hashes to 0, so all domains without an id share one bucket.
	 */
	public int hashCode()
	{
		return id == null ? 0 : id.hashCode();
	}
	
	// (non-Javadoc)
	// @see java.lang.Comparable#compareTo(java.lang.Object)
	public int compareTo(Object o)
	{
		// Orders by id with a null id placed after any non-null one: non-null against null gives
		// -1, null against non-null gives 1, and two nulls give 0. A null or non-DomainVO argument
		// also yields 0.
		int compare = 0;
		if (o != null)
		{
			if (o instanceof DomainVO)
			{
				if (this.getId() != null)
					compare = ((DomainVO) o).getId() == null ? -1 : this.getId().compareTo(((DomainVO) o).getId());
				else
					compare = ((DomainVO) o).getId() == null ? 0 : 1;
			}
		}
		return compare;
	}
	
	public String[] getDomains2Find()
	{
		return domains2Find;
	}

	public void setDomains2Find(String[] domains2Find)
	{
		this.domains2Find = domains2Find;
	}

	public String getAmbito() {
		return ambito;
	}

	public void setAmbito(String ambito) {
		if(ambito != null) this.ambito = ambito;
	}
}
