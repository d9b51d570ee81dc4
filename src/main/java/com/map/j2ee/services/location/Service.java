package com.map.j2ee.services.location;

import com.map.j2ee.base.DataTransferObject;
import com.map.j2ee.exceptions.FrameworkException;

/**
 * Services are shared instances, and the operation is set on them before execute.
 */
public interface Service {
    public String getOperation();

    public void setOperation(String pCodeOperation);

    public DataTransferObject execute(DataTransferObject pInputDTO) throws FrameworkException;
}
