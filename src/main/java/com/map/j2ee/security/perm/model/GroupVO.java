/*
 * Describes a group principal with a name, description, permission type, permission and user
 * lists, and a groups2Find array. A group can be built empty, from a TypedPrincipal, or from a
 * name. Identity rests only on id: equals, hashCode and compareTo read id alone, and two null ids
 * count as equal. The setters for name, description and tipoPermiso ignore null, so those fields
 * keep their previous value instead.
 */
package com.map.j2ee.security.perm.model;

import com.map.j2ee.security.auth.TypedPrincipal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class GroupVO extends PrincipalVO implements Serializable, Comparable
{
	private static final long serialVersionUID = 1L;
	private String id;
	private String tipoPermiso = "";	
	private ArrayList permissions;
	private String name = "";
	private String[] groups2Find;
	private ArrayList users;
	private String description = "";

	public GroupVO()
	{
		super();
	}
	
	/**
	 * Constructor copiando los datos del TypedPrincipal.
	 * Sólo toma el nombre si el principal es de tipo grupo (3).
	 * @param aTyped TypedPrincipal.
	 */
	public GroupVO(TypedPrincipal aTyped)
	{
		super();
		// For any type other than 3 the name stays the empty string; a null aTyped throws
		// NullPointerException.
		if (aTyped.getType() == 3) this.name = aTyped.getName();		
	}
	
    /**
     * Constructor con el nombre del grupo.
     * @param aName Nombre del grupo.
     */
	public GroupVO(String aName)
	{
		super();
		// Unlike setName, this stores the argument as given, so passing null leaves the name null.
		this.name = aName;		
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

	public Collection getUsers()
	{
		return users;
	}

	public void setUsers(Collection users)
	{
		// Copies the argument into a new ArrayList, so the caller's collection stays detached; a
		// null argument throws NullPointerException.
		this.users = new ArrayList(users);
	}

	public String[] getGroups2Find()
	{
		return groups2Find;
	}

	public void setGroups2Find(String[] groups)
	{
		this.groups2Find = groups;
	}

	/**
	 * Devuelve la colección de permisos asociados al grupo.
	 * @param aTypePermiso Tipo de permiso (no se usa).
	 * @return Colección de permisos.
	 */
	public Collection getPermissions(int aTypePermiso)
	{
	    return permissions;
	}
	
	public Collection getPermissions()
	{
		return permissions;		
	}

	public void setPermissions(Collection permissions)
	{
		// Same copy rule as setUsers; both getPermissions overloads then return this copied list.
		this.permissions = new ArrayList(permissions);
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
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

    public String toString()
    {
        return (new StringBuffer("[id=")
        	.append(id)
        	.append(",name=")
        	.append(text2Object(name))
        	.append(",description=")
        	.append(text2Object(description))
        	.append(",permiso=")
        	.append(tipoPermiso)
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
			if (o instanceof GroupVO)
			{
				if (this.getId() != null)
					ok = this.getId().equals(((GroupVO) o).getId());
				else
					ok = ((GroupVO) o).getId() == null;
			}
		}
		return ok;
	}
	
	/**
	 * Consistent with equals: a null id hashes to 0.
	 */
	public int hashCode()
	{
		return id == null ? 0 : id.hashCode();
	}
	
	// (non-Javadoc)
	// @see java.lang.Comparable#compareTo(java.lang.Object)
	public int compareTo(Object o)
	{
		// Orders by id with null ids last: non-null against null gives -1, null against non-null
		// gives 1, two nulls give 0, and a null or non-GroupVO argument also gives 0.
		int compare = 0;
		if (o != null)
		{
			if (o instanceof GroupVO)
			{
				if (this.getId() != null)
					compare = ((GroupVO) o).getId() == null ? -1 : this.getId().compareTo(((GroupVO) o).getId());
				else
					compare = ((GroupVO) o).getId() == null ? 0 : 1;
			}
		}
		return compare;
	}
	
	/**
	 * @return Returns the tipoPermiso.
	 */
	public String getTipoPermiso() {
		return tipoPermiso;
	}
	/**
	 * @param tipoPermiso The tipoPermiso to set.
	 */
	public void setTipoPermiso(String tipoPermiso) {
		if(tipoPermiso != null) this.tipoPermiso = tipoPermiso;
	}
}
