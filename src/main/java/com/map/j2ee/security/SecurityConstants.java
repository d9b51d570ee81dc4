/*
 * Typed string keys: each constant wraps a fixed text and toString returns that text, so callers
 * can pass a constant where a key string is needed. Equality is not overridden, so two instances
 * built from the same text stay distinct objects, and comparison by reference only matches the
 * shared constants themselves.
 */
package com.map.j2ee.security;

public class SecurityConstants {

    private final String sName;  
    
    public static final SecurityConstants SEPARATOR_TOKEN = new SecurityConstants(",");
    public static final SecurityConstants URLDEFINITIONS_HASHTABLE = new SecurityConstants("URLDefinitionsHashtable");    
    public static final SecurityConstants ATTRIBUTE_VALUE_HASHTABLE = new SecurityConstants("AttributeValueHashtable");
    public static final SecurityConstants PERMISSION_COLLECTION_ATT_FWK = new SecurityConstants("PermissionCollectionAttFramework");
    public static final SecurityConstants PERMISSION_COLLECTION_ATT = new SecurityConstants("PermissionCollectionAtt");    
    public static final SecurityConstants USERVO_KEY = new SecurityConstants("UserKey");
    public static final SecurityConstants FRAMEWORK_DB = new SecurityConstants("");

    public SecurityConstants(String sNom) {
        this.sName = sNom;
    }
    
    public String toString() {
        return sName;
    }


}
