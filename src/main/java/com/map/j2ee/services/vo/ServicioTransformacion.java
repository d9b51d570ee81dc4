/*
 * Declares a service whose only operation, Transformation, is reached through BaseService.execute
 * by its nested class name and returns null for any input.
 */
package com.map.j2ee.services.vo;

import com.map.j2ee.base.DataTransferObject;
import com.map.j2ee.exceptions.FrameworkException;
import com.map.j2ee.services.location.BaseService;
import com.map.j2ee.services.location.ServiceOperation;

public class ServicioTransformacion extends BaseService 
{
  
  public class Transformation implements ServiceOperation
  {

    public DataTransferObject execute(DataTransferObject pDTO) throws FrameworkException
    {
      
      DataTransferObject retDTO = null;
      
      return(retDTO);
    }
    
  }

}
