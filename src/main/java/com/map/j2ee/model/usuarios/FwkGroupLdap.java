/*
 * Maps a directory group to table FWK_GROUPSLDAP through JPA, shaped like the other group entity:
 * a database-generated Integer key, a name of up to 100 characters and a description of up to
 * 1000. The fields are set through setters, and toString shows the key alone.
 */
package com.map.j2ee.model.usuarios;

import com.map.j2ee.base.jpa.AbstractBaseJPAEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Grupo de los usuarios del directorio, guardado en la base de datos con JPA (GroupLdapJpaDAO);
 * FWK_USERSGROUPS (FwkUserGroup) enlaza sus identificadores con los usuarios.
 */
@Entity
@Table(name = "FWK_GROUPSLDAP")
public class FwkGroupLdap extends AbstractBaseJPAEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The database fills this key on insert under IDENTITY, and it stays null before that.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	@Column(name = "NAME", length = 100)
	private String name;

	@Column(name = "DESCRIPTION", length = 1000)
	private String description;

	public FwkGroupLdap() {
	}

	@Override
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// An unsaved group prints as com.map.j2ee.model.usuarios.FwkGroupLdap[id=null].
		return "com.map.j2ee.model.usuarios.FwkGroupLdap[id=" + this.id + "]";
	}
}
