package com.map.j2ee.security.perm.dao.ldap;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.ldap.LdapDAO;
import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.maintenance.dao.MaintenanceDAO;
import com.map.j2ee.maintenance.dao.ldap.AbstractMaintenanceLdapDAO;
import com.map.j2ee.security.auth.util.AuthUtil;
import com.map.j2ee.security.perm.dao.GroupDAO;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.PermissionVO;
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
 * Clase DAO para grupos almacenados en el directorio LDAP. Los permisos
 * del grupo se cargan en una colección del VO.
 */
public class LdapGroupDAO extends AbstractMaintenanceLdapDAO 
                            implements GroupDAO {

    public static final String NAME_FIELD_KEY = "cn";

		private static final String [] GROUP_LDAP_FIELDS = {"cn","nombre","descripcion", "permiso" };
    
    private static Logger logger = Logger.getLogger(LdapGroupDAO.class);
    
    private MaintenanceDAO userDao    = null;
    private MaintenanceDAO permissionDao = null;
    
    private String usersObjectclass; // objectclass de las entidades de usuario del ldap

    
    /**
     * Method getObjects. Obtiene los grupos que coinciden con el 
     * filtro.
     * 
     * @param aCriteria Object to laod query criteria.
     * @param ctx Ldap Directory Context.
     * @return List of group recoreds.
     * @see AbstractMaintenanceLdapDAO#getObjects(BaseVO, InitialDirContext)
     */
    public Collection getObjects(BaseVO aCriteria, InitialDirContext ctx) 
                throws DAOException
    {
        Map criteria = loadQueryCriteria(aCriteria);
        return getCollection(GroupVO.class,criteria,ctx);
    }

    /**
     * Method getObject. Se obtiene el group indicado en el parámetro toSearch 
     * con todos los permisos asociados.
     * 
     * @param toSearch Objeto con los criterios por los cuales se obtendra el grupo.
     * @param ctx Ldap Directory context.
     * @return => com.map.j2ee.security.perm.model.GroupVO, grupo con todos sus permisos cargados.
     */
    public Object getObject(BaseVO toSearch, InitialDirContext ctx) 
        throws DAOException
    {
        Collection groupColl = getObjects(toSearch,ctx);
        if( groupColl.isEmpty()){ return null;}
        Iterator i = groupColl.iterator();
        GroupVO tmpGroup = (GroupVO) i.next();
        if(i.hasNext())
        {
            throw new DAOException("errors.j2ee.db.group.unableToGetRepited", ((GroupVO) toSearch).getName() );
        }
        this.loadPermissions(tmpGroup);
        return tmpGroup;
    }
    
    /**
     * Method create. Crea el nuevo grupo, ignora siempre el valor que se le haya seteado como tipo de permiso
     * y le asigna uno nuevo; el identificador del grupo es su nombre.
     * 
     * @param toCreate Grupo a crear
     * @param ctx Ldap Directory context.
     * @return GroupVO grupo creado, leido del directorio
     */
    public BaseVO create(BaseVO toCreate, InitialDirContext ctx)
        throws DAOException
    {
      GroupVO aGroup = null;
        try
        {
            if (!(toCreate instanceof GroupVO))
            {
              throw new IllegalArgumentException(
                  "The argument toCreate must be a subclass of class "
                          + GroupVO.class.getName()
                          + ", or this class itself.");
            }
            aGroup = (GroupVO)toCreate;
        }
        catch (Exception ex)
        {
            throw new DAOException(ex);
        }
        try
        {
            aGroup.setTipoPermiso(String.valueOf(AuthUtil.getNextPrincipalId()));
            aGroup.setId(aGroup.getName());
        }
        catch (BaseException e)
        {
            throw new DAOException(e);
        }
        Map criteria = objectToLdapRecordMap(aGroup, ctx);
        create(criteria,ctx);
        // Para devolver el VO con todo, inclusive el tipo de permiso generado
        return (BaseVO)getObject(aGroup, ctx);
    }

    /**
     * Method update. Actualiza el grupo y sincroniza los permisos
     * asignados a este grupo.
     * 
     * @param toUpdate Grupo a actualizar
     * @param ctx Ldap Directory context.
     * @return Grupo actualizado
     */    
    public BaseVO update(BaseVO toUpdate, InitialDirContext ctx)
        throws DAOException
    {
        sincroninarGroupPermissions((GroupVO)toUpdate,ctx);
        
        return super.update(toUpdate,ctx);
    }

    
    public void delete(BaseVO toDelete, InitialDirContext ctx)
        throws DAOException
    {
      deleteGroupPermissions((GroupVO)toDelete);
      super.delete(toDelete,ctx);
    }
    
    /**
     * Method loadQueryCriteria. Carga los datos por los que obtendran los VO
     * que coinciden con el query.
     * 
     * @param values Criterios de busqueda.
     * @return Map => mapa que ser usara para ejecutar la consulta.
     * @see AbstractMaintenanceLdapDAO#loadQueryCriteria(Object)
     */
    protected Map loadQueryCriteria(Object values) throws DAOException
    {
      GroupVO grupo = null;
        try
        {
            if (!(values instanceof GroupVO))
            {
              throw new IllegalArgumentException(
                  "The class argument aClass must be a subclass of class "
                  + GroupVO.class.getName()
                  + ", or this class itself.");
                
            }
            grupo = (GroupVO) values;
        }
        catch (Exception ex)
        {
            throw new DAOException(ex);
        }
        HashMap criteria = new HashMap();
        criteria.put("basedn",getObjectBaseDn());

        // Tiene el valor del identificador asignado por el ldap, lo necesitamos para las relaciones
        if( grupo.getId()!=null && !grupo.getId().equals(""))
        {
            criteria.put("dn",GROUP_LDAP_FIELDS[0]+"="+Rdn.escapeValue(grupo.getId())+","+getObjectBaseDn());
        }// De lo contrario no tenemos el id del ldap por lo que hacemos un query
        else
        {
            // El objectclass solo hay una parámetro es decir no hay paréntesis anidados.
            StringBuffer query = new StringBuffer("(&(objectclass="+getObjectclass()+")");
            // El nombre del grupo, lo ponemos como comodin como pueden ser varios.
            if( grupo.getName() !=null && !grupo.getName().trim().equals(""))
            {
              query.append(" ("+ GROUP_LDAP_FIELDS[1]+"=*" ).append(escapeFilterValue(grupo.getName())).append("*)");
            }
            // La descripcion
            if( grupo.getDescription() !=null && !grupo.getDescription().trim().equals(""))
            {
                query.append("("+ GROUP_LDAP_FIELDS[2]+"=*" ).append(escapeFilterValue(grupo.getDescription())).append("*)");
            }
            // Se agregan los grupos a buscar.
            
           if( grupo.getGroups2Find() !=null && grupo.getGroups2Find().length>0)
           {
                if( grupo.getGroups2Find().length>1){query.append("(|");} // or de los grupos
                for( int index=0; index < grupo.getGroups2Find().length;index++)
                {
                  String idGroup = grupo.getGroups2Find()[index];
                  // Nos quedamos solo con el primer componente del DN, el resto no es un atributo
                  idGroup = idGroup.substring(0,idGroup.indexOf(","));
                  int separator = idGroup.indexOf("=");
                  query.append("(");
                  if( separator < 0)
                  {
                    query.append(escapeFilterValue(idGroup));
                  }
                  else
                  {
                    query.append(escapeFilterValue(idGroup.substring(0, separator).trim()))
                         .append("=")
                         .append(escapeFilterValue(idGroup.substring(separator + 1)));
                  }
                  query.append(")");
                }
                // Si se esta agregando un or cerramos la estructura.
                if( grupo.getGroups2Find().length>1)
                {
                  query.append(")");
                }
           }// De lo contrario no hay grupos a buscar
             
            // se cierra el conjunto de criterios.
            query.append(")");
            if( logger.isDebugEnabled()){logger.debug("LDAP QUERY: "+query);}
            criteria.put("filter",query.toString());
            criteria.put("searchScope", LdapDAO.SUBTREE_SCOPE);
        }
        return criteria;        
    }

    /**
     * Escapa los caracteres especiales de un valor para usarlo dentro de un
     * filtro LDAP.
     */
    private static String escapeFilterValue(String value)
    {
        StringBuffer escaped = new StringBuffer();
        for (int index = 0; index < value.length(); index++)
        {
            char ch = value.charAt(index);
            switch (ch)
            {
                case '\\': escaped.append("\\5c"); break;
                case '*': escaped.append("\\2a"); break;
                case '(': escaped.append("\\28"); break;
                case ')': escaped.append("\\29"); break;
                case '\u0000': escaped.append("\\00"); break;
                default: escaped.append(ch);
            }
        }
        return escaped.toString();
    }

    /**
     * Method loadLdapDataToObject. En este metodo solo se cargan los datos con
     * los valores que estan almacenados en el directorio a excepción de las
     * relaciones como los permisos.
     * 
     * @param objectToLoad : Group que contendra los datos leidos del directorio.
     * @param datasrc : mapa con los datos leidos del directorio donde
     *            key=nombre del campo o atributo del directorio y el valor es el valor del campo.
     * @see AbstractMaintenanceLdapDAO#loadLdapDataToObject(java.lang.Object,
     *      java.util.Map)
     */
    protected void loadLdapDataToObject(Object objectToLoad, Map datasrc)
        throws DAOException
    {
      GroupVO grupo = null;
        try
        {
            if (!(objectToLoad instanceof GroupVO))
            {
              throw new IllegalArgumentException(
                  "The class argument aClass must be a subclass of class "
                          + GroupVO.class.getName()
                          + ", or this class itself.");
            }
            grupo = (GroupVO)objectToLoad;
        }
        catch (Exception ex)
        {
            throw new DAOException(ex);
        }
        grupo.setId((String)datasrc.get(GROUP_LDAP_FIELDS[0]));
        grupo.setName((String)datasrc.get(GROUP_LDAP_FIELDS[1]));
        
        if(datasrc.get(GROUP_LDAP_FIELDS[3])!=null)
        {
            if(datasrc.get(GROUP_LDAP_FIELDS[3]) instanceof Object[])
            {
                grupo.setTipoPermiso(((Object[])datasrc.get(GROUP_LDAP_FIELDS[3]))[0].toString());
            }
            else
            {
                grupo.setTipoPermiso(datasrc.get(GROUP_LDAP_FIELDS[3]).toString());
            }
        }
        if(  datasrc.containsKey(GROUP_LDAP_FIELDS[2]) )
        {
            grupo.setDescription((String) datasrc.get(GROUP_LDAP_FIELDS[2]));
        }
        
    }
        
    /**
     * Method objectToLdapRecordMap.  Transforma un grupo en un mapa para insertarlo en el 
     * LDAP. Los campos vacios se sustituyen por un espacio.
     * 
     * 
     * @param objectToTransform Grupo a transformar
     * @param ctx Ldap Directory context.
     * @return Map => key = nombre del atributo del directorio, value = valor del atributo;
     *              incluye objectclass y dn
     *  
     * @see AbstractMaintenanceLdapDAO#objectToLdapRecordMap(java.lang.Object, InitialDirContext)
     */
    protected Map objectToLdapRecordMap(Object objectToTransform, InitialDirContext ctx)
        throws DAOException
    {
        GroupVO grupo = null;
        try
        {
            if (!(objectToTransform instanceof GroupVO))
            {
              throw new IllegalArgumentException(
                  "The class argument aClass must be a subclass of class "
                          + GroupVO.class.getName()
                          + ", or this class itself.");
            }
            grupo = (GroupVO)objectToTransform;
        }
        catch (Exception ex)
        {
            throw new DAOException(ex);
        }
        HashMap map = new HashMap();
        map.put("objectclass",this.getObjectclass());
        String dn =GROUP_LDAP_FIELDS[0]+"="+Rdn.escapeValue(grupo.getId())+", "+ getRemainingName(getObjectBaseDn(),ctx);
        map.put("dn",dn);
        map.put(GROUP_LDAP_FIELDS[0],grupo.getId()); // solo para formar el DN, es la clave
        if( grupo.getName()!= null)
        {
            if( grupo.getName().equals("") ){ grupo.setName(" "); }
            map.put(GROUP_LDAP_FIELDS[1],grupo.getName());
        }
        if(grupo.getDescription()!=null)
        {
          if( grupo.getDescription().equals("") ){ grupo.setDescription(" "); }
            map.put(GROUP_LDAP_FIELDS[2],grupo.getDescription());
        }
        if( grupo.getTipoPermiso()!=null)
        {
          if( grupo.getTipoPermiso().equals("") ){ grupo.setTipoPermiso(" "); }
            map.put(GROUP_LDAP_FIELDS[3],grupo.getTipoPermiso());
        }
        return map;
    }

    public void loadPermissions(GroupVO objectToLoad)
            throws DAOException
    {
        try
        {
            PermissionVO vo = new PermissionVO();
            vo.setPrincipalId(objectToLoad.getTipoPermiso());
            Collection c = null;
            DAOException exc = null;
            try
            {
                c = getPermissionDao().getObjects(vo);
            }
            catch (DAOException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new DAOException(e);
            }
            if( c!=null)
            {
                objectToLoad.setPermissions(c);
            }
        }
        catch (BaseException ex)
        {
            throw new DAOException(ex);
        }
    }

    /**
     * Method sincroninarGroupPermissions. Realiza las inserciones de la lista 
     * de permisos, pero primero borra los permisos que actualmente tiene
     * el mismo grupo para despues insertar los  nuevos permisos y con eso 
     * garantizar que se tengan los correctos.
     *  
     * @param aGroupVO GroupVO con los nuevos permisos
     * @param ctx Ldap Directory context.
     */
    protected void sincroninarGroupPermissions(GroupVO aGroupVO, InitialDirContext ctx)
        throws DAOException
    {
        GroupVO group2Delete = (GroupVO) getObject( aGroupVO,ctx);
        // Borrar los permisos antiguos insertados bajao el tipo permiso
        deleteGroupPermissions(group2Delete);
        if( logger.isDebugEnabled()) { logger.debug("Permisos antiguos borrados OK");}
        Collection nuevosPermisos = aGroupVO.getPermissions();
        if( nuevosPermisos!=null)
        {
            if( logger.isDebugEnabled())
            {
                logger.debug("Insertando nuevos permisos, en total hay: "+nuevosPermisos.size());
            }
            PermissionVO permisoInsertar = null;
            for (Iterator i = nuevosPermisos.iterator(); i.hasNext();)
            {
                permisoInsertar = (PermissionVO) i.next();
                if( logger.isDebugEnabled())
                {
                    logger.debug("Insertando permiso: "+permisoInsertar.getPrincipalId()+" "+permisoInsertar.getAction()+" "+permisoInsertar.getUrl());
                }
                // The old rows were deleted above, so a permission read with the group is
                // inserted again as a new row
                permisoInsertar.setId(null);
                getPermissionDao().create(permisoInsertar);
            }
        }
    }
    
    protected void deleteGroupPermissions(GroupVO aGroup)
        throws DAOException
    {
      PermissionVO perVO = new PermissionVO();
      perVO.setPrincipalId(aGroup.getTipoPermiso());
      Collection c = null;
      DAOException exc = null;
      try
      {
          c = getPermissionDao().getObjects(perVO);
          Iterator it = c.iterator();
          while(it.hasNext())
          {
            getPermissionDao().delete((PermissionVO)it.next());
          }
      }
      catch (DAOException e)
      {
          throw e;
      }
      catch (Exception e)
      {
          throw new DAOException(e);
      }
    }

    /**
     * Method hidrateObject. Se encarga de hidratar el objeto, es decir, 
     * que cargue las relaciones que tiene el objeto segun el parametro
     * de cascada.
     * 
     * @param toHidrate Objeto al cual se hidrataran los valores.
     * @param cascade True si se deben cargar los permisos del grupo.
     */
    public void hidrateObject(BaseVO toHidrate, boolean cascade, InitialDirContext ctx)
    {
        try
        {
            if (cascade)
            {
                loadPermissions((GroupVO)toHidrate);
            }
        }
        catch (DAOException e)
        {
           logger.error(e);
        }
    }

    public MaintenanceDAO getPermissionDao()
    {
        return permissionDao;
    }

    public void setPermissionDao(MaintenanceDAO permissionDao)
    {
        this.permissionDao = permissionDao;
    }

  public MaintenanceDAO getUserDao() {
    return userDao;
  }

  public void setUserDao(MaintenanceDAO userDao) {
    this.userDao = userDao;
  }

  public String getUsersObjectclass() {
    return usersObjectclass;
  }

  public void setUsersObjectclass(String usersObjectclass) {
    this.usersObjectclass = usersObjectclass;
  }
  
  /**
   * Agrega al usuario al grupo y actualiza el grupo si el usuario no pertenecia a el.
   *  
   * @param aGroupVO group al cual se agragara el usuario.
   * @param anUserVO Usuario que se agragara al grupo
   */
  public void addUserToGroup(GroupVO aGroupVO, UserVO anUserVO)
      throws DAOException
  {
    if( aGroupVO.getUsers()== null )
    {
      aGroupVO.setUsers(new ArrayList());
    }
    // Valida no insertar duplicados en caso de que se quiera agregar un duplicado.
    if( !aGroupVO.getUsers().contains(anUserVO))
    {
      aGroupVO.getUsers().add(anUserVO);
      super.update(aGroupVO);
      // The membership is kept on the user's entry, in its group attribute
      if( anUserVO.getGroups()== null )
      {
        anUserVO.setGroups(new ArrayList());
      }
      anUserVO.getGroups().add(aGroupVO);
      getUserDao().update(anUserVO);
    }
  }
  public void removeUserFromGroup(GroupVO aGroupVO, UserVO anUserVO)
      throws DAOException
  {
    aGroupVO.getUsers().remove(anUserVO);
    super.update(aGroupVO);
    anUserVO.getGroups().remove(aGroupVO);
    getUserDao().update(anUserVO);
  }

}
