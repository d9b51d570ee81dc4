package com.map.j2ee.base.config.service;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.CatalogException;
import com.map.j2ee.security.perm.model.UserVO;
import com.map.j2ee.struts.taglib.util.ClassKeyValue;

import java.util.Collection;
import java.util.Locale;

/**
 * Provee métodos para el manejo de catálogos que se utliza de apoyo en el sistema.
 *
 */
public interface CatalogManager {
	
	/**
	 * Obtiene una colección de objetos, donde el campo desc
	 * se refiere al valor a ser mostrado en combos y los campos key al valor
	 * asociado a tal descripción.
	 * 
	 * @param aClass donde buscarlo, direccion de la clase, este método asume que
	 * 		  las siguientes constantes ya están asignadas.
	 * @param aCodigo representa al identificador real (el que se guarda en la base de datos y no lo que se muestra al usuario).
	 * @param aDescripcion representa al valor que se presenta al usuario.
	 * @return Collection de objetos con los atributos (key, desc) 
	 * @throws Exception
	 */
	public abstract Collection getKeyValueCollection(
		Class aClass, 
		String aCodigo,
		String aDescripcion)
		throws Exception;

	/**
	 * Obtiene una colección de objetos, donde el campo desc
	 * se refiere al valor a ser mostrado en combos y los campos key al valor
	 * asociado a tal descripción.
	 * 
	 * @param aClass donde buscarlo, direccion de la clase, este método asume que
	 * 		  las siguientes constantes ya están asignadas.
	 * @param aCodigo representa al identificador real (el que se guarda en la base de datos y no lo que se muestra al usuario).
	 * @param aDescripcion representa al valor que se presenta al usuario.
	 * @param aListValues unicamente considera los registros cuyo nombre se encuentra en la lista. 
	 * @return Collection de objetos con los atributos (key, desc) 
	 * @throws Exception
	 */
	public abstract Collection getKeyValueCollection(
		Class aClass,
		String aCodigo,
		String aDescripcion, 
		Collection aListValues)
		throws Exception;

	/**
	 * Obtiene una colección de objetos, donde el campo desc
	 * se refiere al valor a ser mostrado en combos y los campos key al valor
	 * asociado a tal descripción.
	 * 
	 * @param aClass donde buscarlo, direccion de la clase, este método asume que
	 * 		  las siguientes constantes ya están asignadas.
	 * @param aCriteria define los valores a filtrar en el query construido.
	 * @param aCodigo debe hacer referencia a una constante.
	 * @param aDescripcion debe hacer referencia a una constante.
	 * @return Collection de objetos con los atributos (key, desc) 
	 * @throws Exception
	 */
	public abstract Collection getKeyValueCollection(
		Class aClass, 
		Object aCriteria,
		String aCodigo,
		String aDescripcion)
		throws Exception;

	/**
	 * Obtiene una colección de objetos, donde el campo desc
	 * se refiere al valor a ser mostrado en combos y los campos key al valor
	 * asociado a tal descripción.
	 * 
	 * @param aClass donde buscarlo, direccion de la clase, este método asume que
	 * 		  las siguientes constantes ya están asignadas.
	 * @param aCriteriaVO define los valores a filtrar en el query construido.
	 * @param aCodigo debe hacer referencia a una constante.
	 * @param aDescripcion debe hacer referencia a una constante.
	 * @param aDefinition manejador de los campos en la clase a consulta.
	 * @return Collection de objetos con los atributos (key, desc) 
	 * @throws Exception
	 */
	public abstract Collection getKeyValueCollection(
		Class aClass, 
		String aCodigo,
		String aDescripcion,
		ClassKeyValue aDefinition,
		BaseVO aCriteriaVO)
		throws Exception;
		
	/**
	 * Obtiene todos los valores para un catalogo por nombre.
	 * @param catalogName en el archivo con las definiciones de catalogos.
	 * @param locale El idioma que se desea obtener, si no se encuentra en idioma
	 * se obtiene el definido como idioma por default.
	 * @param user con el cual recuperar los registros, 
	 * null == regrese todo de acuerdo al locale.
	 * @return Collection, de com.map.j2ee.util#KeyValueObject
	 */
	public abstract Collection getCatalogValues(String catalogName, Locale locale, UserVO user);

	/**
	 * Obtiene todos los valores para un catalogo por nombre.
	 * @param catalogName en el archivo con las definiciones de catalogos.
	 * @param locale El idioma que se desea obtener, si no se encuentra en idioma
	 * se obtiene el definido como idioma por default.
	 * @param lookUpValue el valor con el cual se podria limitar la busqueda al 
	 * catalogo, si aplica.
	 * @param user con el cual recuperar los registros,
	 * null == regrese todo de acuerdo al locale.
	 * @return Collection, de com.map.j2ee.util#KeyValueObject
	 */
	public abstract Collection getCatalogValues(String catalogName, String lookUpValue, Locale locale, UserVO user);

	/**
	 * Obtiene todos los valores para un catalogo por nombre.
	 * No toma en cuenta el usuario.
	 * @param catalogName en el archivo con las definiciones de catalogos.
	 * @param locale El idioma que se desea obtener, si no se encuentra en idioma
	 * se obtiene el definido como idioma por default.
	 * @param lookUpValue el valor con el cual se podria limitar la busqueda al 
	 * catalogo, si aplica.
	 * @return Collection, de com.map.j2ee.util#KeyValueObject
	 */
	public abstract Collection getCatalogAnonimousValues(String catalogName, String lookUpValue, Locale locale);

	/**
	 * Obtiene los valores de un catalogo por nombre, filtrados por lookUpValue, en el idioma
	 * por default de los catalogos. No toma en cuenta el usuario.
	 * @param catalogName en el archivo con las definiciones de catalogos.
	 * @param lookUpValue el valor con el cual limitar la busqueda, si aplica (o null).
	 * @return Collection, de com.map.j2ee.util#KeyValueObject
	 * @throws CatalogException si el catalogo no existe o no se puede cargar.
	 */
	public abstract Collection getCatalogFilteredAnonimousValuesNoLocale(String catalogName, String lookUpValue) throws CatalogException;
}
