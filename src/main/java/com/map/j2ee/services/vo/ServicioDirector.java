/*
 * Defines the operations of one service as inner classes. BaseService.execute finds each one by
 * the name Service$Operation and builds it through its single constructor, passing null as the
 * enclosing instance. RunXML and RunPCML always return null.
 */
package com.map.j2ee.services.vo;

import com.map.j2ee.base.DataTransferObject;
import com.map.j2ee.exceptions.FrameworkException;
import com.map.j2ee.services.location.BaseService;
import com.map.j2ee.services.location.ServiceOperation;
import com.map.j2ee.xml.marshalling.vo.Cliente2;
import com.map.j2ee.xml.marshalling.vo.CodigoCliente;

public class ServicioDirector extends BaseService 
{
  
  public class RunXML implements ServiceOperation
  {

    public DataTransferObject execute(DataTransferObject pDTO) throws FrameworkException
    {
      
      DataTransferObject retDTO = null;
      
      return(retDTO);
    }
    
  }
  
  public class RunPCML implements ServiceOperation
  {

    public DataTransferObject execute(DataTransferObject pDTO) throws FrameworkException
    {
      
      DataTransferObject retDTO = null;
      
      return(retDTO);
    }
    
  }

  public class AltaCliente implements ServiceOperation
  {

    public DataTransferObject execute(DataTransferObject pDTO) throws FrameworkException
    {
      // Input other than a Cliente2 fails with a ClassCastException; a null input fails with a
      // NullPointerException when its NIF is read.
      Cliente2 cliente = (Cliente2) pDTO;
      CodigoCliente codigo = null;
      
      // The NIF "MALO" is rejected (message errors.validation.nif naming it); any other value,
      // including null, gets the fixed code.
      if ("MALO".equals(cliente.getNif()))
      {
        throw(new FrameworkException("errors.validation.nif", cliente.getNif()));  
      }
      else
      {
        codigo = new CodigoCliente();
        // Every accepted client gets this same fixed code, whatever its data.
        codigo.setCodigoCliente("1234567890");
      }
      
      return(codigo);
    }
    
  }

}
