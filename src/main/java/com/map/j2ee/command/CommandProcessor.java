/*
 * Runs a command by handing the request, response and context straight to its execute method,
 * adding nothing else.
 */
package com.map.j2ee.command;

import com.map.j2ee.command.context.Context;
import com.map.j2ee.command.context.RequestContext;
import com.map.j2ee.command.context.ResponseContext;

public class CommandProcessor {
    public void invoke(Command aCommand, RequestContext aRequestContext, ResponseContext aResponseContext, Context aContext) {
        // A null aCommand raises NullPointerException here, and nothing is caught.
        aCommand.execute(aRequestContext, aResponseContext, aContext);
    }
}
