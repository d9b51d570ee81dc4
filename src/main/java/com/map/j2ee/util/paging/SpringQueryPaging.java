package com.map.j2ee.util.paging;

import com.map.j2ee.base.config.ConfigException;
import com.map.j2ee.dao.DAO;
import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.exceptions.PagingException;
import com.map.j2ee.struts.base.SpringPlugin;
import com.map.j2ee.struts.htmltable.Column;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Implementación mediante un método de un bean de Spring.
 *  
 * Los parámetros necesarios son: springBeanName, queryMethodName y arguments.
 *
 */
public class SpringQueryPaging extends AbstractQueryPaging {

    protected String springBeanName    = "";
    protected String queryMethodName   = "";
    protected Object[] arguments       = null;
    
    /**
     * Every key is optional and a missing key keeps the current value. A value of the wrong type
     * fails with a ConfigException.
     */
    public void init(Map properties) throws BaseException {
        if (properties!=null) {
           if (properties.containsKey("springBeanName")) {
              try {
                 springBeanName = (String) properties.get("springBeanName");
              } catch (ClassCastException e) {
                 throw new ConfigException(e);  
              }
           }
           if (properties.containsKey("queryMethodName")) {
              try {
                 queryMethodName = (String) properties.get("queryMethodName");
              } catch (ClassCastException e) {
                 throw new ConfigException(e);  
              }
           }
           if (properties.containsKey("arguments")) {
              try {
                 arguments = (Object[]) properties.get("arguments");
              } catch (ClassCastException e) {
                 throw new ConfigException(e);  
              }
           }
        }
    }
    
    public Object[] getArguments() {
        return arguments;
    }

    public void setArguments(Object[] arguments) {
        this.arguments = arguments;
    }

    public String getSpringBeanName() {
        return springBeanName;
    }

    public void setSpringBeanName(String name) {
        this.springBeanName = name;
    }

    public String getQueryMethodName() {
        return queryMethodName;
    }

    public void setQueryMethodName(String name) {
        this.queryMethodName = name;
    }

    /**
     * Este método debe implementarse de acuerdo con el tipo de datasource que se
     * utilize. Para obtener los datos el método debe utilizar el offset y el pageSize.
     * Para realizar el ordenamiento de los datos, se debe utilizar el columnId (señala
     * la columna por la que se quieren ordenar los datos).
     * El resultado de este método es la lista con los datos obtenidos, aplicando
     * los filtros adecuados según los parametros de antes.
     * 
     * @return          java.util.Collection
     * @throws PagingException Cualquier error que se produzca durante la obtención de los datos
     */
    public Collection getList() throws PagingException {
       // Pending changes are recalculated first, so the offset, page size and sort column read
       // below are current.
       if(doRecalc){
           reCalc();
       }

       Collection toReturn   = null;
       PagingException error = null;
       DAO dao = null;

       try{
          // The bean is looked up by name on every call and must be a DAO, because sort order and
          // limits are set on it before the call.
          dao       = (DAO)SpringPlugin.getBeanByName(springBeanName);
          Class claseDAO = dao.getClass();
          Method toInvoke = null;
          Method[] metodos = claseDAO.getMethods();
          // This takes the first public method with the same name and argument count whose
          // parameters accept every non-null argument; a null argument matches any type.
          // getMethods has no fixed order, so two overloads that both accept the arguments may
          // resolve either way.
          for (int i=0; i < metodos.length; i++) {
             // arguments must be set here; a null array fails before any method is tried and
             // surfaces as a wrapped PagingException.
             if (metodos[i].getName().equals(queryMethodName)
                  && metodos[i].getParameterTypes().length == arguments.length) {
                
                Class[] argumentTypes = metodos[i].getParameterTypes();
                boolean match = true;
                for (int j = 0; j <argumentTypes.length; j++) {
                   if (arguments[j] == null
                         || argumentTypes[j].isInstance(arguments[j])) {
                      continue;
                   } else {
                      match = false;
                      break;
                   }
                }
                if (match) {
                   toInvoke = metodos[i];
                   break;
                }
             }
          }
          if (toInvoke != null) {
          
             String idOrderColumn          = this.getSortedByColumn();
             Column caracteristicas      = getColumnConfigurationById(idOrderColumn);
             // Ordering is applied only when the sorted column id matches a configured column.
             if (caracteristicas!=null){
                dao.setOrderByCriteria(caracteristicas.getField(), isAscending());
             }
          
             // The limits are the first and the last position of the page, both included as the
             // DAOs read them: offset 20 with page size 10 gives 20 and 29. They must be set before
             // the invoke for the page to apply, and are cleared after it, as the DAO is a shared
             // bean whose other queries must not be paged.
             dao.setQueryLimits(getOffset(), getOffset()+getPageSize()-1);
             try {
                toReturn   = (Collection) toInvoke.invoke(dao, arguments);
             } finally {
                dao.resetPagingQueryParams();
             }
          
          } else {
             // The message lists each argument's class, with ANY for null, to show which signature
             // was looked for.
             String msg = "Error de Configuracion: no se encuentra el metodo " + this.queryMethodName + "(";
             for (int i=0; i < this.arguments.length; i++) {
                msg += ((i==0)? "" : ", ") + ((this.arguments[i]==null)? " ANY " : this.arguments[i].getClass().getName());
             }
             msg +=")";
             throw new PagingException(msg);
          }
       } catch (PagingException ex){
           throw ex;
       } catch (Exception ex){
           throw new PagingException(ex);
       }
       
       // A null result becomes an empty list, so callers never get null.
       return (toReturn!=null)? toReturn : new ArrayList();
    }
    
    public void sort() throws PagingException {
    }
    
    public void destroy() {
    }

    public void reset() {
       Object[] arguments = null; 
       super.reset();
    }

    public int getTipoPaginacion() {
        return PAGINACION_SPRING_DAO;
    }


}
