/*
 * Stores and queries input registry records through Hibernate, using the base class's find,
 * findAll, saveObject and removeObject helpers. A search picks one strategy from the criteria: a
 * key lookup through loadRegistry, an applicant query, or a full listing. Before saving, create
 * and update resolve the procedure, sending type and destination organization into persistent
 * objects. They do this through the two injected DAOs and the Hibernate template, so both DAOs
 * must be set first.
 */
package com.map.j2ee.telematicregistry.input.registry.dao.hibernate;

import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.spring.hibernate.BaseDAOHibernate;
import com.map.j2ee.telematicregistry.input.registry.dao.InputRegistryDAO;
import com.map.j2ee.telematicregistry.input.registry.dao.ProcedureDAO;
import com.map.j2ee.telematicregistry.input.registry.dao.SendingTypeDAO;
import com.map.j2ee.telematicregistry.input.registry.model.vo.InputRegistryVO;
import com.map.j2ee.telematicregistry.input.registry.model.vo.OrganizationVO;
import com.map.j2ee.telematicregistry.input.registry.model.vo.ProcedureVO;
import com.map.j2ee.telematicregistry.input.registry.model.vo.SendingTypeVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InputRegistryHibernateDAO extends BaseDAOHibernate implements InputRegistryDAO {

	/**
	 * Collaborators set through the setters below; they stay null until injected.
	 */
	private ProcedureDAO procedureDAO = null;
	private SendingTypeDAO sendingTypeDAO = null;
	
	public InputRegistryHibernateDAO() { super(); }

	/**
	 * Priority: a registry number or identification code wins over applicantId, which wins over a
	 * full listing; criteria holding both a code and an applicantId return at most one record,
	 * found by code.
	 */
	public Collection getRegistries(InputRegistryVO aCriteria) throws DAOException {
		Collection toReturn = null;         
		if ((aCriteria.getRegistryNumber() != null) || (aCriteria.getInputIdentificationCode() != null)) { 
			// The key path returns a list, empty when nothing matches, rather than null.
			toReturn = new ArrayList();
            InputRegistryVO toAdd = this.loadRegistry(aCriteria);
            if (toAdd != null) {
            	toReturn.add(toAdd);
			}
		} else if (aCriteria.getApplicantId() != null) {
			toReturn = find("select ir " +
				            "  from InputRegistryVO ir " +
				            " where ir.applicantId = ? ", new Object[] { aCriteria.getApplicantId() });
		} else {
			// Used only when none of the fields above is set; the criteria object is handed to the
			// base findAll helper.
			toReturn = findAll(aCriteria);
		}
		return toReturn;
	} //getRegistries
	
	/**
	 * Unlike getRegistries, this always queries by applicantId and ignores every other criteria
	 * field.
	 */
	public Collection getRegistriesByUser(InputRegistryVO aCriteria) throws DAOException {
		return find("select ir " +
	                "  from InputRegistryVO ir " +
		            " where ir.applicantId = ? ", new Object[] { aCriteria.getApplicantId() });
	} //getRegistriesByUser

	public InputRegistryVO loadRegistry(InputRegistryVO theRegistry) throws DAOException {
		InputRegistryVO toReturn = null;
		// The registry number is tried first as primary key through the template's get, which
		// returns null when no row exists; the identification code is used only when the number is
		// null.
		if (theRegistry.getRegistryNumber() != null) {
			toReturn = (InputRegistryVO)this.getHibernateTemplate().get(theRegistry.getClass(),theRegistry.getRegistryNumber());
		}
		else if (theRegistry.getInputIdentificationCode() != null) {
			List l = find("select ir " +
			              "  from InputRegistryVO ir " +
					      " where ir.inputIdentificationCode = ? ", new Object[] { theRegistry.getInputIdentificationCode() });
			// If several records share the code, only the first returned is kept; the result is
			// null when neither key field is set or nothing matches.
			if (l!= null && !l.isEmpty()) {
				toReturn = (InputRegistryVO)l.get(0);
			}        //if                
		} //if-else			
		return toReturn;		
	} //loadRegistry

    public void createRegistry(InputRegistryVO theRegistry) throws DAOException {
    	// Resolving the references first means an unknown procedure, sending type or organization
    	// aborts the save with a DAOException.
    	this.loadFKs(theRegistry);
			
		this.saveObject(theRegistry);
    } //createRegistry
    
    public void deleteRegistry(InputRegistryVO theRegistry) throws DAOException {
    	this.removeObject(theRegistry);
    } //deleteRegistry
    
    public void updateRegistry(InputRegistryVO theRegistry) throws DAOException {
    	this.loadFKs(theRegistry);
			
		this.saveObject(theRegistry);
    } //updateRegistry 
    
    /**
     * Replaces each referenced object with its loaded persistent copy in a fixed order: procedure,
     * then sending type, then organization looked up by toOrganizationId. The first missing or
     * unknown reference throws with the key ir.procedure.error, ir.sendingType.error or
     * ir.organization.error.
     */
    protected void loadFKs(InputRegistryVO toLoad) throws DAOException {
		if (toLoad.getProcedure() != null) {
			ProcedureVO proc = this.getProcedureDAO().loadProcedure(toLoad.getProcedure());
			if (proc != null) {
				toLoad.setProcedure(proc);
				if (toLoad.getSendingType() != null) {
					SendingTypeVO type = this.getSendingTypeDAO().loadSendingType(toLoad.getSendingType());
					if (type != null) {
						toLoad.setSendingType(type);
						if (toLoad.getToOrganizationId() != null) {
							  OrganizationVO org = null;
							  // Any exception from the organization lookup is replaced by the same
							  // error key, so the original cause is not kept.
							  try {
						          org = (OrganizationVO)this.getHibernateTemplate().get(OrganizationVO.class,toLoad.getToOrganizationId());
							  } catch (Exception ex) {
								 throw new DAOException("ir.organization.error");
							  }
							  if (org != null) {
								  toLoad.setOrganization(org);
							  } else {
								  throw new DAOException("ir.organization.error");
							  }//if-else
						} else {
							throw new DAOException("ir.organization.error");
						}//if-else
					} else {
						throw new DAOException("ir.sendingType.error");
					}//if-else
				} else {
					throw new DAOException("ir.sendingType.error");
				}//if-else
			} else {
				throw new DAOException("ir.procedure.error");
			}//if-else
		} else {
			throw new DAOException("ir.procedure.error");
		}//if-else		
    } //loadFKs
    
    public Integer getUniqueId() {
    	Integer toReturn = null;
    	this.getSession().getIdentifier(this);
		return toReturn;
    } //getUniqueId

	public ProcedureDAO getProcedureDAO() {
		return procedureDAO;
	}

	public void setProcedureDAO(ProcedureDAO procedureDAO) {
		this.procedureDAO = procedureDAO;
	}

	public SendingTypeDAO getSendingTypeDAO() {
		return sendingTypeDAO;
	}

	public void setSendingTypeDAO(SendingTypeDAO sendingTypeDAO) {
		this.sendingTypeDAO = sendingTypeDAO;
	}
    
}
