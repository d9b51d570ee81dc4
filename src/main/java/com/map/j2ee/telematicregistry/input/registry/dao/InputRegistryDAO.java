/*
 * Declares the persistence contract for input registry records: criteria searches returning
 * collections, a single-record load, and create, delete and update operations, each reporting
 * failures as DAOException.
 */
package com.map.j2ee.telematicregistry.input.registry.dao;

import com.map.j2ee.dao.DAO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.telematicregistry.input.registry.model.vo.InputRegistryVO;

import java.util.Collection;

public interface InputRegistryDAO extends DAO {

	public Collection getRegistries(InputRegistryVO aCriteria) throws DAOException;
	public Collection getRegistriesByUser(InputRegistryVO aCriteria) throws DAOException;
	/**
	 * Takes a VO carrying the lookup key and returns the matching record.
	 */
	public InputRegistryVO loadRegistry(InputRegistryVO theRegistry) throws DAOException;
    public void createRegistry(InputRegistryVO theRegistry) throws DAOException;
    public void deleteRegistry(InputRegistryVO theRegistry) throws DAOException;
    public void updateRegistry(InputRegistryVO theRegistry) throws DAOException;
}
