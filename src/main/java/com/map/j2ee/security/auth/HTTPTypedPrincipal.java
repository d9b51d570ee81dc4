package com.map.j2ee.security.auth;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * A principal that carries its HTTP session, a permissions collection and a per-user key/value
 * map.
 */
public class HTTPTypedPrincipal extends TypedPrincipal implements Serializable {

	/**
	 * Constante
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Serializing this principal also serializes the session, the permissions and the map values,
	 * so each of them must be serializable.
	 */
	private HttpSession session;
	private Collection permissions;
	/**
	 * This is a HashMap, so null keys and values are allowed, key order is unspecified and access
	 * is not synchronized.
	 */
	private Map mapUserData = new HashMap();
	
	/**
	 * HTTPTypedPrincipal Constructor
	 * @param name Name TypedPrincipal  
	 * @param type TypedPrincipal parent
	 */
	public HTTPTypedPrincipal(String name, int type) {
		super(name, type);
	}

	/**
	 * HTTPTypedPrincipal Constructor
	 * @param name name HTTPTypedPrincipal 
	 */
	public HTTPTypedPrincipal(String name) {
		super(name);
	}
	
	/**
	 * Establece el objeto modificado
	 * @param aSession aSession 
	 */
	public void setSession(HttpSession aSession) {
		this.session = aSession;
	}

	/**
	 * Devuelve session de un objeto
	 * @return HttpSession
	 */
	public HttpSession getSession() {
		return session;
	}

	/**
	 * Obtiene permissions de un objeto
	 * @return Collection
	 */
	public Collection getPermissions() {
		return permissions;
	}

	/**
	 * Establece el objeto modificado
	 * @param aCollection aCollection 
	 */
	public void setPermissions(Collection aCollection) {
		this.permissions = aCollection;
	}
	
	/**
	 * Indica la información del usuario
	 * @param sKey key Map
	 * @param oValue value Map
	 */
	public void setUserData(String sKey, Object oValue) {
		this.mapUserData.put(sKey, oValue);
	}
	
	/**
	 * Obtiene la información del usuario
	 * @param sKey peticion
	 * @return Object
	 */
	public Object getUserData(String sKey) {
		// Returns null both for a missing key and for a key stored with a null value.
		return this.mapUserData.get(sKey);
	}
	
	/**
	 * Elimina la información del usuario asociada a la clave
	 * @param sKey peticion Object
	 */
	public void removeUserData(String sKey) {
		this.mapUserData.remove(sKey);
	}
	
	/**
	 * Tamaño de la información de usuario
	 * @return int
	 */
	public int sizeUserData() {
		return this.mapUserData.size();		
	}
	
	/**
	 * <p>Obtiene las claves de la información de usuario</p>
	 * @return Iterator
	 */
	public Iterator getKeysUserData() {
		// The iterator runs over the live key set. Removing through it removes the entry, and
		// changing the map during iteration fails fast.
		return this.mapUserData.keySet().iterator();
	}
	
	/**
	 * <p>Transforma en string los objetos de usuario</p>
	 * @return String
	 */
	public String toStringUserData() {
		return this.mapUserData.toString();
	}	
}
