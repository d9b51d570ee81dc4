package com.map.j2ee.command.context;

import com.map.j2ee.command.CommandException;
import com.map.j2ee.command.config.ContextFactoryConfig;

/**
 * ContextFactory
 * <p>
 * A ContextFactory produces a Context of the concrete type configured.
 *
 * @see Context
 */
public interface ContextFactory {


    /**
     * Creates a new Context instance.
     *
     * @param aContext the request object.
     */
    Context createContext( Object aContext ) throws CommandException;

    /**
     * initialize this context factory.
     */
    void init( ContextFactoryConfig aConfig );

}
