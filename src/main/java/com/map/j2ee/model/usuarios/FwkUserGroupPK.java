/*
 * An embeddable composite key pairing a user id with a group id, mapped to the same IDUSUARIO and
 * IDGROUP columns the entity uses. It compares and hashes by value, so two keys built from equal
 * strings match. This lets it work as a lookup key for the persistence provider and in hash-based
 * collections.
 */
package com.map.j2ee.model.usuarios;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class FwkUserGroupPK implements Serializable {
	private static final long serialVersionUID = 4346654253338401257L;

	/**
	 * optional = false marks both columns as required in the schema. The constructors and setters
	 * still accept null.
	 */
	@Basic(optional = false)
	@Column(name = "IDUSUARIO")
	private String idUsuario;

	@Basic(optional = false)
	@Column(name = "IDGROUP")
	private String idGrupo;

	public FwkUserGroupPK() {
	}

	public FwkUserGroupPK(String usuario, String grupo) {
		this.idUsuario = usuario;
		this.idGrupo = grupo;
	}

	public String getIdUsuario() {
		return this.idUsuario;
	}

	public void setIdUsuario(String usuario) {
		this.idUsuario = usuario;
	}

	public String getIdGrupo() {
		return this.idGrupo;
	}

	public void setIdGrupo(String grupo) {
		this.idGrupo = grupo;
	}

	@Override
	public int hashCode() {
		// Integer addition may overflow and wrap, which is harmless for a hash. The formula
		// matches the entity's.
		int hash = 0;
		hash += (this.idUsuario != null ? this.idUsuario.hashCode() : 0);
		hash += (this.idGrupo != null ? this.idGrupo.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof FwkUserGroupPK)) {
			return false;
		}
		FwkUserGroupPK other = (FwkUserGroupPK) object;

		// A null field equals only another null, and comparison stops at the first mismatch.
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
		return "FwkUserGroupPK[usuario=" + this.idUsuario + ", grupo=" + this.idGrupo + "]";
	}
}
