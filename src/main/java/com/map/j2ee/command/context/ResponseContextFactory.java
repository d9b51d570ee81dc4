package com.map.j2ee.command.context;

import com.map.j2ee.command.CommandException;
import com.map.j2ee.command.config.ResponseContextFactoryConfig;

/**
 * ResponseContextFactory
 * <p>
 * Creates the specific ResponseContext
 *
 * @see ResponseContext
 */
public interface ResponseContextFactory {



    /**
     * Implementations in this package return null when no context class is configured.
     */
    ResponseContext createResponseContext( Object aResponse) throws CommandException;

    /**
     * initialize the response context factory.
     */
    public void init( ResponseContextFactoryConfig aConfig );


}
