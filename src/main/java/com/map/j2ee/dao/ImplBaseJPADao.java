/*
 * Implements the DAO contract over one JPA EntityManager, which the container injects into the
 * annotated field or init() looks up under the JNDI name given to setNombreJndi. Operations reach
 * the manager through getEntityManager and rethrow JPA and reflection exceptions as DAOException,
 * some with the message key errors.jpa.persistence. readAll turns an example object's non-empty
 * getter values into a JPQL where clause, and update and delete first reload a detached entity by
 * its getId value. beginTrans and commit drive the manager's own EntityTransaction.
 */
package com.map.j2ee.dao;

import com.map.j2ee.base.jpa.AbstractBaseJPAEntity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.persistence.RollbackException;
import javax.persistence.TransactionRequiredException;

import org.apache.log4j.Logger;

/**
 * Implementacion de acceso a datos usando JPA.
 */
public class ImplBaseJPADao implements BaseJPADao {
	
	/**
	 * Used only to log generated or executed queries at debug level.
	 */
	private static final Logger log = Logger
			.getLogger(ImplBaseJPADao.class);


	/**
	 * Filled by container injection, or later by init or setEntityManager, whichever runs last.
	 */
	@PersistenceContext
	private EntityManager entityManager;
	
	//codigo jndi
	private String nombreJndi;
	
	/**
	 * setNombreJndi must be called first; a NamingException from the lookup, or a
	 * ClassCastException if the bound object is not an EntityManager, propagates unwrapped.
	 */
	public void init() throws Exception{
		Context initCtx = new InitialContext();
		  setEntityManager( (EntityManager)initCtx.lookup(this.nombreJndi));
		 
	}
	

	/**
	 * persist makes the instance managed, and its row is written at flush or commit; all three JPA
	 * failure kinds map to the same message key.
	 */
	@Override
	public <T> void insert(final T newInstance) throws DAOException {
		try{
			getEntityManager().persist(newInstance);
		}catch(PersistenceException e){
			throw new DAOException(e,"errors.jpa.persistence");
		}catch(IllegalStateException e){
			throw new DAOException(e,"errors.jpa.persistence");
		}catch(IllegalArgumentException e){
			throw new DAOException(e,"errors.jpa.persistence");
		}
	}

	/**
	 * Builds "select x from <SimpleName> x", so the entity name must equal the class's simple
	 * name. Example: an example Persona with String nombre "Ana" and Long id 5, declared in that
	 * order, gives "select x from Persona x where x.nombre=:p0 and x.id=5", with p0 bound to
	 * "Ana".
	 */
	public <T> List readAll(int pBegin, int pvSize, final Object object)
			throws DAOException {

		int inicio = pBegin; // inicio desde cero paginación
		int vSizepag = pvSize;
		List<T> resul = null;
		Query queryReg = null;
		String findAllQuery = null;
		String nomMetodo = null;
		String cadenaWhere = "";
		// valores de texto que se enlazan como parametros :p0, :p1, ...
		List<Object> valoresWhere = new ArrayList<Object>();
		// si el consulta es para todos los dato de la tabla
		if (object instanceof Class) {
			findAllQuery = "select x from " + ((Class<?>) object).getSimpleName()
					+ " x";
		} else {
			findAllQuery = "select x from " + object.getClass().getSimpleName()
					+ " x";
			// agregar los where
			Method[] metod = object.getClass().getMethods();
			// Only fields declared by the example's own class are examined, so inherited fields
			// never become filters, even though getMethods also returns inherited getters.
			Field[] properties = object.getClass().getDeclaredFields();

			boolean bWhere = false;
			cadenaWhere = "";
			/* recorremos las propiedades de la clase */
			for (int p = 0; p < properties.length; p++) {
				// Getter lookup ignores case, so field nombre matches getNombre; a field without a
				// matching public getter (an isX boolean getter, for instance) adds no condition.
				nomMetodo = "GET" + properties[p].getName().toUpperCase();
				/* recorremos las funciones de la clase */
				for (int x = 0; x < metod.length; x++) {
					try {
						if (metod[x].getName().toUpperCase().equals(nomMetodo)) {
							Object getResul = metod[x].invoke(object, null);
							// Null or empty-string values add no condition, and the break moves on
							// to the next field; a primitive int or long left at 0 is not skipped
							// and filters on x.field=0.
							if (getResul == null || "".equals(getResul.toString())) {
								break;
							} else {
								// The first accepted value opens the clause with " where ", and
								// each later one joins with " and ".
								if (!bWhere) {
									cadenaWhere = cadenaWhere + " where ";
									bWhere =true;
								} else {
									cadenaWhere = cadenaWhere + " and ";
								}
							}
							if (properties[p].getType().isAssignableFrom(
									String.class)) {
								// Parameter names come from the count of values already bound, so
								// numeric conditions written inline do not use up numbers: the
								// third condition after two numeric ones is still :p0.
								cadenaWhere = cadenaWhere + "x."
										+ properties[p].getName() + "="
										+ ":p" + valoresWhere.size();
								valoresWhere.add(getResul.toString());
							} else if ((properties[p].getType()
									.isAssignableFrom(Long.class))
									|| (properties[p].getType()
											.isAssignableFrom(Integer.class))
									|| (properties[p].getType()
											.isAssignableFrom(int.class))
									|| (properties[p].getType()
											.isAssignableFrom(long.class))
									|| (properties[p].getType()
											.isAssignableFrom(BigDecimal.class))) {
								// Numeric values are written into the query text directly. A value
								// of any other type is bound as a named parameter, like text.
								cadenaWhere = cadenaWhere + "x."
										+ properties[p].getName() + "="
										+ getResul.toString();
							} else {
								// Values of any other type are bound as objects under the next :pN
								// name, just like text.
								cadenaWhere = cadenaWhere + "x."
										+ properties[p].getName() + "="
										+ ":p" + valoresWhere.size();
								valoresWhere.add(getResul);
							}
							// Only the first getter whose name matches is used for each field.
							break;
						}
					} catch (IllegalArgumentException e) {
						throw new DAOException(e);
					} catch (IllegalAccessException e) {
						throw new DAOException(e);
					} catch (Exception e) {
						// A getter that throws ends up here as InvocationTargetException, and
						// every reflection failure stops the whole query.
						throw new DAOException(e);
					}
				}

			}
			findAllQuery = findAllQuery + cadenaWhere;

			if (log.isDebugEnabled()) {
				log.debug("Query-->" + findAllQuery + "<---");
			}
		}
		try {
			
			// Example: (20,10) skips 20 rows and returns at most 10; (0,10) returns the first 10;
			// only (0,0) returns every match.
			if(inicio == 0 && vSizepag ==0 ){
					queryReg = getEntityManager().createQuery(findAllQuery);
			}else{
				queryReg = getEntityManager().createQuery(findAllQuery).setFirstResult(inicio).setMaxResults(vSizepag);
			}
			// Bound in list order, so index i lines up with the :p<i> name written into the clause
			// above.
			for (int i = 0; i < valoresWhere.size(); i++) {
				queryReg.setParameter("p" + i, valoresWhere.get(i));
			}
			// Only IllegalStateException and IllegalArgumentException are wrapped; a
			// PersistenceException raised while running the query propagates unchecked.
			resul = queryReg.getResultList();

		} catch (IllegalStateException e) {
			throw new DAOException(e);
		} catch (IllegalArgumentException e) {
			throw new DAOException(e);
		}

		return resul;
	}

	@SuppressWarnings("unchecked")
	public AbstractBaseJPAEntity read(final AbstractBaseJPAEntity ent) throws DAOException {
		try {
			// Returns null when no row has that id; a null id makes find throw
			// IllegalArgumentException, which is wrapped.
			return (AbstractBaseJPAEntity) getEntityManager().find(ent.getClass(), ent.getId());
		} catch (IllegalArgumentException e) {
			throw new DAOException(e);
		}
	}

	/**
	 * remove accepts only managed instances, so a detached object is reloaded through its getId
	 * value and the loaded copy is removed; if no row exists, find returns null and remove(null)
	 * fails with a wrapped IllegalArgumentException.
	 */
	public void delete(AbstractBaseJPAEntity object) throws DAOException {

		Object obDelete = null;

		try {
			if (!entityManager.contains(object)) {
				obDelete = getEntityManager().find(
						object.getClass(),
						object.getClass().getMethod("getId", null)
								.invoke(object, null));
				getEntityManager().remove(obDelete);
			} else {
				getEntityManager().remove(object);
			}
			
		} catch (IllegalStateException e) {
			throw new DAOException(e);
		} catch (IllegalArgumentException e) {
			throw new DAOException(e);
		} catch (TransactionRequiredException e) {
			throw new DAOException(e);
		} catch (IllegalAccessException e) {
			throw new DAOException(e);
		} catch (InvocationTargetException e) {
			throw new DAOException(e);
		} catch (NoSuchMethodException e) {
			throw new DAOException(e);
		}
	}

	public void update(AbstractBaseJPAEntity instance) throws DAOException {
		try {
			
			if (!entityManager.contains(instance)) {
				// Loads the stored copy into the persistence context so that merge copies the
				// instance's state onto it; the loaded result itself is not kept.
				getEntityManager().find(
						instance.getClass(),
						instance.getClass().getMethod("getId", null)
								.invoke(instance, null));
			}
			// merge returns a managed copy, which is discarded, so the caller's instance stays
			// detached.
			getEntityManager().merge(instance);
		} catch (IllegalStateException e) {
			throw new DAOException(e,"errors.jpa.persistence");
		} catch (IllegalArgumentException e) {
			throw new DAOException(e,"errors.jpa.persistence");
		} catch (PersistenceException e) {
			throw new DAOException(e,"errors.jpa.persistence");
		} catch (IllegalAccessException e) {
			throw new DAOException(e,"errors.jpa.persistence");
		} catch (InvocationTargetException e) {
			throw new DAOException(e,"errors.jpa.persistence");
		} catch (NoSuchMethodException e) {
			throw new DAOException(e,"errors.jpa.persistence");
		}
	}

	@SuppressWarnings("unchecked")
	public List executeQuery(String query, String [] param) throws DAOException{
		List resul = null;
		Query vQuery = null;
		try {
			// Text containing both SELECT and FROM is run as JPQL; anything else is treated as a
			// named query name. Positional parameters start at 1 in both.
			if (query.toUpperCase().contains("SELECT")
					&& query.toUpperCase().contains("FROM")) {
				vQuery = getEntityManager().createQuery(query);
			} else {
				vQuery = getEntityManager().createNamedQuery(query);
			}
			if(param != null){
				for(int x = 0; x < param.length; x++){
					// Example: param {"A","B"} binds ?1 to "A" and ?2 to "B".
					vQuery.setParameter(x + 1, param[x]);
				}
			}

			
			if(log.isDebugEnabled()){
				// What the Query's toString shows depends on the JPA provider, not necessarily the
				// query text.
				log.debug("Query-->" + vQuery.toString() + "<---");
			}

			resul = vQuery.getResultList();

		} catch (IllegalStateException e) {
			throw new DAOException(e);
		} catch (IllegalArgumentException e) {
			throw new DAOException(e);
		}
		return resul;
	}
	
	@SuppressWarnings("unchecked")
	public List executeQuery(String queryName, String[] paramNames, String[] param) throws DAOException{
		try {
			Query vQuery = getEntityManager().createNamedQuery(queryName);
			for(int x = 0; x < paramNames.length; x++){
				vQuery.setParameter(paramNames[x], param[x]);
			}
			return vQuery.getResultList();
		} catch (IllegalStateException e) {
			throw new DAOException(e);
		} catch (IllegalArgumentException e) {
			throw new DAOException(e);
		}
	}
	
	@SuppressWarnings({ "unchecked" })
	public List executeQueryNativa(String query,String object) throws DAOException{
		Query vQuery = null;
		List resul = null;
		try {
			if(object != null && !object.isEmpty()){
				// An unknown class name raises ClassNotFoundException, which is wrapped before any
				// query runs.
				vQuery = getEntityManager().createNativeQuery(query,Class.forName(object));
			}else{
				vQuery = getEntityManager().createNativeQuery(query);
			}
			
			resul = vQuery.getResultList();
		} catch (ClassNotFoundException e) {
			throw new DAOException(e);
		}catch(IllegalArgumentException e){
			throw new DAOException(e);
		}
		return resul;
	}

	@Override
	public void beginTrans() throws DAOException {
		try {
			// getTransaction throws IllegalStateException on a JTA-managed manager, as does begin
			// when a transaction is already active; both are wrapped.
			getEntityManager().getTransaction().begin();
		} catch (IllegalStateException e) {
			throw new DAOException(e);
		}
	}

	@Override
	public void commit() throws DAOException {
		try {
			// A failed commit rolls back and raises RollbackException, whose stack trace is
			// printed before wrapping; with no active transaction, commit raises
			// IllegalStateException.
			getEntityManager().getTransaction().commit();
		} catch (IllegalStateException e) {
			throw new DAOException(e);
		} catch (RollbackException e) {
			e.printStackTrace();
			throw new DAOException(e);
		}
	}
	
	/**
	 * Sirve para actualizar los datos del objeto cuando se esta editando y en
	 * pantalla faltaron algunos datos como por ejemplo los audit
	 * 
	 * @param object
	 * @param object_read
	 * @throws DAOException
	 */
	private void mergeAux(Object object, Object object_read) throws DAOException {
		Method[] metod = object.getClass().getMethods();
		Field[] properties = object.getClass().getDeclaredFields();
		String nomMetodo = "";

		for (int p = 0; p < properties.length; p++) {

			nomMetodo = "GET" + properties[p].getName().toUpperCase();
			try {

				for (int c = 0; c < metod.length; c++) {
					if (metod[c].getName().toUpperCase().equals(nomMetodo)) {

						Object getResul = metod[c].invoke(object, null);
						if (getResul == null) {

							Object getResulRead = metod[c]
									.invoke(object_read, null);
							for (int x = 0; x < metod.length; x++) {

								if (metod[x].getName().toUpperCase()
										.contains("SET")
										&& metod[x]
												.getName()
												.toUpperCase()
												.contains(
														properties[p]
																.getName()
																.toUpperCase())) {
									Object[] param = new Object[1];
									param[0] = getResulRead;

									metod[x].invoke(object, param);

								}
							}
						}
						break;
					}
				}

			} catch (Exception e) {
				throw new DAOException(e);
			}
		}

	}


	public String getNombreJndi() {
		return nombreJndi;
	}


	/**
	 * Must be set before init, which looks the manager up under this name.
	 */
	public void setNombreJndi(String nombreJndi) {
		this.nombreJndi = nombreJndi;
	}


	public EntityManager getEntityManager() throws DAOException{
		// Throws DAOException with the key errors.jpa.persistence.entityManager when no manager
		// was injected, looked up or set.
		if(this.entityManager == null){
			throw new DAOException("errors.jpa.persistence.entityManager");
		}
		return this.entityManager;
	}


	/**
	 * Replaces any manager injected by the container.
	 */
	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	

}
