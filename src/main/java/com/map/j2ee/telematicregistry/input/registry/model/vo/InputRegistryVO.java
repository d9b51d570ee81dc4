/*
 * Holds one input registry entry as a serializable value object. It carries the registry number,
 * identification code, office and origin organization, input and presentation timestamps,
 * applicant name parts, and the number, type, office and date from a prior registry. The target
 * organization, procedure and sending type are nested OrganizationVO, ProcedureVO and
 * SendingTypeVO objects. Flat accessors such as getProcedureCod and setProcedureCod reach only
 * their id fields. A list of message repository entries rides along as a raw ArrayList, and no
 * method validates or links any other fields.
 */
package com.map.j2ee.telematicregistry.input.registry.model.vo;

import com.map.j2ee.base.BaseVO;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

public class InputRegistryVO extends BaseVO implements Serializable 
{
    /**
     * Explicit serialization version; changing it makes instances serialized under the old value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
	
	private Integer registryNumber;
	private String inputIdentificationCode;
	private String officeId;
	private String fromOrganizationId;
	/**
	 * Input and presentation moments are java.sql.Timestamp and keep time of day, while
	 * comingRegistryDate below is a java.sql.Date.
	 */
	private Timestamp inputDate;
	private Timestamp presentationDate;
	
	private String applicantId;
	private String applicantName;
	private String applicantAp1;
	private String applicantAp2;
	
	/**
	 * None of the coming registry fields appear in toString, so they are invisible in log output
	 * built from it.
	 */
	private String comingRegistryOfficeId;	
	private String comingRegistryType;
	private String comingRegistryNumber;
	private Date comingRegistryDate;	
        
    /**
     * Another VO references
     */
    private OrganizationVO organization;
    private ProcedureVO procedure;
    private SendingTypeVO sendingType;
    /**
     * Declared as ArrayList but exposed as Collection; the setter always stores a fresh ArrayList
     * built from its argument.
     */
    private ArrayList messagesRepositoryArray;
    
    public Integer getRegistryNumber() {
        return registryNumber;
    }

    public Timestamp getInputDate() {
        return inputDate;
    }

    public Timestamp getPresentationDate() {
        return presentationDate;
    }

    public String getInputIdentificationCode() {
        return inputIdentificationCode;
    }

    public String getOfficeId() {
        return officeId;
    }

    public String getFromOrganizationId() {
        return fromOrganizationId;
    }
    
    public String getApplicantAp1() {
        return applicantAp1;
    }

    public String getApplicantAp2() {
        return applicantAp2;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public String getApplicantName() {
        return applicantName;
    }

    /**
     * No field backs this value: it reads organizationId from the nested OrganizationVO and
     * returns null when no organization is set, rather than throwing NullPointerException.
     */
    public Integer getToOrganizationId() {
        return getOrganization() == null ? null : getOrganization().getOrganizationId();
    }

    /**
     * Same pattern for the procedure: after setProcedureCod("P1") this returns "P1", and with no
     * procedure set it returns null.
     */
    public String getProcedureCod() {
        return getProcedure() == null ? null : getProcedure().getProcedureId();
    }

    public String getSendingTypeCod() {
        return getSendingType() == null ? null : getSendingType().getSendingTypeId();
    }

    public OrganizationVO getOrganization() {
        return organization;
    }

    public ProcedureVO getProcedure() {
        return procedure;
    }

    public SendingTypeVO getSendingType() {
        return sendingType;
    }
    
    /**
     * Returns the stored list itself, not a copy, so adding to it changes this object; it stays
     * null until setMessagesRepositoryArray has been called.
     */
    public Collection getMessagesRepositoryArray() {
        return messagesRepositoryArray;
    }

    public String getComingRegistryNumber() {
    	return comingRegistryNumber;
    }
    public String getComingRegistryOfficeId() {
    	return comingRegistryOfficeId;
    }
    public String getComingRegistryType() {
    	return comingRegistryType;
    }
	public Date getComingRegistryDate() {
		return comingRegistryDate;
	}

	/**
	 * Always replaces the procedure with a new ProcedureVO holding only the id, so any earlier
	 * description is lost: after setProcedure(p) with description "D", a call to
	 * setProcedureCod("P2") leaves getProcedure().getProcedureDescription() null. A null cod still
	 * creates the object, so getProcedureCod returns null while getProcedure does not.
	 */
	public void setProcedureCod(String cod) {
        setProcedure(new ProcedureVO());
        getProcedure().setProcedureId(cod);
    }

    /**
     * Works like setProcedureCod: a new SendingTypeVO holding only the id is stored, and any
     * description on the previous one is discarded.
     */
    public void setSendingTypeCod(String cod) {
        setSendingType(new SendingTypeVO());
        getSendingType().setSendingTypeId(cod);
    }

    /**
     * Puts the id into a brand new OrganizationVO that replaces the whole organization, so every
     * other organization field set before, such as description or mail, is lost.
     */
    public void setToOrganizationId(Integer targetOrganizationCode) {
        setOrganization(new OrganizationVO());
        getOrganization().setOrganizationId(targetOrganizationCode);
    }

    /**
     * Stores the given reference as is, so later changes to that OrganizationVO's id show up
     * through getToOrganizationId.
     */
    public void setOrganization(OrganizationVO organization) {
        this.organization = organization;
    }

    public void setProcedure(ProcedureVO procedure) {
        this.procedure = procedure;
    }

    public void setSendingType(SendingTypeVO sendingType) {
        this.sendingType = sendingType;
    }
    
    public void setApplicantAp1(String applicantAp1) {
      this.applicantAp1 = applicantAp1;
    }

    public void setApplicantAp2(String applicantAp2) {
      this.applicantAp2 = applicantAp2;
    }

    public void setApplicantId(String applicantID) {
      this.applicantId = applicantID;
    }

    public void setApplicantName(String applicantName) {
      this.applicantName = applicantName;
    }

    public void setInputDate(Timestamp inputDate) {
        this.inputDate = inputDate;
    }

    public void setInputIdentificationCode(String inputIdentificationCode) {
        this.inputIdentificationCode = inputIdentificationCode;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public void setFromOrganizationId(String originOrganizationCode) {
        this.fromOrganizationId = originOrganizationCode;
    }
    
    public void setPresentationDate(Timestamp presentationDate) {
        this.presentationDate = presentationDate;
    }

    public void setRegistryNumber(Integer registryNumber) {
        this.registryNumber = registryNumber;
    }

    /**
     * Copies the given collection into a new ArrayList, so later changes to the caller's
     * collection do not show here; a null argument makes the ArrayList constructor throw
     * NullPointerException.
     */
    public void setMessagesRepositoryArray(Collection messagesRepositoryArray) {
        this.messagesRepositoryArray = new ArrayList(messagesRepositoryArray);
    }

	public void setComingRegistryDate(Date comingRegistryDate) {
		this.comingRegistryDate = comingRegistryDate;
	}
	public void setComingRegistryNumber(String comingRegistryNumber) {
		this.comingRegistryNumber = comingRegistryNumber;
	}
	public void setComingRegistryOfficeId(String comingRegistryOfficeId) {
		this.comingRegistryOfficeId = comingRegistryOfficeId;
	}
	public void setComingRegistryType(String comingRegistryType) {
		this.comingRegistryType = comingRegistryType;
	}
	/*******************  OTHER METHODS  *****************/
	
   
    public void setRegistryNumber(int registryNumber) {
        // Boxes the primitive into the same Integer field. A call with an int argument such as
        // setRegistryNumber(5) picks this overload, because an exact primitive match wins over
        // boxing.
        this.registryNumber = new Integer(registryNumber);
    }

    /**
     * Lists ten scalar fields in a fixed order and prints null ones as "null", for example
     * "[registryNumber=7, inputIdentificationCode=null, ...]". The coming registry fields and the
     * nested objects are left out.
     */
    public String toString() {
        return new StringBuffer("[registryNumber=").append(registryNumber).
                append(", inputIdentificationCode=").append(inputIdentificationCode).
                append(", inputDate=").append(inputDate).
                append(", presentationDate=").append(presentationDate).
                append(", applicantId=").append(applicantId).
                append(", applicantAp1=").append(applicantAp1).
                append(", applicantAp2=").append(applicantAp2).
                append(", applicantName=").append(applicantName).
                append(", officeId=").append(officeId).
                append(", fromOrganizationId=").append(fromOrganizationId).append("]").toString();
    }
}
