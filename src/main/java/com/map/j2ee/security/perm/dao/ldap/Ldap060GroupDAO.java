package com.map.j2ee.security.perm.dao.ldap;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.ldap.LdapObjectClass;
import com.map.j2ee.security.perm.dao.GroupDAO;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.UserVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.Rdn;

import org.apache.log4j.Logger;

/**
 * Implements the methods to save, update and perform all the CRUD operations for a LDAP database using JNDI API
 */
public class Ldap060GroupDAO extends LdapGroupDAO implements GroupDAO {

    /**
     * The logger associated to this class
     */
    private static Logger logger = 
        Logger.getLogger(Ldap060GroupDAO.class); 
    
    /**
     * Constant NAME_FIELD_GROUPNAME contains the field name to use as group name
     */
    public static final String NAME_FIELD_GROUPNAME = "nombre";

    /**
     * Constant NAME_FIELD_DESCRIPTION contains the field name to use as group description
     */
    public static final String NAME_FIELD_DESCRIPTION = "descripcion";
    
    /**
     * Constructor
     */
    public Ldap060GroupDAO() {
     super();
     // The object class list must be set before any query or record map is built, since both read
     // it.
     initialize();
    }

    /**
     * This method initialize the object
     */
    private void initialize(){
        ArrayList listobjClasses = new ArrayList();
        LdapObjectClass objClass = new LdapObjectClass();
        objClass.setMandatory(Boolean.TRUE);
        // Every filter built here requires objectClass=grupo, and new entries are created with
        // that class.
        objClass.setName("grupo");
        listobjClasses.add(objClass);
        
        setListObjectClasses(listobjClasses);
        this.setUseSpringInit(true);
        
    }
    
    /**
     * This method receives a GroupVO bean, required to search in the database, and transform 
     * this bean into Map.
     * 
     * @param values : the GroupVO to search for
     * @return Map : of data required to search the object into the database
     * @throws DAOException : if the object cannot be transformed.
     */ 
    protected Map loadQueryCriteria(Object values) throws DAOException{
        GroupVO grupo = null;
        try{
            if(!(values instanceof GroupVO)) {
                throw new IllegalArgumentException(
                    "The class argument aClass must be a subclass of class " 
                    + "com.map.j2ee.security.perm.model.GroupVO, or this class itself.");
            } else{
                grupo = (GroupVO)values;
            }
        
        } catch(Exception ex){
            throw new DAOException(ex);
        }

        HashMap Criteria = new HashMap();
        Criteria.put("basedn", this.getObjectBaseDn());
        // A non-empty id is a full DN and selects that entry directly, ignoring name and
        // description.
        if (grupo.getId() != null && !grupo.getId().equals("")){
            Criteria.put("dn", grupo.getId());
        } else {
        // Example: name "a*b" with no description gives (&(objectClass=grupo) (nombre=a\2ab)).
        StringBuffer query = new StringBuffer("(&");
            
        Iterator<LdapObjectClass> iterator =  getListObjectClasses().iterator();
        while(iterator.hasNext()){
            LdapObjectClass objClass = iterator.next();
            if(objClass.getMandatory()){
                query.append("(objectClass=" + objClass.getName() + ")");
            }
        }
        // Blank or whitespace-only values add no clause, so an empty VO matches every group under
        // the base DN.
        if (grupo.getName() != null && !grupo.getName().trim().equals("")) {
            query.append(" (")
                 .append(NAME_FIELD_GROUPNAME)
                 .append("=")
                 .append(escapeFilterValue(grupo.getName()))
                 .append(")");
        }
        if (grupo.getDescription() != null && !grupo.getDescription().trim().equals("")) {
            query.append("(")
                 .append(NAME_FIELD_DESCRIPTION)
                 .append("=")
                 .append(escapeFilterValue(grupo.getDescription()))
                 .append(")");
        }
        query.append(")");
        if(logger.isDebugEnabled()){
            logger.debug("LDAP QUERY: "+query);
        }
        
        Criteria.put("filter", query.toString());
        // Subtree scope also finds groups nested below the base DN.
        Criteria.put("searchScope", SUBTREE_SCOPE );
        }
        
        return Criteria;
    }

    /**
     * Encodes a value for use inside an LDAP search filter (RFC 4515).
     */
    private static String escapeFilterValue(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\5c"); break;
                case '*': sb.append("\\2a"); break;
                case '(': sb.append("\\28"); break;
                case ')': sb.append("\\29"); break;
                case '\0': sb.append("\\00"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    

    /**
     * This method receives a GroupVO bean and from this bean creates a 
     * Map with all the attributes and values to be inserted into the database
     * 
     * @param objectToTransform : The Object corresponding to the GroupVO bean. 
     * @param ctx : the active directory context. 
     * @return Map : of data to be inserted in the database
     * @throws DAOException : is anything goes wrong while transforming the object
     */
     protected Map objectToLdapRecordMap(Object objectToTransform, InitialDirContext ctx) throws DAOException {
        GroupVO grupo = null;
        try{
            if(!(objectToTransform instanceof GroupVO)) {
                throw new IllegalArgumentException(
                    "The class argument aClass must be a subclass of class " 
                    + "com.map.j2ee.security.perm.model.GroupVO, or this class itself.");
            } else{
                grupo = (GroupVO)objectToTransform;
            }
        
        } catch(Exception ex){
            throw new DAOException(ex);
        }
        HashMap map = new HashMap();
        
        Iterator<LdapObjectClass> iterator = getListObjectClasses().iterator();
        if(getListObjectClasses().size()>0){
            String[] clases = new String[getListObjectClasses().size()];
            int cont =0;
            while(iterator.hasNext()){
                LdapObjectClass objClass = iterator.next();
                clases[cont]=objClass.getName();
                cont++;
            }
            map.put("objectClass", clases);
        }
            
        // The DN uses the group name escaped as an RDN value, so commas or equals signs in the name
        // stay part of the value.
        String dn = "cn="+Rdn.escapeValue(grupo.getName())+", "+getRemainingName(getObjectBaseDn(), ctx);
        map.put("dn", dn);
        map.put("cn", grupo.getName());
        
        if (grupo.getName() != null) {
            // An empty string is replaced by a single space before storing, and the VO itself is
            // modified by this.
            if (grupo.getName().equals("")) {
                grupo.setName(" ");
            }
            map.put(NAME_FIELD_GROUPNAME, grupo.getName());
        }
        if (grupo.getDescription() != null) {
            if (grupo.getDescription().equals("")) {
                grupo.setDescription(" ");
            }
            map.put(NAME_FIELD_DESCRIPTION, grupo.getDescription());
        }
        
        return map;
    }
    

    /**
     * This method loads to the GroupVO represented by the bean of type GroupVO 
     * the values taken from a Map. These values are the data returned by a query
     * to the database. 
     * 
     * @param objectToLoad : the GroupVO bean that contains the data to be loaded to
     * @param datasrc : The Map that contains all the fields and values taken from the database to be loaded.
     * @throws DAOException : if the fields cannot be loaded
     */ 
    protected void loadLdapDataToObject(Object objectToLoad, Map datasrc) throws DAOException{
        
        
        GroupVO grupo = null;
        
        try{
            if(!(objectToLoad instanceof GroupVO)) {
                throw new IllegalArgumentException(
                    "The class argument aClass must be a subclass of class " 
                    + "com.map.j2ee.security.perm.model.GroupVO, or this class itself.");
            } else{
                grupo = (GroupVO)objectToLoad;
            }
        
        } catch(Exception ex){
            throw new DAOException(ex);
        }

        
        // The VO id is set to the full DN, which later calls use for direct lookups.
        grupo.setId((String)datasrc.get("fulldn"));
        grupo.setName((String)datasrc.get(NAME_FIELD_GROUPNAME));
        if (datasrc.containsKey(NAME_FIELD_DESCRIPTION)) {
            grupo.setDescription((String)datasrc.get(NAME_FIELD_DESCRIPTION));
        }
    }

    /**
     * Deletes the group and the associations between this group and the users.
     */
    public void delete(BaseVO toDelete, InitialDirContext ctx) throws DAOException {
    	GroupVO groupToDelete = (GroupVO)toDelete;
    	
		// An empty id would turn the lookup into a search matching all groups, so it is rejected.
		if (groupToDelete.getId() == null || groupToDelete.getId().equals("")) {
            // If id is null the searching will return all the groups which
            // would be very undesired, so we avoid it
            throw new IllegalArgumentException("ID Group is mandatory.");
        }
        
	    GroupVO databaseGroup = (GroupVO)getObject(groupToDelete, ctx);
	    
	    
		// Quita el grupo de cada uno de sus usuarios
		Collection<UserVO> listaUsuarios =  getUserDao().getObjects(databaseGroup);
		for (UserVO usu: listaUsuarios) {
			Map groupsToDeleteMap = new HashMap();
			groupsToDeleteMap.put("grupo", databaseGroup.getId());
			super.removeAttributes(getRemainingName(usu.getId(), ctx), groupsToDeleteMap, ctx);
		}
			
		// Llama al super.delete para que la eliminación no se delegue a este
		// mismo método, de lo contrario entraría en un ciclo sin fin.
	    super.delete(toDelete, ctx);
    }

}
