/*
 * Declares the persistence contract for sending types, following the same shape as the procedure
 * contract: a criteria search returning a collection, a load from a VO holding the key, and
 * create, delete and update operations that report failures as DAOException.
 */
package com.map.j2ee.telematicregistry.input.registry.dao;

import com.map.j2ee.dao.DAO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.telematicregistry.input.registry.model.vo.SendingTypeVO;

import java.util.Collection;

public interface SendingTypeDAO extends DAO {

	public Collection getSendingTypes(SendingTypeVO aCriteria) throws DAOException;
	public SendingTypeVO loadSendingType(SendingTypeVO theSendingType) throws DAOException;
    public void createSendingType(SendingTypeVO theSendingType) throws DAOException;
    public void deleteSendingType(SendingTypeVO theSendingType) throws DAOException;
    public void updateSendingType(SendingTypeVO theSendingType) throws DAOException;

}
