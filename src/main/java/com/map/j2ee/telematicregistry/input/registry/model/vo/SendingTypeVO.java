/*
 * Pairs a sending type id with its description as a serializable bean. InputRegistryVO's
 * setSendingTypeCod creates a new instance holding only the id, so the description stays null
 * there.
 */
package com.map.j2ee.telematicregistry.input.registry.model.vo;

import com.map.j2ee.base.BaseVO;

import java.io.Serializable;

public class SendingTypeVO extends BaseVO implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
    private String sendingTypeId;
    private String sendingTypeDescription;


	public String getSendingTypeId() {
        return sendingTypeId;
    }
    public void setSendingTypeId(String sendingTypeCode) {
        this.sendingTypeId = sendingTypeCode;
    }
    public String getSendingTypeDescription() {
        return sendingTypeDescription;
    }
    public void setSendingTypeDescription(String sendingTypeDescription) {
        this.sendingTypeDescription = sendingTypeDescription;
    }
    
}
