package com.map.j2ee.services.location;

import com.map.j2ee.base.DataTransferObject;
import com.map.j2ee.exceptions.FrameworkException;

/**
 * The locator hands out a new instance with the operation set on it, before execute.
 */
public interface Service {
    public String getOperation();

    public void setOperation(String pCodeOperation);

    public DataTransferObject execute(DataTransferObject pInputDTO) throws FrameworkException;
}
