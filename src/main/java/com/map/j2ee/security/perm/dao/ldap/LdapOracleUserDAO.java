package com.map.j2ee.security.perm.dao.ldap;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.ldap.LdapObjectClass;
import com.map.j2ee.security.perm.dao.UserDAO;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.UserOracleVO;
import com.map.j2ee.security.perm.model.UserVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.directory.InitialDirContext;

/**
 * Es la implementacion de UserDAO para LDAP Oracle.
 * La busqueda se hace por "User Type" y los atributos de usuario estan fijos en el codigo.
 */
public class LdapOracleUserDAO extends LdapUserDAO implements UserDAO {

	public static final String NAME_ATTRIBUTE_PWD = "userPassword";

	public static final String NAME_ATTRIBUTE_UID = "uid";
	
	/**
	 * Names of the LDAP attributes mapped to the user.
	 */
	private List ldapAttributes;	

	public LdapOracleUserDAO() {
		super();
		initialize();
	}

	/**
	 * initialize covers all configuration for the dao.
	 */
	private void initialize() {
		// set LDAP object classes
		ArrayList listobjClasses = new ArrayList();
		// inetOrgPerson is the only mandatory class, so it is the only class added to search
		// filters.
		LdapObjectClass objClass = new LdapObjectClass();
		objClass.setName("inetOrgPerson");
		objClass.setMandatory(Boolean.TRUE);
		listobjClasses.add(objClass);

		objClass = new LdapObjectClass();
		objClass.setName("person");
		objClass.setMandatory(Boolean.FALSE);
		listobjClasses.add(objClass);

		objClass = new LdapObjectClass();
		objClass.setName("uidObject");
		objClass.setMandatory(Boolean.FALSE);
		listobjClasses.add(objClass);

		objClass = new LdapObjectClass();
		objClass.setName("organizationalPerson");
		objClass.setMandatory(Boolean.FALSE);
		listobjClasses.add(objClass);

		setListObjectClasses(listobjClasses);

		// set LDAP attributes
		ArrayList ldapAttributes = new ArrayList();
		ldapAttributes.add("sn");
		ldapAttributes.add("givenName");
		ldapAttributes.add("facsimileTelephoneNumber");
		ldapAttributes.add("postalCode");
		ldapAttributes.add("telephoneNumber");
		ldapAttributes.add("l");
		ldapAttributes.add("st");
		ldapAttributes.add("postalCode");
		ldapAttributes.add("telexNumber");
		ldapAttributes.add("o");
		ldapAttributes.add("ou");
		ldapAttributes.add("mail");
		ldapAttributes.add("mobile");
		ldapAttributes.add("departmentNumber");
		ldapAttributes.add("carLicense");
		ldapAttributes.add("employeeNumber");
		ldapAttributes.add("description");
		setLdapAttributes(ldapAttributes);

		// This flag is passed to the parent class, which decides what it does.
		setUseSpringInit(true);
	}

	/**
	 * Delete a User.
	 * 
	 * @param toDelete --->
	 *            The LdapUser to delete
	 * @param ctx --->
	 *            InitialDirContext
	 * @throws DAOException
	 *             when error deleting object
	 */
	public void delete(BaseVO toDelete, InitialDirContext ctx)
			throws DAOException {
		UserVO userToDelete;
		UserVO databaseUser;
		GroupVO grupo;
		Map groupsToDeleteMap;
		// The id is the full DN of the entry; it is used both to find the stored user and to
		// remove that DN from each group's "member" attribute.
		userToDelete = (UserVO) toDelete;
		if ((userToDelete.getId() == null)
				|| userToDelete.getId().equals(""))
			throw new IllegalArgumentException("ID Usuario is mandatory.");
		databaseUser = (UserVO) getObject(userToDelete, ctx);
		if (!databaseUser.getGroups().isEmpty()) {
			// The group removal sits in the loop's update clause, so it runs after the body has
			// set grupo and groupsToDeleteMap for the current group. Moving the body's assignments
			// out would make the update clause use values from the previous pass.
			for (Iterator iter = databaseUser.getGroups().iterator(); iter
					.hasNext(); ((LdapGroupDAO) getGroupDAO()).removeAttributes(
					getRemainingName(((GroupVO) grupo).getId(), ctx),
					groupsToDeleteMap, ctx)) {
				grupo = (GroupVO) iter.next();
				groupsToDeleteMap = new HashMap();
				groupsToDeleteMap.put("member", databaseUser.getId());
			}
		}		
		// Group memberships are cleared before the user entry itself is deleted, so no group keeps
		// a "member" value pointing at a removed DN.
		super.delete(toDelete, ctx);
	}

	/**
	 * Loads the user's Groups
	 * 
	 * @param anUser
	 *            User
	 * @param ctx
	 *            InitialDirContext
	 */
	protected void loadUserGroups(UserVO anUser, InitialDirContext ctx)
			throws DAOException {
		anUser.setGroups(((LdapGroupDAO) getGroupDAO()).getObjects(anUser, ctx));
	}

	/**
	 * Update the user's groups
	 * 
	 * @param anUser
	 *            User
	 * @param ctx
	 *            InitialDirContext
	 */
	protected void updateUserGroups(UserVO anUser, InitialDirContext ctx) throws DAOException {

		GroupVO obj = null;
		// get the user from DB
		UserVO databaseUser = (UserVO) getObject(anUser, ctx);
		ArrayList groupsToAdd = new ArrayList();
		ArrayList groupsToRemove = new ArrayList();

		// check which user's groups are going to be added or deleted
		if ((anUser.getGroups() == null) || anUser.getGroups().isEmpty()) {
			if ((databaseUser.getGroups() != null) && !databaseUser.getGroups().isEmpty()) {
				groupsToRemove.addAll(databaseUser.getGroups());
			}
		} else if ((databaseUser.getGroups() == null) || databaseUser.getGroups().isEmpty()) {
			groupsToAdd.addAll(anUser.getGroups());
		} else {
			Collection grpFromScreen = anUser.getGroups();
			Collection grpFromDB = databaseUser.getGroups();

			// This comparison uses contains, so it relies on GroupVO equality. If equality does
			// not match groups loaded from LDAP with groups from the screen, every group is both
			// removed and re-added.
			for (Iterator it = grpFromScreen.iterator(); it.hasNext();) {
				obj = (GroupVO) it.next();
				if (!grpFromDB.contains(obj)) {
					groupsToAdd.add(obj);
				}
			}

			for (Iterator it2 = grpFromDB.iterator(); it2.hasNext();) {
				obj = (GroupVO) it2.next();
				if (!grpFromScreen.contains(obj)) {
					groupsToRemove.add(obj);
				}
			}
		}

		// add all groups
		if (!groupsToAdd.isEmpty()) {
			GroupVO grupo;
			for (Iterator iter = groupsToAdd.iterator(); iter.hasNext();) {
				grupo = (GroupVO) iter.next();
				Map groupsToAddMap = new HashMap();
				groupsToAddMap.put("member", anUser.getId());
				((LdapGroupDAO) getGroupDAO()).addAttributes(
						getRemainingName(grupo.getId(), ctx), groupsToAddMap, ctx);
			}

		}
		// remove groups
		if (!groupsToRemove.isEmpty()) {
			GroupVO grupo;
			for (Iterator iter = groupsToRemove.iterator(); iter.hasNext();) {
				grupo = (GroupVO) iter.next();
				Map groupsToDeleteMap = new HashMap();
				groupsToDeleteMap.put("member", anUser.getId());
				((LdapGroupDAO) getGroupDAO())
						.removeAttributes(getRemainingName(grupo.getId(), ctx), groupsToDeleteMap, ctx);
			}
		}
	}

	/**
	 * Loads the filters for searching.
	 * 
	 * @param values --->
	 *            The data where the filter values will be get from
	 * @param useUserNameAsFilter --->
	 *            true if UserName is to be used as a filter
	 */
	protected HashMap loadQueryCriteria(UserVO values, boolean useUserNameAsFilter) {
		HashMap criteria = new HashMap();
		// When a DN is given, only the DN is used to find the entry. The user type, username and
		// attribute values are ignored.
		if (values.getId() != null) {
			criteria.put("dn", values.getId());
		} else {
			if ((values.getTipoUsuario() == null)
					|| "".equals(values.getTipoUsuario())) {
				throw new IllegalArgumentException("User type or User ID not specified");
			}
			// Without a DN, the search runs one level under the base DN mapped from the user type.
			// Entries in deeper subtrees are not found.
			criteria.put("basedn", getObjectBaseDNByUserType(values.getTipoUsuario()));
			// All terms are ANDed. For example, username "jo", the mandatory class inetOrgPerson
			// and mail "a@b" give "(& (cn=jo)(objectClass=inetOrgPerson) (mail=a@b))". With no
			// username and no attribute values, only the objectClass terms remain.
			StringBuffer query = new StringBuffer("(&");
			if (useUserNameAsFilter && values.getUsername() != null &&  ! values.getUsername().trim().equals("")) {
				query.append(" (cn=" + escapeFilterValue(values.getUsername()) + ")");
			} 
			for (Iterator iterator = getListObjectClasses().iterator(); iterator
					.hasNext();) {
				LdapObjectClass objClass = (LdapObjectClass) iterator.next();
				// Only mandatory classes go into the filter, so entries missing an optional class
				// still match.
				if (objClass.getMandatory()) {
					query.append("(objectClass=" + objClass.getName() + ")");
				}
			}
			
			for (Iterator iteratorAtt = getLdapAttributes().iterator(); iteratorAtt
					.hasNext();) {
				String attributeName = (String) iteratorAtt.next();
				if ((values.getAttribute(attributeName) != null) 
						&& !(values.getAttribute(attributeName).equals(""))) {
					// Values are escaped so that characters in user input cannot change the
					// filter's structure.
					query.append(" (" + attributeName + "="
							+ escapeFilterValue(String.valueOf(values.getAttribute(attributeName))) + ")");
				}
			}
			query.append(")");

			if (logger.isDebugEnabled()) {
				logger.debug("LDAP QUERY: " + query);
			}
			criteria.put("filter", query.toString());
			criteria.put("searchScope", ONELEVEL_SCOPE);
		}
		return criteria;
	}

	/**
	 * Escapes the characters with special meaning in an LDAP search filter value (RFC 4515).
	 */
	private static String escapeFilterValue(String value) {
		StringBuffer escaped = new StringBuffer();
		// Each character is mapped on its own, so a backslash added for one character is never
		// escaped again. For example, "a*b(" becomes "a\2ab\28".
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\':
				escaped.append("\\5c");
				break;
			case '*':
				escaped.append("\\2a");
				break;
			case '(':
				escaped.append("\\28");
				break;
			case ')':
				escaped.append("\\29");
				break;
			case '\0':
				escaped.append("\\00");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * Loads the data from an LDAP record to an objectToLoad.
	 * 
	 * @param datasrc ---> A Map with LDAP record data
	 * @param objectToLoad --->
	 *            The object where the data must be loaded
	 */
	protected void loadLdapDataToObject(Object objectToLoad, Map datasrc)
			throws DAOException {
		UserVO usuario = null;
		String[] campos = null;
		if (objectToLoad instanceof UserVO) {
			usuario = (UserVO) objectToLoad;

			// The username and the cn are both read from "cn".
			usuario.setUsername((String) datasrc.get("cn"));
			usuario.setCn((String) datasrc.get("cn"));

			byte[] psswdBytes = (byte[]) datasrc.get("userPassword");
			String psswd = (psswdBytes != null) ? new String(psswdBytes) : null;
			usuario.setPassword(psswd);

			// The user type is worked out from the parent DN of the entry, so it is set only when
			// the full DN is present.
			if (datasrc.containsKey("fulldn")) {
				usuario.setId((String) datasrc.get("fulldn"));
				usuario.setTipoUsuario(getUserTypeKeyFromObjectBaseDN(getBaseDn((String) datasrc.get("fulldn"))));
			}

			for (Iterator iterator = getLdapAttributes().iterator(); iterator
					.hasNext();) {
				String attributeName = (String) iterator.next();
				// Only attributes in the configured list are copied. Any other LDAP attributes in
				// the record are dropped.
				if (datasrc.containsKey(attributeName)) {
					Object obj = datasrc.get(attributeName);
					usuario.setAttribute(attributeName, datasrc
							.get(attributeName));
				}
			}
		} else {
			throw new IllegalArgumentException(
					"The class argument aClass must be a subclass of class com.map.j2ee.security.perm.model.UserVO, or this class itself.");
		}
	}

	/**
	 * Transforms a BaseVO to a LDAP record.
	 * 
	 * @param objectToTransform --->
	 *            The vo to create/update
	 * @param ctx - Directory context, used in transaction mode.
	 */
	protected Map objectToLdapRecordMap(Object objectToTransform, InitialDirContext ctx)
			throws DAOException {
		UserVO usuario = null;
		if (objectToTransform instanceof UserVO) {
			usuario = (UserVO) objectToTransform;
			if ((usuario.getTipoUsuario() == null) || "".equals(usuario.getTipoUsuario())) {
				throw new IllegalArgumentException("User type not specified");
			}
			HashMap map = new HashMap();
			// Every object class is written on create/update, optional ones included. The
			// mandatory flag only affects searches.
			Iterator<LdapObjectClass> iterator = getListObjectClasses().iterator();
			
			if (getListObjectClasses().size() > 0) {
			    String clases[] = new String[getListObjectClasses().size()];
				int cont=0;
			    while (iterator.hasNext()) {
					LdapObjectClass objClass = (LdapObjectClass) iterator.next();
					clases[cont] = objClass.getName();
					cont++;
			    } 
				map.put("objectClass", clases);
			}			
			
			// The entry's DN is built as "cn=<username>," followed by the base DN for the user
			// type. For example, username "jo" gives "cn=jo,<base>".
			String dn = "cn=" + usuario.getUsername() + ","
			  + getRemainingName(
					  getObjectBaseDNByUserType(usuario.getTipoUsuario()), ctx);
			map.put("dn", dn);
			// uid mirrors the username.
			map.put("uid", usuario.getUsername());
			
			// When an application users group is configured, the user is added to it each time a
			// record map is built.
			if (getGroupUsersApp() != null && !"".equals(getGroupUsersApp().trim())) {
				addGroupUsersApp(usuario, ctx);
			}

			// The password is written only when it is non-empty, so an update with a blank
			// password leaves the stored one unchanged.
			if (usuario.getPassword() != null
					&& !usuario.getPassword().equals("")) {
				map.put("userPassword", usuario.getPassword().getBytes());
			}

			map.put("cn", usuario.getCn());

			// Every configured attribute is put in the map, including those whose value is null.
			for (Iterator attIterator = getLdapAttributes().iterator(); attIterator
					.hasNext();) {
				String attributeName = (String) attIterator.next();
				Object value = usuario.getAttribute(attributeName);
				map.put(attributeName, value);
			}
			return map;
		} else {
			throw new IllegalArgumentException(
					"The class argument aClass must be a subclass of class com.map.j2ee.security.perm.model.UserVO, or this class itself.");
		}
	}

	public List getLdapAttributes() {
		return ldapAttributes;
	}

	public void setLdapAttributes(List ldapAttributes) {
		this.ldapAttributes = ldapAttributes;
	}

	protected String getName_Attribute_Group() {
		return null;
	}

	/**
	 * Each element is wrapped, so callers always receive UserOracleVO instances. An empty input
	 * gives an empty list.
	 */
	private Collection<UserOracleVO> wrappedList(Collection<UserVO> listaUsuarios) {
		ArrayList resultado = new ArrayList();
		for (Iterator iterator = listaUsuarios.iterator(); iterator
				.hasNext();) {
			UserVO element = (UserVO) iterator.next();
			resultado.add(new UserOracleVO(element));
		}		
		return resultado;
	}

	/**
	 * Gets a user and wraps it in a UserOracleVO.
	 * 
	 * @param anUser -
	 *            The VO what specifies the object
	 * @param ctx - Directory context, used in transaction mode.
	 * @return UserOracleVO -
	 *         the user found, or null
	 */	
	public Object getObject(BaseVO anUser, InitialDirContext ctx) throws DAOException {
		UserOracleVO resultado = null;
		// A null from the lookup is returned as null; otherwise the user is wrapped in a
		// UserOracleVO.
		UserVO vo = (UserVO) super.getObject(anUser, ctx);
		if (vo != null) {
			resultado = new UserOracleVO(vo);
		}
		return resultado;
	}

	/**
	 * Gets a Collection from a query criteria.
	 * 
	 * @param aClass -
	 *            Class of object to retrieve
	 * @param aCriteria -
	 *            The query criteria
	 * @param refsToload - References to load.
	 *
	 * @param startAtIndex -
	 *            The row where the cursor will be set.
	 * @param count -
	 *            The amount of rows to retrieve.
	 * @param sortedBy
	 *            attribute name for order options. null if there are not order options.
	 * @param isAscending
	 *            order type options. 
	 *               <ul>
	 *               	<li>true -> ascending.</li>
	 *               	<li>false -> descending.</li>	
	 *               </ul>
	 * @param ctx - Directory context, used in transaction mode.
	 * 
	 * @return Collection of the users found, each wrapped in a UserOracleVO.
	 */
	public Collection getCollection(Class aClass, Map aCriteria, String[] refsToload, 
							int startAtIndex, int count, String sortedBy, boolean isAscending, InitialDirContext ctx) throws DAOException {
		Collection resultado = super.getCollection(aClass, aCriteria, refsToload, startAtIndex, count, sortedBy, isAscending, ctx);
		return wrappedList(resultado);
	}

	/**
	 * Create an User.
	 * 
	 * @param toCreate
	 *            - The VO to create.
	 * @param ctx - Directory context, used in transaction mode.
	 * 
	 * @return BaseVO -
	 *         Object created.
	 * @throws DAOException
	 *             when error creating object
	 */
	public BaseVO create(BaseVO toCreate, InitialDirContext ctx) throws DAOException {
		UserOracleVO resultado = null;
		// The created user is wrapped in the same way as by getObject, so callers get a
		// UserOracleVO or null.
		UserVO vo = (UserVO) super.create(toCreate, ctx);
		if (vo != null) {
			resultado = new UserOracleVO(vo);
		}
		return resultado;
	}

	/**
	 * Update an Object.
	 * 
	 * @param toUpdate -
	 *            Object to update with the new info
	 * @param ctx - Directory context, used in transaction mode.
	 * 
	 * @return BaseVO - 
	 *         	The object updated, or null.
	 * @throws DAOException
	 *             when error updating object
	 */
	public BaseVO update(BaseVO toUpdate, InitialDirContext ctx) throws DAOException {
		UserOracleVO resultado = null;
		// The updated user is wrapped in the same way as by getObject, so callers get a
		// UserOracleVO or null.
		UserVO vo = (UserVO) super.update(toUpdate, ctx);
		if (vo != null) {
			resultado = new UserOracleVO(vo);
		}
		return resultado;
	}
}
