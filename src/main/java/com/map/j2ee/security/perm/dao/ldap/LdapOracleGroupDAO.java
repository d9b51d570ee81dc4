package com.map.j2ee.security.perm.dao.ldap;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.ldap.LdapObjectClass;
import com.map.j2ee.security.perm.dao.GroupDAO;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.UserVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.Rdn;

import org.apache.log4j.Logger;

public class LdapOracleGroupDAO extends LdapGroupDAO implements GroupDAO {
	/**
	 * The logger associated to this class
	 */
	private static Logger logger = Logger.getLogger(Ldap060GroupDAO.class);

	/**
	 * Constant NAME_ATTRIBUTE_MEMBER contains the attribute name that holds
	 * the group members
	 */
	public static final String NAME_ATTRIBUTE_MEMBER = "member";

	/**
	 * Constant NAME_ATTRIBUTE_DENOMICACION contains the field name to use as
	 * group description
	 */
	public static final String NAME_ATTRIBUTE_DENOMICACION = "description";

	/**
	 * Constructor
	 */
	public LdapOracleGroupDAO() {
		super();
		initialize();
	}

	/**
	 * This method initialize the object
	 */
	private void initialize() {
		ArrayList listobjClasses = new ArrayList();
		LdapObjectClass objClass = new LdapObjectClass();
		objClass.setMandatory(Boolean.TRUE);
		// groupOfNames is the only object class; it is both required in filters and written on
		// creation.
		objClass.setName("groupOfNames");
		listobjClasses.add(objClass);

		setListObjectClasses(listobjClasses);
		this.setUseSpringInit(true);
	}

	/**
	 * This method creates a group into a LDAP database.
	 * 
	 * @param toCreate :
	 *            the GroupVO to be inserted into the database.
	 * @return BaseVO : a GroupVO representation of all the fields and data
	 *         inserted in the database
	 * 
	 * @throws DAOException :
	 *             if anything happens when trying to create the group in the
	 *             database
	 */
	public BaseVO create(BaseVO toCreate, InitialDirContext ctx)
			throws DAOException {
		GroupVO aGroup = null;
		try {
			if (!(toCreate instanceof GroupVO)) {
				throw new IllegalArgumentException(
						"The argument toCreate must be a subclass of class "
								+ "com.map.j2ee.security.perm.model.GroupVO, or this class itself.");
			} else {
				aGroup = (GroupVO) toCreate;
			}

		} catch (Exception ex) {
			throw new DAOException(ex);
		}

		String dn = "cn=" + Rdn.escapeValue(aGroup.getName()) + "," + this.getObjectBaseDn();
		aGroup.setId(dn);
		Map Criteria = objectToLdapRecordMap(aGroup, ctx);
		// debemos garantizar que haya un atributo member
		Criteria.put("member", "cn=emptyUser");
		create(Criteria, ctx);

		return (BaseVO) getObject(aGroup, ctx);
	}

	private HashMap loadQueryCriteriaGroup(GroupVO grupo) throws DAOException {
		HashMap Criteria = new HashMap();
		Criteria.put("basedn", this.getObjectBaseDn());
		// A non-empty id is used as the DN directly and the filter is skipped.
		if (grupo.getId() != null && !grupo.getId().equals("")) {
			Criteria.put("dn", grupo.getId());
		} else {
			StringBuffer query = new StringBuffer("(&");

			Iterator iterator = getListObjectClasses().iterator();
			while (iterator.hasNext()) {
				LdapObjectClass objClass = (LdapObjectClass) iterator.next();
				if (objClass.getMandatory()) {
					query.append("(objectClass=" + objClass.getName() + ")");
				}
			}
			if (grupo.getName() != null && !grupo.getName().trim().equals("")) {
				query.append(" (").append("cn").append("=")
						.append(escapeFilterValue(grupo.getName())).append(")");
			}
			if (grupo.getDescription() != null
					&& !grupo.getDescription().trim().equals("")) {
				query.append("(").append(NAME_ATTRIBUTE_DENOMICACION).append(
						"=").append(escapeFilterValue(grupo.getDescription())).append(")");
			}
			query.append(")");
			if (logger.isDebugEnabled()) {
				logger.debug("LDAP QUERY: " + query);
			}
			Criteria.put("filter", query.toString());
			// One-level scope returns only direct children of the base DN, unlike the subtree
			// search of Ldap060GroupDAO.
			Criteria.put("searchScope", ONELEVEL_SCOPE);

		}
		return Criteria;
	}

	/**
	 * Builds the criteria to search the groups the given user is member of.
	 * 
	 * @param user : the member to search by
	 * @return the search criteria
	 * @throws DAOException
	 */
	private HashMap loadQueryCriteriaUser(UserVO user) throws DAOException {
		HashMap Criteria = new HashMap();
		Criteria.put("basedn", this.getObjectBaseDn());

		StringBuffer query = new StringBuffer("(&");
		
		// With no user id the filter is just (&), which has no clause to restrict the search.
		if (user.getId() != null && !user.getId().equals("")) {
			// Example: user id "cn=x,o=y" gives (&(member=cn=x,o=y)); the filter is built without
			// setting searchScope.
			query.append("(").append(NAME_ATTRIBUTE_MEMBER).append("=").append(
					escapeFilterValue(user.getId())).append(")");
		}

		query.append(")");
		Criteria.put("filter", query.toString());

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
	 * This method receives a GroupVO or UserVO bean, required to search in the
	 * database, and transform this bean into Map.
	 * 
	 * @param values :
	 *            a GroupVO, or a UserVO to search its groups
	 * @return Map : of data required to search the object into the database
	 * @throws DAOException :
	 *             if the object cannot be transformed.
	 */
	protected Map loadQueryCriteria(Object values) throws DAOException {
		GroupVO grupo = null;
		HashMap Criteria = new HashMap();
		try {
			// Dispatches on the criterion type so the same getObjects call can find groups by
			// their own fields or by member.
			if (values instanceof GroupVO)
				Criteria = this.loadQueryCriteriaGroup((GroupVO) values);
			else if (values instanceof UserVO)
				Criteria = this.loadQueryCriteriaUser((UserVO) values);
			else
				throw new IllegalArgumentException(
						"The class argument aClass must be a subclass of class "
								+ "com.map.j2ee.security.perm.model.GroupVO, or this class itself.");
		} catch (Exception ex) {
			throw new DAOException(ex);
		}

		return Criteria;
	}

	/**
	 * This method receives a GroupVO bean and from this bean creates a Map with
	 * all the attributes and values to be inserted into the database
	 * 
	 * @param objectToTransform :
	 *            The Object corresponding to the GroupVO bean.
	 * @param ctx :
	 *            the active directory context.
	 * @return Map : of data to be inserted in the database
	 * @throws DAOException :
	 *             is anything goes wrong while transforming the object
	 */
	protected Map objectToLdapRecordMap(Object objectToTransform,
			InitialDirContext ctx) throws DAOException {
		GroupVO grupo = null;
		try {
			if (!(objectToTransform instanceof GroupVO)) {
				throw new IllegalArgumentException(
						"The class argument aClass must be a subclass of class "
								+ "com.map.j2ee.security.perm.model.GroupVO, or this class itself.");
			} else {
				grupo = (GroupVO) objectToTransform;
			}

		} catch (Exception ex) {
			throw new DAOException(ex);
		}
		HashMap map = new HashMap();

		Iterator iterator = getListObjectClasses().iterator();
		if (getListObjectClasses().size() > 0) {
			String[] clases = new String[getListObjectClasses().size()];
			int cont = 0;
			while (iterator.hasNext()) {
				LdapObjectClass objClass = (LdapObjectClass) iterator.next();
				clases[cont] = objClass.getName();
				cont++;
			}
			map.put("objectClass", clases);
		}

		// The DN uses the group name escaped as an RDN value.
		String dn = "cn" + "=" + Rdn.escapeValue(grupo.getName()) + ", "
				+ this.getRemainingName(getObjectBaseDn(), ctx);
		map.put("dn", dn);
		map.put("cn", grupo.getName());

		// Only the description is stored besides cn; an empty one becomes a single space, which
		// also modifies the VO.
		if (grupo.getDescription() != null) {
			if (grupo.getDescription().equals("")) {
				grupo.setDescription(" ");
			}
			map.put(NAME_ATTRIBUTE_DENOMICACION, grupo.getDescription());
		}

		return map;
	}

	/**
	 * This method loads to the GroupVO represented by the bean of type GroupVO
	 * the values taken from a Map. These values are the data returned by a
	 * query to the database.
	 * 
	 * @param objectToLoad :
	 *            the GroupVO bean that contains the data to be loaded to
	 * @param datasrc :
	 *            The Map that contains all the fields and values taken from the
	 *            database to be loaded.
	 * @throws DAOException :
	 *             if the fields cannot be loaded
	 */
	protected void loadLdapDataToObject(Object objectToLoad, Map datasrc)
			throws DAOException {

		GroupVO grupo = null;

		try {
			if (!(objectToLoad instanceof GroupVO)) {
				throw new IllegalArgumentException(
						"The class argument aClass must be a subclass of class "
								+ "com.map.j2ee.security.perm.model.GroupVO, or this class itself.");
			} else {
				grupo = (GroupVO) objectToLoad;
			}

		} catch (Exception ex) {
			throw new DAOException(ex);
		}

		grupo.setId((String) datasrc.get("fulldn"));
		// The name comes from cn, the same attribute used as the DN key.
		grupo.setName((String) datasrc.get("cn"));
		if (datasrc.containsKey(NAME_ATTRIBUTE_DENOMICACION)) {
			grupo.setDescription((String) datasrc
					.get(NAME_ATTRIBUTE_DENOMICACION));
		}
	}

}
