/*
 * Lazily builds one process-wide EntityManagerFactory from a persistence-unit name and hands out
 * either a single shared EntityManager or a new one on each call.
 */
package com.map.j2ee.dao;

import java.sql.Connection;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

@Deprecated
public class JPAConnectionFactory {
	private static EntityManagerFactory entiFac = null;
	private static EntityManager entiMag = null;
	private static Connection con =null;

	/**
	 * Crea el gestionador de persistencia; con unico devuelve el compartido.
	 * @param nombreFac
	 * @param unico
	 * @return
	 */
	@Deprecated
	public static EntityManager crearManager(String nombreFac, boolean unico)
			throws DAOException {
		// Only the first call with a non-null name creates the factory, and later names are
		// ignored; a null name before that throws DAOException.
		if (entiFac == null) {
			if(nombreFac != null){
				entiFac = Persistence.createEntityManagerFactory(nombreFac);
				entiMag = entiFac.createEntityManager();
			}		
			if (entiFac == null) {
				throw new DAOException(
						"Error al crear el gestionador de Persistencia......");
			}
		}
		if (unico) {
			// Every caller with unico true receives the same EntityManager instance.
			return entiMag;
		} else {
			return entiFac.createEntityManager();
		}

	}
	

}
