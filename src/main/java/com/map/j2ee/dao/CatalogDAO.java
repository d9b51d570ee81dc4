/*
 * Catalog lookup contract built on DAO. The getKeyValueCollection overloads turn objects of a
 * class into key/value pairs, optionally narrowed by a criteria object, by a ClassKeyValue
 * definition filled from a value object, or by a list of allowed codes. The getCatalogValues
 * overloads read an id and description column pair from a named table, filtered by one lookup
 * column and a restricted id set, and optionally sorted.
 */
package com.map.j2ee.dao;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.struts.taglib.util.ClassKeyValue;

import java.util.Collection;

import javax.sql.DataSource;

/**
 * Interfaz de acceso a datos para el mantenimiento de información desde los
 * catálogos.
 */
public interface CatalogDAO extends DAO {

    Collection getKeyValueCollection(Class aClass, String aCodi, String aDescripcion, ClassKeyValue classKey, BaseVO valueObject) throws DAOException;

    Collection getKeyValueCollection(Class aClass, String aCodi, String aDescripcion) throws DAOException;

    Collection getKeyValueCollection(Class aClass, String aCodigo, String aDescripcion, Collection aListValues) throws DAOException;

    Collection getKeyValueCollection(Class aClass, Object aCriteria, String aCodigo, String aDescripcion) throws DAOException;

    public Collection getCatalogValues(String tableName, String idFieldName, String desFieldName, String lookupField, String lookUpValue,
            Collection restrictedValues);

    /**
     * Variants that take a DataSource run the query against that source instead of the
     * implementation's default one.
     */
    public Collection getCatalogValues(String tableName, String idFieldName, String desFieldName, String lookupField, String lookUpValue,
            Collection restrictedValues, DataSource connection);    
    
    public Collection getCatalogValues(String tableName, String idFieldName, String desFieldName, String lookupField, String lookUpValue,
            String sortField, Collection restrictedValues);

    public Collection getCatalogValues(String tableName, String idFieldName, String desFieldName, String lookupField, String lookUpValue,
            String sortField, Collection restrictedValues, DataSource connection);
}
