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
 * Usuario del modelo JPA. Lo usa el modelo de usuarios que queda fuera de la compilación
 * (UserJpaDao, JPAEntityToUser060VOConversor), por lo que no figura en la unidad de persistencia.
 */
@Entity
@Table(name = "FWK_USERSJPA")
public class FwkUsuario extends AbstractBaseJPAEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * IDENTITY leaves id null until the database assigns it on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	/**
	 * Usernames longer than 100 characters do not fit the column.
	 */
	@Column(name = "USERNAME", length = 100)
	private String username;

	public FwkUsuario() {
	}

	@Override
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
