package com.map.j2ee.maintenance.dao.hibernate;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.spring.hibernate.BaseDAOHibernate;
import com.map.j2ee.maintenance.dao.MaintenanceDAO;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.EntityMode;
import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Clase base para implementaciones particulares del <code>MaintenanceDAO</code>. Se provee un
 * conjunto de implementaciones para los metodos del mantenimiento, que deberan ser llamados
 * en forma subsiguiente por las clases que extiendan esta clase (Ej. por medio del uso de
 * <code>super()</code> )
 */
public abstract class AbstractMaintenanceHibernateDAO extends BaseDAOHibernate implements MaintenanceDAO {

    private Log logger = LogFactory.getLog(AbstractMaintenanceHibernateDAO.class);
    /**
    * El nombre de la clase del Objeto Persistente.
    */
    protected String persistentObjectType = null;
    /**
     * Stays null until init() resolves persistentObjectType, or until it is set directly;
     * getObjectById and getObjectXMLById pass it straight to Hibernate.
     */
    protected Class persistentObjectClass = null;

    /**
     * Must run after setPersistentObjectType. A missing class is only logged, so the DAO keeps
     * going with a null persistent class.
     */
    public void init() {
        try {
            persistentObjectClass = Class.forName(getPersistentObjectType());
        } catch (ClassNotFoundException ex) {
            logger.error("Error de inicializacion: Clase no encontrada",ex);
        }
    }

    /**
    * Crea el objeto especificado.
    * @param toCreate El objeto a crear.
    * @return El objeto creado con sus datos completos cargados..
    * @throws DAOException Excepcion de acceso a objetos.
    */
    public BaseVO create(BaseVO toCreate) throws DAOException {
        // Se utiliza el metodo saveObject de la superclase para almacenar el objeto.
        return (BaseVO)saveObject(toCreate);
    }


    /**
    * Borra el objeto especificado.
    * @param toDelete El objeto a borrar.
    * @throws DAOException Excepcion de acceso a objetos.
    */
    public void delete(BaseVO toDelete) throws DAOException {
        // Buscar primero el objeto.
        toDelete = (BaseVO)getObject(toDelete);
        // Removes the instance returned by getObject, not the argument. If the lookup finds
        // nothing, null is passed on to removeObject.
        removeObject(toDelete);
    }

    /**
    * Modifica el objeto especificado y lo devuelve cargado o devuelve una nueva instancia, dependiendo del tipo
    * de framework de persistencia utilizado
    * @param toUpdate El objeto a actualizar.
    * @return El objeto actualizado. En el caso de que el Objeto este siendo 'managed' por el Framework de Persistencia,
    * se devolvera la referencia a este Objeto.
    * @throws DAOException Excepcion de acceso a objetos.
    */
    public BaseVO update(BaseVO toUpdate) throws DAOException {
        // Se utiliza el metodo saveObject de la superclase para almacenar el objeto.
        return (BaseVO)saveObject(toUpdate);
    }

    /**
    * Modifica el objeto especificado y lo devuelve como una COPIA Separada del Objeto Contenido
    * @param toUpdate El objeto a actualizar.
    * @return El objeto actualizado. En el caso de que el Objeto este siendo 'managed' por el Framework de Persistencia,
    * se devolvera la referencia a este Objeto.
    * @throws DAOException Excepcion de acceso a objetos.
    */
    public BaseVO updateCopy(BaseVO toUpdate) throws DAOException {
        // Se utiliza el metodo saveObjectCopy de la superclase para almacenar el objeto.
        return (BaseVO)saveObjectCopy(toUpdate);
    }

    /**
    * Busca el objeto especificado en el medio de persistencia.
    * @param toSearch El objeto a buscar.
    * @return El objeto buscado con todos sus datos cargados (incluyendo los datos
    *         de objetos Aregagdos).
    * @throws DAOException Excepcion de acceso a objetos.
    */
    public abstract Object getObject(BaseVO toSearch) throws DAOException;

    /**
     * Devuelve un objeto en el storage a traves de su Id.
     * @param id Identificador del objeto -> Deberia ser el nombre del Atributo Identificador del objeto especifico -> Serializable
     * @return El Objeto especificado por el Id,, o null en el caso de que no exista
     * @throws DAOException Excepcion de acceso a objetos.
     */
    public Object getObjectById(Object id) throws DAOException {
        // The declared local c is unused.
        Serializable clave;
        Class c= null;
        // Hibernate identifiers must be Serializable. A null id fails this test and then throws
        // NullPointerException while building the message.
        if (id instanceof Serializable) {
            try {
                clave = (Serializable)id;
                // Returns null when no row has this id.
                return (getHibernateTemplate().get(getPersistentObjectClass(),clave));
            } catch (ClassCastException ex) {
                throw new DAOException("Wrong id Object Type: "+id.getClass().getName());
            }
        } else {
            throw new DAOException("Wrong id Object Type: "+id.getClass().getName()+" is not a Serializable Type");
        }
    }

    /**
     * Loads the entity twice: once in the template session to initialize it, then again through a
     * separate DOM4J-mode session that yields an XML representation.
     */
    public Object getObjectXMLById(Object id) throws DAOException {

        Object found = getObjectById(id);


        // A null result from getObjectById reaches Hibernate.initialize here, and a non-BaseVO
        // entity fails the cast.
        hidrateObject((BaseVO)found,true);

            // Se saca el Session correspondiente al HibernateTemplate -> Se utiliza el SessionFactory
        Session session = getHibernateTemplate().getSessionFactory().openSession();
            // EntityMode: DOM4J -> Devolvera objetos Document
        Session dom4jSession = session.getSession(EntityMode.DOM4J);
        // The cast cannot fail here, because getObjectById already rejected any non-Serializable
        // id.
        Serializable clave = (Serializable)id;
            // Se hace el get sobre el Session Dom4j
        Object result = dom4jSession.get(getPersistentObjectClass(),clave);
        // Only the opened session is closed. The DOM4J child session shares it, so no second close
        // is needed. An exception from get skips this close.
        session.close();

        // The returned node is detached, since its session is already closed.
        return result;
    }

    /**
    * Modifica el objeto especificado y lo devuelve cargado o devuelve una nueva instancia, dependiendo del tipo
    * de framework de persistencia utilizado
    * @param o Objeto Document con el Objeto a Actualizar.
    * @return El objeto actualizado. En el caso de que el Objeto este siendo 'managed' por el Framework de Persistencia,
    * se devolvera la referencia a este Objeto.
    * @throws DAOException Excepcion de acceso a objetos.
    */
    public Object updateXML(Object o) throws DAOException {
        // Se saca el Session correspondiente al HibernateTemplate -> Se utiliza el SessionFactory
        Session session = getHibernateTemplate().getSessionFactory().openSession();
        // EntityMode: DOM4J -> Devolvera objetos Document
        Session dom4jSession = session.getSession(EntityMode.DOM4J);
        // The entity name is the DAO's persistentObjectType. The save runs in a transaction that
        // is committed before close.
        Transaction tx = session.beginTransaction();
        dom4jSession.saveOrUpdate(getPersistentObjectType(),o);
        tx.commit();
        session.close();
        return o;
    }

    /**
     * Forces loading of a lazy proxy; cascade is not used. Initializing an already-loaded object
     * is skipped.
     */
    public void hidrateObject(BaseVO toHidrate,boolean cascade) {
        if (!Hibernate.isInitialized(toHidrate)){
            Hibernate.initialize(toHidrate);
        }
    }

    /**
    * Busca los objetos del tipo especificado que coincidan con los parametros
    * del objeto dado por filtro.
    * @param toSearch El objeto a buscar.
    * @return Los objetos buscados que coinciden con los datos del objeto filtro ordenados
    *         por algun criterio y con todos sus datos cargados (incluyendo los datos
    *         de objetos Aregagdos).
    * @throws DAOException Excepcion de acceso a objetos.
    */
    public abstract Collection getObjects(BaseVO toSearch) throws DAOException;

    public String getPersistentObjectType() {
        return persistentObjectType;
    }

    public void setPersistentObjectType(String persistentObjectType) {
        this.persistentObjectType = persistentObjectType;
    }

    public Class getPersistentObjectClass() {
        return persistentObjectClass;
    }

    public void setPersistentObjectClass(Class persistentObjectClass) {
        this.persistentObjectClass = persistentObjectClass;
    }

    /**
     * mapParams is ignored; subclasses override to use it.
     */
    public Object getObject(BaseVO toSearch, Map mapParams) throws DAOException {
        return getObject(toSearch);
    }



    /**
     * Cuenta los objetos del tipo especificado que coincidan con los parametros
     * del objeto dado por filtro.
     * @param toCount El objeto a buscar.
     * @return La cantidad de objetos que coinciden con los datos del objeto filtro,
     *         o 0 si no se encontro ninguno.
     * @throws DAOException Excepcion de acceso a objetos.
     */
    public int countObjects(BaseVO toCount) throws DAOException {
        // Counting loads the full result set through getObjects, so its cost grows with the number
        // of matches.
        Collection c = getObjects(toCount);
        // Subclass getObjects may return null, which is treated as zero matches.
        if (c == null) {
            return 0;
        }
        return c.size();
    }

}
