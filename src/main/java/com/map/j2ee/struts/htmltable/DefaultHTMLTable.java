package com.map.j2ee.struts.htmltable;

import com.map.j2ee.util.WordComparator;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * 
 * 
 * Clase base para todas las tablas. Aporta al resto de las Tablas toda la mecánica necesaria
 * para implementar los comportamientos más habituales de las tablas Web en páginas HTML.
 * Entre otros:<BR>
 * <OL>
 *	<LI>Paginación</LI>
 *	<LI>Ordenación</LI>
 *	<LI>Almacenamiento de atributos relativos a la fila seleccionada</LI>
 *	<LI>etc</LI>
 * </OL>
 * 
 */
public class DefaultHTMLTable extends Vector implements HTMLTable {

	private Object searchObject;
	/**
	 * Número de elementos de la tabla
	 */
	private int volume;

	/**
	 * Default constructor.
	 */
	public DefaultHTMLTable() {
		super();
	}
	
	/**
	 * Copies the elements in the iteration order of the collection; volume and from stay at 0
	 * until init is called.
	 */
	public DefaultHTMLTable(Collection aCollection) {
		this();
		this.addAll(aCollection);
	}
	
	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#setVolume(int)
	 */
	public void setVolume(int aVolume) {
		volume = aVolume;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#getVolume()
	 */
	public int getVolume() {
		return volume;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#setLength(int)
	 */
	public void setLength(int aLength) {
		length = aLength;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#getLength()
	 */
	public int getLength() {
		return length;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#setOffset(int)
	 */
	public void setOffset(int anOffset) {
		offset = anOffset;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#getOffset()
	 */
	public int getOffset() {
		return offset;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#setFrom(int)
	 */
	public void setFrom(int aFrom) {
		from = aFrom;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#getFrom()
	 */
	public int getFrom() {
		return from;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#setSortColumn(java.lang.String)
	 */
	public void setSortColumn(String aSortColumn) {
		sortColumn = aSortColumn;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#getSortColumn()
	 */
	public String getSortColumn() {
		return sortColumn;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#setIsAscending(boolean)
	 */
	public void setIsAscending(boolean aIsAscending) {
		isAscending = aIsAscending;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#getIsAscending()
	 */
	public boolean getIsAscending() {
		return isAscending;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#setMapping(java.lang.String)
	 */
	public void setMapping(String aMapping) {
		mapping = aMapping;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#getMapping()
	 */
	public String getMapping() {
		return mapping;
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#setProperty(java.lang.String, java.lang.String)
	 */
	public void setProperty(String name, String value) {
		// A null value is stored as an empty string, because Hashtable rejects null values;
		// getProperty therefore returns null only for names never set.
		if (value == null) value = "";
		properties.put(name,value);
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#getProperty(java.lang.String)
	 */
	public String getProperty(String name) {
		return (String)properties.get(name);
	}

	/* (non-Javadoc)
	 * @see com.map.j2ee.struts.htmltable.HTMLTable#getPropertyNames()
	 */
	public Enumeration getPropertyNames() {
		return properties.keys();
	}
	
	/**
	 * Permite ordenar los elementos de la tabla
	 * @param aLocale
	 */
	public void sort(Locale aLocale) {
		// Sorts the rows in place, so offsets taken before the sort point at other rows
		// afterwards.
		Collections.sort(this,new WordComparator(getSortColumn(), getIsAscending(),aLocale));
	}
	
	/**
	 * Permite ordenar los elementos de la tabla con el Locale de la VM
	 */
	public void sort() {
		Collections.sort(this,new WordComparator(getSortColumn(), getIsAscending()));
	}

	/**
	 * Realiza una inicializar de la tabla. se Calcula el Volumen, establece el orden y prepara
	 * los elementos para ser visualizados
	 */
	public void init() {
		// Order matters: volume is the row count before paging, and offset copies from only after
		// from is reset to 0.
		setVolume(size());
		setFrom(0);
		setOffset(getFrom());
		// Sorts with the VM locale; callers that need another locale must call sort(Locale) after
		// init.
		sort();
	}
	
	/**
	 * Número de filas a mostar en pantalla este valor no es igual al Volumen cuando existe
	 * paginación. El valor por defecto es -1.
	 */
	private int length = -1;
	/**
	 * Primer elemento de la tabla que se muestra en pantalla
	 */
	private int offset;
	/**
	 * Primer objeto de la tabla global
	 */
	private int from;
	/**
	 * Tamaño máximo de la tabla.
	 */
	private int maxSize;
	/**
	 * Tamaño real de la tabla. Lo usaremos solo para calcular el tamaño real de la table.
	 */
	private int realSize;
	/**
	 * Nombre de la columna por la que se ordenan los elementos.
	 */
	private String sortColumn;
	/**
	 * True si la ordenación es Ascendente y false si la ordenación es Descendente
	 */
	private boolean isAscending;
	/**
	 * Nombre del mapping Struts de la acción que genera y carga los datos de la tabla
	 */
	private String mapping;
	/**
	 * Propiedades de la tabla (nombre y valor).
	 */
	private Hashtable properties = new Hashtable();
	/**
	 * Objeto usado durante la búsqueda para contener todos los campos existentes que se visualizan en pantalla.
	 * @return El valor de searchObject
	 */
	public Object getSearchObject() {
		return searchObject;
	}

	/**
	 * Establece el objeto usado durante la búsqueda
	 * @param searchObject El valor de searchObject
	 */
	public void setSearchObject(Object searchObject) {
		this.searchObject = searchObject;
	}


	/**
	 * @return El valor de realSize
	 */
	public int getRealSize() {
		return realSize;
	}

	/**
	 * @param realSize El valor de realSize
	 */
	public void setRealSize(int realSize) {
		this.realSize = realSize;
	}

	/**
	 * @return El valor de maxSize
	 */
	public int getMaxSize() {
		return maxSize;
	}

	/**
	 * @param maxSize El valor de maxSize
	 */
	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

}
