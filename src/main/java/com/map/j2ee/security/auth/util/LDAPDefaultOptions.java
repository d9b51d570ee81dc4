/*
 * Builds a Properties table of fallback LDAP settings, keyed by the public string constants
 * declared here. Each new instance fills its own table in the constructor, and getDefaultOptions
 * hands back that same table. Several keys, such as the base DN, the super-user password and the
 * domain, group, intranet, internet and extranet contexts, have constants but no default entry, so
 * looking them up in this table returns null.
 */
package com.map.j2ee.security.auth.util;

import java.util.Properties;

public class LDAPDefaultOptions {
        
        /**
         * Package-private, so classes in this package can reach it without the getter; the
         * constructor always replaces the null with a filled table.
         */
        Properties defaults = null;
        
        public static final String LDAP_POPULATE_ROLES = "LDAPPopulateRoles";
        public static final String LDAP_CONTEXT_FACTORY = "LDAPContextFactory";
        public static final String LDAP_SERVER_URL = "LDAPServerUrl";
        public static final String LDAP_USER_KEY = "LDAPUserKey";
        public static final String LDAP_ROLES_KEY = "LDAPRolesKey";
        public static final String LDAP_AUTH_TYPE = "LDAPAuthenticationType";
        public static final String LDAP_PASSWORD_KEY = "LDAPPasswordKey";
        public static final String LDAP_OBJECT_CLASS = "LDAPObjectClass";
        public static final String LDAP_REALM_NAME = "realmname";
        public static final String LDAP_USER_SUP_CONTEXT = "LDAPUserSuperContext";
        public static final String LDAP_USER_INTRANET_CONTEXT = "LDAPUserIntranetContext";
        public static final String LDAP_USER_INTERNET_CONTEXT = "LDAPUserInternetContext";
        public static final String LDAP_USER_EXTRANET_CONTEXT = "LDAPUserExtranetContext";
        public static final String LDAP_DOMAIN_SUP_CONTEXT = "LDAPDomainsSuperContext";
        public static final String LDAP_GROUP_SUP_CONTEXT = "LDAPGroupsSuperContext";
        public static final String LDAP_CONFVAR_SUP_CONTEXT = "LDAPConfVarsSuperContext";
        public static final String LDAP_SUPER_USER_PASSWORD = "LDAPSuperUserPassword";
        public static final String LDAP_SUPER_USER_DN = "LDAPSuperUserDN";
        public static final String LDAP_USER_SCHEMA = "LDAPUserSchema";
        public static final String LDAP_PRINCIPAL_DBSOURCE = "LDAPPrincipalDBSource";
        public static final String sLDAP_BASE_DN="basedn";
        
        public LDAPDefaultOptions(){
                defaults = new Properties();
                defaults.setProperty (LDAPDefaultOptions.LDAP_REALM_NAME,"system");
                // Flags are stored as the text "true" or "false", because Properties holds only
                // strings, and readers must parse them themselves.
                defaults.setProperty (LDAPDefaultOptions.LDAP_POPULATE_ROLES,"false");
                defaults.setProperty (LDAPDefaultOptions.LDAP_OBJECT_CLASS,"person");
                defaults.setProperty (LDAPDefaultOptions.LDAP_PASSWORD_KEY, "userpassword");
                // Names the JDK's built-in JNDI LDAP provider class, so the value must be a fully
                // qualified class name.
                defaults.setProperty (LDAPDefaultOptions.LDAP_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
                defaults.setProperty (LDAPDefaultOptions.LDAP_USER_KEY, "cn");
                defaults.setProperty (LDAPDefaultOptions.LDAP_AUTH_TYPE, "simple");
                defaults.setProperty (LDAPDefaultOptions.LDAP_ROLES_KEY, "roles");
                // Port 389 is the standard port for plain LDAP.
                defaults.setProperty (LDAPDefaultOptions.LDAP_SERVER_URL, "ldap://ldap.example:389");
                // One string holding two comma-separated lists, divided by a semicolon.
                defaults.setProperty (LDAPDefaultOptions.LDAP_USER_SCHEMA, "top,person;uid,cn,sn,userpassword");
                defaults.setProperty (LDAPDefaultOptions.LDAP_SUPER_USER_DN, "");
                defaults.setProperty (LDAPDefaultOptions.LDAP_USER_SUP_CONTEXT, "ou=Users,o=Example");
                defaults.setProperty (LDAPDefaultOptions.LDAP_PRINCIPAL_DBSOURCE, "true");
        }
        /**
         * Returns the live table rather than a copy, so changes a caller makes appear in later
         * calls on this instance.
         */
        public Properties getDefaultOptions(){
                return this.defaults;
        }
}
