/*
 * Stores and queries sending types through Hibernate via the base class helpers. A search chooses
 * between an identifier lookup, a case-insensitive description match and a full listing, with
 * create and update both going through saveObject.
 */
package com.map.j2ee.telematicregistry.input.registry.dao.hibernate;

import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.spring.hibernate.BaseDAOHibernate;
import com.map.j2ee.telematicregistry.input.registry.dao.SendingTypeDAO;
import com.map.j2ee.telematicregistry.input.registry.model.vo.SendingTypeVO;

import java.util.ArrayList;
import java.util.Collection;

public class SendingTypeHibernateDAO extends BaseDAOHibernate implements SendingTypeDAO {

	public SendingTypeHibernateDAO() { super(); }

	public Collection getSendingTypes(SendingTypeVO aCriteria) throws DAOException {
		Collection toReturn = null;         
		// The identifier takes priority over the description; when found, the single record is
		// returned in a new list, and the list is empty otherwise.
		if (aCriteria.getSendingTypeId() != null) { 
			toReturn = new ArrayList();
            SendingTypeVO toAdd = this.loadSendingType(aCriteria);
            if (toAdd != null) {
            	toReturn.add(toAdd);
			}
		} else if (aCriteria.getSendingTypeDescription() != null) {
			// The description is wrapped in % wildcards and both sides are upper-cased, so "mail"
			// matches "Certified MAIL delivery".
			toReturn = find("select st " +
				            "  from SendingTypeVO st " +
				            " where upper(st.sendingTypeDescription) like upper( ? ) ", new Object[] { "%" + aCriteria.getSendingTypeDescription() + "%"});
		} else {
			toReturn = findAll(aCriteria);
		}
		return toReturn;
	} //getSendingTypes

	public SendingTypeVO loadSendingType(SendingTypeVO theSendingType) throws DAOException {
		// Keyed by the VO's runtime class and sendingTypeId; returns null when no row exists,
		// which the registry DAO's loadFKs reports as ir.sendingType.error.
		return (SendingTypeVO)this.getHibernateTemplate().get(theSendingType.getClass(),theSendingType.getSendingTypeId());
	} //loadSendingType

    public void createSendingType(SendingTypeVO theSendingType) throws DAOException {
		this.saveObject(theSendingType);
    } //createSendingType
    
    public void deleteSendingType(SendingTypeVO theSendingType) throws DAOException {
		this.removeObject(theSendingType);
    } //deleteSendingType
    
    public void updateSendingType(SendingTypeVO theSendingType) throws DAOException {
		this.saveObject(theSendingType);
    } //updateSendingType    

}
