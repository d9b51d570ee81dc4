/*
 * Stores and queries procedures through Hibernate via the base class helpers. A search chooses
 * between an identifier lookup, a case-insensitive description match and a full listing.
 */
package com.map.j2ee.telematicregistry.input.registry.dao.hibernate;

import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.spring.hibernate.BaseDAOHibernate;
import com.map.j2ee.telematicregistry.input.registry.dao.ProcedureDAO;
import com.map.j2ee.telematicregistry.input.registry.model.vo.ProcedureVO;

import java.util.ArrayList;
import java.util.Collection;

public class ProcedureHibernateDAO extends BaseDAOHibernate implements ProcedureDAO {

	public ProcedureHibernateDAO() { super(); }

	/**
	 * The identifier wins over the description. The description is wrapped in % wildcards and both
	 * sides are upper-cased, so "tax" matches "Annual TAX return".
	 */
	public Collection getProcedures(ProcedureVO aCriteria) throws DAOException {
		Collection toReturn = null;         
		if (aCriteria.getProcedureId() != null) { 
			// The identifier path returns a list of zero or one element rather than null.
			toReturn = new ArrayList();
            ProcedureVO toAdd = this.loadProcedure(aCriteria);
            if (toAdd != null) {
            	toReturn.add(toAdd);
			}
		} else if (aCriteria.getProcedureDescription() != null) {
			toReturn = find("select p " +
				            "  from ProcedureVO p " +
				            " where upper(p.procedureDescription) like upper( ? ) ", new Object[] { "%" + aCriteria.getProcedureDescription() + "%"});
		} else {
			toReturn = findAll(aCriteria);
		}
		return toReturn;
	} //getProcedures

	public ProcedureVO loadProcedure(ProcedureVO theProcedure) throws DAOException {
		// Uses the VO's runtime class and procedureId as the key; Hibernate's get yields null when
		// no row exists, which the registry DAO's loadFKs turns into an error.
		return (ProcedureVO)this.getHibernateTemplate().get(theProcedure.getClass(),theProcedure.getProcedureId());
	} //loadProcedure

    public void createProcedure(ProcedureVO theProcedure) throws DAOException {
    	this.saveObject(theProcedure);
    } //createProcedure
    
    public void deleteProcedure(ProcedureVO theProcedure) throws DAOException {
    	this.removeObject(theProcedure);
    } //deleteProcedure
    
    public void updateProcedure(ProcedureVO theProcedure) throws DAOException {
    	this.saveObject(theProcedure);
    } //updateProcedure    

}
