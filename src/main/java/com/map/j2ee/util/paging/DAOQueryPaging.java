package com.map.j2ee.util.paging;

import com.map.j2ee.base.config.ConfigException;
import com.map.j2ee.dao.BaseDAO;
import com.map.j2ee.dao.DAO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.exceptions.PagingException;
import com.map.j2ee.struts.htmltable.Column;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Objeto que devuelve un subconjunto de una lista obtenida desde un DAO. Los
 * datos son obtenidos de dicho DAO segun se avanza o retrocede entre paginas
 * del resultado. <br>
 * El DAO utilizado debe extender BaseDAO, que aporta los metodos:
 * <ul>
 * <li><code>void setQueryLimits(int startPos, int endPos)</code>
 * <li><code>void setOrderByCriteria(String field, boolean ascending)</code>
 * </ul>
 * El metodo de consulta se invoca por reflexion con los argumentos
 * configurados en la property <code>arguments</code>.
 */
public class DAOQueryPaging extends AbstractQueryPaging {
    protected String DAOClassName;
    protected String DAOqueryMethodName;
    protected Object[] arguments;

    public DAOQueryPaging() {

        this.DAOClassName = BaseDAO.class.getName();
        this.DAOqueryMethodName = "";
        this.arguments = null;
    }

    /**
     * Se establecen como propertys la clase del dao, el metodo de consulta, y
     * sus argumentos (si fueran necesarios).
     * @param properties
     *            Map con las propertys: DAOClassName (String), DAOqueryMethodName
     *            (String), arguments (Object[])
     * @see com.map.j2ee.util.paging.AbstractQueryPaging#init(Map)
     */
    public void init(Map properties) throws BaseException {
        if (properties != null) {
            if (properties.containsKey("DAOClassName"))
                try {
                    this.DAOClassName = (String) properties.get("DAOClassName");
                } catch (ClassCastException e) {
                    throw new ConfigException(e);
                }
            if (properties.containsKey("DAOqueryMethodName"))
                try {
                    this.DAOqueryMethodName = (String) properties.get("DAOqueryMethodName");
                } catch (ClassCastException e) {
                    throw new ConfigException(e);
                }
            if (properties.containsKey("arguments"))
                try {
                    this.arguments = (Object[]) properties.get("arguments");
                } catch (ClassCastException e) {
                    throw new ConfigException(e);
                }
        }
    }

    public Object[] getArguments() {
        return arguments;
    }

    public void setArguments(Object[] arguments) {
        this.arguments = arguments;
    }

    public String getDAOClassName() {
        return DAOClassName;
    }

    public void setDAOClassName(String className) {
        DAOClassName = className;
    }

    public String getDAOqueryMethodName() {
        return DAOqueryMethodName;
    }

    public void setDAOqueryMethodName(String oqueryMethodName) {
        DAOqueryMethodName = oqueryMethodName;
    }

    /**
     * Este metodo debe obtener el listado de acuerdo a los parametros
     * especificados notese que los datos de paginacion ya estan actualizados
     * antes de llamar a este metodo
     * @return Collection
     * @throws PagingException
     *             dispara un error al tratar de acceder al origen de datos
     */
    public Collection getList() throws PagingException {
        if (doRecalc)
            reCalc();
        Collection toReturn = null;

        PagingException error = null;
        BaseDAO dao = null;
        // sin argumentos configurados se busca un metodo sin parametros
        Class[] argTypes = new Class[arguments == null ? 0 : arguments.length];
        // Argument types come from the runtime classes of the values, so the query method must
        // declare those exact classes; a null argument throws a NullPointerException here, outside
        // the try.
        for (int i = argTypes.length - 1; i >= 0; i--)
            argTypes[i] = arguments[i].getClass();

        try {
            Class claseDAO = Class.forName(DAOClassName);
            Method toInvoke = claseDAO.getMethod(DAOqueryMethodName, argTypes);

            // construir el criterio de ordenamiento
            dao = (BaseDAO) claseDAO.newInstance();

            String idOrderColumn = getSortedByColumn();
            Column caracteristicas = null;
            caracteristicas = getColumnConfigurationById(idOrderColumn);

            if (caracteristicas != null)
                dao.setOrderByCriteria(caracteristicas.getField(), isAscending());

            // The end position is offset + pageSize; with pageSize -1 it falls one below the
            // offset, and how that is handled is up to the DAO.
            dao.setQueryLimits(getOffset(), getOffset() + getPageSize());

            ((DAO) dao).open();
            // The DAO is opened only after its limits and ordering are set, and closed in the
            // finally block even when the query fails.
            toReturn = (Collection) toInvoke.invoke(dao, arguments);

        } catch (Exception ex) {
            error = new PagingException(ex);

        } finally {
            if (dao != null)
                try {
                    ((DAO) dao).close();
                } catch (DAOException e2) {
                    // A close failure is reported only if the query itself succeeded, so the
                    // original error is kept.
                    if (error == null)
                        error = new PagingException(e2);
                }
        }

        if (error != null)
            throw error;

        // A null result from the DAO becomes an empty list, so callers never get null.
        return toReturn != null ? toReturn : new ArrayList();
    }

    /**
     * @see com.map.j2ee.util.paging.AbstractQueryPaging#sort()
     */
    public void sort() throws PagingException {
    }

    public void destroy() {
    }

    /**
     * @see com.map.j2ee.util.paging.AbstractQueryPaging#reset()
     */
    public void reset() {

        this.DAOClassName = BaseDAO.class.getName();
        this.DAOqueryMethodName = "";
        this.arguments = null;
        super.reset();
    }

    /**
     * @return int el tipo de paginacion
     */
    public int getTipoPaginacion() {
        return PAGINACION_DAO;
    }

}
