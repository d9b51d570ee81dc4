package com.map.j2ee.base.config.dao.ldap;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.base.config.dao.ConfigurationVarDAO;
import com.map.j2ee.base.config.model.ConfigurationVarVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.ldap.LdapDAO;
import com.map.j2ee.maintenance.dao.ldap.AbstractMaintenanceLdapDAO;
import com.map.j2ee.security.perm.dao.ldap.LdapDomainDAO;

import java.util.HashMap;
import java.util.Map;

import javax.naming.directory.InitialDirContext;

import org.apache.log4j.Logger;

/**
 * Maps configuration vars to LDAP entries of object class fwkconfvar, keyed by the cn attribute
 * under the object base DN.
 */
public class LdapConfigurationVarDAO extends AbstractMaintenanceLdapDAO implements ConfigurationVarDAO {
  /** Clase LDAP para las variables de configuracion. */
  public static final String CONFVAR_LDAP_CLASS = "fwkconfvar";

  /** Lista con los nombres de los campos del objeto para LDAP. */
  private static final String[] CONFVAR_LDAP_FIELDS = { "cn", "value", "description" };

  
  /** Logger for this class */
  private static Logger logger = Logger.getLogger( LdapDomainDAO.class );

  /** Constructor por default */
  public LdapConfigurationVarDAO() {
    // Every search and record built by this DAO uses this object class.
    setObjectclass( CONFVAR_LDAP_CLASS );
  }

  /* (non-Javadoc)
   * @see com.map.j2ee.dao.ldap.AbstractLdapDAO#loadQueryCriteria(java.lang.Object)
   */
  protected Map loadQueryCriteria( Object values ) throws DAOException {

    ConfigurationVarVO vo = null;

    // Cast al objeto aClass
    try {
      // The wrong type is wrapped in a DAOException so callers see a single exception type.
      if ( !(values instanceof ConfigurationVarVO) )
        throw new IllegalArgumentException( "The class argument aClass must be a subclass of class com.map.j2ee.base.config.model.ConfigurationVarVO, or this class itself." );

      vo = (ConfigurationVarVO) values;
    } catch(Exception ex) {
      throw new DAOException(ex);
    }


    // Indica si el nombre de la variable viene informado.
    boolean varName = ( ( vo.getName() != null && !vo.getName().equals("") ) ? true : false ) ;
    // A non-empty name selects the filter branch below; a null or empty name selects the direct DN
    // branch.
    return loadQueryCriteria(vo, varName);
  }

  /**
   * Arma el filtro de la busqueda.
   * @param values parametros para el filtro.
   * @param useVarNameAsFilter use or not the codigo (cn) as filter for the query.
   * @return Map, objeto a pasar a buscar Objetos por JNDI.
   */
  protected Map loadQueryCriteria( ConfigurationVarVO values, boolean useVarNameAsFilter) {
    HashMap criteria = new HashMap();

    criteria.put( "basedn", getObjectBaseDn() );

    // A direct DN lookup is only built when the name is not used as a filter and is not null, for
    // example cn=foo,<baseDn>.
    if ( ( useVarNameAsFilter == false ) && ( values.getName() != null ) ) {
      // Colocamos como DN el codigo (common name)
      criteria.put( "dn", new StringBuffer(CONFVAR_LDAP_FIELDS[0]).append("=").append(values.getName()).append(",").append(getObjectBaseDn()).toString() );
    } else {
      // All conditions are ANDed with the object class, for example (&(objectclass=fwkconfvar)
      // (value=*abc*)).
      StringBuffer query = new StringBuffer("(&(objectclass=").append(CONFVAR_LDAP_CLASS).append(")");

      // Codigo.
      if ( ( useVarNameAsFilter == true ) && ( values.getName() != null )) {
        // The name here is matched as a substring, cn=*name*.
        query.append( new StringBuffer(" (").append( CONFVAR_LDAP_FIELDS[0] ).append("=*").toString() );

        // A blank value leaves only the wildcard, so it matches any entry that has the attribute.
        if(!values.getName().trim().equals("")) {
          query.append( escapeFilterValue( values.getName() ) );
        }

        query.append("*)");
      }

      // value
      if ( values.getValue() != null ) {
        // The value is matched as a substring; a blank value matches any entry with a value.
        query.append( new StringBuffer(" (").append( CONFVAR_LDAP_FIELDS[1] ).append("=*").toString() );

        if(!values.getValue().trim().equals("")) {
          query.append( escapeFilterValue( values.getValue() ) );
        }

        query.append("*)");
      }

      // Decripcion
      if ( values.getDescription()!= null ) {
        // Unlike name and value, the description is not trimmed before the blank check, so a
        // string of spaces is still added to the filter.
        query.append( new StringBuffer("(").append( CONFVAR_LDAP_FIELDS[2] ).append("=*").toString() );

        if(!values.getDescription().equals("")) {
          query.append( escapeFilterValue( values.getDescription() ) );
        }

        query.append("*)");
      }

      // Finaliza query y la assigna al map.
      query.append(")");

      if (logger.isDebugEnabled())
        logger.debug( new StringBuffer("LDAP QUERY: ").append(query).toString() );

      criteria.put( "filter", query.toString() );
      // A one-level scope returns only the direct children of the base DN.
      criteria.put( "searchScope", LdapDAO.ONELEVEL_SCOPE ); // Busca solo un nivel abajo.

    }

    return criteria;
  }

  /**
   * Escapa los caracteres especiales de un valor para un filtro LDAP.
   * @param value valor a escapar.
   * @return el valor escapado.
   */
  private static String escapeFilterValue( String value ) {
    // Backslash, asterisk, parentheses and NUL are written as a backslash plus two hex digits, so
    // user input cannot change the filter structure. For example a(b becomes a\28b.
    StringBuffer sb = new StringBuffer();

    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        // The backslash is handled in its own case, so the escapes added for the other characters
        // are not escaped a second time.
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

  /*
   * (non-Javadoc)
   * @see com.map.j2ee.dao.ldap.AbstractLdapDAO#loadLdapDataToObject(java.lang.Object, java.util.Map)
   */
  protected void loadLdapDataToObject(Object objectToLoad, Map datasrc) throws DAOException {
    
    ConfigurationVarVO vo = null;
    
    // Cast al objeto aClass
    try {
      if ( !(objectToLoad instanceof ConfigurationVarVO) )
        throw new IllegalArgumentException( "The class argument aClass must be a subclass of class com.map.j2ee.base.config.model.ConfigurationVarVO, or this class itself." );

      vo = (ConfigurationVarVO) objectToLoad;
    } catch(Exception ex) {
      throw new DAOException(ex);
    }
    
    // The name and value are always set and become null when the attribute is absent.
    vo.setName( (String) datasrc.get( CONFVAR_LDAP_FIELDS[0] ) );
    vo.setValue( (String) datasrc.get( CONFVAR_LDAP_FIELDS[1] ) );
    
    // The description is only set when present, so an existing description on the object is kept
    // otherwise.
    if ( datasrc.containsKey( CONFVAR_LDAP_FIELDS[2] ) )
      vo.setDescription( (String) datasrc.get( CONFVAR_LDAP_FIELDS[2] ) );
  }

  /* (non-Javadoc)
   * @see com.map.j2ee.dao.ldap.AbstractLdapDAO#objectToLdapRecordMap(java.lang.Object, javax.naming.directory.InitialDirContext)
   */
  protected Map objectToLdapRecordMap(Object objectToTransform, InitialDirContext ctx) throws DAOException {
    ConfigurationVarVO vo = null;
    
    // Cast al objeto aClass
    try {
      if ( !(objectToTransform instanceof ConfigurationVarVO) )
        throw new IllegalArgumentException( "The class argument aClass must be a subclass of class com.map.j2ee.base.config.model.ConfigurationVarVO, or this class itself." );

      vo = (ConfigurationVarVO) objectToTransform;
    } catch(Exception ex) {
      throw new DAOException(ex);
    }

    HashMap map = new HashMap();

    map.put( "objectclass", CONFVAR_LDAP_CLASS );

    // The DN is built as cn=<name>, followed by the base DN relative to the context.
    String dn = new StringBuffer( CONFVAR_LDAP_FIELDS[0] ).append("=").append(vo.getName()).append(", ").append(getRemainingName(getObjectBaseDn(), ctx)).toString();
    map.put( "dn", dn );

    // Nombre de la variable.
    map.put( CONFVAR_LDAP_FIELDS[0], vo.getName() );

    // value
    if( vo.getValue() != null) map.put( CONFVAR_LDAP_FIELDS[1], vo.getValue() );

    // Descripcion
    if( vo.getDescription() !=null ) map.put( CONFVAR_LDAP_FIELDS[2], vo.getDescription() );
    
    return map;
  }

  /* (non-Javadoc)
   * @see com.map.j2ee.dao.ldap.AbstractLdapDAO#hidrateObject(com.map.j2ee.base.BaseVO, boolean, javax.naming.directory.InitialDirContext)
   */
  public void hidrateObject(BaseVO toHidrate, boolean cascade, InitialDirContext ctx) { }
}
