/*
 * Creates the ResponseContext for a raw response object. init stores the configuration, and
 * createResponseContext loads the class it names, creates it with the no-argument constructor and
 * initializes it with the response. A missing class raises a CommandException naming it, while
 * instantiation or access failures are logged and give null.
 */
package com.map.j2ee.command.context;

import com.map.j2ee.command.CommandException;
import com.map.j2ee.command.config.ResponseContextFactoryConfig;

import org.apache.log4j.Logger;

public class BaseResponseContextFactory implements ResponseContextFactory {

    static private Logger logger = Logger.getLogger(com.map.j2ee.command.context.BaseResponseContextFactory.class.getName());

    public BaseResponseContextFactory() {
    }

	String contextClass	;
	ResponseContextFactoryConfig config;

    public ResponseContext createResponseContext(Object aResponse) throws CommandException {
        try{
            ResponseContext responseContext=null;

            String contextClass=config.getResponseContextClass();
            if (contextClass!=null){
                try
		    {
			responseContext=( ResponseContext)Class.forName(contextClass).newInstance() ;
		    } catch (ClassNotFoundException e1){
			// if the classe don't exists throw Command exception
			throw new CommandException("fwk.errors.command.contextClassNotFound",contextClass);
		    }
	    }

	    // This binds the wrapper to the underlying response, which its output stream and writer
	    // calls then use.
	    responseContext.initialize(aResponse);
	    
	    return responseContext;
        } catch (InstantiationException e){
            logger.error("Error",e);
		} catch (IllegalAccessException e){
            logger.error("Error",e);
        }
        //TODO : should we return a default context?
        return null;
    }


    public String getContextClass(){
	return contextClass;
    }


    public void setContextClass(String string){
	contextClass=string;
    }


    public void init(ResponseContextFactoryConfig aConfig) {
		this.config = aConfig;
    }

}
