/*
 * Holds a user's identity, contact and address data together with the groups and domains that
 * grant it permissions, and answers permission queries from those collections. Most string setters
 * ignore null, so those fields keep their empty-string defaults. The group and domain lists are
 * filled through setGroups and setDomains, which must run before containsGroup, containsDomain or
 * getProtectedFields, since those iterate the lists without a null check. getProtectedFieldValues
 * asks each group for its restricted values, renames the class and fields through a
 * DomainRestrictionMapper, and converts the string codes to the Java type of the target property
 * through getValidObject. Equality and ordering go by username first and id second.
 */
package com.map.j2ee.security.perm.model;

import com.map.j2ee.security.catalogs.DomainRestrictionMapper;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Comparable is raw here, so compareTo takes any Object and handles both UserVO and GroupVO
 * arguments.
 */
public class UserVO extends PrincipalVO implements Serializable,Comparable {
	
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * setEliminado accepts only these two values, and new instances start with
	 * USUARIO_ELIMINADO_NO.
	 */
	public static final String USUARIO_ELIMINADO_SI="S";
	public static final String USUARIO_ELIMINADO_NO="N";
	
	private String id;
	private String username;
	private String uid;
	private String cn;
	private String password;
	private String nombre;
	private String apellidos="";
	private String description="";
	private String telefono="";
	private Long organismo;
	private Long unidadOrganizacional;
	private String email="";
	private String NIF="";
	private String CIF="";
	private String email2="";
	private String telefono2="";
	private String movil="";
	private String DireCalle="";
	private Short DireNum=new Short("0");
	private String DirePiso="";
	private String DirePuerta="";
	private String DireEscalera="";
	private String DireCiudad="";
	private String Provincia="";
	private String Pais="";
	private String CodPostal="";
	private String Eliminado = UserVO.USUARIO_ELIMINADO_NO;
	private String Pregunta="";
	private String Respuesta="";
	private String MailNoticias="";
	private String MailNovedades="";
	private String MailContenidosInf="";
	private String MailServicios="";
	private String MailCampanas="";
	private String fax="";
	private String PuntosContacto="";
	private String despacho="";

	/**
	 * Stays null until setGroups runs, which always replaces it with a fresh ArrayList whose
	 * elements are cast to GroupVO on read; domains works the same way with DomainVO.
	 */
	private ArrayList groups;
	private ArrayList domains;
	/**
	 * Both arrays are kept as the same reference the caller passes and are only read back through
	 * their getters.
	 */
	private String [] groups2Find;
	private String [] domains2Find;
	
	/**
	 * The list and the string are independent: setTipoUsuario(String) writes sTipoUsuario, while
	 * getTipoUsuario returns the list.
	 */
	protected List listTipoUsuario = new ArrayList();
	protected String sTipoUsuario="";
    
	public String getSTipoUsuario() {
		return sTipoUsuario;
	}

	/**
	 * This String overload feeds getSTipoUsuario, not getTipoUsuario, which returns the list set
	 * by the List overload.
	 */
	public void setTipoUsuario(String tipoUsuario) {
		sTipoUsuario = tipoUsuario;
	}


	public String getUsername() 		{ return username;		}
	public void setUsername(String str) { username = str;		}
	
	 public String getNombre() 			  { 
		 return nombre;	
	 }
	 public void setNombre(String str)    { nombre = str;			}
	 
	 
	 public String getApellidos() 			  { 
		 return apellidos;	
	 }
	 public void setApellidos(String _apellidos)    { 
		 // A null argument leaves apellidos unchanged, initially the empty string; the same
		 // null-ignoring rule applies to most setters below.
		 if (_apellidos!=null)
			apellidos = _apellidos;		
	 }
	 
	 public Collection getGroups()			{ return groups;							}
	 public void setGroups(Collection cGroups)	{ 
		 // Builds a new list on each call, so null or empty input gives an empty, non-null list,
		 // and later changes to the caller's collection are not seen.
		 groups = new ArrayList();
		 if (cGroups!=null && !cGroups.isEmpty())
		 		groups.addAll(cGroups);	
		 }
	 
	 public Collection getDomains() 			{ return domains;							}
	 public void setDomains(Collection cDomains) 	{ 
		 domains = new ArrayList();
		 if (cDomains!=null && !cDomains.isEmpty())
		 		domains.addAll(cDomains);	
		 }
	 
	 public void setGroups2Find(String [] INgroups2Find) {groups2Find=INgroups2Find;}
	 public String [] getGroups2Find() {return groups2Find;}

	 
	 public void setDomains2Find(String [] INdomains2Find) {domains2Find=INdomains2Find;}
	 public String [] getDomains2Find() {return domains2Find;}

	 /**
	  * Linear, case-sensitive scan that stops at the first matching name; setGroups must have run
	  * first, and a GroupVO with a null name throws NullPointerException.
	  */
	 public boolean containsGroup(String aGroupName) {

		 boolean res = false;
		 Iterator i = groups.iterator();
		 GroupVO tmp = null;
		 while (i.hasNext())
		 {
			 tmp = (GroupVO) i.next();
			 if (tmp.getName().equals(aGroupName))
			 { 
				 res = true;
				 break; 
			 }
		 }
		 return res;
	 }
	 
	 /**
	  * Same scan as containsGroup over the domain list, so setDomains must have run first.
	  */
	 public boolean containsDomain(String aDomainName) {

		 boolean res = false;
		 Iterator i = domains.iterator();
		 DomainVO tmp = null;
		 while (i.hasNext())
		 {
			 tmp = (DomainVO) i.next();
			 if (tmp.getName().equals(aDomainName))
			 { 
				 res = true;
				 break; 
			 }
		 }
		 return res;
	 }
	 public String getTelefono() {
		return telefono;
	}
	public void setTelefono(String telefono) {
		if (telefono!=null)
			this.telefono = telefono;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		if (description!=null)
			this.description = description;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stored as given; toString prints only "****", or "null" when unset.
	 */
	public void setPassword(String newPassword) {
		password = newPassword;
	}

	public Long getOrganismo() {
		return organismo;
	}

	public void setOrganismo(Long organismo) {
		this.organismo = organismo;
	}

	public Long getUnidadOrganizacional() {
		return unidadOrganizacional;
	}

	public void setUnidadOrganizacional(Long unidadOrganizacional) {
		this.unidadOrganizacional = unidadOrganizacional;
	}

	
	//Agrega todos los atributos/valores que tiene atribuidos por el perfil (DomainVO)
	//Puede retornar una Hashtable vacia
	public Hashtable getAttributeValueHash() {
		
		// Attributes of all domains are gathered first and then put into the table by attribute
		// name, so when two domains carry the same attribute the later domain in the list wins;
		// for example, domain A then domain B, both with attribute "ambito" valued ["1"] and
		// ["2"], give ambito -> ["2"].
		ArrayList tmpAttributesValues = new ArrayList();
		Iterator valueIterator = null;
		
		Hashtable tmpHash = new Hashtable();
		
		if (domains != null)
		{
			Iterator it = getDomains().iterator();
			DomainVO vo;

			while (it.hasNext())
			{	
				vo = (DomainVO) it.next();
				if (vo.getAttributes() != null)
					tmpAttributesValues.addAll(vo.getAttributes());
			}
		}
		
		AttributeValueVO tmpAttVal = null;
		for (valueIterator = tmpAttributesValues.iterator(); valueIterator.hasNext();) {
			tmpAttVal = (AttributeValueVO) valueIterator.next();
			
			// Hashtable rejects null keys and values, so each attribute, its name and its value
			// array must be non-null here.
			tmpHash.put(tmpAttVal.getAttribute().getName(), tmpAttVal.getValueArray());
		}
		
		return tmpHash;
	}


	public ArrayList getProtectedFields(String tableName) {
		// Concatenates every group's protected fields for the table, skips groups that return null
		// and keeps duplicates; setGroups must have run first.
		ArrayList result = new ArrayList();
		Iterator it = groups.iterator();
		while (it.hasNext())
		{
			GroupVO group = (GroupVO) it.next();
			ArrayList groupFields = group.getProtectedFields(tableName);
			if(groupFields!=null)
				result.addAll(groupFields);
		}
		return result;
	}

	
	/**
	 * Looks up the JavaBean property named field on clazz to get its type, then turns each string
	 * in values into an Integer or a Long when the property is Integer, int, Long or long. For any
	 * other type, or when no property matches, elements pass through unchanged. Example: a Long
	 * property with values ["12","7"] gives [12L, 7L]; non-numeric text such as "x" throws
	 * NumberFormatException.
	 */
	private ArrayList getValidObject(Class clazz, String field, ArrayList values) {
		ArrayList list = new ArrayList();
		Class fieldClass = null;
		PropertyDescriptor[] descrs = PropertyUtils.getPropertyDescriptors(clazz);
		for (int i = 0; i < descrs.length; i++) {
			if(descrs[i].getName().equals(field))
			{
				fieldClass = descrs[i].getPropertyType();
				break;
			}
		}
		Iterator it = values.iterator();
		while (it.hasNext()) {
			Object theObj = null;
			// The Integer, Long and String classes are loaded once through MyLoadClass and cached
			// in the static fields. The String branch and the final else both pass the element
			// through as is.
			if (fieldClass != null)
			{
				// cast the real objects
				if (fieldClass.equals(integerClass != null ? integerClass : 
					(integerClass = MyLoadClass("java.lang.Integer"))))
					theObj = new Integer((String)it.next());

				else if (fieldClass.equals(int.class))
					theObj = new Integer((String)it.next());

				else if (fieldClass.equals(longClass != null ? longClass : 
					(longClass = MyLoadClass("java.lang.Long"))))
					theObj = new Long((String)it.next());

				else if (fieldClass.equals(long.class))
					theObj = new Long((String)it.next());

				else if (fieldClass.equals(stringClass != null ? stringClass : 
					(stringClass = MyLoadClass("java.lang.String"))))
					theObj = it.next();				
				else
					theObj = it.next();
			}
			else
			{
				theObj = it.next();
			}
			
			// Only the pass-through branches can yield null, and such elements are dropped;
			// converted values are never null.
			if (theObj != null)
				list.add(theObj);
		}
		
		return list;
	}

	/**
	 * The result maps each requested field name, as the caller spelled it, to the combined typed
	 * values that every restricting group allows. A field that no group restricts gets no key, and
	 * a null group list gives an empty map.
	 */
	public HashMap getProtectedFieldValues(Class clazz, String[] fields, DomainRestrictionMapper converter) {
		
		HashMap result = new HashMap();
		if(groups == null)
			return result;
		
		Iterator it = groups.iterator();
		// The mapper gives the names under which groups store their protected values; the
		// translated field names are computed once, before the group loop, and stay index-aligned
		// with fields.
		String protectedName = converter.resolveVO(clazz);
		String[] converted = new String[fields.length];
		for (int i = 0; i < fields.length; i++)
			converted[i] = converter.resolveAttribute(clazz, fields[i]);
		while (it.hasNext())
		{
			GroupVO group = (GroupVO) it.next(); 
			// Example: field "organismo" maps to "ORG"; group 1 gives ORG -> ["3"] and group 2
			// gives ORG -> ["3","5"]; with a Long property the result is organismo -> [3, 3, 5],
			// duplicates kept. Each group must return a non-null map.
			HashMap map = group.getProtectedFieldValues(protectedName);
			for (int i = 0; i < fields.length; i++) {
				if(map.containsKey(converted[i]))
				{
					ArrayList codes;
					// The list is created by the first group that restricts this field and
					// extended by each later one.
					if((codes = (ArrayList) result.get(fields[i]))==null)
					{
						codes = new ArrayList();
						result.put(fields[i], codes);
					}
					codes.addAll(getValidObject(clazz, fields[i], (ArrayList) map.get(converted[i]))); // agrega la coleccion de codigos
				}
			}
		}
		return result;
	}

	public String toString() {
		// Password and Respuesta are masked; for password, only whether it is set can be seen.
		return new StringBuffer("[cn=").append(text2Object(cn))
				.append(", id=").append(text2Object(id))
				.append(", uid=").append(text2Object(uid))
				.append(", username=").append(text2Object(username))
				.append(", password=").append(password == null ? "null" : "****")
				.append(", nombre=").append(text2Object(nombre))
				.append(", apellidos=").append(apellidos)
				.append(", organismo=").append(text2Object(organismo))
				.append(", unidadOrganizacional=").append(text2Object(unidadOrganizacional))
				.append(", telefono=").append(telefono)
				.append(", telefono2=").append(telefono2)
				.append(", movil=").append(movil)
				.append(", DireCalle=").append(DireCalle)
				.append(", DireNum=").append(text2Object(DireNum))
				.append(", DirePiso=").append(DirePiso)
				.append(", DirePuerta=").append(DirePuerta)
				.append(", DireEscalera=").append(DireEscalera)
				.append(", DireCiudad=").append(DireCiudad)
				.append(", Provincia=").append(Provincia)
				.append(", Pais=").append(Pais)
				.append(", CodPostal=").append(CodPostal)
				.append(", NIF=").append(NIF)
				.append(", CIF=").append(CIF)
				.append(", email=").append(email)
				.append(", email2=").append(email2)
				.append(", MailNoticias=").append(MailNoticias)
				.append(", MailNovedades=").append(MailNovedades)
				.append(", MailContenidosInf=").append(MailContenidosInf)
				.append(", MailServicios=").append(MailServicios)
				.append(", MailCampanas=").append(MailCampanas)
				.append(", fax=").append(fax)
				.append(", PuntosContacto=").append(PuntosContacto)
				.append(", despacho=").append(despacho)
				.append(", Pregunta=").append(Pregunta)
				.append(", Respuesta=").append("****")
				.append(", Eliminado=").append(Eliminado)
				.append(", groups={").append(text2Object(groups)).append("}")
				.append(", domains={").append(text2Object(domains)).append("}]").toString();
	}

	private Object text2Object(Object obj) {
		// Maps null to the text "null" and otherwise uses the object's own toString.
		return obj == null ? "null" : obj.toString();
	}

	public boolean equals(Object o) {
		
		// Compares usernames when this user has one, otherwise ids, otherwise counts the two as
		// equal only if the other has neither. Example: both usernames "ana" with different ids
		// gives true, because the id is never checked once this username is set.
		boolean ok = false;
		
		if (o != null && o instanceof UserVO)
		{
			if (this.getUsername() != null)
				ok = this.getUsername().equals(((UserVO)o).getUsername());
			else
				if (this.getId() != null)
					ok = this.getId().equals(((UserVO)o).getId());
				else
					ok = (((UserVO)o).getId() == null && ((UserVO)o).getUsername() == null);

		}

		return ok;
	}

	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Against a GroupVO, compares this id with the group's id; a null own id gives 0 if the
	 * group's id is also null and 1 otherwise. Against a UserVO, uses the same username-then-id
	 * precedence as equals. Null or any other type gives 0.
	 */
	public int compareTo(Object o) {
		
		int compare = 0;
		
		if (o != null && o instanceof GroupVO)
		{
			if (this.getId() != null)
				compare = this.getId().compareTo(((GroupVO)o).getId());
			else
				compare = ((GroupVO)o).getId() == null ? 0 : 1;
		}
		else if (o != null && o instanceof UserVO)
		{
			if (this.getUsername() != null)
				compare = this.getUsername().compareTo(((UserVO)o).getUsername());
			else
				if (this.getId() != null)
					compare = this.getId().compareTo(((UserVO)o).getId());
				else
					compare = (((UserVO)o).getId() == null && ((UserVO)o).getUsername() == null) ? 0 : 1;
		}

		return compare;
	}

	public String getCif() {
		return CIF;
	}

	public String getCodPostal() {
		return CodPostal;
	}

	public String getDespacho() {
		return despacho;
	}

	public String getDireCalle() {
		return DireCalle;
	}

	public String getDireCiudad() {
		return DireCiudad;
	}

	public String getDireEscalera() {
		return DireEscalera;
	}

	public Short getDireNum() {
		return DireNum;
	}

	public String getDirePiso() {
		return DirePiso;
	}

	public String getDirePuerta() {
		return DirePuerta;
	}

	public String getEliminado() {
		return Eliminado;
	}

	public String getEmail() {
		return email;
	}

	public String getEmail2() {
		return email2;
	}

	public String getFax() {
		return fax;
	}

	public String getMailCampanas() {
		return MailCampanas;
	}

	public String getMailContenidosInf() {
		return MailContenidosInf;
	}

	public String getMailNoticias() {
		return MailNoticias;
	}

	public String getMailNovedades() {
		return MailNovedades;
	}

	public String getMailServicios() {
		return MailServicios;
	}

	public String getMovil() {
		return movil;
	}

	public String getNif() {
		return NIF;
	}

	public String getPais() {
		return Pais;
	}

	public String getPregunta() {
		return Pregunta;
	}

	public String getProvincia() {
		return Provincia;
	}

	public String getPuntosContacto() {
		return PuntosContacto;
	}

	public String getRespuesta() {
		return Respuesta;
	}

	public String getTelefono2() {
		return telefono2;
	}

	public void setCif(String cif) {
		if (cif!=null)
			CIF = cif;
	}

	public void setCodPostal(String codPostal) {
		if (codPostal!=null)
			CodPostal = codPostal;
	}

	public void setDespacho(String despacho) {
		if (despacho!=null)
			this.despacho = despacho;
	}

	public void setDireCalle(String direCalle) {
		if (direCalle!=null)
			DireCalle = direCalle;
	}

	public void setDireCiudad(String direCiudad) {
		if (direCiudad!=null)
			DireCiudad = direCiudad;
	}

	public void setDireEscalera(String direEscalera) {
		if (direEscalera!=null)
			DireEscalera = direEscalera;
	}

	public void setDireNum(Short direNum) {
		// Null is ignored, so DireNum keeps its previous value, initially Short 0.
		if (direNum!=null)
			DireNum = direNum;
	}

	public void setDirePiso(String direPiso) {
		if (direPiso!=null)
			DirePiso = direPiso;
	}

	public void setDirePuerta(String direPuerta) {
		if (direPuerta!=null)
			DirePuerta = direPuerta;
	}

	public void setEliminado(String eliminado) {
		// Any value other than "S" or "N", null included, is ignored and the current flag stays.
		if (eliminado!=null && (eliminado.equals(UserVO.USUARIO_ELIMINADO_NO)|| eliminado.equals(UserVO.USUARIO_ELIMINADO_SI)))
			Eliminado = eliminado;
	}

	public void setEmail(String email) {
		if (email!=null)
			this.email = email;
	}

	public void setEmail2(String email2) {
		if (email2!=null)
			this.email2 = email2;
	}

	public void setFax(String fax) {
		if (fax!=null)
			this.fax = fax;
	}

	public void setMailCampanas(String mailCampanas) {
		if (mailCampanas!=null)
			MailCampanas = mailCampanas;
	}

	public void setMailContenidosInf(String mailContenidosInf) {
		if (mailContenidosInf!=null)
			MailContenidosInf = mailContenidosInf;
	}

	public void setMailNoticias(String mailNoticias) {
		if (mailNoticias!=null)
			MailNoticias = mailNoticias;
	}

	public void setMailNovedades(String mailNovedades) {
		if (mailNovedades!=null)
			MailNovedades = mailNovedades;
	}

	public void setMailServicios(String mailServicios) {
		if (mailServicios!=null)
			MailServicios = mailServicios;
	}

	public void setMovil(String movil) {
		if (movil!=null)
			this.movil = movil;
	}

	public void setNif(String nif) {
		if (nif!=null)
			NIF = nif;
	}

	public void setPais(String pais) {
		if (pais!=null)
			Pais = pais;
	}

	public void setPregunta(String pregunta) {
		if (pregunta!=null)
			Pregunta = pregunta;
	}

	public void setProvincia(String provincia) {
		if (provincia!=null)
			Provincia = provincia;
	}

	public void setPuntosContacto(String puntosContacto) {
		if (puntosContacto!=null)
			PuntosContacto = puntosContacto;
	}

	public void setRespuesta(String respuesta) {
		if (respuesta!=null)
			Respuesta = respuesta;
	}

	public void setTelefono2(String telefono2) {
		if (telefono2!=null)
			this.telefono2 = telefono2;
	}

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}		
	public String getCn() {
		return cn;
	}
	public void setCn(String cn) {
		this.cn = cn;
	}
	
	
	public List getTipoUsuario() {
		return listTipoUsuario;
	}
	public void setTipoUsuario(List listTipoUsuario) {
		// Copies the argument into a new ArrayList, so it must not be null, and later changes to
		// the caller's list are not seen.
		this.listTipoUsuario = new ArrayList();
		this.listTipoUsuario.addAll(listTipoUsuario);
	}

	
	 
	// Lazily resolved class lookups used by getValidObject
	static Class integerClass;
	/**
	 * Shared by all instances; each starts null and is set the first time getValidObject meets
	 * that type.
	 */
	static Class longClass;
	static Class stringClass;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so callers such
	 * as getValidObject need no throws clause.
	 */
	static Class MyLoadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
