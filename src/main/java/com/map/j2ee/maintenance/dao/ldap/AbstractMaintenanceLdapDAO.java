package com.map.j2ee.maintenance.dao.ldap;

import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.ldap.LdapDAO;
import com.map.j2ee.maintenance.dao.MaintenanceDAO;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.directory.InitialDirContext;

/**
 * Clase base para implementaciones particulares del <code>MaintenanceDAO</code>. Se provee un
 * conjunto de implementaciones para los metodos del mantenimiento, que deberan ser llamados
 * en forma subsiguiente por las clases que extiendan esta clase (Ej. por medio del uso de
 * <code>super()</code> )
 */
public abstract class AbstractMaintenanceLdapDAO extends LdapDAO implements MaintenanceDAO {

    /**
     * Almacena en el storage corrspondiente un nuevo objeto.
     * @param toCreate Datos del Objeto a crear.
     * @return Referencia al objeto a crear actualizada.
     * @throws DAOException : en caso de existir Objetos repetidos, o cualquier otro problema
     * de acceso Ldap.
     */
    public BaseVO create(BaseVO toCreate) throws DAOException {

        // Se abre la conexion Ldap...
        InitialDirContext ctx = openCtx();
        // Every public LDAP operation follows the same pattern: open a context, delegate to the
        // ctx overload, and close in finally. Errors are held until after close, so a failing
        // close cannot replace the original exception. Checked and unchecked errors other than
        // DAOException get wrapped in one.
        BaseVO toReturn = null;
        DAOException exToThrow = null;
        try {
            // Se invoca al metodo sobrecargado que recibe el contexto de conxion...
            toReturn = create(toCreate, ctx);
        } catch (DAOException e) {
            exToThrow = e;
        } catch (Exception e) {
            exToThrow = new DAOException(e);
        } finally {
            close(ctx);
        }
        if (exToThrow != null) {
            throw exToThrow;
        }
        return toReturn;
    }

    /**
     * The ctx overloads let several steps share one open context. The caller owns ctx and closes
     * it.
     */
    public BaseVO create(BaseVO toCreate, InitialDirContext ctx) throws DAOException {
        // Primero se convierte el Objeto a un Mapping de Atributos-Valor
        Map criteria = objectToLdapRecordMap(toCreate, ctx);
        // Se guarda en LDAP.
        super.create(criteria, ctx);
        // Re-reads the entry so the caller gets the stored, hydrated state. This throws if the
        // search criteria now match more than one entry.
        return (BaseVO)getObject(toCreate, ctx);
    }

    /**
    * Borra un objeto existente.
    * @param toDelete Datos del Objeto a eliminar.
    * @throws DAOException : en caso de existir Objetos repetidos, o cualquier otro problema
    * de acceso Ldap.
    */
    public void delete(BaseVO toDelete) throws DAOException {

        // Se abre la conexion Ldap...
        InitialDirContext ctx = openCtx();
        // toReturn is never assigned, because delete returns nothing.
        BaseVO toReturn = null;
        DAOException exToThrow = null;
        try {
            // Se invoca al metodo sobrecargado que recibe el contexto de conxion...
            delete(toDelete, ctx);
        } catch (DAOException e) {
            exToThrow = e;
        } catch (Exception e) {
            exToThrow = new DAOException(e);
        } finally {
            close(ctx);
        }
        if (exToThrow != null) {
            throw exToThrow;
        }
    }

    /**
     * The criteria map comes from the whole object, so the entry to remove is chosen by the
     * LdapDAO delete on those attributes.
     */
    public void delete(BaseVO toDelete, InitialDirContext ctx) throws DAOException {
        // Convertir el objeto de Vista a objetito Ldap.
        Map criteria = objectToLdapRecordMap(toDelete, ctx);
        // Se elimina
        delete(criteria, ctx);
    }

    /**
    * Actualiza un objeto existente.
    * @param toUpdate Datos del Objeto a actualizar.
    * @throws DAOException : en caso de existir Objetos repetidos, o cualquier otro problema
    * de acceso Ldap.
    */
    public BaseVO update(BaseVO toUpdate) throws DAOException {

        // Se abre la conexion Ldap...
        InitialDirContext ctx = openCtx();
        BaseVO toReturn = null;
        DAOException exToThrow = null;
        try {
            // Se invoca al metodo sobrecargado que recibe el contexto de conxion...
            toReturn = update(toUpdate, ctx);
        } catch (DAOException e) {
            exToThrow = e;
        } catch (Exception e) {
            exToThrow = new DAOException(e);
        } finally {
            close(ctx);
        }
        if (exToThrow != null) {
            throw exToThrow;
        }
        return toReturn;
    }

    public BaseVO update(BaseVO toUpdate, InitialDirContext ctx) throws DAOException {
        // Convertir el objeto de Vista a objetito Ldap.
        Map criteria = objectToLdapRecordMap(toUpdate, ctx);
        // Se almacena
        store(criteria, ctx);
        // As in create, the result is re-read rather than taken from the argument.
        return (BaseVO)getObject(toUpdate, ctx);
    }


    /**
        * Busca un Objeto
        * @param toSearch Objeto a buscar.
        * @param ctx Contexto de conexion
        * @return El Objeto cuyos atributos coinciden con los especificados
        * desde el objeto especificado, o nulo si no existe.
        * @throws DAOException : si existe mas de un Objeto coincidente o cualquier error de acceso Ldap.
        */
    public Object getObject(BaseVO toSearch, InitialDirContext ctx) throws DAOException {

        // getObjects may return null, and isEmpty would then throw NullPointerException, which the
        // public wrapper reports as a DAOException.
        Collection c = getObjects(toSearch, ctx);
        if (c.isEmpty()) {
            return null;
        } else {
            // Solo debe existir un Objeto coincidente.
            Iterator i = c.iterator();
            BaseVO toReturn = (BaseVO)i.next();
            // A filter that matches two or more entries is an error, not a pick of the first.
            if (i.hasNext()) {
                throw new DAOException("errors.j2ee.db.unique.unableToGetRepited", toSearch);
            }
            // The object was already hydrated inside getObjects, so this hydrates it a second
            // time.
            hidrateObject(toReturn, true, ctx);
            return toReturn;
        }
    }

    /**
    * Busca un Objeto en LDAP, con sus datos completos cargados.
    * @param toSearch Un Objeto con datos a Buscar las referencias a repositorioe externo
    * para completar los datos, asi como los objetos agregaados cargados.
    * @return El Objeto cuyos atributos coinciden con los especificados
    * desde el objeto especificado, o nulo si no existe.
    * @throws DAOException : cualquier error de acceso Ldap.
    */
    public Object getObject(BaseVO toSearch) throws DAOException {
        // Se abre la conexion Ldap...
        InitialDirContext ctx = openCtx();
        Object toReturn = null;
        DAOException exToThrow = null;
        try {
            // Se invoca al metodo sobrecargado que recibe el contexto de conxion...
            toReturn = getObject(toSearch, ctx);
        } catch (DAOException e) {
            exToThrow = e;
        } catch (Exception e) {
            exToThrow = new DAOException(e);
        } finally {
            close(ctx);
        }
        if (exToThrow != null) {
            throw exToThrow;
        }
        return toReturn;
    }


    /**
    * Busca los objetos del tipo especificado que coincidan con los parametros
    * del objeto dado por filtro.
    * @param toSearch El objeto a buscar.
    * @return Los objetos buscados que coinciden con los datos del objeto filtro ordenados
    *         por algun criterio y con todos sus datos cargados (incluyendo los datos
    *         de objetos Aregagdos).
    * @exception DAOException
    */
    public Collection getObjects(BaseVO toSearch, InitialDirContext ctx) throws DAOException {

        // Se carga el mapping de atributos-valor especificados como criterios de pesquisa
        Map criteria = loadQueryCriteria(toSearch);
        // Se busca el objeto en Ldap.
        Collection toReturn = getCollection(toSearch.getClass(), criteria, ctx);
        // A null collection from getCollection is passed through unchanged, so callers must handle
        // null as well as empty.
        if (toReturn != null) {
            Iterator it = toReturn.iterator();
            while (it.hasNext()) {
                hidrateObject((BaseVO)it.next(), true, ctx);
            }
            return toReturn;
        } else {
            return toReturn;
        }
    }

    public Collection getObjects(BaseVO toSearch) throws DAOException {
        // Se abre la conexion Ldap...
        InitialDirContext ctx = openCtx();
        Collection toReturn = null;
        DAOException exToThrow = null;
        try {
            // Se invoca al metodo sobrecargado que recibe el contexto de conxion...
            toReturn = getObjects(toSearch, ctx);
        } catch (DAOException e) {
            exToThrow = e;
        } catch (Exception e) {
            exToThrow = new DAOException(e);
        } finally {
            close(ctx);
        }
        if (exToThrow != null) {
            throw exToThrow;
        }
        return toReturn;
    }

    /**
    * Busca un Objeto en LDAP, con sus datos completos cargados.
    * @param id especificado de un Objeto de Persistencia a buscar sus datos respectivos
    * @return Objeto con cuyos atributos coinciden con los especificados. Si no se encontro en la base, devuele nulo
    * @throws DAOException : cualquier error de acceso a Ldap.
    */
    public Object getObjectById(Object id, InitialDirContext ctx) throws DAOException {

        Map filtro = new HashMap();
        // The id is used as the distinguished name, so it must be a full DN rather than a short
        // key.
        filtro.put("dn", id);

        // Se busca el objeto en LDAP.
        Collection c = load(filtro, true, ctx);
        // Entries after the first are ignored; the DN is expected to be unique.
        return c.isEmpty()?null:c.iterator().next();
    }

    /**
    * Busca un Objeto en LDAP, con sus datos completos cargados.
    * @param id especificado de un Objeto de Persistencia a buscar sus datos respectivos
    * @return Objeto con cuyos atributos coinciden con los especificados. Si no se encontro en la base, devuele nulo
    * @throws DAOException : cualquier error de acceso a Ldap.
    */
    public Object getObjectById(Object id) throws DAOException {
        // Se abre la conexion Ldap...
        InitialDirContext ctx = openCtx();
        Object toReturn = null;
        DAOException exToThrow = null;
        try {
            // Se invoca al metodo sobrecargado que recibe el contexto de conxion...
            toReturn = getObjectById(id, ctx);
        } catch (DAOException e) {
            exToThrow = e;
        } catch (Exception e) {
            exToThrow = new DAOException(e);
        } finally {
            close(ctx);
        }
        if (exToThrow != null) {
            throw exToThrow;
        }
        return toReturn;
    }

    public BaseVO updateCopy(BaseVO toUpdate) throws DAOException {
        // The XML, copy and query operations are Hibernate-only. Calling them here throws an
        // unchecked exception, not a DAOException.
        throw new UnsupportedOperationException("Operation not supported on LDAP implementation.");
    }

    public Object updateXML(Object o) throws DAOException {
        throw new UnsupportedOperationException("Operation not supported on LDAP implementation.");
    }

    public Object getObjectXMLById(Object id) throws DAOException {
        throw new UnsupportedOperationException("Operation not supported on LDAP implementation.");
    }

    public List findByNamedQuery(String name, Object[] params) throws DAOException {
        throw new UnsupportedOperationException("Operation not supported on LDAP implementation.");
    }

    public List findByNamedQueryAndNamedParam(String queryName, String[] paramNames, Object[] values) throws DAOException {
        throw new UnsupportedOperationException("Operation not supported on LDAP implementation.");
    }

    public List find(String query, Object[] params) throws DAOException {
        throw new UnsupportedOperationException("Operation not supported on LDAP implementation.");
    }

    public Object getObject(BaseVO toSearch, Map mapParams) throws DAOException {
        // Se abre la conexion Ldap...
        InitialDirContext ctx = openCtx();
        Object toReturn = null;
        DAOException exToThrow = null;
        try {
            // Se invoca al metodo sobrecargado que recibe el contexto de conxion...
            toReturn = getObject(toSearch, mapParams, ctx);
        } catch (DAOException e) {
            exToThrow = e;
        } catch (Exception e) {
            exToThrow = new DAOException(e);
        } finally {
            close(ctx);
        }
        if (exToThrow != null) {
            throw exToThrow;
        }
        return toReturn;
    }

    /**
     * mapParams is ignored; this is the hook for subclasses that filter by extra parameters.
     */
    public Object getObject(BaseVO toSearch, Map mapParams, InitialDirContext ctx) throws DAOException {
        return getObject(toSearch, ctx);
    }

    /**
     * Uses the public getObjects, so counting opens and closes its own context.
     */
    public int countObjects(BaseVO toCount) throws DAOException {
        Collection c = getObjects(toCount);
        if (c == null) {
            return 0;
        }
        return c.size();
    }

    /**
     * The interface method declares no checked exception, so the error captured in exToThrow is
     * rethrown after close wrapped in an unchecked exception. Close failures are swallowed.
     */
    public void hidrateObject(BaseVO toHidrate, boolean cascade) {
        // Se abre la conexion Ldap...
        InitialDirContext ctx = null;
        DAOException exToThrow = null;
        try {
            // openCtx sits inside try, unlike the other wrappers, so ctx may still be null in
            // finally.
            ctx = openCtx();
            hidrateObject(toHidrate, cascade, ctx);
        } catch (Exception e) {
            exToThrow = new DAOException(e);
        } finally {
            if (ctx != null) {
                try {
                    close(ctx);
                } catch (Exception e) {}
            }
        }
        if (exToThrow != null) {
            throw new RuntimeException(exToThrow);
        }
    }

    /**
     * Subclasses load referenced or aggregated data into toHidrate using the given open context.
     * They must not close ctx.
     */
    public abstract void hidrateObject(BaseVO toHidrate, boolean cascade, InitialDirContext ctx);
}
