/*
 * A JPA entity for one row of FWK_USERSGROUPS, linking a user id to a group id; the two columns
 * together form the row's composite key. The named queries read all rows, filter by group or by
 * user, or count rows. getId and setId convert between the two key fields and a FwkUserGroupPK,
 * and equality and hashing compare both fields by value.
 */
package com.map.j2ee.model.usuarios;

import com.map.j2ee.base.jpa.AbstractBaseJPAEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * JPA matches an id class to the entity by field name, so idGrupo and idUsuario here must keep the
 * same names and types as in FwkUserGroupPK.
 */
@IdClass(FwkUserGroupPK.class)
@Entity
@Table(name = "FWK_USERSGROUPS")
@NamedQueries({ @NamedQuery(name = "FwkUserGroup.findAll", query = "SELECT f FROM FwkUserGroup f"),
		@NamedQuery(name = "FwkUserGroup.findByIdGrupo", query = "SELECT f FROM FwkUserGroup f WHERE f.idGrupo = ?"),
		@NamedQuery(name = "FwkGroup.findByIdUsuario", query = "SELECT f FROM FwkUserGroup f WHERE f.idUsuario = ?"),
		@NamedQuery(name = "FwkUserGroup.count", query = "SELECT COUNT(f.idUsuario) FROM FwkUserGroup f") })
public class FwkUserGroup extends AbstractBaseJPAEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Column(name = "IDGROUP")
	private String idGrupo;
	@Id
	@Column(name = "IDUSUARIO")
	private String idUsuario;

	public FwkUserGroup() {
	}

	public FwkUserGroup(String idgroup, String idusuario) {
		this.idGrupo = idgroup;
		this.idUsuario = idusuario;
	}

	public String getIdGrupo() {
		return this.idGrupo;
	}

	public void setIdGrupo(String idgroup) {
		this.idGrupo = idgroup;
	}

	public String getIdUsuario() {
		return this.idUsuario;
	}

	public void setIdUsuario(String idUsuario) {
		this.idUsuario = idUsuario;
	}

	@Override
	public FwkUserGroupPK getId() {
		FwkUserGroupPK id = new FwkUserGroupPK();
		id.setIdUsuario(this.idUsuario);
		id.setIdGrupo(this.idGrupo);
		return id;
	}

	// id must be non-null, otherwise reading its fields throws a NullPointerException.
	public void setId(FwkUserGroupPK id) {
		this.idUsuario = id.getIdUsuario();
		this.idGrupo = id.getIdGrupo();
	}

	@Override
	public int hashCode() {
		// The result is the sum of both string hashes, with null counting as 0. Swapped values
		// collide: user "a" with group "b" gives 97 + 98 = 195, the same as user "b" with group
		// "a". equals still tells them apart.
		int hash = 0;
		hash += (this.idUsuario != null ? this.idUsuario.hashCode() : 0);
		hash += (this.idGrupo != null ? this.idGrupo.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof FwkUserGroup)) {
			return false;
		}
		FwkUserGroup other = (FwkUserGroup) object;

		// Treats two nulls as equal, and a null and a non-null value as different.
		if (((this.idUsuario == null) && (other.idUsuario != null))
				|| ((this.idUsuario != null) && (!(this.idUsuario.equals(other.idUsuario))))) {
			return false;
		}

		if (((this.idGrupo == null) && (other.idGrupo != null))
				|| ((this.idGrupo != null) && (!(this.idGrupo.equals(other.idGrupo))))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.map.j2ee.model.usuarios.FwkUserGroup[idGrupo=" + this.idGrupo + ", idUsuario=" + this.idUsuario
				+ "]";
	}
}
