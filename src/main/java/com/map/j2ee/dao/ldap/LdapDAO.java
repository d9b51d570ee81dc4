/*
 * Base class for LDAP data access: it picks a connection configuration for a named or default
 * context, opens directory contexts on demand, and moves entries to and from Maps of attribute
 * name to value. Callers get a context from openCtx, pass it to create, load, store, delete or
 * getCollection, and hand it back to close(ctx). getCollection runs load, may sort the maps with
 * orderBy, then turns each map into an instance through the abstract loadLdapDataToObject. The
 * inherited paging fields queryLimits, orderBy and ascendingOrder are instance state, shared by
 * every search made on the same DAO.
 */
package com.map.j2ee.dao.ldap;

import com.map.j2ee.base.config.Configuration;
import com.map.j2ee.dao.BaseDAO;
import com.map.j2ee.dao.DAO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.DuplicateKeyException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.InvalidSearchControlsException;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.log4j.Logger;

public abstract class LdapDAO extends BaseDAO implements DAO
{
	private static Logger logger = Logger.getLogger(LdapDAO.class);
	
	/**
	 * -1 sentinels: no start offset and no cap on the number of results.
	 */
	public static final int DO_NOT_USE_START = -1;
	public static final int DO_NOT_LIMIT_COUNT = -1;
	
	/**
	 * Context settings in use; filled by loadConfiguration or, when useSpringInit is true, by
	 * setActualCtxConfig before the first openCtx.
	 */
	private LdapContextVO actualCtxConfig = null;
	/**
	 * When true, loadConfiguration skips the Configuration lookup and expects actualCtxConfig to
	 * have been set already.
	 */
	private boolean useSpringInit = false;
	
	/**
	 * Keys read from the criteria and record maps passed to load, store, create and delete.
	 */
	protected static final String _KEY_BASEDN = "basedn";
	protected static final String _KEY_DN = "dn";
	protected static final String _KEY_FILTER = "filter";
	protected static final String _KEY_SEARCHSCOPE = "searchScope";
	protected static final String _KEY_OBJECTCLASS = "objectclass";
	
	/**
	 * Boxed because the scope is stored in the criteria map and unboxed again when the
	 * SearchControls are built.
	 */
	protected static final Integer OBJECT_SCOPE = new Integer(SearchControls.OBJECT_SCOPE);
	protected static final Integer ONELEVEL_SCOPE = new Integer(SearchControls.ONELEVEL_SCOPE);
	protected static final Integer SUBTREE_SCOPE = new Integer(SearchControls.SUBTREE_SCOPE);
	
	private String objectBaseDn = "";
	/**
	 * Filled only when the object class entry has no single base DN but a list of them.
	 */
	private List listObjectBaseDn = null;
	/**
	 * Object class of the entries this DAO handles; "*" gives the default search filter
	 * "(objectclass=*)".
	 */
	private String objectclass = "*";
	/**
	 * Set once loadConfiguration has run; from then on the first configuration chosen stays in
	 * use.
	 */
	private boolean initialized = false;
	
	
	public void open() throws DAOException {
		open(null);
	}
	
	public InitialDirContext openCtx() throws DAOException {
		return openCtx(null);
	}
	
	/**
	 * Resolves the context configuration once per instance, then caches the object class base DN.
	 * Throws DAOException when nothing is configured or no configuration holds the requested
	 * context.
	 */
	protected void loadConfiguration(String aName) throws DAOException {
		
		logger.debug(new StringBuffer("Class::")
							.append(this.getClass().getName())
							.append(". Method open.")
							.toString());
		
		// A later call with a different context name returns here, so the context chosen first is
		// kept.
		if (initialized) {
			return;
		}
		
		if(!getUseSpringInit()) {
			LDAPDAOConfigurationVO configuracion = null;
			LdapContextVO contextConfig = null;
			
			if (Configuration.getLDAPDAOConf().isEmpty()) {
				throw new DAOException("errors.j2ee.ldap.noConfigAvailable");
			} else {
				int i=0;
				// Configurations are scanned in order and the first one holding the named context,
				// or a default one when no name is given, wins.
				for (i=0; i<Configuration.getLDAPDAOConf().size(); i++) {
					configuracion = Configuration.getLDAPDAOConfigurationVO(i);
					if (aName!=null && !aName.equals("")) {
						contextConfig = configuracion.getContext(aName);
					} else {
						contextConfig = configuracion.getDefaultContext();
					}
					if (contextConfig != null) {
						break;
					}
				}
			}

			// With a non-empty list configuracion is always set, so in practice this fires only
			// when no configuration matched.
			if (configuracion==null || contextConfig==null) {
				if (aName!=null && !aName.equals("")) {
					throw new DAOException("errors.j2ee.ldap.configNotFound", aName);
				} else {
					throw new DAOException("errors.j2ee.ldap.configNotFound", "default");
				}
			}
			setActualCtxConfig(contextConfig);
		}
				
		// Looked up with the current objectclass, so setObjectclass must be called before the
		// first openCtx to take effect here.
		if (getActualCtxConfig().getObjectBaseDN(objectclass) != null) {
			objectBaseDn = getActualCtxConfig().getObjectBaseDN(getObjectclass()).getBasedn();
			
			if (objectBaseDn==null) {
				listObjectBaseDn = getActualCtxConfig().getObjectBaseDN(getObjectclass()).getListBasedn();
			}
		}
		
		initialized = true;
	}
	
	
	public void open(String aName) throws DAOException {
	}
	
	/**
	 * Each call builds a new InitialDirContext from the connection Hashtable; the caller owns it
	 * and must release it with close(ctx).
	 */
	public InitialDirContext openCtx(String aName) throws DAOException {
		
		loadConfiguration(aName);

		logger.debug(new StringBuffer("Class::")
							.append(this.getClass().getName())
							.append(". Method open.")
							.toString());
		
		InitialDirContext ctx;
		try {
			ctx = new InitialDirContext(getActualCtxConfig().getConnectionDataHashtable());
			logger.debug(new StringBuffer("Class::")
							.append(this.getClass().getName())
							.append(". Opened connection ldap.")
							.toString());
		} catch (NamingException e) {
			logger.error(new StringBuffer("Excepcion conectando al contexto de LDAP \"")
							.append(aName)
							.append("\": ")
							.toString(), e);
			// Connection failures surface as DAOException carrying the context name, which is null
			// for the default context.
			throw new DAOException(e, "errors.j2ee.ldap.connectionError", aName);
		}

		return ctx;
		
	}
	
	
	
	public void close() throws DAOException {
	}
	
	
	/**
	 * A null context is ignored. A NamingException from closing is only printed, so close never
	 * fails on it.
	 */
	public void close(InitialDirContext ctx) throws DAOException {
		try {
			logger.debug(new StringBuffer("Class::")
								.append(this.getClass().getName())
								.append(". Method close.")
								.toString());
			if (ctx != null) {
				ctx.close();
				logger.debug(new StringBuffer("Class::")
								.append(this.getClass().getName())
								.append(". Closed connection ldap.")
								.toString());
							
			}
		}catch(javax.naming.NamingException e){
			e.printStackTrace();
		}catch(Exception exc){
			throw new DAOException(exc,"errors.j2ee.ldap.unableToClose");
		}
	}

	
	/**
	 * Checks for an existing entry by loading the record's "dn", so data must hold a DN. An
	 * existing entry raises DuplicateKeyException; otherwise createLdap removes "dn" and
	 * "objectclass" from the caller's map while writing.
	 */
	public void create(Map data, InitialDirContext ctx) throws DAOException {
		Collection cAux = load(data, true, ctx);
		if (cAux != null && !cAux.isEmpty())
		{
			if (logger.isDebugEnabled()) logger.debug(new StringBuffer(" Objeto existente ")
					.append(data.toString())
					.toString());
			DuplicateKeyException eDuplicateKey = new DuplicateKeyException("errors.j2ee.db.createObjectExistsLDAP");
			eDuplicateKey.mRechargeInput();
			throw eDuplicateKey;
		}
		createLdap(data,ctx);
	}
	
	/**
	 * The DN goes straight to unbind, unlike load, which first makes it relative to the context.
	 */
	public void delete(Map data, InitialDirContext ctx) throws DAOException {
		if (data.get(LdapDAO._KEY_DN) == null)
		{
			throw new DAOException("errors.j2ee.ldap.nullDn");
		}
		
		deleteLdap((String)data.get(LdapDAO._KEY_DN),ctx);
		
	}
	
	public Collection load(Map data,boolean findByDN, InitialDirContext ctx) throws DAOException {
		return load(data,null,findByDN, ctx);
	}
	
	/**
	 * Two modes: with findByDN the single entry named by "dn" is read; otherwise a search runs
	 * under "basedn". Each entry becomes one Map of attribute to value, processed by
	 * attributeProcessing.
	 */
	public Collection load(Map data, String[] refsToLoad, boolean findByDN, InitialDirContext ctx) throws DAOException {
		
		if (data == null) {
			throw new DAOException("errors.j2ee.ldap.nullCriteria");
		}
		
		if(findByDN) {
			if (data.get(LdapDAO._KEY_DN) == null) {
				throw new DAOException("errors.j2ee.ldap.nullDn");
			}
		} else {
			if (data.get(LdapDAO._KEY_BASEDN) == null) {
				throw new DAOException("errors.j2ee.ldap.nullBasedn");
			}
			
			// Defaults are written into the caller's map, so a reused criteria map keeps the
			// filter and scope set here.
			if (data.get(LdapDAO._KEY_FILTER) == null)
			{
				data.put(LdapDAO._KEY_FILTER, new StringBuffer("(objectclass=").append(getObjectclass()).append(")").toString());
			}
			
			if (data.get(LdapDAO._KEY_SEARCHSCOPE) == null)
			{
				data.put(LdapDAO._KEY_SEARCHSCOPE, LdapDAO.ONELEVEL_SCOPE);
			}
		}
				
		ArrayList vResult = new ArrayList();
		Map mResult =  new HashMap();
		
		SearchResult result = null;
		Attributes attrs = null;
		Attribute attr = null;
		NamingEnumeration enumeration = null;
		NamingEnumeration iterator = null;
		
		SearchControls sc = new SearchControls();
		if (!findByDN) {
			sc.setSearchScope(((Integer)data.get(LdapDAO._KEY_SEARCHSCOPE)).intValue());
			
			// queryLimits[1] holds an end index, not a count. Example: start 10, count 5 gives
			// limits [10, 15] and a server count limit of 10 + 15 + 1 = 26.
			if (queryLimits[1] > LdapDAO.DO_NOT_LIMIT_COUNT){
				int limite = queryLimits[0] + queryLimits[1]+1;
				sc.setCountLimit(limite);
				if (logger.isDebugEnabled())logger.debug(new StringBuffer("LIMITE DE BUSQUEDA LDAP === ")
										.append(" ").append(limite)
										.toString());
			}
		}
		
		try {
			
			if(!findByDN) {
				
				// The search base is made relative to the context's own name before searching.
				String sBaseDN = getRemainingName((String)data.get(LdapDAO._KEY_BASEDN), ctx);
				
				enumeration = ctx.search(sBaseDN,(String)data.get(LdapDAO._KEY_FILTER),sc);
				int index=0;
				// skip the results before the configured start index
				while (index < queryLimits[0] && enumeration.hasMoreElements())
				{
					enumeration.nextElement();
					index++;
				}
				
				// Entries left after the skip are collected up to the end index in queryLimits[1],
				// when a limit is set.
				while (enumeration.hasMoreElements() && (queryLimits[1] <= LdapDAO.DO_NOT_LIMIT_COUNT || index < queryLimits[1])) {
					// A fresh map per entry, so each result is independent.
					mResult =  new HashMap();
					result = (SearchResult)enumeration.next();
					attrs = result.getAttributes();
					iterator = attrs.getAll();
					while (iterator.hasMoreElements()) {
						attr = (Attribute)iterator.nextElement();
						// May issue further load calls on the same context when the attribute is
						// listed in refsToLoad.
						attributeProcessing(attr, mResult, refsToLoad, ctx);
					}
					vResult.add(mResult);
					index++;
				}
				
			} else {
				String dn = getRemainingName((String)data.get(LdapDAO._KEY_DN), ctx);
				
				try {
					// A missing entry is logged and leaves attrs null, so the result is an empty
					// collection rather than an error.
					attrs = ctx.getAttributes(dn);
				} catch (NameNotFoundException ex) {
					if (logger.isDebugEnabled()) {
						logger.debug(new StringBuffer ("No encontrado!: ")
								.append(ex.getMessage())
								.toString());
					}
				}
				
				// An entry with no attributes also yields an empty result.
				if ((attrs != null) && (attrs.size()>0))
				{
					enumeration = attrs.getAll();
					while (enumeration.hasMoreElements() ) {
						attr = (Attribute)enumeration.nextElement();
						attributeProcessing(attr, mResult, refsToLoad, ctx);
					}
					vResult.add(mResult);
				}
			}
					
		} catch (InvalidSearchFilterException e) {
			throw new DAOException(e, "errors.j2ee.ldap.invalidFilter", e.getMessage());
		} catch (InvalidSearchControlsException e) {
			throw new DAOException(e, "errors.j2ee.ldap.invalidSearchControl", e.getMessage());
		} catch (NamingException e) {
			throw new DAOException(e, "errors.j2ee.ldap.genericNamingException", e.getMessage());
		} catch (Exception e) {
			// DAOExceptions from attributeProcessing or getRemainingName pass through unwrapped.
			if(e instanceof DAOException){
				throw (DAOException)e;
			}else{
				throw new DAOException(e);
			}
		}
		
		return vResult;
		
	}
	
	
	/**
	 * Replaces every attribute given in data on the entry named by "dn". The "dn" key is removed
	 * from the caller's map first so it is not written as an attribute.
	 */
	public void store(Map data, InitialDirContext ctx) throws DAOException {
		if (data == null) {
			throw new DAOException("errors.j2ee.ldap.nullCriteria");
		}
		if (data.get(LdapDAO._KEY_DN) == null) {
			throw new DAOException("errors.j2ee.ldap.nullDn");
		}
		
		Attribute attr = null;
		Object[] array;
		String dn = (String)data.remove(LdapDAO._KEY_DN);
		
		String key = null;
		Object value = null;
		// Sized after "dn" was removed, so each remaining key fills one slot; a map holding only
		// "dn" sends no modifications.
		ModificationItem[] mod = new ModificationItem[data.size()];
		
		Iterator it = data.keySet().iterator();
		
		int j=0;
		while (it.hasNext()) {
			
			key = (String) it.next();
			value = data.get(key);
			
			// An Object[] value becomes one multi-valued attribute; any other value is stored as a
			// single value.
			if (value instanceof Object[]) {
				attr = new BasicAttribute(key);
				
				array =(Object[]) value;
				for (int i = 0; i < array.length; i++) {
					attr.add(array[i]);
				}
				
			} else {
				attr = new BasicAttribute(key, data.get(key));	
			}
			
			mod[j] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, attr);
			j++;
			
		}
		
		try {
			
			// The DN is used as given, not made relative to the context.
			ctx.modifyAttributes(dn.toString(), mod);
			
		} catch (NamingException e) {
			// Only the message text is kept; the NamingException is not attached as the cause.
			throw new DAOException(new StringBuffer("se ha producido una NamingException ===> ")
					.append(e.getMessage())
					.toString());
		} catch (RuntimeException e) {
			throw new DAOException(new StringBuffer("se ha producido una RuntimeException ===> ")
					.append(e.getMessage())
					.toString());
		}
		
	}
	
	
	/**
	 * Builds the new entry's attributes from data and creates it under "dn". The "dn" and
	 * "objectclass" keys are removed from the caller's map before the other keys are added.
	 */
	public void createLdap(Map data, InitialDirContext ctx) throws DAOException {
		if (data == null) {
			throw new DAOException("errors.j2ee.ldap.nullCriteria");
		}
		if (data.get(LdapDAO._KEY_DN) == null) {
			throw new DAOException("errors.j2ee.ldap.nullDn");
		}
		if (data.get(LdapDAO._KEY_OBJECTCLASS) == null) {
			throw new DAOException("errors.j2ee.ldap.nullObjectClass");
		}
		
		Attributes attrs = null;
		Attribute attr = null;		
		Iterator iterator = null;
		String key = null;
		Object obj = null;
		String dn = null;
		String[] array = null;
		
		try {
			dn = (String)data.remove(LdapDAO._KEY_DN);
			
			// Attribute IDs are matched without regard to case.
			attrs = new BasicAttributes(true);
			// objectclass may be one String or a String array.
			if (data.get(LdapDAO._KEY_OBJECTCLASS) instanceof String[]) {
				array = (String[])data.remove(LdapDAO._KEY_OBJECTCLASS);				
			} else if (data.get(LdapDAO._KEY_OBJECTCLASS) instanceof String) {
				array = new String[1];
				array[0] = (String)data.remove(LdapDAO._KEY_OBJECTCLASS);				
			}
			for(int i=0;i<array.length;i++){
				attr = new BasicAttribute("objectclass", array[i]);			
				attrs.put(attr);
			}
						
			iterator = data.keySet().iterator();
			
			while (iterator.hasNext()) {
				key = (String) iterator.next();
				obj = data.get(key);
				
				if (obj instanceof String[]) {
					attr = new BasicAttribute(key);
					array = (String[])obj;
					
					for(int i=0;i<array.length;i++){
						attr.add(array[i]);
						attrs.put(attr);
					}
				} else if (obj instanceof Collection) {
				    // An empty collection adds no attribute at all.
				    if ((obj!=null) && !((Collection)obj).isEmpty()){
				    	Iterator iter = ((Collection)obj).iterator();
				    	attr = new BasicAttribute(key);
				    	while (iter.hasNext()) {
				       		attr.add(iter.next());
				    	}	
				    	
				    	attrs.put(attr);				        
					}
				} else {
					// Any other value, including a single String, becomes a one-value attribute.
					attr = new BasicAttribute(key, obj);	
					attrs.put(attr);
				} 
			}
						
			// The DN is passed unchanged, so it must be valid relative to ctx.
			ctx.createSubcontext(dn, attrs);
			
			
		} catch (NamingException e) {
			throw new DAOException(e);
		} catch (RuntimeException e) {
			throw new DAOException(e);
		}
	}
	
	public void deleteLdap(String dnToDelete, InitialDirContext ctx) throws DAOException {		
		try {
			ctx.unbind(dnToDelete);			
		} catch (NamingException ex) {
			throw new DAOException(ex);
		}		
	}
	
	
	/**
	 * Convenience overloads; each fills the missing arguments with the "no start", "no limit" and
	 * "no sort" defaults.
	 */
	public Collection getCollection(Class aClass, Map aCriteria, InitialDirContext ctx) throws DAOException {
		return getCollection(aClass, aCriteria, null, LdapDAO.DO_NOT_USE_START, LdapDAO.DO_NOT_LIMIT_COUNT, null, false, ctx);
	}
	
	public Collection getCollection(Class aClass, Map aCriteria, String[] refsToLoad, InitialDirContext ctx) throws DAOException {
		return getCollection(aClass, aCriteria, refsToLoad, LdapDAO.DO_NOT_USE_START, LdapDAO.DO_NOT_LIMIT_COUNT, null, false, ctx);
	}
	
	public Collection getCollection(Class aClass, Map aCriteria, int startAtIndex, int count, InitialDirContext ctx) throws DAOException {
		return getCollection(aClass, aCriteria, null, startAtIndex, count, null, false, ctx);
	}
			
	public Collection getCollection(Class aClass, Map aCriteria, 
									int startAtIndex, int count, String sortedBy, boolean isAscending, 
									InitialDirContext ctx) throws DAOException {
		return getCollection(aClass, aCriteria, null, startAtIndex, count, sortedBy, isAscending, ctx);
	}
		
	public Collection getCollection(Class aClass, Map aCriteria, String[] refsToload, 
										int startAtIndex, int count,
										String sortedBy, boolean isAscending,
										InitialDirContext ctx) throws DAOException {
		
		// A start, count or order given here is stored on this DAO through setQueryLimits and
		// setOrderByCriteria and cleared after this search; with none given, the limits and order
		// a query paging set on the DAO apply.
		boolean isPagedHere = startAtIndex>DO_NOT_USE_START || count>0 || (sortedBy!=null && !sortedBy.equals(""));
		if (startAtIndex>DO_NOT_USE_START) {
			this.setQueryLimits(startAtIndex, this.queryLimits[1]);
		}
		
		if (count>0) {
			// Stored as an end index, start plus count: start 10 and count 5 give limits [10, 15].
			this.setQueryLimits(this.queryLimits[0], this.queryLimits[0] + count);
		}
		
		
		if (sortedBy!=null && !sortedBy.equals("")) {
			this.setOrderByCriteria(sortedBy, isAscending);
		}
		
		// The lookup mode follows the criteria: a "dn" key means a direct read, otherwise a
		// search.
		ArrayList toReturn = (ArrayList)load(aCriteria,refsToload,aCriteria.containsKey(LdapDAO._KEY_DN), ctx);
		
		// Sorting runs after paging, so it orders only the page already fetched.
		if (orderBy!=null && orderBy.length>0 && orderBy[0]!=null) {
			toReturn = (ArrayList)orderBy(toReturn,orderBy[0],ascendingOrder[0]);
		}
		if (isPagedHere) {
			this.resetPagingQueryParams();
		}
		
		if (toReturn!=null)
		{
			try
			{
				Object toLoad = null;
				Map val = null;
				for (int i=0;i<toReturn.size();i++)
				{
					val = (Map)toReturn.get(i);
					// aClass needs an accessible no-argument constructor; any failure while
					// building or filling an instance becomes a DAOException.
					toLoad = aClass.newInstance();
					loadLdapDataToObject(toLoad, val);
					toReturn.set(i, toLoad);
				}
			} catch (Exception ex) {
				throw new DAOException(ex);
			}
		}
		else
		{
			toReturn = new ArrayList();
		}
		
		return toReturn;
	}
	
	protected abstract void loadLdapDataToObject(Object ao, Map data) throws DAOException;
	
	protected abstract Map loadQueryCriteria(Object ao) throws DAOException;
	
	/**
	 * Opens its own context for the conversion and always closes it before any DAOException is
	 * rethrown.
	 */
	protected Map objectToLdapRecordMap(Object objectToTransform) throws DAOException {
		InitialDirContext ctx = null;
		Map toReturn = null;
		DAOException exToThrow = null;		
		
		try {
			
			ctx = openCtx();
			toReturn = objectToLdapRecordMap(objectToTransform, ctx);
			
		} catch (DAOException e) {
			exToThrow = e;
		} catch (Exception e) {
			exToThrow = new DAOException(e);
		} finally {
			close(ctx);
		}
		
		if (exToThrow!=null) {
			throw exToThrow;
		}
		
		return toReturn;
	}
	
	protected abstract Map objectToLdapRecordMap(Object objectToTransform, InitialDirContext ctx) throws DAOException;
	
	/**
	 * Clears the cached configuration and base DNs and resets the initialized flag.
	 */
	public void finalize() {
		actualCtxConfig = null;
		objectBaseDn = "";
		listObjectBaseDn = null;
		initialized = false;
	}

	/**
	 * Exchange sort on the toString of each map's fieldName value, so ordering is case-sensitive
	 * and lexical ("10" before "9"). Maps with no value for the field are never swapped and keep
	 * their positions: ["b", null, "a"] ascending becomes ["a", null, "b"].
	 */
	protected Collection orderBy(Collection toOrder,String fieldName, boolean isAscending) throws DAOException {
		Object[] elementos = toOrder.toArray();
		Map aux=null;
		
		for (int i=0;i<elementos.length-1;i++)
		{
			Object campo1 = ((Map)elementos[i]).get(fieldName);
			String valor1 = campo1 != null ? campo1.toString() : null;
			if (valor1!=null)
			{
				for (int j=i+1;j<elementos.length;j++)
				{
					Object campo2 = ((Map)elementos[j]).get(fieldName);
					String valor2 = campo2 != null ? campo2.toString() : null;
					if (valor2!=null)
					{
						int comparacion = valor1.compareTo(valor2);
						if ((isAscending && comparacion>0) || (!isAscending && comparacion<0))
						{
							aux = (Map)elementos[i];
							elementos[i] = elementos[j];
							elementos[j] = aux;
							valor1 = valor2;
						}
					}
				}
			}
		}

		Collection c = null;
		
		try {
			
			// The result is built by reflection from the input's class, which needs a public
			// no-argument constructor; ArrayList from load has one.
			c = (Collection)toOrder.getClass().newInstance();
			for (int k=0; k<elementos.length; k++) {
				c.add(elementos[k]);
			}
			
		} catch (InstantiationException e) {
			throw new DAOException(e);
		} catch (IllegalAccessException e) {
			throw new DAOException(e);
		}			
		
		return c;
	}
	
	/**
	 * Stores one attribute in mResult: a multi-valued attribute becomes an Object[], a single one
	 * its plain value. For names in refsToLoad each value is read as a DN and replaced by that
	 * entry's map, loaded one level deep only because the nested load gets no refsToLoad.
	 */
	protected void attributeProcessing(Attribute attr, Map mResult, String[] refsToLoad, InitialDirContext ctx) 
	throws DAOException{
	
		boolean found = false;
		String attName = attr.getID();
		Object[] array;
		Map forQueries = new HashMap();
		Collection cAux;
		
		try {
			if (attr.size() > 1) {
				array = new Object[attr.size()];
				
				if (refsToLoad!=null)
				{
					for (int j=refsToLoad.length-1; j>=0; j--)
					{
						if (refsToLoad[j].equals(attName))
						{
							found = true;
							for (int i = 0; i < array.length; i++) 
							{
								// forQueries is reused, so each value overwrites the previous
								// "dn"; values must be String DNs since load casts them.
								forQueries.put(LdapDAO._KEY_DN, attr.get(i));
								cAux = load(forQueries, true, ctx);
								// A reference that resolves to nothing leaves its array slot null.
								if (cAux!=null && !cAux.isEmpty())
								{
									array[i] = cAux.iterator().next();
								}
							}
						}
					}
				}
				if (!found)
				{
					for (int i = 0; i < array.length; i++) 
					{
						array[i] = attr.get(i);
					}
				}
				mResult.put(attName, array);
			} else {
				
				if (refsToLoad!=null)
				{
					for (int j=refsToLoad.length-1; j>=0; j--)
					{
						if (refsToLoad[j].equals(attName))
						{
							found = true;
							forQueries.put(LdapDAO._KEY_DN, attr.get());
							cAux = load(forQueries, true, ctx);
							if (cAux!=null && !cAux.isEmpty())
							{
								// For a single-valued reference that resolves to nothing, the
								// attribute is left out of mResult.
								mResult.put(attName, cAux.iterator().next());
							}
						}
					}
				}
				if (!found)
				{
					mResult.put(attName, attr.get());
				}
			}
		} catch (NamingException e) {
			throw new DAOException(e,"errors.j2ee.ldap.genericNamingException", e.getMessage());
		}
	}
	
	/**
	 * Variant that opens and closes its own context around the conversion.
	 */
	protected String getRemainingName(String dn) throws DAOException {
		InitialDirContext ctx = openCtx();
		String toReturn = null;
		DAOException exToThrow = null;
		
		try {
			
			toReturn = getRemainingName(dn,ctx);
			
		} catch (DAOException e) {
			exToThrow = e;
		} catch (Exception e) {
			exToThrow = new DAOException(e);
		} finally {
			close(ctx);
		}
		
		if (exToThrow!=null) {
			throw exToThrow;
		}
		
		return toReturn;
	}
	
	// Removes from the DN the trailing components shared with the context's own name
	protected String getRemainingName(String dn, InitialDirContext ctx) throws DAOException {
		String initialDirs[] = null;
		String dnDirs[] = null;
		String initContextDir="";
 
		try {
			// Example: context "dc=example,dc=com" and DN "uid=a,ou=people,dc=example,dc=com" give
			// "uid=a,ou=people".
			initContextDir = ctx.getNameInNamespace();
			initialDirs = initContextDir.split(",");
			dnDirs = dn.split(",");
			
			String dnToken = "";
			String initToken = "";
			
			for (int i=0; i<dnDirs.length && i<initialDirs.length; i++)
			{
				// Components are compared from the end, trimmed, with plain string equality.
				dnToken = dnDirs[dnDirs.length-(1+i)].trim();
				initToken = initialDirs[initialDirs.length-(1+i)].trim();
				if (dnToken.equals(initToken))
				{
					dnDirs[dnDirs.length-(1+i)] = "";
				}
			}
			
			dn = "";
			// Rejoins the components that were not blanked, trimmed, so "uid=a, ou=people" comes
			// back as "uid=a,ou=people".
			for (int j=0; j<dnDirs.length; j++)
			{
				if (!dnDirs[j].trim().equals(""))
				{
					dn += dn.equals("")?"":",";
					dn += dnDirs[j].trim();
				}
			}
			
			if (logger.isDebugEnabled()) logger.debug (new StringBuffer ("Búsqueda por DN: \"")
					.append(dn).append("\" + \"")
					.append(initContextDir).append("\"")
					.toString());
 
			return dn;
		} catch (NamingException e) {
			throw new DAOException(e);
		}
	}
	
	public String toString()
	{
		return super.toString();
	}

	public String getObjectBaseDn() {
		return objectBaseDn;
	}

	public void setObjectBaseDn(String sObjectBaseDn) {
		this.objectBaseDn = sObjectBaseDn;
	}

	public List getListObjectBaseDn() {
		return listObjectBaseDn;
	}

	public void setListObjectBaseDn(List _listObjectBaseDn) {
		this.listObjectBaseDn = _listObjectBaseDn;
	}

	public String getObjectclass() {
		return objectclass;
	}

	public void setObjectclass(String sObjectclass) {
		this.objectclass = sObjectclass;
	}

	/**
	 * Variant that opens and closes its own context for the lookup.
	 */
	protected String getAnObjectBaseDn(String objectClass) throws DAOException {
		
		InitialDirContext ctx = openCtx();
		String toReturn = null;
		DAOException exToThrow = null;
		
		try {
			
			toReturn = getAnObjectBaseDn(objectClass, ctx);
			
		} catch (DAOException e) {
			exToThrow = e;
		} catch (Exception e) {
			exToThrow = new DAOException(e);
		} finally {
			close(ctx);
		}
		
		if (exToThrow!=null) {
			throw exToThrow;
		}
						
		return toReturn;
	}
	
	/**
	 * Returns the configured base DN for the object class, or the context's full name when none is
	 * configured. The result is "" when no configuration is loaded or the name lookup fails, and
	 * may be null when the configuration holds only a list of base DNs.
	 */
	public String getAnObjectBaseDn(String objectClass, InitialDirContext ctx) throws DAOException {
		
		String dnToReturn = "";
		
		if (actualCtxConfig != null) {
			if (actualCtxConfig.getObjectBaseDN(objectClass) != null) {
				dnToReturn = actualCtxConfig.getObjectBaseDN(objectClass).getBasedn();
			} else {
				try {
					if (ctx != null) {
						dnToReturn = ctx.getNameInNamespace();
					}
				} catch (NamingException e) {
				}
			}
		}
		
		return dnToReturn;
	}
	
	public void flushSession() {}
	
	/**
	 * Any DAOException from the no-argument close and open is logged, not rethrown.
	 */
	public void clearSession() {
		try {
			close();
			open();
		} catch (DAOException e) {
			logger.fatal(e);
		}
	}

	public LdapContextVO getActualCtxConfig() {
		return actualCtxConfig;
	}

	public void setActualCtxConfig(LdapContextVO actualCtxConfig) {
		this.actualCtxConfig = actualCtxConfig;
	}

	public boolean getUseSpringInit() {
		return useSpringInit;
	}

	public void setUseSpringInit(boolean useSpringInit) {
		this.useSpringInit = useSpringInit;
	}
	
	/**
	 * Each map entry removes the listed values from the attribute; per JNDI, an entry with no
	 * values removes the whole attribute.
	 */
	public void removeAttributes(String dn, Map mapAttribute2Remove, InitialDirContext ctx) throws DAOException {
		operationOverAttribute(dn, DirContext.REMOVE_ATTRIBUTE, mapAttribute2Remove, ctx);
	}

	public void addAttributes(String dn, Map mapAttribute2Add, InitialDirContext ctx) throws DAOException {
		operationOverAttribute(dn, DirContext.ADD_ATTRIBUTE, mapAttribute2Add, ctx);
	}

	/**
	 * Applies one modification type to every attribute in the map in a single modifyAttributes
	 * call; a null or empty map does nothing.
	 */
	private void operationOverAttribute(String dn, int op, Map mapAttributtes, InitialDirContext ctx) throws DAOException {
		
		if (mapAttributtes != null && !mapAttributtes.isEmpty()) {
			
			Attributes attrs = new BasicAttributes(true);
			BasicAttribute attr = null;
			
			Iterator iter = mapAttributtes.keySet().iterator();
			String key = null;
			Object value = null;
			Iterator iter2 = null;
			
			while(iter.hasNext()) {
				
				key = (String)iter.next();
				attr = new BasicAttribute(key);
				
	        	value = mapAttributtes.get(key);
	        	
	        	// Values must be Strings, a Collection of Strings or a String[]; other types fail
	        	// the cast and end as a DAOException.
	        	if (value instanceof Collection) {
	        		iter2 = ((Collection)value).iterator();
					while (iter2.hasNext()) {
						attr.add((String)iter2.next());
					}
	        	} else if (value instanceof String[]) {
	        		for(int ivc=0;ivc<((String[])value).length;ivc++){
						attr.add(((String[])value)[ivc]);
					}
	        	} else {
	        		attr.add((String)value);	
	        	}
				
	        	attrs.put(attr);
				
			}
			
			try {
				
				ctx.modifyAttributes(dn, op, attrs);
				
			} catch (NamingException e) {
				throw new DAOException(new StringBuffer("se ha producido una NamingException ===> ")
						.append(e.getMessage())
						.toString());
			} catch (RuntimeException e) {
				throw new DAOException(new StringBuffer("se ha producido una RuntimeException ===> ")
						.append(e.getMessage())
						.toString());
			}

		}
	}
	
}
