package com.map.j2ee.command.context;

import com.map.j2ee.command.CommandException;
import com.map.j2ee.command.config.RequestContextFactoryConfig;

/**
 * RequestContextFactory
 * <p>
 * Creates the specific RequestContext
 *
 * @see RequestContext
 */
public interface RequestContextFactory {



    /**
     * Implementations in this package return null when no context class is configured.
     */
    RequestContext createRequestContext( Object aRequest) throws CommandException;

    /**
     * initialize the request context factory.
     */
    public void init( RequestContextFactoryConfig aConfig );


}
