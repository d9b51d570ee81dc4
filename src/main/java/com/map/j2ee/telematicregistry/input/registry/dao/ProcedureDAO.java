/*
 * Declares the persistence contract for procedure records: a criteria search, a load keyed by the
 * identifier carried in the passed VO, and create, delete and update operations, all failing with
 * DAOException.
 */
package com.map.j2ee.telematicregistry.input.registry.dao;

import com.map.j2ee.dao.DAO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.telematicregistry.input.registry.model.vo.ProcedureVO;

import java.util.Collection;

public interface ProcedureDAO extends DAO {

	public Collection getProcedures(ProcedureVO aCriteria) throws DAOException;
	public ProcedureVO loadProcedure(ProcedureVO theProcedure) throws DAOException;
    public void createProcedure(ProcedureVO theProcedure) throws DAOException;
    public void deleteProcedure(ProcedureVO theProcedure) throws DAOException;
    public void updateProcedure(ProcedureVO theProcedure) throws DAOException;

}
