/*
 * Declares a unit of work that is set up from a raw property Map and then run.
 */
package com.map.j2ee.command;

import com.map.j2ee.command.context.Context;
import com.map.j2ee.command.context.RequestContext;
import com.map.j2ee.command.context.ResponseContext;

import java.util.Map;

public interface Command {
    public void setProperties(Map map);
    /**
     * Returns nothing, so any result must travel through the objects passed in.
     */
    public void execute(RequestContext aRequestContext, ResponseContext aResponseContext, Context aContext);
}
