/*
 * Builds a Context by reflection. init stores the configuration, and createContext later loads the
 * class that configuration names, creates it through its no-argument constructor and hands it the
 * raw context object to wrap. init must run before createContext, because createContext reads the
 * stored config.
 */
package com.map.j2ee.command.context;

import com.map.j2ee.command.CommandException;
import com.map.j2ee.command.config.ContextFactoryConfig;

import org.apache.log4j.Logger;

public class BaseContextFactory implements ContextFactory {

    static private Logger logger = Logger.getLogger(com.map.j2ee.command.context.BaseContextFactory.class.getName());

    public BaseContextFactory() {
    }

	String contextClass	;
	ContextFactoryConfig config;

    public Context createContext(Object aContext) throws CommandException {
        try{
            Context context=null;

            String contextClass=config.getContextClass();
            if (contextClass!=null){
                try
		    {
			// A missing class becomes a CommandException carrying the class name, while
			// instantiation or access failures are logged below and end in a null return.
			context=( Context)Class.forName(contextClass).newInstance() ;
		    } catch (ClassNotFoundException e1){
			// if the classe don't exists throw Command exception
			throw new CommandException("fwk.errors.command.contextClassNotFound",contextClass);
		    }
	    }

	    context.initialize(aContext);
	    
	    return context;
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


    public void init(ContextFactoryConfig aConfig) {
		this.config = aConfig;
    }

}
