package com.map.j2ee.dao.jdbc;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Value Object con la informaci&oacute;n de las
 * bases de datos que se pueden utilizar en la DAO.
 *
 */
public class DAOConfigurationVO {

	private Hashtable databases;
	private Map theHosts;

	public DAOConfigurationVO(){
		super();

                theHosts = new HashMap();
		databases = new Hashtable();
	}

	public void addDatabase(DatabaseVO aDatabaseVO){
		// Databases are keyed by name, so adding one whose name already exists replaces the
		// earlier entry. Hashtable rejects a null name with a NullPointerException.
		databases.put(aDatabaseVO.getName(),aDatabaseVO);
	}

	public DatabaseVO getDatabase(String aDatabaseKey){
		return(DatabaseVO)databases.get(aDatabaseKey);
	}

	/**
	 * Devuelve la base de datos marcada por defecto; si ninguna lo esta,
	 * la ultima recorrida.
	 */
	public DatabaseVO getDatabase(){
		DatabaseVO tmpActual= null;
		Enumeration enumeration= databases.elements();
		boolean found= false;

		// Stops at the first database flagged as default. Hashtable enumeration order is
		// unspecified, so with no default flagged the result is whichever entry comes last. An
		// empty table returns null.
		while (enumeration.hasMoreElements() && !found){
			tmpActual= (DatabaseVO)enumeration.nextElement();
			found= tmpActual.isDefaultDatabase();
		}

		return tmpActual;
	}

	public Hashtable getDatabases(){
		return databases;
	}

    /**
     * Imprime el valor de todos los objetos en una cadena preparada
     * para que se imprima en consola o se guarde en el log, con un
     * salto de linea tras cada base de datos.
     */
	public String toString(){
		StringBuffer buffer = new StringBuffer();
        DatabaseVO dbVO = null;
		Iterator it = this.getDatabases().keySet().iterator();

		while(it.hasNext()){
			dbVO = (DatabaseVO) this.getDatabases().get(it.next());
			buffer.append(dbVO.toString()).append("\n");
		}
		return buffer.toString();
	}

}
