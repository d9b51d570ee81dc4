/*
 * Gives typed access to a user's values held in the attribute store inherited from UserVO. Each
 * getter reads one key through getAttribute and casts it to String, and each setter writes under
 * the same key through setAttribute. No state is kept here, so the accessors can be called in any
 * order. Unlike User060VO it has no deletion flag and no accessors for address parts, contact
 * points, security question or mail subscriptions.
 */
package com.map.j2ee.security.perm.model;

public class UserOracleVO extends UserVO {

    /**
     * Keys used by the accessors below. Nif is kept under "carLicense", Cif under
     * "employeeNumber", Telefono2 under "telexNumber" and Despacho under "departmentNumber", so
     * code reading those keys directly sees these values. Only "sn", "givenName" and
     * "facsimileTelephoneNumber" match the keys of User060VO.
     */
    public static final String attribute_Apellidos 			= "sn";
    public static final String attribute_Telefono 			= "telephoneNumber";
    public static final String attribute_Organismo 			= "o";
    public static final String attribute_UnidadOrganizacional= "ou";
    public static final String attribute_Email 				= "mail";
    public static final String attribute_Nif 				= "carLicense";
    public static final String attribute_Cif 				= "employeeNumber";
    public static final String attribute_Telefono2 			= "telexNumber";
    public static final String attribute_Movil 				= "mobile";
    public static final String attribute_Direccion 			= "postalAddress";
    public static final String attribute_Ciudad 			= "l";
    public static final String attribute_Provincia 			= "st";
    public static final String attribute_CodigoPostal 		= "postalCode";
    public static final String attribute_Fax 				= "facsimileTelephoneNumber";
    public static final String attribute_Despacho 			= "departmentNumber";
    public static final String attribute_Nombre 			= "givenName";
    public static final String attribute_Description 		= "description";

	/**
	 * Builds on an existing UserVO through the superclass constructor so its values can be read
	 * through these keys; what is taken from user is decided by that constructor.
	 */
	public UserOracleVO(UserVO user) {
		super(user);
	}

	public UserOracleVO() {
		super();
	}
	
    /**
     * Each getter casts to String, so a non-String value under the key throws ClassCastException.
     * Each setter passes its argument, null included, to setAttribute as is.
     */
    public String getApellidos() {
        return (String)getAttribute(attribute_Apellidos);
    }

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

    /**
     * Returns the value under "carLicense"; a Nif set through User060VO is stored under "NIF" and
     * is not seen here.
     */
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
     * Shares the "givenName" key with User060VO.getNombre, so both read the same entry.
     */
    public String getNombre() {
        return (String)getAttribute(attribute_Nombre);
    }

    public void setNombre(String nombre) {
    	setAttribute(attribute_Nombre, nombre);
    }

    /**
     * Reads "description"; User060VO keeps its description under "denominacion" instead.
     */
    public String getDescription() {
        return (String)getAttribute(attribute_Description);
    }

    public void setDescription(String description) {
    	setAttribute(attribute_Description, description);
    }

}
