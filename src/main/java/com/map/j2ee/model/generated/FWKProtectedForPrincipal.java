/*
 * Holds two allowed codes, a string id and two integer ids, plus an optional linked
 * FWKProtectedFields whose table and field names it exposes through null-tolerant read-only
 * accessors. The main method introspects this class as a JavaBean and logs the resulting BeanInfo
 * at debug level.
 */
package com.map.j2ee.model.generated;

import com.map.j2ee.base.BaseVO;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;

import org.apache.log4j.Logger;

public class FWKProtectedForPrincipal extends BaseVO {

    private static Logger logger = Logger.getLogger(FWKProtectedForPrincipal.class);
    
	private String allowedcode;
	private long allowednumbercode;
	private String id;
	private int idprotected;
	private int idprotprincipal;

	/**
	 * May be null; getTableName and getFieldName then return null instead of failing.
	 */
	private FWKProtectedFields aFWKProtectedFields;
	
	public String getAllowedcode() {
		return allowedcode;
	}

	public void setAllowedcode(String param) {
		this.allowedcode = param;
	}

	public long getAllowednumbercode() {
		return allowednumbercode;
	}

	public void setAllowednumbercode(long param) {
		this.allowednumbercode = param;
	}

	public int getIdprotected() {
		return idprotected;
	}

	public void setIdprotected(int param) {
		this.idprotected = param;
	}

	public int getIdprotprincipal() {
		return idprotprincipal;
	}

	public void setIdprotprincipal(int param) {
		this.idprotprincipal = param;
	}

	public FWKProtectedFields getAFWKProtectedFields() {
		return aFWKProtectedFields;
	}

	public void setAFWKProtectedFields(FWKProtectedFields param) {
		this.aFWKProtectedFields = param;
	}

	/**
	 * Prints the id under the [IDPRINCIPAL] label and leaves out the linked FWKProtectedFields
	 * object.
	 */
	public String toString() {
		return new StringBuffer()
			.append(" [ALLOWEDCODE] ").append(this.allowedcode)
			.append(" [ALLOWEDNUMBERCODE] ").append(this.allowednumbercode)
			.append(" [IDPRINCIPAL] ").append(this.id)
			.append(" [IDPROTECTED] ").append(this.idprotected)
			.append(" [IDPROTPRINCIPAL] ").append(this.idprotprincipal)
			.toString();
	}

    /**
     * An IntrospectionException is logged at error level and not rethrown, so the method always
     * returns normally.
     */
    public static void main(String[] args) {
        BeanInfo info=null;
        try{
         info=Introspector.getBeanInfo(FWKProtectedForPrincipal.class);
            if (logger.isDebugEnabled())
                logger.debug(info);
           }catch(IntrospectionException e){
               logger.error("Error", e);
           }

    }

	public String getId() {
		return id;
	}


	public void setId(String i) {
		id=i;
	}

    /**
     * Read through the linked object on each call, so it follows later changes to that object's
     * tablename; for example, with no linked object it returns null.
     */
    public String getTableName() {
        if (this.getAFWKProtectedFields()!=null)
            return this.getAFWKProtectedFields().getTablename();
        else
            return null;
    }
    
    /**
     * Same pattern as getTableName, reading the linked object's fieldname or returning null when
     * none is set.
     */
    public String getFieldName() {
        if (this.getAFWKProtectedFields()!=null)
            return this.getAFWKProtectedFields().getFieldname();
        else
            return null;
    }    

}
