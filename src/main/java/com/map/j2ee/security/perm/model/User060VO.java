/*
 * Gives typed access to a user's values, all held in the attribute store inherited from UserVO
 * under the string keys declared at the top. Each getter reads one key through getAttribute and
 * casts it to String, and each setter writes its argument under the same key through setAttribute.
 * No state is kept here, so the accessors can be called in any order. The deletion flag is the one
 * exception to plain strings: it is stored as "S" or "N" and returned as a Boolean that can also
 * be null. The keys differ in part from those of UserOracleVO, which covers fewer fields.
 */
package com.map.j2ee.security.perm.model;

public class User060VO extends UserVO {

	/**
	 * Value stored under Eliminado when the user is marked deleted. getEliminado compares against
	 * it with equals, so a stored "s" reads as false.
	 */
	public static final String USER_DISABLED_TRUE = "S";
	/**
	 * Written by setEliminado(false). Reading never tests for it: any non-null stored value other
	 * than "S" gives false.
	 */
	public static final String USER_DISABLED_FALSE = "N";

    /**
     * Keys passed to getAttribute and setAttribute by the accessors below. Where they differ from
     * the like-named keys in UserOracleVO, a value set through one class is not returned by the
     * matching getter of the other. For Telefono, for example, the key is "Telefono1" here and
     * "telephoneNumber" there. Only "sn", "givenName" and "facsimileTelephoneNumber" are shared by
     * both.
     */
    public static final String attribute_Eliminado 			= "Eliminado";
    public static final String attribute_Apellidos 			= "sn";
    public static final String attribute_Telefono 			= "Telefono1";
    public static final String attribute_Organismo 			= "organismo";
    public static final String attribute_UnidadOrganizacional= "unidadOrganizacional";
    public static final String attribute_Email 				= "email";
    public static final String attribute_Nif 				= "NIF";
    public static final String attribute_Cif 				= "CIF";
    public static final String attribute_Telefono2 			= "Telefono2";
    public static final String attribute_Movil 				= "Movil";
    public static final String attribute_Direccion 			= "DireCalle";
    public static final String attribute_Ciudad 			= "DireCiudad";
    public static final String attribute_Provincia 			= "Provincia";
    public static final String attribute_CodigoPostal 		= "CodPostal";
    public static final String attribute_Fax 				= "facsimileTelephoneNumber";
    public static final String attribute_Despacho 			= "despacho";
    public static final String attribute_Nombre 			= "givenName";
    /**
     * From PuntosContacto to MailCampanas the keys have no counterpart in UserOracleVO. That class
     * has no accessors for contact points, second email, address parts, security question and
     * answer, or mail subscriptions.
     */
    public static final String attribute_PuntosContacto 	= "PuntosContacto";
    public static final String attribute_Email2 			= "email2";
    public static final String attribute_Numero 			= "DireNum";
    public static final String attribute_Piso 				= "DirePiso";
    public static final String attribute_Puerta 			= "DirePuerta";
    public static final String attribute_Escalera 			= "DireEscalera";
    public static final String attribute_Pais 				= "Pais";
    public static final String attribute_Pregunta 			= "Pregunta";
    public static final String attribute_Respuesta 			= "Respuesta";
    public static final String attribute_MailNoticias 		= "MailNoticias";
    public static final String attribute_MailNovedades 		= "MailNovedades";
    public static final String attribute_MailContenidos 	= "MailContenidosInf";
    public static final String attribute_MailServicios 		= "MailServicios";
    public static final String attribute_MailCampanias 		= "MailCampanas";
    /**
     * Description is kept under "denominacion", whereas UserOracleVO uses "description", so the
     * two getDescription methods read different entries.
     */
    public static final String attribute_Description 		= "denominacion";

	/**
	 * Builds on an existing UserVO through the superclass constructor so it can be read and
	 * changed through the named accessors; what is taken from user is decided by that constructor.
	 */
	public User060VO(UserVO user) {
		super(user);
	}

	/**
	 * Builds through the no-argument superclass constructor; values are then filled in through the
	 * setters.
	 */
	public User060VO() {
		super();
	}
	
    /**
     * Each getter casts the stored value to String, so a value of another type under that key
     * throws ClassCastException; a key never set gives whatever getAttribute returns for it.
     */
    public String getApellidos() {
        return (String)getAttribute(attribute_Apellidos);
    }

    /**
     * Each setter hands its argument, null included, to setAttribute unchanged; no trimming or
     * validation is done.
     */
    public void setApellidos(String apellidos) {
    	setAttribute(attribute_Apellidos, apellidos);
    }

    public String getTelefono() {
        return (String)getAttribute(attribute_Telefono);
    }

    public void setTelefono(String telefono) {
    	setAttribute(attribute_Telefono, telefono);
    }

    public String getOrganismo() {
        return (String)getAttribute(attribute_Organismo);
    }

    public void setOrganismo(String organismo) {
    	setAttribute(attribute_Organismo, organismo);
    }

    public String getUnidadOrganizacional() {
        return (String)getAttribute(attribute_UnidadOrganizacional);
    }

    public void setUnidadOrganizacional(String unidadOrganizacional) {
    	setAttribute(attribute_UnidadOrganizacional, unidadOrganizacional);
    }

    public String getEmail() {
        return (String)getAttribute(attribute_Email);
    }

    public void setEmail(String email) {
    	setAttribute(attribute_Email, email);
    }

    public String getNif() {
        return (String)getAttribute(attribute_Nif);
    }

    public void setNif(String nif) {
    	setAttribute(attribute_Nif, nif);
    }

    public String getCif() {
        return (String)getAttribute(attribute_Cif);
    }

    public void setCif(String cif) {
    	setAttribute(attribute_Cif, cif);
    }

    public String getTelefono2() {
        return (String)getAttribute(attribute_Telefono2);
    }

    public void setTelefono2(String telefono2) {
    	setAttribute(attribute_Telefono2, telefono2);
    }

    public String getMovil() {
        return (String)getAttribute(attribute_Movil);
    }

    public void setMovil(String movil) {
    	setAttribute(attribute_Movil, movil);
    }

    public String getDireccion() {
        return (String)getAttribute(attribute_Direccion);
    }

    public void setDireccion(String direccion) {
    	setAttribute(attribute_Direccion, direccion);
    }

    public String getCiudad() {
        return (String)getAttribute(attribute_Ciudad);
    }

    public void setCiudad(String ciudad) {
    	setAttribute(attribute_Ciudad, ciudad);
    }

    public String getProvincia() {
        return (String)getAttribute(attribute_Provincia);
    }

    public void setProvincia(String provincia) {
    	setAttribute(attribute_Provincia, provincia);
    }

    public String getCodigoPostal() {
        return (String)getAttribute(attribute_CodigoPostal);
    }

    public void setCodigoPostal(String codigoPostal) {
    	setAttribute(attribute_CodigoPostal, codigoPostal);
    }

    public String getFax() {
        return (String)getAttribute(attribute_Fax);
    }

    public void setFax(String fax) {
    	setAttribute(attribute_Fax, fax);
    }

    public String getDespacho() {
        return (String)getAttribute(attribute_Despacho);
    }

    public void setDespacho(String despacho) {
    	setAttribute(attribute_Despacho, despacho);
    }
    
    /**
     * Turns the stored flag into a three-state Boolean. It returns null when getAttribute gives
     * null for Eliminado, TRUE for "S", and FALSE for any other value. Example: after
     * setEliminado(Boolean.TRUE) the store holds "S" and this returns TRUE.
     */
    public Boolean getEliminado() {
    	Boolean resultado = null;
    	if (getAttribute(attribute_Eliminado) != null) {
    		// getAttribute is called a second time and compared with equals, so "N", an empty
    		// string or a lowercase "s" all give FALSE.
    		resultado = new Boolean(getAttribute(attribute_Eliminado).equals(USER_DISABLED_TRUE));
    	}
        return resultado;
    }

    /**
     * Inverse of getEliminado for non-null input: true is stored as "S" and false as "N", and each
     * reads back as the same Boolean.
     */
    public void setEliminado(Boolean eliminado) {
    	if (eliminado != null) {
    		String disabled = USER_DISABLED_FALSE;
    		if(eliminado.booleanValue()) {
    			disabled = USER_DISABLED_TRUE;
    		}
    		setAttribute(attribute_Eliminado, disabled);
    	} else {
    		// A null flag is handed to setAttribute as null; what that leaves in the store, and so
    		// what getEliminado then returns, depends on setAttribute.
    		setAttribute(attribute_Eliminado, null);
    	}

    }

    /**
     * Reads "givenName", the same key UserOracleVO.getNombre uses, so both classes return the same
     * entry for this field.
     */
    public String getNombre() {
        return (String)getAttribute(attribute_Nombre);
    }

    public void setNombre(String nombre) {
    	setAttribute(attribute_Nombre, nombre);
    }

    public String getPuntosContacto() {
        return (String)getAttribute(attribute_PuntosContacto);
    }

    public void setPuntosContacto(String puntosContacto) {
    	setAttribute(attribute_PuntosContacto, puntosContacto);
    }

    public String getEmail2() {
        return (String)getAttribute(attribute_Email2);
    }

    public void setEmail2(String email2) {
    	setAttribute(attribute_Email2, email2);
    }

    public String getNumero() {
        return (String)getAttribute(attribute_Numero);
    }

    public void setNumero(String numero) {
    	setAttribute(attribute_Numero, numero);
    }

    public String getPiso() {
        return (String)getAttribute(attribute_Piso);
    }

    public void setPiso(String piso) {
    	setAttribute(attribute_Piso, piso);
    }

    public String getPuerta() {
        return (String)getAttribute(attribute_Puerta);
    }

    public void setPuerta(String puerta) {
    	setAttribute(attribute_Puerta, puerta);
    }

    public String getEscalera() {
        return (String)getAttribute(attribute_Escalera);
    }

    public void setEscalera(String escalera) {
    	setAttribute(attribute_Escalera, escalera);
    }

    public String getPais() {
        return (String)getAttribute(attribute_Pais);
    }

    public void setPais(String pais) {
    	setAttribute(attribute_Pais, pais);
    }

    /**
     * Pregunta and Respuesta are stored as plain strings under their own keys; nothing here links
     * or checks the pair.
     */
    public String getPregunta() {
        return (String)getAttribute(attribute_Pregunta);
    }

    public void setPregunta(String pregunta) {
    	setAttribute(attribute_Pregunta, pregunta);
    }

    public String getRespuesta() {
        return (String)getAttribute(attribute_Respuesta);
    }

    public void setRespuesta(String respuesta) {
    	setAttribute(attribute_Respuesta, respuesta);
    }

    /**
     * The Mail values are stored and returned as plain strings with no conversion; unlike
     * Eliminado, no allowed values are defined for them.
     */
    public String getMailNoticias() {
        return (String)getAttribute(attribute_MailNoticias);
    }

    public void setMailNoticias(String mailNoticias) {
    	setAttribute(attribute_MailNoticias, mailNoticias);
    }
    
    public String getMailNovedades() {
        return (String)getAttribute(attribute_MailNovedades);
    }

    public void setMailNovedades(String mailNovedades) {
    	setAttribute(attribute_MailNovedades, mailNovedades);
    }

    public String getMailContenidos() {
        return (String)getAttribute(attribute_MailContenidos);
    }

    public void setMailContenidos(String mailContenidos) {
    	setAttribute(attribute_MailContenidos, mailContenidos);
    }
    
    public String getMailServicios() {
        return (String)getAttribute(attribute_MailServicios);
    }

    public void setMailServicios(String mailServicios) {
    	setAttribute(attribute_MailServicios, mailServicios);
    }
    
    public String getMailCampanias() {
        return (String)getAttribute(attribute_MailCampanias);
    }

    public void setMailCampanias(String mailCampanias) {
    	setAttribute(attribute_MailCampanias, mailCampanias);
    }

    public String getDescription() {
        return (String)getAttribute(attribute_Description);
    }

    public void setDescription(String description) {
    	setAttribute(attribute_Description, description);
    }
}
