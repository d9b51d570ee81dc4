package com.map.j2ee.struts.taglib.util;

import com.map.j2ee.util.KeyValueObject;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Pairs a class with a key/value entry, optionally with the names of fields used as criteria.
 */
public class ClassKeyValue implements Cloneable{
	
	Class clase ;
	KeyValueObject kv;
	private String[] criteriaFields;
	
	public ClassKeyValue(Class aClass,KeyValueObject aKeyValue){
		clase=aClass;
		kv=aKeyValue;
	}
	public ClassKeyValue(Class aClass,String aCodigo,String aDescripcion){
		clase=aClass;
		kv=new KeyValueObject(aCodigo,aDescripcion);
	}
	public ClassKeyValue(Class aClass,String aCodigo,String aDescripcion, String[] theCriteriaFields){
		clase=aClass;
		kv=new KeyValueObject(aCodigo,aDescripcion);
		criteriaFields = theCriteriaFields;
	}
	
	/**
	 * @return the clase
	 */
	public Class getClase() {
		return clase;
	}

	/**
	 * @return the kv
	 */
	public KeyValueObject getKv() {
		return kv;
	}
	
	
	/**
	 * @param clase the clase to set
	 */
	public void setClase(Class clase) {
		this.clase = clase;
	}
	/**
	 * @param kv the kv to set
	 */
	public void setKv(KeyValueObject kv) {
		this.kv = kv;
	}
	
	public Iterator getCriteriaIterator() {
		// Throws NullPointerException when the instance was built without criteria fields, since
		// Arrays.asList rejects a null array.
		return Arrays.asList(this.criteriaFields).iterator();
	}

	/**
	 * Creates a clone of the object
	 * @return an Object instance identical to the calling instance
	 * @throws CloneNotSupportedException 
	 */
	 
    protected Object clone() throws CloneNotSupportedException {
        //no need to copy primitives
    	ClassKeyValue temp = (ClassKeyValue) super.clone();
    	temp.clase = this.clase;
        return temp;
    }	
}
