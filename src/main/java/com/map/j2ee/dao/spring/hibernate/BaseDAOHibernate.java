/*
 * Generic data access object built on Spring's HibernateTemplate, holding paging and ordering
 * settings that each list method reads when it runs. Callers first set limits with setQueryLimits
 * and ordering with setOrderByCriteria, then call a find method. Each find builds a Query or
 * Criteria inside a HibernateCallback, applies ordering, first and max results and parameters,
 * then lists. The settings stay on the instance across calls until a setter or
 * resetPagingQueryParams replaces them, so callers sharing one instance share its paging. The
 * count methods rewrite HQL into a select count(*) form, and every failure surfaces as
 * DAOException.
 */
package com.map.j2ee.dao.spring.hibernate;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAO;
import com.map.j2ee.dao.DAOException;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.type.Type;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Implementa los metodos de {@link DAO}
 */
public class BaseDAOHibernate extends HibernateDaoSupport implements DAO
{

	private Log log = LogFactory.getLog(BaseDAOHibernate.class);

	/**
	 * Array con el indice del primer y del ultimo resultado para realizar paginacion de las busquedas
	 */
	protected int[] queryLimits;
	/**
	 * Array con las columnas por las que debe ordenarse
	 */
	protected String[] orderBy;
	/**
	 * Array con indicacion si se ordena ascendentemente
	 */
	protected boolean[] ascendingOrder;

	/**
	 * Constructor por defecto de la clase
	 */
	public BaseDAOHibernate()
	{
		// Defaults: start at row 0 and -1 as the upper bound, meaning no maximum; a single null
		// column means no ordering. One-element arrays keep index 0 readable by the find methods
		// without length checks.
		queryLimits = new int[] {0, -1};
		// Inicio de arrays de ordenación
		orderBy = new String[] {null};
		ascendingOrder = new boolean[] {false};
	}

	// MÉTODOS DE {@link DAO}

	public int[] getQueryLimits()
	{
		return queryLimits;
	}

	/**
	 * @see DAO#setQueryLimits(int, int)
	 */
	public void setQueryLimits(int fromIndex, int toIndex)
	{
		// A negative start is clamped to 0, and an end below the start becomes -1, meaning
		// unbounded. The end index is inclusive: (10, 19) yields first result 10 and 1 + 19 - 10 =
		// 10 rows, (-5, 3) stores {0, 3}, and (5, 2) stores {5, -1}, so every row from 5 on is
		// returned.
		queryLimits[0] = fromIndex >= 0 ? fromIndex : 0;
		queryLimits[1] = toIndex >= queryLimits[0] ? toIndex : -1;
	}

	/**
	 * @see DAO#setOrderByCriteria(String, boolean)
	 */
	public void setOrderByCriteria(String orderBy, boolean asc)
	{
		// Replaces both arrays with one-element arrays; passing null here restores the no-ordering
		// state.
		this.orderBy = new String[] {orderBy};
		this.ascendingOrder = new boolean[] {asc};
	}

	/**
	 * @see DAO#setOrderByCriteria(String[], boolean[])
	 */
	public void setOrderByCriteria(String orderBy[], boolean asc[])
	{
		// Accepted only when both arrays are non-null and of equal length; otherwise the call does
		// nothing and the previous ordering stays. The arrays are kept by reference, so later
		// edits by the caller change the ordering used by the next query.
		if (orderBy != null && asc != null && orderBy.length == asc.length)
		{
			this.orderBy = orderBy;
			this.ascendingOrder = asc;
		}
	}

	/**
	 * @see DAO#getAscendingOrder()
	 */
	public boolean[] getAscendingOrder()
	{
		// Returns the live array, not a copy.
		return ascendingOrder;
	}

	/**
	 * @see DAO#getOrderBy()
	 */
	public String[] getOrderBy()
	{
		return orderBy;
	}

	/**
	 * @see DAO#getObject(Object)
	 */
	public Object getObject(Object obj) throws DAOException
	{
		try
		{
			Long id = null;
			// For a BaseVO the id is read reflectively through getId and must be a Long. The
			// entity is loaded again by class and id, so a different instance is returned, or null
			// when no row matches.
			if (obj instanceof BaseVO)
			{
				Method meth = obj.getClass().getMethod("getId",null);
				id = (Long) meth.invoke(obj, null);
				obj = getHibernateTemplate().get(obj.getClass(), id);
			}
			else
			{
				// Other objects must already be persistent: refresh re-reads their state from the
				// database into the same instance, and initialize forces any lazy proxy to load.
				getHibernateTemplate().refresh(obj);
				getHibernateTemplate().initialize(obj);
			}
			return obj;
		}
		catch (Exception e)
		{
			throw new DAOException("exception loading '" + obj.getClass().getName() + "' with value '"
					+ obj.toString() + "'");
		}
	}

	/**
	 * @see DAO#saveObject(Object)
	 */
	public Object saveObject(Object obj) throws DAOException
	{
		try
		{
			// saveOrUpdate inserts a transient object or reattaches and updates a detached one;
			// the same instance is returned.
			getHibernateTemplate().saveOrUpdate(obj);
			return obj;
		}
		catch (Exception e)
		{
			throw new DAOException(e);
		}		
	}

	/**
	 * @see DAO#saveObjectCopy(Object)
	 */
	public Object saveObjectCopy(Object obj) throws DAOException
	{
		try
		{
			// merge copies the state onto a persistent instance; the result of merge is not kept,
			// and the argument itself is returned.
			getHibernateTemplate().merge(obj);	
			return obj;
		}
		catch (Exception e)
		{
			throw new DAOException(e);
		}		
	}

	/**
	 * @see DAO#removeObject(Object)
	 */
	public void removeObject(Object obj) throws DAOException
	{
		try {
			// A null argument is ignored without error.
			if (obj != null)
			{
				getHibernateTemplate().delete(obj);
			}
		}
		catch (Exception e)
		{
			throw new DAOException(e);
		}		
	}

	/**
	 * @see DAO#find(String)
	 */
	public List find(final String query) throws DAOException
	{
		try 
		{
			return getHibernateTemplate().executeFind(new HibernateCallback(){

				// Runs with the template's session, so the current ordering and limits are read at
				// execution time, not at call time.
				public Object doInHibernate(Session session) throws HibernateException
				{
					Query queryObject = session.createQuery(query);
					// ordenacion
					if (getOrderBy() != null && getOrderBy().length > 0 && getOrderBy()[0] != null && !getOrderBy()[0].equals(""))
					{
						String consultaOrigen = queryObject.getQueryString();
						// An existing ORDER BY, found case-insensitively after the start of the
						// text, is cut off and replaced. Example: "from Foo f order by f.x" with
						// columns {"f.name", "f.id"} and asc {true, false} becomes "from Foo f
						// order by f.name asc  , f.id desc ".
						int idx = consultaOrigen.toUpperCase().indexOf(" ORDER BY ");
						if (idx > 0)
						{
							consultaOrigen = consultaOrigen.substring(0, idx);
						}
						String aux = " order by ";
						for (int i = 0; i < getOrderBy().length; i++)
						{
							consultaOrigen += aux + checkOrderProperty(getOrderBy()[i]) + (getAscendingOrder()[i]?" asc ":" desc ");
							aux = " , ";
						}
						// The rewritten text is compiled as a new query, which replaces the
						// previous Query object.
						queryObject = session.createQuery(consultaOrigen);
					}
					// limites de salida
					if (getQueryLimits()[0] > 0)
					{
						queryObject.setFirstResult(getQueryLimits()[0]);
					}
					if (getQueryLimits()[1] > -1)
					{
						int numOfRows = 1 + getQueryLimits()[1] - getQueryLimits()[0];
						queryObject.setMaxResults(numOfRows);
					}
					
					return queryObject.list();
				}
			});
		}
		catch (Exception e)
		{
			throw new DAOException(e);
		}			
	}

	/**
	 * @see DAO#findAll(Object)
	 */
	public List findAll(final Object obj) throws DAOException
	{
		try 
		{
			return getHibernateTemplate().executeFind(new HibernateCallback(){

				public Object doInHibernate(Session session) throws HibernateException
				{
					// Only the runtime class of obj is used; its field values do not filter the
					// results.
					Criteria criteria = session.createCriteria(obj.getClass());
					// limites de salida
					if (getQueryLimits()[0] > 0)
					{
						criteria.setFirstResult(getQueryLimits()[0]);
					}
					if (getQueryLimits()[1] > -1)
					{
						int numOfRows = 1 + getQueryLimits()[1] - getQueryLimits()[0];
						criteria.setMaxResults(numOfRows);
					}
					// Ordenacion
					if (getOrderBy() != null)
					{
						// Unlike the HQL path, each non-null column is added and null entries are
						// skipped. The names go straight to Order.asc or Order.desc as Criteria
						// property names, without checkOrderProperty.
						for (int i = 0; i < getOrderBy().length; i++)
						{
							if (getOrderBy()[i] != null)
							{
								if (getAscendingOrder()[i])
								{
									criteria.addOrder(Order.asc(getOrderBy()[i]));
								} 
								else
								{
									criteria.addOrder(Order.desc(getOrderBy()[i]));
								}
							}
						}
					}	
					return criteria.list();
				}
			});
		}
		catch (Exception e)
		{
			throw new DAOException(e);
		}		
	}

	/**
	 * @see DAO#findAllByClass(Class)
	 */
	public List findAllByClass(final Class c) throws DAOException
	{
		try 
		{
			return getHibernateTemplate().executeFind(new HibernateCallback(){

				public Object doInHibernate(Session session) throws HibernateException
				{
					// Same as findAll, with the entity class passed in directly.
					Criteria criteria = session.createCriteria(c);
					// limites de salida
					if (getQueryLimits()[0] > 0)
					{
						criteria.setFirstResult(getQueryLimits()[0]);
					}
					if (getQueryLimits()[1] > -1)
					{
						int numOfRows = 1 + getQueryLimits()[1] - getQueryLimits()[0];
						criteria.setMaxResults(numOfRows);
					}
					// Ordenacion
					if (getOrderBy() != null)
					{
						for (int i = 0; i < getOrderBy().length; i++)
						{
							if (getOrderBy()[i] != null)
							{
								if (getAscendingOrder()[i])
								{
									criteria.addOrder(Order.asc(getOrderBy()[i]));
								} 
								else
								{
									criteria.addOrder(Order.desc(getOrderBy()[i]));
								}
							}
						}
					}	
					return criteria.list();
				}
			});
		}
		catch (Exception e)
		{
			throw new DAOException(e);
		}		
	}

	/**
	 * @see DAO#findByNamedQuery(String)
	 */
	public List findByNamedQuery(final String name) throws DAOException
	{
		try 
		{
			return getHibernateTemplate().executeFind(new HibernateCallback(){

				public Object doInHibernate(Session session)
				throws HibernateException
				{
					// The named query's text is the base; when ordering is set, the rewritten text
					// becomes a new query built with createQuery.
					Query queryObject = session.getNamedQuery(name);
					// ordenacion
					if (getOrderBy() != null && getOrderBy().length > 0 && getOrderBy()[0] != null && !getOrderBy()[0].equals(""))
					{
						String consultaOrigen = queryObject.getQueryString();
						int idx = consultaOrigen.toUpperCase().indexOf(" ORDER BY ");
						if (idx > 0)
						{
							consultaOrigen = consultaOrigen.substring(0, idx);
						}
						String aux = " order by ";
						for (int i = 0; i < getOrderBy().length; i++)
						{
							consultaOrigen += aux + checkOrderProperty(getOrderBy()[i]) + (getAscendingOrder()[i]?" asc ":" desc ");
							aux = " , ";
						}
						queryObject = session.createQuery(consultaOrigen);
					}
					// limites de salida
					if (getQueryLimits()[0] > 0)
					{
						queryObject.setFirstResult(getQueryLimits()[0]);
					}
					if (getQueryLimits()[1] > -1)
					{
						int numOfRows = 1 + getQueryLimits()[1] - getQueryLimits()[0];
						queryObject.setMaxResults(numOfRows);
					}
					return queryObject.list();
				}
			});
		}
		catch (Exception e)
		{
			throw new DAOException(e);
		}		
	}

	/**
	 * @see DAO#findByNamedQuery(String, Object[])
	 */
	public List findByNamedQuery(final String name, final Object[] params)
	throws DAOException
	{
		try 
		{
			return getHibernateTemplate().executeFind(new HibernateCallback(){

				public Object doInHibernate(Session session)
				throws HibernateException
				{
					Query queryObject = session.getNamedQuery(name);
					// ordenacion
					if (getOrderBy() != null && getOrderBy().length > 0 && getOrderBy()[0] != null && !getOrderBy()[0].equals(""))
					{
						String consultaOrigen = queryObject.getQueryString();
						int idx = consultaOrigen.toUpperCase().indexOf(" ORDER BY ");
						if (idx > 0)
						{
							consultaOrigen = consultaOrigen.substring(0, idx);
						}
						String aux = " order by ";
						for (int i = 0; i < getOrderBy().length; i++)
						{
							consultaOrigen += aux + checkOrderProperty(getOrderBy()[i]) + (getAscendingOrder()[i]?" asc ":" desc ");
							aux = " , ";
						}
						queryObject = session.createQuery(consultaOrigen);
					}
					// limites de salida
					if (getQueryLimits()[0] > 0)
					{
						queryObject.setFirstResult(getQueryLimits()[0]);
					}
					if (getQueryLimits()[1] > -1)
					{
						int numOfRows = 1 + getQueryLimits()[1] - getQueryLimits()[0];
						queryObject.setMaxResults(numOfRows);
					}
					// parametros de consulta
					for (int i = 0; i < params.length; i++)
					{
						Object value = params[i];
						queryObject.setParameter(i, value);
					}
					return queryObject.list();
				}
			});
		}
		catch (Exception e)
		{
			throw new DAOException(e);
		}		
	}

	/**
	 * @see DAO#findByNamedQueryAndNamedParam(String, String[], Object[])
	 */
	public List findByNamedQueryAndNamedParam(final String queryName, final String[] paramNames, final Object[] values)
	throws DAOException
	{
		try 
		{
				// The length check is skipped when either array is null; it runs inside the try,
				// so a mismatch reaches the caller as DAOException.
				if (paramNames != null && values != null && paramNames.length != values.length) {
					throw new IllegalArgumentException("Length of paramNames array must match length of values array");
				}
				// execute with true exposes the native Session to the callback; the result is cast
				// because execute returns Object.
				return (List) getHibernateTemplate().execute(new HibernateCallback(){
					
				public Object doInHibernate(Session session)
				throws HibernateException
				{
					Query queryObject = session.getNamedQuery(queryName);
					// ordenacion
					if (getOrderBy() != null && getOrderBy().length > 0 && getOrderBy()[0] != null && !getOrderBy()[0].equals(""))
					{
						String consultaOrigen = queryObject.getQueryString();
						int idx = consultaOrigen.toUpperCase().indexOf(" ORDER BY ");
						if (idx > 0)
						{
							consultaOrigen = consultaOrigen.substring(0, idx);
						}
						String aux = " order by ";
						for (int i = 0; i < getOrderBy().length; i++)
						{
							consultaOrigen += aux + checkOrderProperty(getOrderBy()[i]) + (getAscendingOrder()[i]?" asc ":" desc ");
							aux = " , ";
						}
						queryObject = session.createQuery(consultaOrigen);
					}
					// limites de salida
					if (getQueryLimits()[0] > 0)
					{
						queryObject.setFirstResult(getQueryLimits()[0]);
					}
					if (getQueryLimits()[1] > -1)
					{
						int numOfRows = 1 + getQueryLimits()[1] - getQueryLimits()[0];
						queryObject.setMaxResults(numOfRows);
					}					
					// parametros de consulta
					for (int i = 0; i < values.length; i++)
					{
						// Binding goes through applyNamedParameterToQuery, so Collection and array
						// values expand into parameter lists.
						applyNamedParameterToQuery(queryObject, paramNames[i], values[i]);
					}
					return queryObject.list();
				}
			}, true);
		}
		catch (Exception e)
		{
			throw new DAOException(e);
		}		
	}

	/**
	 * @see DAO#find(String, Object, Type)
	 */
	public List find(String query, Object obj, Type type) throws DAOException
	{
		// Wraps the single value and type into one-element arrays for the typed overload.
		return find(query, new Object[] {obj}, new Type[] {type});
	}

	/**
	 * @see DAO#find(String, Object[])
	 */
	public List find(String query, Object[] params) throws DAOException
	{
		// An empty types array makes every parameter bind without an explicit Hibernate type.
		return find(query, params, new Type[] {});
	}

	/**
	 * @see DAO#find(String, Object[], Type[])
	 */
	public List find(final String query, final Object[] params, final Type[] types)
	throws DAOException
	{
		try 
		{
			return getHibernateTemplate().executeFind(new HibernateCallback(){

				public Object doInHibernate(Session session)
				throws HibernateException
				{
					Query queryObject = session.createQuery(query);
					// ordenacion
					if (getOrderBy() != null && getOrderBy().length > 0 && getOrderBy()[0] != null && !getOrderBy()[0].equals(""))
					{
						String consultaOrigen = queryObject.getQueryString();
						int idx = consultaOrigen.toUpperCase().indexOf(" ORDER BY ");
						if (idx > 0)
						{
							consultaOrigen = consultaOrigen.substring(0, idx);
						}
						String aux = " order by ";
						for (int i = 0; i < getOrderBy().length; i++)
						{
							consultaOrigen += aux + checkOrderProperty(getOrderBy()[i]) + (getAscendingOrder()[i]?" asc ":" desc ");
							aux = " , ";
						}
						queryObject = session.createQuery(consultaOrigen);
					}
					// limites de salida
					if (getQueryLimits()[0] > 0)
					{
						queryObject.setFirstResult(getQueryLimits()[0]);
					}
					if (getQueryLimits()[1] > -1)
					{
						int numOfRows = 1 + getQueryLimits()[1] - getQueryLimits()[0];
						queryObject.setMaxResults(numOfRows);
					}					
					// parametros de consulta
					for (int i = 0; i < params.length; i++) {
						Object value = params[i];
						// types may be shorter than params: with 3 params and 1 type, index 0 is
						// bound with its type and indexes 1 and 2 let Hibernate infer theirs.
						if (i < types.length)
						{
							queryObject.setParameter(i, params[i], types[i]);
						}
						else
						{
							queryObject.setParameter(i, params[i]);
						}
					}
					return queryObject.list();
				}
			});
		}
		catch (Exception e)
		{
			throw new DAOException(e);
		}		
	}

	/**
	 * @see DAO#findByNamedQueryAndCache(String, Object[])
	 */
	public List findByNamedQueryAndCache(final String queryName, final Object[] values)
	throws DAOException
	{
		try 
		{
			return getHibernateTemplate().executeFind(new HibernateCallback(){

				public Object doInHibernate(Session session)
				throws HibernateException
				{
					Query queryObject = session.getNamedQuery(queryName);
					// ordenacion
					if (getOrderBy() != null && getOrderBy().length > 0 && getOrderBy()[0] != null && !getOrderBy()[0].equals(""))
					{
						String consultaOrigen = queryObject.getQueryString();
						int idx = consultaOrigen.toUpperCase().indexOf(" ORDER BY ");
						if (idx > 0)
						{
							consultaOrigen = consultaOrigen.substring(0, idx);
						}
						String aux = " order by ";
						for (int i = 0; i < getOrderBy().length; i++)
						{
							consultaOrigen += aux + checkOrderProperty(getOrderBy()[i]) + (getAscendingOrder()[i]?" asc ":" desc ");
							aux = " , ";
						}
						queryObject = session.createQuery(consultaOrigen);
					}
					// limites de salida
					if (getQueryLimits()[0] > 0)
					{
						queryObject.setFirstResult(getQueryLimits()[0]);
					}
					if (getQueryLimits()[1] > -1)
					{
						int numOfRows = 1 + getQueryLimits()[1] - getQueryLimits()[0];
						queryObject.setMaxResults(numOfRows);
					}					
					// Cacheable
					queryObject.setCacheable(true);
					// parametros de consulta
					for (int i = 0; i < values.length; i++) {
						Object value = values[i];
						queryObject.setParameter(i, value);
					}
					return queryObject.list();
				}
			});
		}
		catch (Exception e)
		{
			throw new DAOException(e);
		}		
	}

	/**
	 * @see DAO#flushSession()
	 */
	public void flushSession()
	{
		// Writes pending session changes to the database now, instead of at transaction end.
		getHibernateTemplate().flush();
	}

	/**
	 * @see DAO#clearSession()
	 */
	public void clearSession()
	{
		// Detaches every instance from the session; changes not yet flushed are discarded.
		getHibernateTemplate().clear();
	}

	/**
	 * Asigna un parametro con nombre a la consulta; colecciones y arrays se asignan como lista de valores
	 */
	protected void applyNamedParameterToQuery(Query queryObject, String paramName, Object value)
	throws HibernateException
	{
		// Collections and object arrays are bound with setParameterList, for clauses such as "in
		// (:ids)"; any other value, null included, is bound as a single parameter.
		if (value instanceof Collection)
		{
			queryObject.setParameterList(paramName, (Collection) value);
		}
		else if (value instanceof Object[]) {
			queryObject.setParameterList(paramName, (Object[]) value);
		}
		else {
			queryObject.setParameter(paramName, value);
		}
	}

	/**
	 * Comprueba que la columna de ordenacion sea una ruta de propiedad (nombres separados por puntos)
	 */
	private static String checkOrderProperty(String property)
	{
		// Accepts only a dot-separated path of Java identifiers, since the name is pasted into HQL
		// text. "a.b" passes and is returned trimmed. ".a" fails because the dot comes first,
		// "a..b" fails on the second dot, "a b" fails on the space, and "a." fails the final check
		// because a new segment was started but left empty.
		String name = property == null ? "" : property.trim();
		boolean valid = name.length() > 0;
		boolean start = true;
		for (int i = 0; valid && i < name.length(); i++)
		{
			char c = name.charAt(i);
			if (c == '.')
			{
				valid = !start;
				start = true;
			}
			else
			{
				valid = start ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c);
				start = false;
			}
		}
		if (!valid || start)
		{
			throw new IllegalArgumentException("Invalid order by property: " + property);
		}
		return name;
	}

	/**
	 * @see DAO#open()
	 */
	public void open() throws DAOException
	{
	}

	/**
	 * @see DAO#open(String)
	 */
	public void open(String username) throws DAOException
	{
	}

	/**
	 * @see DAO#close()
	 */
	public void close() throws DAOException
	{
	}

	/**
	 * @see DAO#countNamedQueryResults(String, Object[])
	 */
	public int countNamedQueryResults(final String queryName, final Object[] params)
			throws DAOException
	{
		// A one-element array carries the count out of the anonymous callback, which can only
		// reference final locals.
		final Integer [] resultado=new Integer[1];
		try 
		{		
			getHibernateTemplate().executeFind(new HibernateCallback(){

				public Object doInHibernate(Session session)
				throws HibernateException
				{
					Query q =session.getNamedQuery(queryName);
					String hqlqueryString=q.getQueryString();
					// Everything before the first lower-case " from " is dropped, so the select
					// clause goes away. A query that begins with "from" has no leading-space match
					// and is kept whole.
					if (hqlqueryString.indexOf(" from ")>0){
						hqlqueryString=hqlqueryString.substring(hqlqueryString.indexOf(" from "));
					}
					// Fetch joins are turned into plain joins, because a count query has no owner
					// entity in its select list. Example: "select f from Foo f join fetch f.bars
					// where f.x = ?" becomes "select count(*)  from Foo f join f.bars where f.x =
					// ?".
					if (hqlqueryString.indexOf(" fetch ")>0){
						hqlqueryString=hqlqueryString.replaceAll(" fetch ", " ");
					}
					hqlqueryString="select count(*) "+hqlqueryString;
					q=session.createQuery(hqlqueryString);
					for (int i = 0; i < params.length; i++)
					{
						q.setParameter(i, params[i]);
					}
					// Reads the first row of the result and casts it to Integer; a differing
					// numeric type would fail the cast and surface as DAOException.
					resultado[0] = (Integer)q.iterate().next();
					return null;
				}
			});
			
		}
		catch (Exception e)
		{
			throw new DAOException(e);
		}
		
		// -1 is returned when no count was stored.
		return resultado[0]==null?-1:resultado[0].intValue();
	}

	/**
	 * @see DAO#countQueryResults(String, Object[], Object[])
	 */
	public int countQueryResults(final String query, final Object[] params, final Object[] types)
			throws DAOException
	{
		final Integer [] resultado=new Integer[1];
		try 
		{		
			getHibernateTemplate().executeFind(new HibernateCallback(){

				public Object doInHibernate(Session session)
				throws HibernateException
				{
					// Same rewrite as countNamedQueryResults, applied to the supplied HQL text.
					// Ordering and limits are not applied to counts.
					String hqlqueryString=query;
					if (hqlqueryString.indexOf(" from ")>0){
						hqlqueryString=hqlqueryString.substring(hqlqueryString.indexOf(" from "));
					}
					if (hqlqueryString.indexOf(" fetch ")>0){
						hqlqueryString=hqlqueryString.replaceAll(" fetch ", " ");
					}					
					hqlqueryString="select count(*) "+hqlqueryString;
					Query q=session.createQuery(hqlqueryString);
					for (int i = 0; i < params.length; i++) {
						Object value = params[i];
						// Each types element is cast to a Hibernate Type; params past the end of
						// types bind without one.
						if (i < types.length)
						{
							q.setParameter(i, params[i], (Type) types[i]);
						}
						else
						{
							q.setParameter(i, params[i]);
						}
					}
					resultado[0] = (Integer)q.iterate().next();
					return null;
				}
			});
			
		}
		catch (Exception e)
		{
			throw new DAOException(e);
		}
		
		return resultado[0]==null?-1:resultado[0].intValue();
	}

	/**
	 * @see DAO#countAllElements(Object)
	 */
	public int countAllElements(final Object o) throws DAOException
	{
		final Integer [] resultado=new Integer[1];
		try 
		{		
			getHibernateTemplate().executeFind(new HibernateCallback(){

				public Object doInHibernate(Session session)
				throws HibernateException
				{
					// Counts every row of the argument's runtime class, using its fully qualified
					// class name as the entity name.
					Query q=session.createQuery("select count(*) from "+o.getClass().getName());
					resultado[0] = (Integer)q.iterate().next();
					return null;
				}
			});
			
		}
		catch (Exception e)
		{
			throw new DAOException(e);
		}
		
		return resultado[0]==null?-1:resultado[0].intValue();
	}

	/**
	 * @see DAO#resetPagingQueryParams()
	 */
	public void resetPagingQueryParams()
	{
		// Restores the constructor defaults with new arrays, so arrays handed out earlier by the
		// getters are left unchanged.
		queryLimits = new int[] {0, -1};
		// Inicio de arrays de ordenación
		orderBy = new String[] {null};
		ascendingOrder = new boolean[] {false};
	}
}
