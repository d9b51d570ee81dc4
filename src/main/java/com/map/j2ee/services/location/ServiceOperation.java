/*
 * Declares a single execute contract that takes and returns a DataTransferObject and can fail with
 * FrameworkException.
 */
package com.map.j2ee.services.location;

import com.map.j2ee.base.DataTransferObject;
import com.map.j2ee.exceptions.FrameworkException;

public interface ServiceOperation {
    public DataTransferObject execute(DataTransferObject pInputDTO) throws FrameworkException;
}
