/*
 * Holds one LDAP object class paired with its base DN and a further list of base DNs, all through
 * plain getters and setters. LdapContextVO files each of these objects under its object class.
 */
package com.map.j2ee.dao.ldap;

import java.util.List;

public class LdapBaseDnVO {
    private String objectclass;
    private String basedn;
    /**
     * Raw list with no element type, so callers decide what it holds.
     */
    private List listBasedn;
    
    
    public String getBasedn() {
        return basedn;
    }
    public void setBasedn(String _basedn) {
        this.basedn = _basedn;
    }
    public String getObjectclass() {
        return objectclass;
    }
    public void setObjectclass(String objectclass) {
        this.objectclass = objectclass;
    }
    public List getListBasedn() {
        return listBasedn;
    }
    public void setListBasedn(List listBasedn) {
        this.listBasedn = listBasedn;
    }
    
    /**
     * Prints the three fields inside brackets, with unset fields showing as "null".
     */
    public String toString () {
        StringBuffer strBuffer = new StringBuffer("[");
        strBuffer.append("objectclass=").append(this.objectclass).append(", ");
        strBuffer.append("basedn=").append(this.basedn).append(", ");
        strBuffer.append("listBasedn=").append(this.listBasedn);
            
        strBuffer.append("]");
        
        return strBuffer.toString();        
    }
    
}
