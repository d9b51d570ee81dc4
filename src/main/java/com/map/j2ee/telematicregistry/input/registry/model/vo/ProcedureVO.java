/*
 * Pairs a procedure id with its description as a serializable bean. InputRegistryVO builds one
 * through setProcedureCod, which sets only the id and leaves the description null.
 */
package com.map.j2ee.telematicregistry.input.registry.model.vo;

import com.map.j2ee.base.BaseVO;

import java.io.Serializable;

public class ProcedureVO extends BaseVO implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
    private String procedureId;
    private String procedureDescription;

    public String getProcedureId() {
        return procedureId;
    }
    public void setProcedureId(String procedureCode) {
        this.procedureId = procedureCode;
    }

    public String getProcedureDescription() {
        return procedureDescription;
    }
    public void setProcedureDescription(String procedureDescription) {
        this.procedureDescription = procedureDescription;
    }
}
