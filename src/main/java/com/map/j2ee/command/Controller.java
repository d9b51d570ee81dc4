/*
 * Declares a request controller with a lifecycle: it is set up from a configuration, handles
 * requests through typed contexts or plain objects, and is destroyed.
 */
package com.map.j2ee.command;

import com.map.j2ee.command.config.ControllerConfig;
import com.map.j2ee.command.context.Context;
import com.map.j2ee.command.context.RequestContext;
import com.map.j2ee.command.context.ResponseContext;

public interface Controller {
    public void  handleRequest(RequestContext aRequestContext, ResponseContext aResponseContext, Context aContext) throws CommandException;
    
    /**
     * Takes plain Objects, so argument types are not checked at compile time.
     */
    public void  handle (Object aRequest, Object aResponse, Object aContext) throws CommandException;
    
    public void init(ControllerConfig aConfig);
    
    public void destroy();
}
