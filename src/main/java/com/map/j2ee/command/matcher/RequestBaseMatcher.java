/*
 * Base for request matchers: init keeps the matcher configuration so subclasses can read which
 * request value to test.
 */
package com.map.j2ee.command.matcher;

import com.map.j2ee.command.CommandException;
import com.map.j2ee.command.context.RequestContext;

public abstract class RequestBaseMatcher implements RequestMatcher{
    RequestMatcherConfig config;

    public abstract String[] match( RequestContext aRequest,String aPattern) throws CommandException;

    public void init(RequestMatcherConfig aConfig){
        config=aConfig;
    }
    
}
