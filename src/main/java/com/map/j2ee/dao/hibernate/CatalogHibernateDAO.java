package com.map.j2ee.dao.hibernate;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.catalogs.internal.CatalogElement;
import com.map.j2ee.dao.CatalogDAO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.spring.hibernate.BaseDAOHibernate;
import com.map.j2ee.struts.taglib.util.ClassKeyValue;
import com.map.j2ee.util.KeyValueObject;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jndi.JndiObjectFactoryBean;

public class CatalogHibernateDAO extends BaseDAOHibernate implements
		CatalogDAO {

    private DataSource dataSource = null;
    
    public Collection getKeyValueCollection(final Class aClass,
            final String aCodi, final String aDescripcion)
            throws DAOException
    {
        return this.getKeyValueCollection(aClass, null, aCodi, aDescripcion);
    }
    
    /**
     * Each property named by the definition must exist on both the VO and the mapped class,
     * because the same name is read from the VO and used as the Criteria property.
     */
    private Criteria andCriteriaFromClassKeyValue(final ClassKeyValue aDefinition, final BaseVO theCriteriaVO) throws DAOException {
        //Create a the Hibernate Criteria that will be used for querying
        Criteria result = this.getSession().createCriteria(aDefinition.getClase());

        //We iterate over the set of fields from the criteria and we add them as query
        //restrictions. So we must be sure that the definition properties have the same
        //domain that the corresponding fields
        for (Iterator it = aDefinition.getCriteriaIterator(); it.hasNext();) {
            String theFieldName = (String)it.next();
            try {
                // A missing getter or a failing one becomes DAOException with the catalog error
                // key.
                Object value = PropertyUtils.getSimpleProperty(theCriteriaVO, theFieldName);
                
                //Only non-null values are added as restrictions
                if (value != null)
                    result.add(Restrictions.eq(theFieldName, value));
            } catch (final IllegalAccessException iaExc) {
                throw new DAOException(iaExc, "catalog.errors.obtenerCombo");
            } catch (final InvocationTargetException itExc) {
                throw new DAOException(itExc, "catalog.errors.obtenerCombo");
            } catch (final NoSuchMethodException nsmExc) {
                throw new DAOException(nsmExc, "catalog.errors.obtenerCombo");
            }
        }
        
        //We will return the generated query.
        return result;
        
    }
    
    public Collection getKeyValueCollection(final Class aClass,
            final String aCodi, final String aDescripcion,
            final ClassKeyValue classKey, final BaseVO valueObject)
            throws DAOException
    {
        return this.getKeyValueCollection(aClass, this.andCriteriaFromClassKeyValue(classKey, valueObject), 
                aCodi, aDescripcion);       
    }
    
    public Collection getKeyValueCollection(final Class aClass, 
    		final String aCodigo, final String aDescripcion, final Collection aListValues) throws DAOException{
    	Criteria criteria = getSession().createCriteria(aClass);
    	// An empty aListValues creates an empty IN list, and how that behaves depends on the
    	// Hibernate dialect.
    	criteria.add(Restrictions.in(aCodigo, aListValues));
    	 return getKeyValueCollection(aClass, criteria, aCodigo, aDescripcion);
    }

    public Collection getKeyValueCollection(final Class aClass,
            final Object aCriteria, final String aCodigo,
            final String aDescripcion) throws DAOException
    {

        Collection coleccion;                
        BeanUtils beanUtils = new BeanUtils();
        ArrayList al = new ArrayList();
        Criteria criterio = null;

        
        //Si hay un criteria, lo utilizamos sino creamos uno nuevo.
    	if (aCriteria != null && aCriteria instanceof Criteria)
    		criterio = (Criteria)aCriteria;
    	else
    		criterio = getSession().createCriteria(aClass);
    	

        
        //Ejecutamos la consulta
        coleccion = criterio.list();

        if (coleccion != null){
	        Iterator results = coleccion.iterator();
	        
	        while(results.hasNext()){
	        	Object objetoVO = results.next();
	
	        	String codigo = null;
	        	String descripcion = null;
	        	
	            try {
	                //Obtenemos los datos
	            	codigo = beanUtils.getSimpleProperty(objetoVO, aCodigo);
	                descripcion = beanUtils.getSimpleProperty(objetoVO, aDescripcion);
	            } catch (InvocationTargetException itExc) {
	                throw new DAOException(itExc);
	            } catch (NoSuchMethodException nsmExc) {
	                throw new DAOException(nsmExc);
	            } catch (IllegalAccessException iaExc) {
	                throw new DAOException(iaExc);
	            }
	            
	            //Creamos el dato refrescado
	            KeyValueObject kvo = new KeyValueObject(codigo, descripcion);
	
	            //Lo agregamos a la lista
	            al.add(kvo);
	        }
	        
	        return al;

        } else {
        	// An empty list rather than null is returned when the query gives null.
        	return al;
        }
    }

	/**
	 * Devuelve los elementos de un catalogo de usuario.
	 * @param	tableName		Nombre de la tabla
	 * @param	idFieldName		Campo con el Id del elemento del catalogo
	 * @param	desFieldName	Campo con la descripcion del elemento del catalogo
	 * @param	lookupField		Campo por el que se va a filtrar
	 * @param	lookUpValue		Valor del campo usado para filtrar
	 * @param	restrictedValues	Valores para filtrar secundario (in)
	 * @return	java.util.Collection	Coleccion de objetos com.map.j2ee.catalogs.internal.CatalogElement
	 */
	public Collection getCatalogValues(String tableName, 
			String idFieldName,String desFieldName, String lookupField, String lookUpValue,
			Collection restrictedValues){
		return getCatalogValues(tableName, idFieldName, desFieldName,
				   lookupField,  lookUpValue,
				    restrictedValues, dataSource);
	}
	
	    
	/**
   * Devuelve los elementos de un catalogo de usuario.
	 * @param	tableName		Nombre de la tabla
	 * @param	idFieldName		Campo con el Id del elemento del catalogo
	 * @param	desFieldName	Campo con la descripcion del elemento del catalogo
	 * @param	lookupField		Campo por el que se va a filtrar
	 * @param	lookUpValue		Valor del campo usado para filtrar
	 * @param	restrictedValues	Valores para filtrar secundario (in)
	 * @param	connection		Origen de datos sobre el que se ejecuta la query
	 * @return	java.util.Collection	Coleccion de objetos com.map.j2ee.catalogs.internal.CatalogElement
	 */
	public Collection getCatalogValues(String tableName, 
			String idFieldName,String desFieldName, String lookupField, String lookUpValue,
			Collection restrictedValues, DataSource connection){
	    
	    //Pasamos los nombres de los campos a mayusculas
	    idFieldName = idFieldName.toUpperCase();
	    desFieldName = desFieldName.toUpperCase();
	    
		StringBuffer query = new StringBuffer("select ");
		query.append(idFieldName).append(", ").append(desFieldName);
		// tableName, the field names and lookupField are joined into the SQL text as given; only
		// the values are bound as parameters.
		query.append(" from ").append(tableName);
		String aux = " where ";
		List params = new ArrayList();
		// An empty or null lookup field or value drops this filter, and aux then stays " where "
		// for the IN clause.
		if (lookupField!= null && ! lookupField.equals("")
			&& lookUpValue!= null && ! lookUpValue.equals("")
			){
			//El valor se pasa como parametro de la consulta
			query.append(aux).append(lookupField).append(" = ? ");
			params.add(lookUpValue);
			aux = " and ";
		}
		
			
		if(restrictedValues != null && !restrictedValues.isEmpty()){			
			query.append(aux).append(idFieldName).append(" in (");
			Iterator it = restrictedValues.iterator();
			// One placeholder per value. For example, three values give "in (?, ?, ?)", each bound
			// as String.valueOf of the element.
			String first="?";
			while(it.hasNext()){
				query.append(first);
				params.add(String.valueOf(it.next()));
				first=", ?";
			}
			query.append(")");
		}

	// This bean is configured but never used for the query below.
	JndiObjectFactoryBean bean = new JndiObjectFactoryBean();
	bean.setJndiName("dsMap");

		Collection toReturn = new ArrayList();
		
		// An explicit connection takes precedence; otherwise the injected dataSource is used.
		JdbcTemplate template = new JdbcTemplate( connection==null?this.dataSource:connection);
        ColumnMapRowMapper mapeador = new ColumnMapRowMapper();

        List lista = template.query(query.toString(), params.toArray(), mapeador);

        for(Iterator it = lista.iterator();it.hasNext();){
        	Map row = (Map)it.next();         
        	// A null id or description column causes a NullPointerException from toString.
        	toReturn.add(new CatalogElement(row.get(idFieldName).toString(), row.get(desFieldName).toString()));
        }

		return toReturn;
	}
	    
    /**
     * Devuelve los elementos de un catalogo de usuario.
     * En este caso, permite ordenarlos por un campo.
     * @param	tableName		Nombre de la tabla
     * @param	idFieldName		Campo con el Id del elemento del catalogo
     * @param	desFieldName	Campo con la descripcion del elemento del catalogo
     * @param	lookupField		Campo por el que se va a filtrar
     * @param	lookUpValue		Valor del campo usado para filtrar
     * @param	sortField		Campo por el que se ordena la query.
     * @param	restrictedValues	Valores para filtrar secundario (in)
     * @return	java.util.Collection	Coleccion de objetos com.map.j2ee.catalogs.internal.CatalogElement
     */
    public Collection getCatalogValues(String tableName, 
            String idFieldName,String desFieldName, String lookupField, String lookUpValue, String sortField,
            Collection restrictedValues){
        return getCatalogValues(tableName, idFieldName, desFieldName,
                   lookupField,  lookUpValue, sortField,
                    restrictedValues, dataSource);
    }
            
    /**
     * Devuelve los elementos de un catalogo de usuario.
     * En este caso, permite ordenarlos por un campo.
     * @param	tableName		Nombre de la tabla
     * @param	idFieldName		Campo con el Id del elemento del catalogo
     * @param	desFieldName	Campo con la descripcion del elemento del catalogo
     * @param	lookupField		Campo por el que se va a filtrar
     * @param	lookUpValue		Valor del campo usado para filtrar
     * @param	sortField		Campo por el que se ordena la query.
     * @param	restrictedValues	Valores para filtrar secundario (in)
     * @param	connection		Origen de datos sobre el que se ejecuta la query
     * @return	java.util.Collection	Coleccion de objetos com.map.j2ee.catalogs.internal.CatalogElement
     */
    public Collection getCatalogValues(String tableName, 
            String idFieldName,String desFieldName, String lookupField, String lookUpValue, String sortField,
            Collection restrictedValues, DataSource connection){
        
        //Pasamos los nombres de los campos a mayusculas
        idFieldName = idFieldName.toUpperCase();
        desFieldName = desFieldName.toUpperCase();
        
        StringBuffer query = new StringBuffer("select ");
        query.append(idFieldName).append(", ").append(desFieldName);
        query.append(" from ").append(tableName);
        String aux = " where ";
        List params = new ArrayList();
        if (lookupField!= null && ! lookupField.equals("")
            && lookUpValue!= null && ! lookUpValue.equals("")
            ){
            //El valor se pasa como parametro de la consulta
            query.append(aux).append(lookupField).append(" = ? ");
            params.add(lookUpValue);
            aux = " and ";
        }
        
            
        if(restrictedValues != null && !restrictedValues.isEmpty()){            
            query.append(aux).append(idFieldName).append(" in (");
            Iterator it = restrictedValues.iterator();
            String first="?";
            while(it.hasNext()){
                query.append(first);
                params.add(String.valueOf(it.next()));
                first=", ?";
            }
            query.append(")");
        }
        
        // sortField is appended as raw SQL after any where or and clauses; empty or null means no
        // ordering.
        if (sortField != null && !sortField.equals("")) {
            query.append(" order by ").append(sortField);
        }

        
        Collection toReturn = new ArrayList();
        
        JdbcTemplate template = new JdbcTemplate( connection==null?this.dataSource:connection);
        ColumnMapRowMapper mapeador = new ColumnMapRowMapper();

        List lista = template.query(query.toString(), params.toArray(), mapeador);

        for(Iterator it = lista.iterator();it.hasNext();){
            Map row = (Map)it.next();         
            toReturn.add(new CatalogElement(row.get(idFieldName).toString(), row.get(desFieldName).toString()));
        }

        return toReturn;
    }


	/**
	 * @return the dataSource
	 */
	public DataSource getDataSource() {
		return dataSource;
	}


	/**
	 * @param dataSource the dataSource to set
	 */
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
}
