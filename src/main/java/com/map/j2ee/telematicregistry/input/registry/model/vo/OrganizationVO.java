/*
 * Carries the attributes of one organization as a serializable bean of independent fields, and
 * each getter and setter returns or stores its value unchanged. The ids, such as parent,
 * hierarchy, profile and class, are boxed Integers, so each can be null, and the date fields are
 * java.sql.Date. InputRegistryVO keeps one of these as its target organization and reads or writes
 * organizationId through getToOrganizationId and setToOrganizationId. No setter validates, trims
 * or converts its argument, and no field depends on another.
 */
package com.map.j2ee.telematicregistry.input.registry.model.vo;

import com.map.j2ee.base.BaseVO;

import java.io.Serializable;
import java.sql.Date;

public class OrganizationVO extends BaseVO implements Serializable
{
    private static final long serialVersionUID = 1L;
	
    /**
     * The one field InputRegistryVO reaches into. setToOrganizationId builds a fresh instance in
     * which only this field is set, so every other field of that instance is null.
     */
    private Integer organizationId;
    private String organizationDescription;
    private String organizationMail;
    private Integer typeEntityId;
    /**
     * Only the parent's id is kept, not an OrganizationVO, so this class holds no link to a parent
     * object and walking up the hierarchy means resolving this id elsewhere.
     */
    private Integer parentOrganizationId;
    private String userADT;
    private Date dateADT;
    /**
     * Held as a String rather than a boolean; nothing in this class interprets or restricts its
     * content.
     */
    private String removed;
    private String holderAps;
    private String holderName;
    private String holderCV;
    private Date holderInvestitureDate;
    private Integer organicClassId;
    private Integer territoryClassId;
    private Integer hierarchyId;
    private Integer hierarchyStructureId;
    private String details;
    private Integer ageTypeId;
    private String basisOrganizationCode;
    
    /**
     * The URL fields are plain Strings, and nothing in this class checks their format or that they
     * are present.
     */
    private String functionsUrl;  
    private String holderInvestitureUrl;  
    private String detailsUrl;  
    private String basisOrgRules;  
    private String holderPosition;

    
    private Integer matterId;
    private Integer profileId;   
    private Integer subprofileId;
    private String functions;
    private Integer legalControlId;
        
	/**
	 * Null on any instance where it was never set, and InputRegistryVO.getToOrganizationId passes
	 * that null on unchanged.
	 */
	public Integer getOrganizationId() {
		return organizationId;
	}
	public void setOrganizationId(Integer organizationId) {
		this.organizationId = organizationId;
	}
	public String getOrganizationDescription() {
		return organizationDescription;
	}
	public void setOrganizationDescription(String organizationDescription) {
		this.organizationDescription = organizationDescription;
	}
	public String getOrganizationMail() {
		return organizationMail;
	}
	public void setOrganizationMail(String organizationMail) {
		this.organizationMail = organizationMail;
	}
	public Integer getAgeTypeId() {
		return ageTypeId;
	}
	public void setAgeTypeId(Integer ageTypeId) {
		this.ageTypeId = ageTypeId;
	}	
	public String getBasisOrganizationCode() {
		return basisOrganizationCode;
	}
	public void setBasisOrganizationCode(String basisOrganizationCode) {
		this.basisOrganizationCode = basisOrganizationCode;
	}
	public String getBasisOrgRules() {
		return basisOrgRules;
	}
	public void setBasisOrgRules(String basisOrgRules) {
		this.basisOrgRules = basisOrgRules;
	}
	/**
	 * Returns the stored Date object itself; java.sql.Date is mutable, so a caller that changes it
	 * changes this bean too.
	 */
	public Date getDateADT() {
		return dateADT;
	}
	public void setDateADT(Date dateADT) {
		this.dateADT = dateADT;
	}
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public String getDetailsUrl() {
		return detailsUrl;
	}
	public void setDetailsUrl(String detailsUrl) {
		this.detailsUrl = detailsUrl;
	}
	public String getFunctions() {
		return functions;
	}
	public void setFunctions(String functions) {
		this.functions = functions;
	}
	public String getFunctionsUrl() {
		return functionsUrl;
	}
	public void setFunctionsUrl(String functionsUrl) {
		this.functionsUrl = functionsUrl;
	}
	public Integer getHierarchyId() {
		return hierarchyId;
	}
	public void setHierarchyId(Integer hierarchyId) {
		this.hierarchyId = hierarchyId;
	}
	public Integer getHierarchyStructureId() {
		return hierarchyStructureId;
	}
	public void setHierarchyStructureId(Integer hierarchyStructureId) {
		this.hierarchyStructureId = hierarchyStructureId;
	}
	public String getHolderAps() {
		return holderAps;
	}
	public void setHolderAps(String holderAps) {
		this.holderAps = holderAps;
	}
	public String getHolderCV() {
		return holderCV;
	}
	public void setHolderCV(String holderCV) {
		this.holderCV = holderCV;
	}
	/**
	 * As with getDateADT, the stored Date is handed out without copying, and
	 * setHolderInvestitureDate keeps the caller's object the same way.
	 */
	public Date getHolderInvestitureDate() {
		return holderInvestitureDate;
	}
	public void setHolderInvestitureDate(Date holderInvestitureDate) {
		this.holderInvestitureDate = holderInvestitureDate;
	}
	public String getHolderInvestitureUrl() {
		return holderInvestitureUrl;
	}
	public void setHolderInvestitureUrl(String holderInvestitureUrl) {
		this.holderInvestitureUrl = holderInvestitureUrl;
	}
	public String getHolderName() {
		return holderName;
	}
	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}
	public String getHolderPosition() {
		return holderPosition;
	}
	public void setHolderPosition(String holderPosition) {
		this.holderPosition = holderPosition;
	}
	public Integer getLegalControlId() {
		return legalControlId;
	}
	public void setLegalControlId(Integer legalControlId) {
		this.legalControlId = legalControlId;
	}
	public Integer getMatterId() {
		return matterId;
	}
	public void setMatterId(Integer matterId) {
		this.matterId = matterId;
	}
	public Integer getOrganicClassId() {
		return organicClassId;
	}
	public void setOrganicClassId(Integer organicClassId) {
		this.organicClassId = organicClassId;
	}
	/**
	 * Returns only an id; a null value here is the sole sign in this class that no parent is
	 * recorded.
	 */
	public Integer getParentOrganizationId() {
		return parentOrganizationId;
	}
	public void setParentOrganizationId(Integer parentOrganizationId) {
		this.parentOrganizationId = parentOrganizationId;
	}
	public Integer getProfileId() {
		return profileId;
	}
	public void setProfileId(Integer profileId) {
		this.profileId = profileId;
	}
	public String getRemoved() {
		return removed;
	}
	public void setRemoved(String removed) {
		this.removed = removed;
	}
	public Integer getSubprofileId() {
		return subprofileId;
	}
	public void setSubprofileId(Integer subprofileId) {
		this.subprofileId = subprofileId;
	}
	public Integer getTerritoryClassId() {
		return territoryClassId;
	}
	public void setTerritoryClassId(Integer territoryClassId) {
		this.territoryClassId = territoryClassId;
	}
	public Integer getTypeEntityId() {
		return typeEntityId;
	}
	public void setTypeEntityId(Integer typeEntityId) {
		this.typeEntityId = typeEntityId;
	}
	public String getUserADT() {
		return userADT;
	}
	public void setUserADT(String userADT) {
		this.userADT = userADT;
	}

    
}
