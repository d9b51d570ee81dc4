/*
 * Maps user value objects to and from LDAP entries and keeps their group and domain membership
 * attributes in step. Reads build either a direct DN lookup or a one-level search filter in
 * loadQueryCriteria, run it through the inherited getCollection, fill each UserVO through
 * loadLdapDataToObject, and then resolve group and domain references through the injected GroupDAO
 * and DomainDAO. Writes turn a UserVO into an attribute map with objectToLdapRecordMap and create
 * or store it. They then diff the requested memberships against the stored entry and add or remove
 * single "grupo" and "dominio" values. The base DN is mutable instance state that mPutContext and
 * the membership helpers reset from the user's type, so every call on one instance shares it.
 */
package com.map.j2ee.security.perm.dao.ldap;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.ldap.LdapDAO;
import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.maintenance.dao.ldap.AbstractMaintenanceLdapDAO;
import com.map.j2ee.security.auth.util.AuthUtil;
import com.map.j2ee.security.perm.dao.DomainDAO;
import com.map.j2ee.security.perm.dao.GroupDAO;
import com.map.j2ee.security.perm.dao.UserDAO;
import com.map.j2ee.security.perm.model.DomainVO;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.UserVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.naming.directory.InitialDirContext;

import org.apache.log4j.Logger;

/**
 * <p>
 * Description: This class is designed to load or store every user information
 * in LDAP.
 * </p>
 */

public class LdapUserDAO extends AbstractMaintenanceLdapDAO implements
		UserDAO {
	/**
	 * Attribute that holds the user's group DNs; it is the same name as USER_LDAP_FIELDS[9] and is
	 * also used for the application-group term in search filters.
	 */
	public static final String NAME_ATTRIBUTE_GROUP = "grupo";
	/**
	 * Collaborators injected by the setters; when they are the LDAP implementations, the setters
	 * also open their context and link them back to this DAO.
	 */
	private GroupDAO groupDAO = null;
	private DomainDAO domainDAO = null;
	// Nombre del grupo para identificar a usuarios de esta aplicacion
	private String sGroupUsersApp = null;

	/**
	 * Attribute names are addressed only by position in the rest of the class (0 = "uid", 1 =
	 * "id", 2 = "userPassword", 3 = "cn", 9 = "grupo", 10 = "dominio", 38 = "userName"), so
	 * inserting or reordering an entry silently changes which attribute each indexed read or write
	 * touches.
	 */
	private static final String[] USER_LDAP_FIELDS = { "uid", "id",
			"userPassword", "cn", "givenName", "sn", "denominacion",
			"organismo", "unidadOrganizacional", NAME_ATTRIBUTE_GROUP,
			"dominio", "Telefono1", "Telefono2", "Movil", "DireCalle",
			"DireNum", "DirePiso", "DirePuerta", "DireEscalera", "DireCiudad",
			"Provincia", "Pais", "CodPostal", "Eliminado", "Pregunta",
			"Respuesta", "MailNoticias", "MailNovedades", "MailContenidosInf",
			"MailServicios", "MailCampanas", "facsimileTelephoneNumber",
			"PuntosContacto", "despacho", "email", "email2", "NIF", "CIF",
			"userName" };
	/**
	 * Shared class logger; it is used for the debug trace of built filters and for values that
	 * fail to parse.
	 */
	private static Logger logger = Logger.getLogger(LdapUserDAO.class);

	/**
	 * Opens its own context and closes it in finally whatever happens; a failure is held in
	 * exToThrow and rethrown only after the close, so the caller gets either the full list with
	 * references loaded or a DAOException.
	 */
	public Collection getAllDataObjects(UserVO anUser) throws DAOException {
		InitialDirContext ctx = openCtx();
		Collection userColl = new ArrayList();
		DAOException exToThrow = null;
		try {
			// Must run before the criteria are built, because loadQueryCriteria reads the base DN
			// that this may switch to the user's type.
			mPutContext(anUser);
			// Ldap only can use a query to retrive data, so please map each
			// value
			Map criteria = loadQueryCriteria(anUser, false);
			// Passing false means that a non-empty username gives a direct lookup of
			// cn=<username>,<base DN>; a null or empty username gives a filter search over the
			// other filled fields.
			userColl = this.getCollection(UserVO.class, criteria, ctx);
			// When the collection contains something, load the groups and
			// domains that users are associated to.
			if (!userColl.isEmpty()) {
				// Groups and domains for each user are resolved inside this same context, before
				// the finally block closes it.
				Iterator i = userColl.iterator();
				while (i.hasNext()) {
					UserVO tmp = (UserVO) i.next();
					loadAllUserReferences(tmp, ctx);
				}
			}
		} catch (DAOException e) {
			// DAOExceptions keep their type; any other exception is wrapped below so callers
			// handle one type only.
			exToThrow = e;
		} catch (Exception e) {
			exToThrow = new DAOException(e);
		} finally {
			close(ctx);
		}

		// Lo lanzo
		if (exToThrow != null)
			throw exToThrow;
		else
			return userColl;
	}

	/**
	 * Unlike getAllDataObjects, this uses the caller's open context and loads no references. The
	 * one-argument loadQueryCriteria it calls always produces a filter search, with a username
	 * term when one is given.
	 */
	public Collection getObjects(
			com.map.j2ee.base.BaseVO aCriteria, InitialDirContext ctx)
			throws DAOException {

		mPutContext(aCriteria);
		// Ldap only can use a query to retrive data, so please map each value
		Map criteria = loadQueryCriteria(aCriteria);
		return this.getCollection(UserVO.class, criteria, ctx);
	}

	/**
	 * Expects at most one match: it returns null for none, throws DAOException for two or more,
	 * and otherwise returns the single user with groups and domains loaded.
	 */
	public Object getObject(com.map.j2ee.base.BaseVO anUser, InitialDirContext ctx)
			throws DAOException {

		mPutContext(anUser);
		// Ldap only can use a query to retrive data, so please map each value
		Map criteria = loadQueryCriteria((UserVO) anUser, false);
		// With a username present this is a DN lookup, so at most one entry should come back;
		// without one, the filter may match several users.
		Collection userColl = this.getCollection(UserVO.class, criteria, ctx);
		if (userColl.isEmpty()) {
			return null;
		}
		Iterator i = userColl.iterator();
		UserVO tmp = (UserVO) i.next();
		// A second result means the criteria were ambiguous; it is reported with the first user's
		// username.
		if (i.hasNext()) {
			throw (new DAOException(
					"errors.j2ee.db.group.unableToGetRepited", tmp.getUsername()));
		}
		loadAllUserReferences(tmp, ctx);
		return tmp;
	}

	/**
	 * Adds reference loading to the inherited query: each returned user gets the named references
	 * ("groups", "domains") resolved, and loadUserReferences ignores any other name.
	 */
	public Collection getCollection(Class aClass, Map aCriteria,
			String[] refsToload, int startAtIndex, int count, String sortedBy,
			boolean isAscending, InitialDirContext ctx) throws DAOException {
		Collection toReturn = super.getCollection(aClass, aCriteria,
				refsToload, startAtIndex, count, sortedBy, isAscending, ctx);
		// And now, lets load references and resolve collections.
		if ((toReturn != null) && (refsToload != null && refsToload.length > 0)) {
			// Any failure while loading references, unchecked ones included, is wrapped so the
			// caller sees only DAOException.
			try {
				Iterator it = toReturn.iterator();
				UserVO toLoad = null;

				while (it.hasNext()) {
					toLoad = (UserVO) it.next();
					loadUserReferences(toLoad, refsToload, ctx);
				}
			} catch (Exception ex) {
				throw new DAOException(ex);
			}
		}
		return toReturn;
	}

	/**
	 * Assigns a fresh id, creates the entry, writes the memberships, and then reads the entry
	 * back, so the returned object shows what LDAP holds rather than the input.
	 */
	public com.map.j2ee.base.BaseVO create(com.map.j2ee.base.BaseVO toCreate,
			InitialDirContext ctx) throws DAOException {
		UserVO anUser = null;
		if (toCreate instanceof UserVO) {
			anUser = (UserVO) toCreate;
		} else {
			throw new IllegalArgumentException(
					"The class argument alClass must be a subclass of class com.map.j2ee.security.perm.model.UserVO, or this class itself.");
		}

		try {
			// The id comes from AuthUtil.getNextPrincipalId; uid mirrors id and cn mirrors
			// username, which lets getBaseDN(username) find this entry later.
			anUser.setId(String.valueOf(AuthUtil.getNextPrincipalId()));
			anUser.setCn(anUser.getUsername());
			anUser.setUid(anUser.getId());

		} catch (BaseException e) {
			throw new DAOException(e);
		}

		// The base DN has to be set before the record is built, because the record's "dn" is
		// derived from it.
		mPutContext(anUser);

		// The record still holds the user's GroupVO and DomainVO collections under the membership
		// keys; adding the application group happens inside this call.
		Map criteria = this.objectToLdapRecordMap(anUser, ctx);
		// The collections are replaced with DN string arrays before writing; for example a group
		// with id "admins" becomes "cn=admins,<group base DN>".
		if (criteria.get(USER_LDAP_FIELDS[9]) != null) {
			criteria.put(USER_LDAP_FIELDS[9], getGroupsDNs((Collection) criteria
					.get(USER_LDAP_FIELDS[9])));
		}

		if (criteria.get(USER_LDAP_FIELDS[10]) != null) {
			criteria.put(USER_LDAP_FIELDS[10], getDomainsDNs((Collection) criteria
					.get(USER_LDAP_FIELDS[10])));
		}
		try {
			// The entry is created first so that updateUserGroups can reread it and diff the
			// memberships against what was stored.
			this.create(criteria, ctx);
			updateUserGroups(anUser, ctx);
		} catch (BaseException ex) {
			throw new DAOException(ex);
		}

		// The reread uses the username lookup, so it finds the new entry under the same base DN
		// set above.
		return (UserVO) this.getObject(anUser, ctx);
	}

	/**
	 * Soft delete: the entry is kept and its Eliminado attribute is set to "S" through update.
	 */
	public void delete(com.map.j2ee.base.BaseVO toDelete, InitialDirContext ctx)
			throws DAOException {
		UserVO anUser = null;
		if (toDelete instanceof UserVO) {
			// Reloads the stored user so that update writes the full stored state, not only the
			// fields present on the argument.
			anUser = (UserVO) this.getObject(toDelete, ctx);
		} else {
			throw new IllegalArgumentException(
					"The class argument aClass must be a subclass of class com.map.j2ee.security.perm.model.UserVO, or this class itself.");
		}
		try {
			anUser.setEliminado("S");
			// Carries the caller's user type across, so update's mPutContext targets the same base
			// DN as the lookup.
			anUser.setTipoUsuario(((UserVO) toDelete).getSTipoUsuario());
			this.update(anUser, ctx);
		} catch (BaseException ex) {
			throw new DAOException(ex);
		}
	}

	/**
	 * Overwrites the stored attributes, then reconciles group and domain membership in separate
	 * modify calls, and returns the reread entry.
	 */
	public com.map.j2ee.base.BaseVO update(com.map.j2ee.base.BaseVO toUpdate,
			InitialDirContext ctx) throws DAOException {
		UserVO anUser = null;
		if (toUpdate instanceof UserVO) {
			anUser = (UserVO) toUpdate;
		} else {
			throw new IllegalArgumentException(
					"The class argument aClass must be a subclass of class com.map.j2ee.security.perm.model.UserVO, or this class itself.");
		}
		// uid is the stable key: id is realigned to it and cn to the username before mapping.
		anUser.setId(anUser.getUid());
		anUser.setCn(anUser.getUsername());

		mPutContext(anUser);

		//	 Ldap only can use a query to retrive data, so please map each value
		Map criteria = this.objectToLdapRecordMap(anUser, ctx);
		// Dropped before store; create, by contrast, passes objectclass on with the record.
		criteria.remove("objectclass");
		Collection colGroups = null;
		Collection colDomains = null;
		// The membership keys are taken out so that store leaves them alone; updateUserGroups and
		// updateUserDomains then add or remove individual values instead.
		colGroups = (Collection) criteria.remove(USER_LDAP_FIELDS[9]);
		colDomains = (Collection) criteria.remove(USER_LDAP_FIELDS[10]);

		// Must run before the membership updates, which reread the entry to compute their diff.
		this.store(criteria, ctx);
		try {
			updateUserGroups(anUser, ctx);
			updateUserDomains(anUser, ctx);
		} catch (BaseException ex) {
			throw new DAOException(ex);
		}
		return (BaseVO) this.getObject(anUser, ctx);
	}

	/**
	 * This method take every value from a Object and try to map every
	 * significant data in a LDAP Query.
	 * 
	 * 
	 * @param values -
	 *            A Object instance with all vales to process.
	 * @throws DAOException -
	 *             DAOException
	 * @return the query criteria
	 */
	protected Map loadQueryCriteria(Object values) throws DAOException {

		// A non-UserVO argument ends up as a DAOException that wraps the IllegalArgumentException.
		UserVO usuario = null;
		try {
			if (values instanceof UserVO) {
				usuario = (UserVO) values;
			} else {
				throw new IllegalArgumentException(
						"The class argument aClass must be a subclass of class com.map.j2ee.security.perm.model.UserVO, or this class itself.");
			}
		} catch (Exception ex) {
			throw new DAOException(ex);
		}

		// A non-blank username sets the flag; a null or empty one also leads to filter mode in the
		// overload, so this path never produces a DN lookup.
		boolean flagUseName = false;
		if ((usuario.getUsername() != null)
				&& (!usuario.getUsername().equals(""))) {
			flagUseName = true;
		}
		return loadQueryCriteria(usuario, flagUseName);

	}

	/**
	 * Returns a DN lookup only when the flag is false and a username is present; every other case
	 * yields a one-level search filter that ANDs the objectclass with each filled field.
	 */
	protected HashMap loadQueryCriteria(UserVO values,
			boolean useUserNameAsFilter) {
		HashMap criteria = new HashMap();
		// The base DN is put in every result, so it must already be set (for example by
		// mPutContext) when this runs.
		criteria.put("basedn", getObjectBaseDn());

		if ((useUserNameAsFilter) || (values.getUsername() == null)
				|| (values.getUsername().equals(""))) {
			// Lo primero vamos a componer la consulta. Vamos a hacer uso de los
			// diferentes campos
			// que me trae el username.
			StringBuffer query = new StringBuffer(new StringBuffer(
					"(&(objectclass=").append(getObjectclass()).append(")")
					.toString());

			// The username is matched exactly, while name, surname and description further down
			// are matched as substrings.
			if (useUserNameAsFilter) {
				if (values.getUsername() != null
						&& !values.getUsername().trim().equals("")) {
					query
							.append(new StringBuffer(" (")
									.append(USER_LDAP_FIELDS[38]).append("=")
									.append(escapeFilterValue(values.getUsername())).append(")")
									.toString());
				}
			}

			// id is an exact match; like the text fields it is escaped, so characters such as * or
			// ( stay literal.
			if (values.getId() != null && !values.getId().trim().equals(""))
				query.append(new StringBuffer(" (").append(USER_LDAP_FIELDS[1])
						.append("=").append(escapeFilterValue(values.getId())).append(")")
						.toString());
			// Name, surname and description are wrapped in * wildcards and match anywhere in the
			// value; a * typed by the user is escaped and cannot widen the match.
			if (values.getNombre() != null && !values.getNombre().equals(""))
				query.append(new StringBuffer(" (").append(USER_LDAP_FIELDS[4])
						.append("=*").toString()).append(escapeFilterValue(values.getNombre()))
						.append("*)");
			if (values.getApellidos() != null
					&& !values.getApellidos().trim().equals(""))
				query.append(new StringBuffer(" (").append(USER_LDAP_FIELDS[5])
						.append("=*").toString()).append(escapeFilterValue(values.getApellidos()))
						.append("*)");
			if (values.getDescription() != null
					&& !values.getDescription().trim().equals(""))
				query
						.append(new StringBuffer(" (")
								.append(USER_LDAP_FIELDS[6]).append("=*")
								.toString()).append(escapeFilterValue(values.getDescription()))
						.append("*)");
			// Organismo and unit are numbers appended without escaping, inside wildcards, so 12
			// also matches 312 or 120.
			if (values.getOrganismo() != null) {
				query.append(new StringBuffer(" (").append(USER_LDAP_FIELDS[7])
						.append("=*").toString());
				query.append(values.getOrganismo().toString());
				query.append("*)");
			}
			if (values.getUnidadOrganizacional() != null) {
				query.append(new StringBuffer(" (").append(USER_LDAP_FIELDS[8])
						.append("=*").toString());
				query.append(values.getUnidadOrganizacional().toString());
				query.append("*)");
			}

			// Anadimos el grupo de la aplicacion
			if (getGroupUsersApp() != null) {
				// Restricts results to members of the application group; the configured value is
				// inserted as it stands, without escaping.
				query.append(new StringBuffer(" (").append(NAME_ATTRIBUTE_GROUP)
						.append("=").append(getGroupUsersApp()).append(")")
						.toString());
			}
			// Closes the AND. For example, objectclass "person", username "ana", name "Lu" and
			// application group "G" give "(&(objectclass=person) (userName=ana) (givenName=*Lu*)
			// (grupo=G))".
			query.append(")");
			if (logger.isDebugEnabled())
				logger.debug(new StringBuffer("LDAP QUERY: ").append(query)
						.toString());
			criteria.put("filter", query.toString());
			// One-level scope searches only the direct children of the base DN, not deeper
			// subtrees.
			criteria.put("searchScope",
					LdapDAO.ONELEVEL_SCOPE);
		} else {
			// Direct lookup of the user's own entry, cn=<escaped username>,<base DN>.
			criteria.put("dn", getBaseDN(values.getUsername()));
		}
		return criteria;
	}

	// Escapes the characters with special meaning in LDAP search filters
	private static String escapeFilterValue(String value) {
		// Replaces backslash, *, (, ) and NUL with their hex escapes so the input stays a literal
		// value; for example "a(b)" becomes "a\28b\29".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			switch (ch) {
			case '\\':
				sb.append("\\5c");
				break;
			case '*':
				sb.append("\\2a");
				break;
			case '(':
				sb.append("\\28");
				break;
			case ')':
				sb.append("\\29");
				break;
			case '\0':
				sb.append("\\00");
				break;
			default:
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Builds the DN of a user from the username under the current base DN; lookups and the
	 * membership modify calls both depend on it.
	 */
	private String getBaseDN(String userName) {
		return new StringBuffer(String.valueOf(USER_LDAP_FIELDS[3])).append("=")
				.append(escapeDnValue(userName)).append(",").append(getObjectBaseDn())
				.toString();
	}

	// Escapes the characters with special meaning in a DN attribute value
	private static String escapeDnValue(String value) {
		// Backslash-escapes DN special characters, plus a leading # or space and a trailing space;
		// for example "Smith, J" becomes "Smith\, J". A null username stays null.
		if (value == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (",+\"\\<>;=".indexOf(ch) >= 0
					|| (i == 0 && (ch == '#' || ch == ' '))
					|| (i == value.length() - 1 && ch == ' ')) {
				sb.append('\\');
			}
			sb.append(ch);
		}
		return sb.toString();
	}

	/**
	 * Overwrites the object from one LDAP record. The identity fields are always set, becoming
	 * null when absent; the other attributes are set only when their key is present.
	 */
	protected void loadLdapDataToObject(Object objectToLoad, Map datasrc)
			throws DAOException {

		UserVO usuario = null;
		String campos[] = null;
		try {
			if (objectToLoad instanceof UserVO) {
				usuario = (UserVO) objectToLoad;
			} else {
				throw new IllegalArgumentException(
						"The class argument aClass must be a subclass of class com.map.j2ee.security.perm.model.UserVO, or this class itself.");
			}
		} catch (Exception ex) {
			throw new DAOException(ex);
		}

		// Machacamos todo con lo que viene de LDAP
		usuario.setUsername((String) datasrc.get(USER_LDAP_FIELDS[38]));
		usuario.setUid((String) datasrc.get(USER_LDAP_FIELDS[0]));
		usuario.setId((String) datasrc.get(USER_LDAP_FIELDS[1]));
		usuario.setCn((String) datasrc.get(USER_LDAP_FIELDS[3]));

		// La password viene como bytes
		byte[] bPsswd = (byte[]) datasrc.get(USER_LDAP_FIELDS[2]);
		// The password arrives as bytes and is decoded with the platform default charset, the same
		// one getBytes() uses when objectToLdapRecordMap writes it.
		String psswd = (bPsswd != null) ? new String(bPsswd) : null;
		usuario.setPassword(psswd);

		// Y atributos bonitos
		if (datasrc.containsKey(USER_LDAP_FIELDS[4]))
			usuario.setNombre((String) datasrc.get(USER_LDAP_FIELDS[4]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[5]))
			usuario.setApellidos((String) datasrc.get(USER_LDAP_FIELDS[5]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[6]))
			usuario.setDescription((String) datasrc.get(USER_LDAP_FIELDS[6]));
		// A non-numeric organismo or unit value is logged and the field is left unset, so one bad
		// value does not fail the whole load.
		if (datasrc.containsKey(USER_LDAP_FIELDS[7])) {
			String val = (String) datasrc.get(USER_LDAP_FIELDS[7]);
			Long l = null;
			try {
				l = Long.valueOf(val);
			} catch (Exception ex) {
				logger.error(new StringBuffer("Codigo de Organismo Erroneo: ")
						.append(val).toString(), ex);
			}
			if (l != null) {
				usuario.setOrganismo(l);
			}
		}
		if (datasrc.containsKey(USER_LDAP_FIELDS[8])) {
			String val = (String) datasrc.get(USER_LDAP_FIELDS[8]);
			Long l = null;
			try {
				l = Long.valueOf(val);
			} catch (Exception ex) {
				logger.error(new StringBuffer(
						"Codigo de Unidad Organizacional Erroneo: ").append(
						val).toString(), ex);
			}
			if (l != null) {
				usuario.setUnidadOrganizacional(l);
			}
		}
		// A multi-valued attribute arrives as an array and a single value as a String; both become
		// a String[] of DNs kept in groups2Find for loadUserGroups to resolve.
		if (datasrc.containsKey(USER_LDAP_FIELDS[9])) {
			if (!(datasrc.get(USER_LDAP_FIELDS[9]) instanceof String)) {
				campos = new String[((Object[]) datasrc.get(USER_LDAP_FIELDS[9])).length];
				Object[] obs = (Object[]) datasrc.get(USER_LDAP_FIELDS[9]);
				for (int ivc = 0; ivc < obs.length; ivc++) {
					campos[ivc] = ((Object[]) datasrc.get(USER_LDAP_FIELDS[9]))[ivc]
							.toString();
				}
			} else {
				campos = new String[1];
				campos[0] = (String) datasrc.get(USER_LDAP_FIELDS[9]);
			}
			usuario.setGroups2Find(campos);
		}

		// Domains get the same shape handling and feed domains2Find for loadUserDomains.
		if (datasrc.containsKey(USER_LDAP_FIELDS[10])) {
			if (!(datasrc.get(USER_LDAP_FIELDS[10]) instanceof String)) {
				campos = new String[((Object[]) datasrc.get(USER_LDAP_FIELDS[10])).length];
				Object[] obs = (Object[]) datasrc.get(USER_LDAP_FIELDS[10]);
				for (int ivc = 0; ivc < obs.length; ivc++) {
					campos[ivc] = ((Object[]) datasrc.get(USER_LDAP_FIELDS[10]))[ivc]
							.toString();
				}
			} else {
				campos = new String[1];
				campos[0] = (String) datasrc.get(USER_LDAP_FIELDS[10]);
			}
			usuario.setDomains2Find(campos);
		}

		if (datasrc.containsKey(USER_LDAP_FIELDS[11]))
			usuario.setTelefono((String) datasrc.get(USER_LDAP_FIELDS[11]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[12]))
			usuario.setTelefono2((String) datasrc.get(USER_LDAP_FIELDS[12]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[13]))
			usuario.setMovil((String) datasrc.get(USER_LDAP_FIELDS[13]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[14]))
			usuario.setDireCalle((String) datasrc.get(USER_LDAP_FIELDS[14]));
		// DireNum must parse as a short; for example "40000" is out of range and is logged and
		// skipped.
		if (datasrc.containsKey(USER_LDAP_FIELDS[15])) {
			String val = (String) datasrc.get(USER_LDAP_FIELDS[15]);
			Short s = null;
			try {
				s = Short.valueOf(val);
			} catch (Exception ex) {
				logger.error(new StringBuffer("Numero de calle Erroneo: ")
						.append(val).toString(), ex);
			}
			if (s != null) {
				usuario.setDireNum(s);
			}
		}

		if (datasrc.containsKey(USER_LDAP_FIELDS[16]))
			usuario.setDirePiso((String) datasrc.get(USER_LDAP_FIELDS[16]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[17]))
			usuario.setDirePuerta((String) datasrc.get(USER_LDAP_FIELDS[17]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[18]))
			usuario.setDireEscalera((String) datasrc.get(USER_LDAP_FIELDS[18]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[19]))
			usuario.setDireCiudad((String) datasrc.get(USER_LDAP_FIELDS[19]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[20]))
			usuario.setProvincia((String) datasrc.get(USER_LDAP_FIELDS[20]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[21]))
			usuario.setPais((String) datasrc.get(USER_LDAP_FIELDS[21]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[22]))
			usuario.setCodPostal((String) datasrc.get(USER_LDAP_FIELDS[22]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[23]))
			usuario.setEliminado((String) datasrc.get(USER_LDAP_FIELDS[23]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[24]))
			usuario.setPregunta((String) datasrc.get(USER_LDAP_FIELDS[24]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[25]))
			usuario.setRespuesta((String) datasrc.get(USER_LDAP_FIELDS[25]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[26]))
			usuario.setMailNoticias((String) datasrc.get(USER_LDAP_FIELDS[26]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[27]))
			usuario
					.setMailNovedades((String) datasrc.get(USER_LDAP_FIELDS[27]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[28]))
			usuario.setMailContenidosInf((String) datasrc
					.get(USER_LDAP_FIELDS[28]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[29]))
			usuario.setMailServicios((String) datasrc.get(USER_LDAP_FIELDS[29]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[30]))
			usuario.setMailCampanas((String) datasrc.get(USER_LDAP_FIELDS[30]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[31]))
			usuario.setFax((String) datasrc.get(USER_LDAP_FIELDS[31]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[32]))
			usuario.setPuntosContacto((String) datasrc.get(USER_LDAP_FIELDS[32]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[33]))
			usuario.setDespacho((String) datasrc.get(USER_LDAP_FIELDS[33]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[34]))
			usuario.setEmail((String) datasrc.get(USER_LDAP_FIELDS[34]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[35]))
			usuario.setEmail2((String) datasrc.get(USER_LDAP_FIELDS[35]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[36]))
			usuario.setNif((String) datasrc.get(USER_LDAP_FIELDS[36]));
		if (datasrc.containsKey(USER_LDAP_FIELDS[37]))
			usuario.setCif((String) datasrc.get(USER_LDAP_FIELDS[37]));

	}

	/**
	 * Builds the attribute map for create and store. It holds the fixed keys objectclass and dn,
	 * identity, cn and userName always, optional fields only when non-blank, and memberships as
	 * raw VO collections that the callers convert or remove.
	 */
	protected Map objectToLdapRecordMap(Object objectToTransform,
			InitialDirContext ctx) throws DAOException {
		UserVO usuario = null;
		try {
			if (objectToTransform instanceof UserVO) {
				usuario = (UserVO) objectToTransform;
			} else {
				throw new IllegalArgumentException(
						"The class argument aClass must be a subclass of class com.map.j2ee.security.perm.model.UserVO, or this class itself.");
			}
		} catch (Exception ex) {
			throw new DAOException(ex);
		}

		HashMap map = new HashMap();

		// Es obligatorio meter la objectclass.
		map.put("objectclass", getObjectclass());
		// Here getRemainingName is applied to the base DN, whereas getBaseDN, used for lookups,
		// uses the base DN as it stands.
		String dn = new StringBuffer(String.valueOf(USER_LDAP_FIELDS[3])).append(
				"=").append(escapeDnValue(usuario.getUsername())).append(",").append(
				getRemainingName(getObjectBaseDn(), ctx)).toString();
		map.put("dn", dn);

		// Atributo identificativo UID
		map.put(USER_LDAP_FIELDS[0], usuario.getUid());
		// When an application group is configured, the next call adds it to the user's own group
		// collection, querying the group DAO if it is missing, so it is written under "grupo"
		// below.
		map.put(USER_LDAP_FIELDS[1], usuario.getId());
		// Anadir el grupo de la aplicacion
		if (getGroupUsersApp() != null)
			addGroupUsersApp(usuario, ctx);
		// Si si hay password la pongo
		if (usuario.getPassword() != null && !usuario.getPassword().equals(""))
			map.put(USER_LDAP_FIELDS[2], usuario.getPassword().getBytes());
		// Y atributos bonitos
		map.put(USER_LDAP_FIELDS[3], usuario.getCn());
		// An empty name is changed to a single space on the VO itself, so givenName is written
		// whenever it is non-null; other empty values are simply skipped.
		if (usuario.getNombre() != null) {
			if (usuario.getNombre().equals("")) {
				usuario.setNombre(" ");
			}
			map.put(USER_LDAP_FIELDS[4], usuario.getNombre());
		}
		if (usuario.getApellidos() != null
				&& !usuario.getApellidos().trim().equals(""))
			map.put(USER_LDAP_FIELDS[5], usuario.getApellidos());
		if (usuario.getDescription() != null
				&& !usuario.getDescription().trim().equals(""))
			map.put(USER_LDAP_FIELDS[6], usuario.getDescription());
		// Numeric fields are stored as decimal strings, and loadLdapDataToObject parses them back.
		if (usuario.getOrganismo() != null)
			map.put(USER_LDAP_FIELDS[7], usuario.getOrganismo().toString());
		if (usuario.getUnidadOrganizacional() != null)
			map.put(USER_LDAP_FIELDS[8], usuario.getUnidadOrganizacional()
					.toString());
		// These are collections of GroupVO and DomainVO objects, not DNs; create converts them to
		// DN arrays and update removes them from the map.
		if (usuario.getGroups() != null)
			map.put(USER_LDAP_FIELDS[9], usuario.getGroups());
		if (usuario.getDomains() != null)
			map.put(USER_LDAP_FIELDS[10], usuario.getDomains());

		if (usuario.getTelefono() != null
				&& !usuario.getTelefono().trim().equals(""))
			map.put(USER_LDAP_FIELDS[11], usuario.getTelefono());
		if (usuario.getTelefono2() != null
				&& !usuario.getTelefono2().trim().equals(""))
			map.put(USER_LDAP_FIELDS[12], usuario.getTelefono2());
		if (usuario.getMovil() != null && !usuario.getMovil().trim().equals(""))
			map.put(USER_LDAP_FIELDS[13], usuario.getMovil());
		if (usuario.getDireCalle() != null
				&& !usuario.getDireCalle().trim().equals(""))
			map.put(USER_LDAP_FIELDS[14], usuario.getDireCalle());
		// DireNum is a Short, so in practice this check only guards against null.
		if (usuario.getDireNum() != null
				&& !usuario.getDireNum().toString().trim().equals(""))
			map.put(USER_LDAP_FIELDS[15], usuario.getDireNum().toString());
		if (usuario.getDirePiso() != null
				&& !usuario.getDirePiso().trim().equals(""))
			map.put(USER_LDAP_FIELDS[16], usuario.getDirePiso());
		if (usuario.getDirePuerta() != null
				&& !usuario.getDirePuerta().trim().equals(""))
			map.put(USER_LDAP_FIELDS[17], usuario.getDirePuerta());
		if (usuario.getDireEscalera() != null
				&& !usuario.getDireEscalera().trim().equals(""))
			map.put(USER_LDAP_FIELDS[18], usuario.getDireEscalera());
		if (usuario.getDireCiudad() != null
				&& !usuario.getDireCiudad().trim().equals(""))
			map.put(USER_LDAP_FIELDS[19], usuario.getDireCiudad());
		if (usuario.getProvincia() != null
				&& !usuario.getProvincia().trim().equals(""))
			map.put(USER_LDAP_FIELDS[20], usuario.getProvincia());
		if (usuario.getPais() != null && !usuario.getPais().trim().equals(""))
			map.put(USER_LDAP_FIELDS[21], usuario.getPais());
		if (usuario.getCodPostal() != null
				&& !usuario.getCodPostal().trim().equals(""))
			map.put(USER_LDAP_FIELDS[22], usuario.getCodPostal());
		// Eliminado is written from here, which is how delete's "S" reaches the entry.
		if (usuario.getEliminado() != null
				&& !usuario.getEliminado().trim().equals(""))
			map.put(USER_LDAP_FIELDS[23], usuario.getEliminado());
		if (usuario.getPregunta() != null
				&& !usuario.getPregunta().trim().equals(""))
			map.put(USER_LDAP_FIELDS[24], usuario.getPregunta());
		if (usuario.getRespuesta() != null
				&& !usuario.getRespuesta().trim().equals(""))
			map.put(USER_LDAP_FIELDS[25], usuario.getRespuesta());
		if (usuario.getMailNoticias() != null
				&& !usuario.getMailNoticias().trim().equals(""))
			map.put(USER_LDAP_FIELDS[26], usuario.getMailNoticias());
		if (usuario.getMailNovedades() != null
				&& !usuario.getMailNovedades().trim().equals(""))
			map.put(USER_LDAP_FIELDS[27], usuario.getMailNovedades());
		if (usuario.getMailContenidosInf() != null
				&& !usuario.getMailContenidosInf().trim().equals(""))
			map.put(USER_LDAP_FIELDS[28], usuario.getMailContenidosInf());
		if (usuario.getMailServicios() != null
				&& !usuario.getMailServicios().trim().equals(""))
			map.put(USER_LDAP_FIELDS[29], usuario.getMailServicios());
		if (usuario.getMailCampanas() != null
				&& !usuario.getMailCampanas().trim().equals(""))
			map.put(USER_LDAP_FIELDS[30], usuario.getMailCampanas());
		if (usuario.getFax() != null && !usuario.getFax().trim().equals(""))
			map.put(USER_LDAP_FIELDS[31], usuario.getFax());
		if (usuario.getPuntosContacto() != null
				&& !usuario.getPuntosContacto().trim().equals(""))
			map.put(USER_LDAP_FIELDS[32], usuario.getPuntosContacto());
		if (usuario.getDespacho() != null
				&& !usuario.getDespacho().trim().equals(""))
			map.put(USER_LDAP_FIELDS[33], usuario.getDespacho());
		if (usuario.getEmail() != null && !usuario.getEmail().trim().equals(""))
			map.put(USER_LDAP_FIELDS[34], usuario.getEmail());
		if (usuario.getEmail2() != null
				&& !usuario.getEmail2().trim().equals(""))
			map.put(USER_LDAP_FIELDS[35], usuario.getEmail2());
		if (usuario.getNif() != null && !usuario.getNif().trim().equals(""))
			map.put(USER_LDAP_FIELDS[36], usuario.getNif());
		if (usuario.getCif() != null && !usuario.getCif().trim().equals(""))
			map.put(USER_LDAP_FIELDS[37], usuario.getCif());
		// userName is written even when it is null.
		map.put(USER_LDAP_FIELDS[38], usuario.getUsername());
		return map;
	}

	/**
	 * Resolves both reference kinds, groups first and then domains.
	 */
	protected void loadAllUserReferences(UserVO anUser, InitialDirContext ctx)
			throws DAOException {
		String[] refs = { "groups", "domains" };
		loadUserReferences(anUser, refs, ctx);
	}

	/**
	 * Handles each name in order; unknown names are skipped, and a BaseException becomes a
	 * DAOException that stops the rest.
	 */
	protected void loadUserReferences(UserVO anUser, String[] refsToLoad,
			InitialDirContext ctx) throws DAOException {

		DAOException exc = null;

		if (refsToLoad == null || refsToLoad.length < 1) {
			return;
		} else {
			for (int i = 0; i < refsToLoad.length; i++) {
				try {
					if (refsToLoad[i].equals("groups")) {
						this.loadUserGroups(anUser, ctx);
					} else if (refsToLoad[i].equals("domains")) {
						this.loadUserDomains(anUser, ctx);
					}
				} catch (BaseException ex) {
					throw new DAOException(ex);
				}
			}
		}

	}

	public String toString() {
		return super.toString();
	}

	/**
	 * Turns groups2Find, the DNs read from the record, into GroupVO objects with their permissions
	 * loaded. Lookup failures are only logged, which leaves the user's groups as they were.
	 */
	protected void loadUserGroups(UserVO anUser, InitialDirContext ctx)
			throws BaseException, DAOException {
		DAOException exc = null;
		GroupVO grupoVO = new GroupVO();

		try {
			Collection c = null;
			if (anUser.getGroups2Find() != null
					&& anUser.getGroups2Find().length > 0) {
				grupoVO.setGroups2Find(anUser.getGroups2Find());
				try {
					// The LDAP group DAO can reuse the open context; other implementations run
					// their own query.
					if (this.getGroupDAO() instanceof LdapGroupDAO) {
						c = ((LdapGroupDAO) this.getGroupDAO()).getObjects(
								grupoVO, ctx);
					} else {
						c = this.getGroupDAO().getObjects(grupoVO);
					}
					Iterator it = c.iterator();
					while (it.hasNext()) {
						grupoVO = (GroupVO) (it.next());
						// Permissions are loaded into each group object before the collection is
						// set on the user.
						this.getGroupDAO().loadPermissions(grupoVO);
					}
				} catch (DAOException ex) {
					logger.error(ex);
				}
			} else {
				// A user with no group DNs is logged as an error, but this is not treated as a
				// failure.
				logger.error("No se encuentran GRUPOS!");
			}
			// Groups are replaced only when the query ran and returned; otherwise the groups
			// already on the object stay.
			if (c != null)
				anUser.setGroups(c);
		} catch (Exception e) {
			exc = new DAOException(e);
		}
		if (exc != null) {
			throw exc;
		}

	}

	/**
	 * Works like loadUserGroups but for domains, loading each domain's attributes; DAO errors
	 * while doing so are dropped without logging.
	 */
	protected void loadUserDomains(UserVO anUser, InitialDirContext ctx)
			throws BaseException, DAOException {
		DAOException exc = null;
		DomainVO domainVO = new DomainVO();

		try {
			Collection c = null;
			if (anUser.getDomains2Find() != null
					&& anUser.getDomains2Find().length > 0) {
				try {
					domainVO.setDomains2Find(anUser.getDomains2Find());
					if (this.getDomainDAO() instanceof LdapDomainDAO) {
						c = ((LdapDomainDAO) this.getDomainDAO()).getObjects(
								domainVO, ctx);
					} else {
						c = this.getDomainDAO().getObjects(domainVO);
					}

					Iterator it = c.iterator();

					while (it.hasNext()) {
						domainVO = (DomainVO) (it.next());
						this.getDomainDAO().loadAttributes(domainVO);
					}
				} catch (DAOException e1) {
					// Los errores al cargar los dominios se ignoran
				}
			}
			if (c != null)
				anUser.setDomains(c);
		} catch (Exception e) {
			exc = new DAOException(e);
		}
		if (exc != null) {
			throw exc;
		}

	}

	/**
	 * Diffs the requested groups against the stored entry and applies removals before additions on
	 * the user's entry. For example, stored {A,B} and requested {B,C} remove cn=A,<group base DN>
	 * and add cn=C,<group base DN>.
	 */
	protected void updateUserGroups(UserVO anUser, InitialDirContext ctx)
			throws BaseException, DAOException {
		DAOException exc = null;
		GroupVO obj = null;
		// Rereads the stored entry, so the diff is taken against current LDAP contents; that call
		// also resets the base DN through mPutContext.
		UserVO databaseUser = (UserVO) this.getObject(anUser, ctx);
		Map groupsToAdd = new HashMap();
		Map groupsToRemove = new HashMap();

		// Si no vienen ninguno es que hay que quitar todos los que estan en BD
		if (anUser.getGroups() == null || anUser.getGroups().isEmpty()) {
			// An empty or null requested set means that every stored group is removed.
			if (databaseUser.getGroups() != null
					&& !databaseUser.getGroups().isEmpty()) {
				groupsToRemove.put(USER_LDAP_FIELDS[9], getGroupsDNs(databaseUser.getGroups()));
			}
		} else {
			if (databaseUser.getGroups() != null
					&& !databaseUser.getGroups().isEmpty()) {
				Collection grpFromScreen = anUser.getGroups();
				Collection grpFromDB = databaseUser.getGroups();
				Collection colGroupsToAdd = new ArrayList();
				Collection colGroupsToRemove = new ArrayList();

				// Cogemos los que no estan en DB para anadirlos
				Iterator it = grpFromScreen.iterator();
				while (it.hasNext()) {
					obj = (GroupVO) (it.next());
					// Membership is tested with contains, so the result depends on how GroupVO
					// defines equality.
					if (!grpFromDB.contains(obj)) {
						colGroupsToAdd.add(new StringBuffer("cn=").append(
								obj.getId()).append(",").append(
										((LdapGroupDAO) groupDAO).getObjectBaseDn())
										.toString());
					}
				}
				
				if (colGroupsToAdd.size() > 0){
					groupsToAdd.put(USER_LDAP_FIELDS[9], colGroupsToAdd);
				}
				
				// Cogemos los que estan en DB y no estan en los que vienen de pantalla
				Iterator it2 = grpFromDB.iterator();
				while (it2.hasNext()) {
					obj = (GroupVO) (it2.next());
					if (!grpFromScreen.contains(obj)) {
						colGroupsToRemove.add(new StringBuffer("cn=").append(
								obj.getId()).append(",").append(
										((LdapGroupDAO) groupDAO).getObjectBaseDn())
										.toString());
					}
				}
				if (colGroupsToRemove.size() > 0){
					groupsToRemove.put(USER_LDAP_FIELDS[9], colGroupsToRemove);
				}
				
			} else {
				// No existe ninguno en BD y por tanto hay que anadirlos todos
				groupsToAdd.put(USER_LDAP_FIELDS[9], getGroupsDNs(anUser.getGroups()));
			}
		}

		// Both modify calls target cn=<escaped username>,<base DN for the user's type>, and
		// nothing is sent when both maps are empty.
		if (!groupsToAdd.isEmpty() || !groupsToRemove.isEmpty()) {
			try {
				if (!groupsToRemove.isEmpty()) {
					// The base DN is reset to the user's type before each call because getBaseDN
					// reads it.
					setObjectBaseDn(anUser.getSTipoUsuario());
					removeAttributes(getRemainingName(this.getBaseDN(anUser
							.getUsername()), ctx), groupsToRemove, ctx);
				}
				if (!groupsToAdd.isEmpty()) {
					setObjectBaseDn(anUser.getSTipoUsuario());
					addAttributes(getRemainingName(
							this.getBaseDN(anUser.getUsername()), ctx), groupsToAdd,
							ctx);
				}
			} catch (DAOException ex) {
				exc = ex;
			} catch (Exception e) {
				exc = new DAOException(e);
			}
		}

		if (exc != null) {
			throw exc;
		}
	}
	
	/**
	 * Same add-and-remove diff as updateUserGroups, applied to the "dominio" attribute with domain
	 * DNs.
	 */
	protected void updateUserDomains(UserVO anUser, InitialDirContext ctx)
	throws BaseException, DAOException {
		DAOException exc = null;
		DomainVO obj = null;
		// Rereading the entry also reloads its domains, which are the stored side of the diff.
		UserVO databaseUser = (UserVO) this.getObject(anUser, ctx);
		Map domainsToAdd = new HashMap();
		Map domainsToRemove = new HashMap();
	
		// Si no vienen ninguno es que hay que quitar todos los que estan en BD
		if (anUser.getDomains() == null || anUser.getDomains().isEmpty()) {
			if (databaseUser.getDomains() != null
					&& !databaseUser.getDomains().isEmpty()) {
				domainsToRemove.put(USER_LDAP_FIELDS[10], getDomainsDNs(databaseUser.getDomains()));
			}
		} else {
			if (databaseUser.getDomains() != null
					&& !databaseUser.getDomains().isEmpty()) {
				Collection domFromScreen = anUser.getDomains();
				Collection domFromDB = databaseUser.getDomains();
				Collection colDomainsToAdd = new ArrayList();
				Collection colDomainsToRemove = new ArrayList();
	
				// Cogemos los que no estan en DB para anadirlos
				Iterator it = domFromScreen.iterator();
				while (it.hasNext()) {
					obj = (DomainVO) (it.next());
					// As with groups, the comparison relies on DomainVO equality.
					if (!domFromDB.contains(obj)) {
						colDomainsToAdd.add(new StringBuffer("cn=").append(
								obj.getId()).append(",").append(
										((LdapDomainDAO) domainDAO).getObjectBaseDn())
										.toString());
					}
				}
				
				if (colDomainsToAdd.size() > 0){
					domainsToAdd.put(USER_LDAP_FIELDS[10], colDomainsToAdd);
				}
				
				// Cogemos los que estan en DB y no estan en los que vienen de pantalla
				Iterator it2 = domFromDB.iterator();
				while (it2.hasNext()) {
					obj = (DomainVO) (it2.next());
					if (!domFromScreen.contains(obj)) {
						colDomainsToRemove.add(new StringBuffer("cn=").append(
								obj.getId()).append(",").append(
										((LdapDomainDAO) domainDAO).getObjectBaseDn())
										.toString());
					}
				}
				if (colDomainsToRemove.size() > 0){
					domainsToRemove.put(USER_LDAP_FIELDS[10], colDomainsToRemove);
				}
				
			} else {
				// No existe ninguno en BD y por tanto hay que anadirlos todos
				domainsToAdd.put(USER_LDAP_FIELDS[10], getDomainsDNs(anUser.getDomains()));
			}
		}
	
		// Removals run first and additions second, both on the same user DN.
		if (!domainsToAdd.isEmpty() || !domainsToRemove.isEmpty()) {
			try {
				if (!domainsToRemove.isEmpty()) {
					setObjectBaseDn(anUser.getSTipoUsuario());
					removeAttributes(getRemainingName(this.getBaseDN(anUser
							.getUsername()), ctx), domainsToRemove, ctx);
				}
				if (!domainsToAdd.isEmpty()) {
					setObjectBaseDn(anUser.getSTipoUsuario());
					addAttributes(getRemainingName(
							this.getBaseDN(anUser.getUsername()), ctx), domainsToAdd,
							ctx);
				}
			} catch (DAOException ex) {
				exc = ex;
			} catch (Exception e) {
				exc = new DAOException(e);
			}
		}
	
		if (exc != null) {
			throw exc;
		}
	}

	/**
	 * Loads both references; cascade is not consulted, and a DAOException becomes a
	 * RuntimeException because the signature declares none.
	 */
	public void hidrateObject(BaseVO toHidrate, boolean cascade,
			InitialDirContext ctx) {
		UserVO usuario = null;
		if (toHidrate instanceof UserVO) {
			usuario = (UserVO) toHidrate;
		} else {
			throw new IllegalArgumentException(
					"The class argument aClass must be a subclass of class com.map.j2ee.security.perm.model.UserVO, or this class itself.");
		}
		try {
			loadAllUserReferences(usuario, ctx);
		} catch (DAOException e) {
			throw new RuntimeException(e);
		}
	}

	public DomainDAO getDomainDAO() {
		return domainDAO;
	}

	/**
	 * When given the LDAP domain DAO, opens its context for its objectclass and registers this as
	 * its user DAO; if the open fails, the setter throws a RuntimeException.
	 */
	public void setDomainDAO(DomainDAO oDomainDAO) {
		this.domainDAO = oDomainDAO;

		if (this.domainDAO instanceof LdapDomainDAO) {
			try {
				((LdapDomainDAO) this.domainDAO)
						.openCtx(((LdapDomainDAO) this.domainDAO)
								.getObjectclass());
			} catch (DAOException eDAO) {
				logger.debug("errors.j2ee.db.configurationUnavailable", eDAO);
				throw new RuntimeException(eDAO);
			}
			((LdapDomainDAO) this.domainDAO).setUserDao(this);
		}
	}

	public GroupDAO getGroupDAO() {
		return groupDAO;
	}

	/**
	 * Same wiring as setDomainDAO, for the group DAO: its context is opened and this DAO is
	 * registered back on it.
	 */
	public void setGroupDAO(GroupDAO oGrupoDAO) {
		this.groupDAO = oGrupoDAO;

		if (this.groupDAO instanceof LdapGroupDAO) {
			try {
				((LdapGroupDAO) this.groupDAO)
						.openCtx(((LdapGroupDAO) this.groupDAO)
								.getObjectclass());
			} catch (DAOException eDAO) {
				logger.debug("errors.j2ee.db.configurationUnavailable", eDAO);
				throw new RuntimeException(eDAO);
			}
			((LdapGroupDAO) this.groupDAO).setUserDao(this);
		}
	}

	/**
	 * The application group value; it is used as a filter value in loadQueryCriteria and parsed as
	 * a DN in addGroupUsersApp.
	 */
	public String getGroupUsersApp() {
		return sGroupUsersApp;
	}

	public void setGroupUsersApp(String _sGroupUsersApp) {
		sGroupUsersApp = _sGroupUsersApp;
	}

	/**
	 * Makes sure the user's group collection contains the application group, creating an empty
	 * collection first when there is none.
	 */
	private void addGroupUsersApp(UserVO user, InitialDirContext ctx) throws DAOException {
		if (user.getGroups() == null) {
			user.setGroups(new ArrayList());
		}

		Collection groups = user.getGroups();
		boolean bAnnadir = true;

		// Takes the text between the first "=" and the first ","; for example
		// "cn=appUsers,ou=groups" yields "appUsers", which is compared with group names and used
		// as the id to fetch.
		String sName = getRemainingName(getGroupUsersApp(), ctx);
		int iPos = sName.indexOf("=");
		int iPosFinal = sName.indexOf(",");
		sName = sName.substring(iPos + 1, iPosFinal);

		if (groups.size() > 0) {
			Iterator iter = groups.iterator();
			GroupVO grupo = null;

			while (iter.hasNext()) {
				grupo = (GroupVO) iter.next();
				// The loop keeps going after a match; only the flag matters.
				if (grupo.getName().equals(sName)) {
					bAnnadir = false;
				}
			}
		}

		if (bAnnadir) {
			GroupVO toSearch = new GroupVO();
			toSearch.setId(sName);
			if (this.getGroupDAO() instanceof LdapGroupDAO) {
				toSearch = (GroupVO) ((LdapGroupDAO) this.getGroupDAO()).getObject(
						toSearch, ctx);
			} else {
				toSearch = (GroupVO) this.getGroupDAO().getObject(toSearch);
			}
			// The fetched group is appended to the user's own collection, so it also appears in
			// later getGroups calls on that object.
			groups.add(toSearch);
		}
	}
	
	/**
	 * Turns GroupVOs into "cn=<id>,<group base DN>" strings; a null or empty collection gives an
	 * empty array. The cast assumes the group DAO is the LDAP one.
	 */
	private String[] getGroupsDNs(Collection colGroups){
		String[] groupsDNs = null;
		
		if (colGroups != null && !colGroups.isEmpty()){
			groupsDNs = new String[colGroups.size()];
			Iterator iter = colGroups.iterator();
			int iPos = 0;
			GroupVO grupo = null;
			
			while (iter.hasNext()) {
				grupo = (GroupVO) iter.next();
				groupsDNs[iPos++] = new StringBuffer("cn=").append(grupo.getId()).append(",")
						.append(((LdapGroupDAO) groupDAO).getObjectBaseDn()).toString();
			}
		} else {
			groupsDNs = new String[0];
		}
		
		return groupsDNs;
	}
	
	/**
	 * Turns DomainVOs into "cn=<id>,<domain base DN>" strings under the same rules, assuming the
	 * LDAP domain DAO.
	 */
	private String[] getDomainsDNs(Collection colDomains){
		String[] domainsDNs = null;
		
		if (colDomains != null && !colDomains.isEmpty()){
			domainsDNs = new String[colDomains.size()];
			Iterator iter = colDomains.iterator();
			int iPos = 0;
			DomainVO domain = null;
			
			while (iter.hasNext()) {
				domain = (DomainVO) iter.next();
				domainsDNs[iPos++] = new StringBuffer("cn=").append(domain.getId()).append(",")
						.append(((LdapDomainDAO) domainDAO).getObjectBaseDn()).toString();
			}
		} else {
			domainsDNs = new String[0];
		}
		
		return domainsDNs;
	}

	/**
	 * An optional "basedn" entry switches the base DN before the lookup, but mPutContext inside
	 * getObject overrides it again when the user's type is set.
	 */
	public Object getObject(BaseVO anUser, Map mapParams,
			InitialDirContext ctx) throws DAOException {
		if (mapParams.get("basedn") != null) {
			setObjectBaseDn(mapParams.get("basedn").toString());
		}
		return getObject(anUser, ctx);
	}

	/**
	 * Switches the shared base DN to the user's type string when it is non-blank; otherwise the
	 * previous base DN stays in effect for this call.
	 */
	private void mPutContext(BaseVO anUser) {
		// Mapeamos el parametro tipo usuario
		if (anUser instanceof UserVO) {
			if ((((UserVO) anUser).getSTipoUsuario() != null)
					&& (!((UserVO) anUser).getSTipoUsuario().equals(""))) {
				setObjectBaseDn(((UserVO) anUser).getSTipoUsuario());
			}
		}
	}
}
