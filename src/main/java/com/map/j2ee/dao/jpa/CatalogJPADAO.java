/*
 * Reads catalog data through an injected JPA EntityManager and turns each result row into a
 * code/description pair. Key-value lists come from a Hibernate Criteria taken from the manager's
 * underlying Session, with both fields read from each result bean by property name. Catalog values
 * come from a native SQL select built from the given table and column names, with the lookup and
 * restriction values bound as positional parameters. The entity manager is the only state, and the
 * paging and ordering methods keep none.
 */
package com.map.j2ee.dao.jpa;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.catalogs.internal.CatalogElement;
import com.map.j2ee.dao.CatalogDAO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.struts.taglib.util.ClassKeyValue;
import com.map.j2ee.util.KeyValueObject;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.sql.DataSource;

import org.apache.commons.beanutils.BeanUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class CatalogJPADAO  implements CatalogDAO{
	
	@PersistenceContext
	private EntityManager em;
	
	public CatalogJPADAO() {
	}

	public Collection getKeyValueCollection(Class aClass, String aCodi,
			String aDescripcion, ClassKeyValue classKey, BaseVO valueObject)
			throws DAOException {
		return null;
	}

	public Collection getKeyValueCollection(Class aClass, String aCodigo,
			String aDescripcion, Collection aListValues) throws DAOException {
		// The EntityManager delegate is cast to a Hibernate Session to reach the Criteria API, and
		// aCodigo names both the filtered property and the key property read later.
		Criteria criteria = ((Session) em.getDelegate()).createCriteria(aClass);
		criteria.add(Restrictions.in(aCodigo, aListValues));
		return getKeyValueCollection(aClass, criteria, aCodigo, aDescripcion);
	}

	public Collection getKeyValueCollection(Class aClass, Object aCriteria,
			String aCodigo, String aDescripcion) throws DAOException {
		ArrayList al=new ArrayList();
		
		Criteria criterio = null;
		if(aCriteria != null && aCriteria instanceof Criteria)
			criterio = (Criteria)aCriteria;
		
		List coleccion=criterio.list();
		
		if (coleccion!=null) {
			Iterator results=coleccion.iterator();
			while(results.hasNext()) {
				Object objetoVO=results.next();
				String codigo,descripcion;
				try {
					// Both properties are read through bean getters and returned as strings, and
					// any reflection failure is wrapped in a DAOException that ends the whole
					// call.
					codigo=BeanUtils.getSimpleProperty(objetoVO,aCodigo);
					descripcion=BeanUtils.getSimpleProperty(objetoVO,aDescripcion);
				} catch (InvocationTargetException itExc) {
					throw  new DAOException(itExc); 
				} catch (NoSuchMethodException nsmExc) {
					throw  new DAOException(nsmExc);
				} catch (IllegalAccessException iaExc) {
					throw  new DAOException(iaExc);
				}
				KeyValueObject kvo=new KeyValueObject(codigo,descripcion);
				al.add(kvo);
			}
		}
		return al;
	}

	public Collection getCatalogValues(String tableName, String idFieldName, String desFieldName, 
									   String lookupField, String lookUpValue, String sortField,
									   Collection restrictedValues, DataSource connection) {
		// Only the id and description columns are upper-cased, while the lookup and sort fields
		// are used exactly as passed.
		idFieldName = idFieldName.toUpperCase();
		desFieldName = desFieldName.toUpperCase();
		
		StringBuffer query = new StringBuffer("select ");
		query.append(idFieldName).append(", ").append(desFieldName);
		query.append(" from ").append(tableName);
		
		// Valores enlazados como parametros posicionales de la consulta
		List params = new ArrayList();
		
		// aux changes from " where " to " and " once the lookup condition is added, so the IN
		// clause that follows joins correctly whether or not that condition is present.
		String aux = " where ";
		if(lookupField != null && !lookupField.equals("") && lookUpValue != null && !lookUpValue.equals("")){
			query.append(aux).append(lookupField).append(" = ? ");
			params.add(lookUpValue);
			aux = " and ";
		}
		
		if(restrictedValues != null && !restrictedValues.isEmpty()){
			// Each restricted value becomes one placeholder bound as a string, so a lookup plus
			// the values 3 and 7 gives "where F = ? and ID in (?, ?)" with the parameters [v, "3",
			// "7"].
			query.append(aux).append(idFieldName).append(" in (");
			Iterator it = restrictedValues.iterator();
			String first = "?";

			while (it.hasNext()) {
				query.append(first);
				params.add(String.valueOf(it.next()));
				first = ", ?";
			}
			query.append(")");
		}
		
		if(sortField != null && !sortField.equals("")){
			query.append(" order by ").append(sortField);
		}
		
		List toReturn = null;
		try {
			Query nativeQuery = em.createNativeQuery(query.toString());
			for (int i = 0; i < params.size(); i++) {
				// JPA positional parameters start at 1, so the element at index i binds to
				// position i+1, in the order the parameters were added.
				nativeQuery.setParameter(i + 1, params.get(i));
			}
			List results = nativeQuery.getResultList();
			// An empty result returns null, not an empty list, and each Object[] row maps element
			// 0 to the id and element 1 to the description, matching the select order.
			if(results!=null && !results.isEmpty()){
				toReturn = new ArrayList();			
				for(Object res : results){					
					if(res instanceof Object[]){
						toReturn.add(new CatalogElement(((Object[])res)[0].toString(), ((Object[])res)[1].toString()));
					}
				}
			}				
		} catch (Exception e) {
			// Any exception while building or running the query also returns null.
			return null;
		}
		return toReturn;
	}

	public int[] getQueryLimits() {
		return null;
	}

	public void resetPagingQueryParams() {

	}

	public void setOrderByCriteria(String columnName, boolean isAscending) {

	}

	public void setOrderByCriteria(String[] columnNames, boolean[] isAscending) {

	}

	public void setQueryLimits(int fromIndex, int toIndex) {

	}

	public EntityManager getEm() {
		return em;
	}

	public void setEm(EntityManager em) {
		this.em = em;
	}

}
