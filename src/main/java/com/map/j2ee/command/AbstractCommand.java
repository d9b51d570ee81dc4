/*
 * Base for chained commands: execute runs this command's process step, then passes the same three
 * contexts to the successor, so linking successors builds a chain run in order. The properties map
 * holds the configured values that the command factory sets after creating the instance.
 */
package com.map.j2ee.command;

import com.map.j2ee.command.context.Context;
import com.map.j2ee.command.context.RequestContext;
import com.map.j2ee.command.context.ResponseContext;

import java.util.Map;

public abstract class AbstractCommand implements Command {
    private Map properties;
    private Command successor;

    public Command getSuccessor() {
        return successor;
    }

    public void setSuccessor(Command aCommand) {
        successor = aCommand;
    }

    public abstract void process(   RequestContext aRequestContext,
                                    ResponseContext aResponseContext,
                                    Context aContext);
    
    public void execute(    RequestContext aRequestContext,
                            ResponseContext aResponseContext,
                            Context aContext){
        // process runs before the successor, so an exception thrown here stops the rest of the
        // chain.
        process( aRequestContext, aResponseContext, aContext);
        if (successor != null) {
            successor.execute(aRequestContext, aResponseContext, aContext);
        }
    }

	public Map getProperties() {
		return properties;
	}

	public void setProperties(Map properties) {
		this.properties = properties;
	}
}
