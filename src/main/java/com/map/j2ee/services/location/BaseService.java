package com.map.j2ee.services.location;

import com.map.j2ee.base.DataTransferObject;
import com.map.j2ee.exceptions.FrameworkException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;

/**
 * Clase base para todos lo servicios susceptibles de ser invocados (implementa el intefaz Service)
 * Cada una de las clases hijo debera de implementar los diferentes casos de uso (operaciones) como 
 * clases anidadas y se responsabilizara de instanciar los diferentes tipos de DTO necesarios para 
 * interactuar con clase correspondiente.
 *
 */
public abstract class BaseService implements Service 
{
  private static Logger logger = null;
  private String cOperation = null;
  
  /** Clase {@link #com.map.j2ee.services.location.BaseService}. */
  static private Class baseServiceClass = null;
  
  static 
  {
    Class loggerClass;

    // baseServiceClass is always null when this static block runs, so the lookup branch is the one
    // taken.
    if (baseServiceClass == null)
    {
      try {
        loggerClass = 
            Class.forName("com.map.j2ee.services.location.BaseService");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      baseServiceClass = loggerClass;
    }
    else
    {
      loggerClass = baseServiceClass;
    }
    
    logger = Logger.getLogger(loggerClass);
  }
  
  /**
   * Obtiene la operacion del servicio
   * 
   * @return Operacion del servicio
   */
  public String getOperation()
  {
    return(cOperation);
  }


  /**
   * Establece la operacion del servicio
   * 
   * @param pOperation Operacion del servicio
   */
  public void setOperation(String pOperation)
  {
    cOperation = pOperation;
  }


  /**
   * Ejecuta el servicio
   * 
   * @param pInputDTO DataTransferObject de entrada
   * @return DataTransferObject de salida
   */
  public DataTransferObject execute(DataTransferObject pInputDTO) throws FrameworkException
  {
    DataTransferObject retDTO = null;

    Class cls = getClass();
    
    // La operacion es una clase anidada del servicio: Servicio$Operacion
    String className = new StringBuffer(cls.getName()).append("$").append(getOperation()).toString(); 

    try
    {
      // Non-static inner classes take the enclosing instance as their single constructor argument;
      // null is passed, so operations must not touch outer-instance state.
      Object[] args = new Object[1];
      args[0] = null;
      
      Class clsOperation = Class.forName(className);
      
      // Only public constructors are returned, and the first is assumed to be the one-argument
      // one; an operation with none throws ArrayIndexOutOfBoundsException, which none of these
      // catches handle.
      Constructor[] cons = clsOperation.getConstructors();
      
      ServiceOperation serviceOp = (ServiceOperation) cons[0].newInstance(args);
      
      retDTO = serviceOp.execute(pInputDTO);
      
    }
    catch(final ClassNotFoundException pClassNotFoundException)
    {
      logger.error(new StringBuffer("No se encuentra la clase ").append(className).toString(), pClassNotFoundException);
      throw(new FrameworkException("errors.services.serviceClassNotFound", pClassNotFoundException));
    }
    catch(final InstantiationException pInstatiationException)
    {
      logger.error(new StringBuffer("No se puede instanciar la clase ").append(className).toString(), pInstatiationException);
      throw(new FrameworkException("errors.services.serviceClassInstantiationException", pInstatiationException));
    }
    catch(final IllegalAccessException pIllegalAccessException)
    {
      logger.error(new StringBuffer("Acceso denegado a la clase ").append(className).toString(), pIllegalAccessException);
      throw(new FrameworkException("errors.services.serviceClassIllegalAccess", pIllegalAccessException));
    }
    catch(final InvocationTargetException pInvocationTargetException)
    {
      // Exceptions thrown by the operation constructor arrive here wrapped; those from
      // serviceOp.execute are not wrapped and propagate directly.
      logger.error("", pInvocationTargetException);
      throw(new FrameworkException("errors.services.serviceInvocationTargetException", pInvocationTargetException));
    }

    return(retDTO);
  }
}
