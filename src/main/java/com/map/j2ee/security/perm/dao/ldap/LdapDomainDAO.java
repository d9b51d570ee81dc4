package com.map.j2ee.security.perm.dao.ldap;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.ldap.LdapDAO;
import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.maintenance.dao.MaintenanceDAO;
import com.map.j2ee.maintenance.dao.ldap.AbstractMaintenanceLdapDAO;
import com.map.j2ee.security.auth.util.AuthUtil;
import com.map.j2ee.security.perm.dao.DomainDAO;
import com.map.j2ee.security.perm.model.AttributeValueVO;
import com.map.j2ee.security.perm.model.DomainVO;
import com.map.j2ee.security.perm.model.UserVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.Rdn;

import org.apache.log4j.Logger;

public class LdapDomainDAO  extends AbstractMaintenanceLdapDAO
	implements 	DomainDAO
{
	
	public static final String NAME_FIELD_KEY="cn";
	private String usersObjectclass;
	private static final String [] DOMAIN_LDAP_FIELDS = {"cn","nombre","descripcion","ambito"};
	

	private static Logger logger = Logger.getLogger(LdapDomainDAO.class);
	private MaintenanceDAO userDao =null;
	private MaintenanceDAO attributeValuesDao = null;
	
	
	/* (non-Javadoc)
	 * @see com.map.j2ee.security.perm.dao.DomainDAO#getObjects(com.map.j2ee.security.perm.model.DomainVO, javax.naming.directory.InitialDirContext)
	 */
	public Collection getObjects(BaseVO aCriteria,InitialDirContext ctx) throws DAOException {
		return getCollection(DomainVO.class,loadQueryCriteria(aCriteria),ctx);
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.maintenance.dao.ldap.AbstractMaintenanceLdapDAO#create(com.map.j2ee.base.BaseVO, javax.naming.directory.InitialDirContext)
	 */
	public BaseVO create(BaseVO aDomain, InitialDirContext ctx)
		throws DAOException
	{
		try
		{
			((DomainVO)aDomain).setAmbito(String.valueOf(AuthUtil.getNextPrincipalId()));
			((DomainVO)aDomain).setId(((DomainVO)aDomain).getName());
		}
		catch (BaseException be)
		{
			throw new DAOException(be);
		}
		
		return super.create(aDomain,ctx);
	}
	
	/* (non-Javadoc)
	 * @see com.map.j2ee.maintenance.dao.ldap.AbstractMaintenanceLdapDAO#update(com.map.j2ee.base.BaseVO, javax.naming.directory.InitialDirContext)
	 */
	public BaseVO update(BaseVO aDomain, InitialDirContext ctx)
		throws DAOException
	{
		actualizarAtributos((DomainVO)aDomain,ctx);
		return super.update(aDomain,ctx);
	}
	
	
	/* (non-Javadoc)
	 * @see com.map.j2ee.maintenance.dao.ldap.AbstractMaintenanceLdapDAO#delete(com.map.j2ee.base.BaseVO, javax.naming.directory.InitialDirContext)
	 */
	public void delete(BaseVO aDomain, InitialDirContext ctx) throws DAOException
	{
		deleteDomainAttributes((DomainVO)aDomain);
		super.delete(aDomain,ctx);
	}

	
	
	/* (non-Javadoc)
	 * @see com.map.j2ee.dao.ldap.AbstractLdapDAO#loadQueryCriteria(java.lang.Object)
	 */
	protected Map loadQueryCriteria(Object values)
	{
		DomainVO domain = null;
		
		if(values instanceof DomainVO)
		{
			domain = (DomainVO)values;
		}
		else
		{
			throw new IllegalArgumentException("The Object argument objectToLoad must be a instance of a subclass of class " +
					DomainVO.class.getName() + ", or of this class itself.");
		}
		
		HashMap criteria = new HashMap();
		
		criteria.put("basedn",getObjectBaseDn());
		if(domain.getId() == null || domain.getId().equals(""))
		{
			
			StringBuffer query = new StringBuffer("(&(objectclass="+getObjectclass()+")");
			if(domain.getName()!=null && !domain.getName().trim().equals(""))
				query.append(new StringBuffer(" (" + DOMAIN_LDAP_FIELDS[1]+"=*").append(escapeFilterValue(domain.getName())).append("*)"));
			
			if(domain.getDescription()!=null && !domain.getDescription().trim().equals(""))
				query.append(new StringBuffer("(" + DOMAIN_LDAP_FIELDS[2]+"=*").append(escapeFilterValue(domain.getDescription())).append("*)"));
	
			if(domain.getDomains2Find()!=null && domain.getDomains2Find().length > 0)
			{
				if(domain.getDomains2Find().length > 1) query.append("(|");
				for(int ivc=0;ivc<domain.getDomains2Find().length;ivc++)
				{
					String idDomain = domain.getDomains2Find()[ivc];
					idDomain = idDomain.substring(0,idDomain.indexOf(","));
					int eq = idDomain.indexOf("=");
					if(eq >= 0)
						idDomain = idDomain.substring(0,eq+1) + escapeFilterValue(idDomain.substring(eq+1));
					else
						idDomain = escapeFilterValue(idDomain);
					query.append(new StringBuffer("(").append(idDomain).append(")"));
				}
				if(domain.getDomains2Find().length > 1)  query.append(")");
			
			}
			query.append(")");		
	
			if(logger.isDebugEnabled())
			logger.debug(new StringBuffer("LDAP QUERY: ").append(query).toString());
			criteria.put("filter",query.toString());
			criteria.put("searchScope",LdapDAO.SUBTREE_SCOPE);
		}
		else
		{
			criteria.put("dn",
					new StringBuffer(DOMAIN_LDAP_FIELDS[0])
						.append("=").append(Rdn.escapeValue(domain.getId()))
							.append(",").append(getObjectBaseDn()).toString());
		}
		return criteria;
	}

	/**
	 * Escapa los caracteres especiales de un valor usado dentro de un filtro LDAP
	 * @param value valor a escapar
	 * @return el valor escapado
	 */
	private static String escapeFilterValue(String value)
	{
		StringBuffer escaped = new StringBuffer();
		for(int i=0;i<value.length();i++)
		{
			char ch = value.charAt(i);
			switch(ch)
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

	/* (non-Javadoc)
	 * @see com.map.j2ee.dao.ldap.AbstractLdapDAO#loadLdapDataToObject(java.lang.Object, java.util.Map)
	 */
	protected void loadLdapDataToObject(Object objectToLoad, Map datasrc) throws DAOException
	{
		DomainVO domain = null;
		
		if(objectToLoad instanceof DomainVO)
		{
			domain = (DomainVO)objectToLoad;
		}
		else
		{
			throw new IllegalArgumentException("The Object argument objectToLoad must be a instance of a subclass of class " +
					DomainVO.class.getName() + ", or of this class itself.");
		}
		domain.setId((String)datasrc.get(DOMAIN_LDAP_FIELDS[0]));
		domain.setName((String)datasrc.get(DOMAIN_LDAP_FIELDS[1]));
		if(datasrc.containsKey(DOMAIN_LDAP_FIELDS[2]))
		domain.setDescription((String)datasrc.get(DOMAIN_LDAP_FIELDS[2]));
		
		if(datasrc.containsKey(DOMAIN_LDAP_FIELDS[3]))
        if(datasrc.get(DOMAIN_LDAP_FIELDS[3]) instanceof Object[])
        domain.setAmbito(((Object[])datasrc.get(DOMAIN_LDAP_FIELDS[3]))[0].toString());
        else
        domain.setAmbito(datasrc.get(DOMAIN_LDAP_FIELDS[3]).toString());
		
	}
	
	/* (non-Javadoc)
	 * @see com.map.j2ee.maintenance.dao.ldap.AbstractLdapDAO#objectToLdapRecordMap(java.lang.Object, javax.naming.directory.InitialDirContext)
	 */
	protected Map objectToLdapRecordMap(Object objectToTransform, InitialDirContext ctx) 
		throws DAOException
	{
		DomainVO domain = null;
		if(objectToTransform instanceof DomainVO)
		{
			domain = (DomainVO)objectToTransform;
		}
		else
		{
			throw new IllegalArgumentException("The Object argument objectToLoad must be a instance of a subclass of class " +
					DomainVO.class.getName() + ", or of this class itself.");
		}
		HashMap map = new HashMap();
		String dn="";
		map.put("objectclass",getObjectclass());	
		dn = new StringBuffer(DOMAIN_LDAP_FIELDS[0])
		.append("=").append(Rdn.escapeValue(domain.getId()))
			.append(", ").append(getRemainingName(getObjectBaseDn(),ctx)).toString();
		map.put("dn",dn);
		map.put(DOMAIN_LDAP_FIELDS[0],domain.getId());
		
		// Los valores vacios se sustituyen por un espacio
		if(domain.getName()!=null)
		{
			if(domain.getName().equals("")) domain.setName(" ");
			map.put(DOMAIN_LDAP_FIELDS[1],domain.getName());
		}
		if(domain.getDescription()!=null)
		{
			if(domain.getDescription().equals("")) domain.setDescription(" ");
			map.put(DOMAIN_LDAP_FIELDS[2],domain.getDescription());
		}
		
		if(domain.getAmbito()!=null)
		{
			if(domain.getAmbito().equals("")) domain.setAmbito(" ");
			map.put(DOMAIN_LDAP_FIELDS[3],domain.getAmbito());
		}		
		
		return map;
	}

	/**
	 * Carga los atributos (si tiene)
	 * @param objectToLoad 
	 * 
	 * @throws DAOException
	 */
	
	public void loadAttributes(DomainVO objectToLoad) throws DAOException
	{
		AttributeValueVO valVO = new AttributeValueVO(); 
		valVO.setPrincipalId(objectToLoad.getAmbito());
		Collection c = null;
		DAOException exc = null;
		
			try
			{
				c = getAttributeValuesDao().getObjects(valVO);
			}
			catch (DAOException daoe)
			{
				throw daoe;
			}
			catch (Exception e) 
			{
				throw new DAOException(e);
			}
		
		if(c!=null)
		{
			objectToLoad.setAttributes(c);
		}
	}
	

	/**
	 * Actualiza los atributos del Dominio, borrando los atributos viejos
	 * @param aDomainVO
	 * @param ctx
	 * @throws DAOException
	 */
	protected void actualizarAtributos(DomainVO aDomainVO,InitialDirContext ctx) throws DAOException
	{
		DomainVO domain2Delete = (DomainVO)getObject(aDomainVO,ctx);
		deleteDomainAttributes(domain2Delete);
		Collection nuevosAtributos = aDomainVO.getAttributes();
		
		if(logger.isDebugEnabled())
		logger.debug(new StringBuffer(
				"Insertando nuevos atributos, en total hay: ").append(nuevosAtributos).toString());
		if( nuevosAtributos != null && !nuevosAtributos.isEmpty())
		{
			AttributeValueVO atributoInsertar = null;
			for(Iterator i = nuevosAtributos.iterator(); i.hasNext();)
			{
				atributoInsertar = (AttributeValueVO)i.next();
				if(logger.isDebugEnabled())
					logger.debug(new StringBuffer("Insertando atributo: ").append(atributoInsertar.getPrincipalId()).append(" ")
							.append(atributoInsertar.getAttributeId()).append(" ").append(atributoInsertar.getValues()).toString());
				// The old rows were deleted above, so a value read with the domain is inserted
				// again as a new row
				atributoInsertar.setId(null);
				getAttributeValuesDao().create(atributoInsertar);
			}
		}
		
	}
	
	/**
	 * Borra LOS VIEJOS atributos que tenga el dominio
	 * @param aDomain 
	 * 
	 * @throws DAOException
	 */
	
	protected void deleteDomainAttributes(DomainVO aDomain) throws DAOException
	{
		AttributeValueVO valVO = new AttributeValueVO(); 
		valVO.setPrincipalId(aDomain.getAmbito());
		Collection c = null;
		DAOException exc = null;
		
			try
			{
				c = getAttributeValuesDao().getObjects(valVO);
				for(Iterator it = c.iterator();it.hasNext();getAttributeValuesDao().delete((AttributeValueVO)it.next()));
			}
			catch (DAOException daoe)
			{
				throw daoe;
			}
			catch (Exception e) 
			{
				throw new DAOException(e);
			}
		
	}
	
	/**
	 * Este metodo re-carga los datos faltantes al objeto pasado
	 * 
	 * @param toHidrate La instancia del objeto a cargar
	 * @param cascade si hay que cargar o no los hijos
	 * @param ctx El contexto de LDAP
	 */
	public void hidrateObject(BaseVO toHidrate, boolean cascade, InitialDirContext ctx)
	{
		try
		{
			if(cascade)
			loadAttributes((DomainVO)toHidrate);
		}
		catch (DAOException e)
		{
			logger.error(e);
		}
	}

	/**
	 * @return Returns the attributeValuesDao.
	 */
	public MaintenanceDAO getAttributeValuesDao()
	{
		return attributeValuesDao;
	}
	/**
	 * @param attributeValuesDao The attributeValuesDao to set.
	 */
	public void setAttributeValuesDao(MaintenanceDAO attributeValuesDao)
	{
		this.attributeValuesDao = attributeValuesDao;
	}
	
	
	
	/**
	 * @return Returns the userDao.
	 */
	public MaintenanceDAO getUserDao()
	{
		return userDao;
	}
	/**
	 * @param userDao The userDao to set.
	 */
	public void setUserDao(MaintenanceDAO userDao)
	{
		this.userDao = userDao;
	}
	/**
	 * @return the usersObjectclass
	 */
	public String getUsersObjectclass() {
		return usersObjectclass;
	}
	/**
	 * @param usersObjectclass the usersObjectclass to set
	 */
	public void setUsersObjectclass(String usersObjectclass) {
		this.usersObjectclass = usersObjectclass;
	}


	/* (non-Javadoc)
	 * @see com.map.j2ee.security.perm.dao.DomainDAO#addUserToDomain(com.map.j2ee.security.perm.model.DomainVO, com.map.j2ee.security.perm.model.UserVO)
	 */
	public void addUserToDomain(DomainVO aDomainVO, UserVO anUserVO) throws DAOException {
		if(aDomainVO.getUsers()==null)
			aDomainVO.setUsers(new ArrayList());
		if(!aDomainVO.getUsers().contains(anUserVO))
		{
			aDomainVO.getUsers().add(anUserVO);
			super.update(aDomainVO);
			// The membership is kept on the user's entry, in its domain attribute
			if(anUserVO.getDomains()==null)
				anUserVO.setDomains(new ArrayList());
			anUserVO.getDomains().add(aDomainVO);
			getUserDao().update(anUserVO);
		}
		
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.security.perm.dao.DomainDAO#removeUserFromDomain(com.map.j2ee.security.perm.model.DomainVO, com.map.j2ee.security.perm.model.UserVO)
	 */
	public void removeUserFromDomain(DomainVO aDomainVO, UserVO anUserVO) throws DAOException {
		
		if(aDomainVO.getUsers()!=null && aDomainVO.getUsers().contains(anUserVO))
		{
			aDomainVO.getUsers().remove(anUserVO);
			super.update(aDomainVO);
			anUserVO.getDomains().remove(aDomainVO);
			getUserDao().update(anUserVO);
		}
	}
}
