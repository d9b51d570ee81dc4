/*
 * Builds a RequestContext for an incoming request and decides which command it names.
 * createRequestContext creates the configured context class by reflection and initializes it with
 * the raw request. It then asks getCommandName to run the configured matchers against that context
 * and stores the result on it. Each matcher config names a matcher class and maps pattern keys to
 * command mappings. init must be called first, as both methods read the stored config.
 */
package com.map.j2ee.command.context;

import com.map.j2ee.command.CommandException;
import com.map.j2ee.command.config.RequestContextFactoryConfig;
import com.map.j2ee.command.matcher.RequestMatcher;
import com.map.j2ee.command.matcher.RequestMatcherConfig;
import com.map.j2ee.command.matcher.RequestMatcherMappingConfig;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class BaseRequestContextFactory implements RequestContextFactory {

    static private Logger logger = Logger.getLogger(com.map.j2ee.command.context.BaseRequestContextFactory.class.getName());

    public BaseRequestContextFactory() {
    }

	String contextClass	;
	RequestContextFactoryConfig config;

    public RequestContext createRequestContext(Object aRequest) throws CommandException {
        try{
            RequestContext requestContext=null;

            String contextClass=config.getRequestContextClass();
            if (contextClass!=null){
                try
		    {
			requestContext=( RequestContext)Class.forName(contextClass).newInstance() ;
		    } catch (ClassNotFoundException e1){
			// if the classe don't exists throw Command exception
			throw new CommandException("fwk.errors.command.contextClassNotFound",contextClass);
		    }
	    }

	    requestContext.initialize(aRequest);
            // The context must be initialized before matching, because matchers read request
            // parameters through it; when nothing matches, a null command name is stored.
            String commandName=getCommandName(requestContext);
            requestContext.setCommandName(commandName);
					    
	    return requestContext;
        } catch (InstantiationException e){
            logger.error("Error",e);
		} catch (IllegalAccessException e){
            logger.error("Error",e);
        }
        //TODO : should we return a default context?
        return null;
    }

    /**
     * Walks each matcher config in the map's iteration order and, within it, each pattern key,
     * returning the command name mapped to the first key whose match returns non-null groups, or
     * null. For example, with a regexp matcher on parameter "cmd" and keys "^list" and "^edit", a
     * cmd value of "editUser" yields the command mapped to "^edit".
     */
    protected String getCommandName(RequestContext aRequest) throws CommandException {

        Map matchersConfig=config.getMatchersConfig();
        if (matchersConfig!=null){
            Collection coll=matchersConfig.values();
            Iterator it=coll.iterator();
            while(it.hasNext()){
                RequestMatcherConfig matcherConfig=(RequestMatcherConfig)it.next();
                Map mappingCommands=matcherConfig.getMatcherMappingCommands();
                Iterator itMappings=mappingCommands.keySet().iterator();
                RequestMatcher matcher;
                try{
                    // A new matcher is created and initialized for each config on every call, and
                    // any reflection failure becomes a CommandException.
                    matcher=(RequestMatcher)Class.forName(matcherConfig.getType()).newInstance();
                    matcher.init(matcherConfig);
                    
                    while(itMappings.hasNext()){
                        String key=(String)itMappings.next();
                        String[] groups=matcher.match(aRequest,key);
                        if (groups!=null){
                            // this is a match
                            RequestMatcherMappingConfig mappingConfig=(RequestMatcherMappingConfig)mappingCommands.get(key);
                            return mappingConfig.getCommandName();
                        }
                    }
                }catch (InstantiationException e){
                    throw new CommandException("fwk.errors.command.matcherInstantiation",e.getMessage());
                }catch (IllegalAccessException e){
                    throw new CommandException("fwk.errors.command.matcherInstantiation",e.getMessage());
                }catch (ClassNotFoundException e){
                   throw new CommandException("fwk.errors.command.matcherInstantiation",e.getMessage());
                }
            }
        }

        return null;
    }

    public String getContextClass(){
	return contextClass;
    }


    public void setContextClass(String string){
	contextClass=string;
    }


    public void init(RequestContextFactoryConfig aConfig) {
		this.config = aConfig;
    }

}
