/*
 * Dispatches requests to commands built from configuration. init(String) parses the file with
 * ConfigDigester and passes its controller section to init(ControllerConfig), which loads a
 * command factory and the request, response and context factories by class name and initialises
 * each from its config. handle wraps the raw request, response and context objects through those
 * factories and hands them to handleRequest. handleRequest asks the command factory for the
 * command named by the request context and runs it through a CommandProcessor. The factories are
 * shared state, so init or the setters must fill them before any handle call.
 */
package com.map.j2ee.command;

import com.map.j2ee.base.config.ConfigException;
import com.map.j2ee.command.config.CommandFactoryConfig;
import com.map.j2ee.command.config.Config;
import com.map.j2ee.command.config.ConfigDigester;
import com.map.j2ee.command.config.ContextFactoryConfig;
import com.map.j2ee.command.config.ControllerConfig;
import com.map.j2ee.command.config.RequestContextFactoryConfig;
import com.map.j2ee.command.config.ResponseContextFactoryConfig;
import com.map.j2ee.command.context.Context;
import com.map.j2ee.command.context.ContextFactory;
import com.map.j2ee.command.context.RequestContext;
import com.map.j2ee.command.context.RequestContextFactory;
import com.map.j2ee.command.context.ResponseContext;
import com.map.j2ee.command.context.ResponseContextFactory;

import java.util.Map;

import org.apache.log4j.Logger;

public class BaseController implements Controller {
    private static Logger logger=org.apache.log4j.Logger.getLogger(BaseController.class);

    private Map commandMap;
    private CommandFactory commandFactory;
    private RequestContextFactory requestContextFactory;
    private ResponseContextFactory responseContextFactory;
    private ContextFactory contextFactory;
    
    public BaseController() {
        super();
    }

    /**
     * The command factory is built first, then the request, response and context factories. If any
     * step throws, the catch only logs, so that factory and each later one keep their previous
     * value, which is null on a new controller, and handle then fails.
     */
    public void init(ControllerConfig aControllerConfig) {
        CommandFactoryConfig commandFactoryConfig = aControllerConfig.getCommandFactoryConfig();
        try {
            String commandFactoryType = commandFactoryConfig.getType();
            Class classFactory = Class.forName(commandFactoryType);
            this.commandFactory = (CommandFactory)classFactory.newInstance();
            // The factory receives the commands section of the config; BaseCommandFactory keeps it
            // as its name-to-config map.
            commandFactory.init(commandFactoryConfig.getCommandsConfig());
            RequestContextFactoryConfig requestContextFactoryConfig =
                aControllerConfig.getRequestContextFactoryConfig();
            ResponseContextFactoryConfig responseContextFactoryConfig =
                aControllerConfig.getResponseContextFactoryConfig();
            ContextFactoryConfig contextFactoryConfig = aControllerConfig.getContextFactoryConfig();
            requestContextFactory =
                (RequestContextFactory)Class.forName(requestContextFactoryConfig.getType()).newInstance();
            requestContextFactory.init(requestContextFactoryConfig);
            responseContextFactory =
                (ResponseContextFactory)Class.forName(responseContextFactoryConfig.getType()).newInstance();
            responseContextFactory.init(responseContextFactoryConfig);
            contextFactory = (ContextFactory)Class.forName(contextFactoryConfig.getType()).newInstance();
            contextFactory.init(contextFactoryConfig);
        } catch (IllegalArgumentException e) {
            logger.error("Error",e);
        } catch (InstantiationException e) {
            logger.error("Error",e);
        } catch (IllegalAccessException e) {
            logger.error("Error",e);
        } catch (ClassNotFoundException e) {
            logger.error("Error",e);
        } catch (Exception e) {
        	logger.error("Error",e);
        }
    }

    /**
     * A parse error is only logged and leaves the factories unset.
     */
    public void init(String aConfigurationFile) {
        ConfigDigester digester = new ConfigDigester();
        try {
            Config config = digester.parseFile(aConfigurationFile);
            this.init(config.getControllerConfig());
        } catch (ConfigException e) {
        	logger.error("Error",e);
        }
    }

    /**
     * The command is looked up anew on each call, so with BaseCommandFactory each request gets a
     * new instance. An unknown name surfaces as the factory's CommandException.
     */
    public void handleRequest(RequestContext aRequestContext, ResponseContext aResponseContext,
                              Context aContext) throws CommandException {
        String commandName = aRequestContext.getCommandName();
        Command command = commandFactory.getCommand(commandName);
        CommandProcessor commandProcessor = new CommandProcessor();
        commandProcessor.invoke(command, aRequestContext, aResponseContext, aContext);
    }

    public void destroy() {
    }


    /**
     * Entry point for raw container objects: each factory wraps its own object before dispatch.
     */
    public void handle(Object aRequest, Object aResponse, Object aContext)
        throws CommandException {
        RequestContext requestContext = requestContextFactory.createRequestContext(aRequest);
        ResponseContext responseContext = responseContextFactory.createResponseContext(aResponse);
        Context context = contextFactory.createContext(aContext);
        handleRequest(requestContext, responseContext, context);
    }

    public CommandFactory getCommandFactory() {
        return commandFactory;
    }

    public Map getCommandMap() {
        return commandMap;
    }

    public ContextFactory getContextFactory() {
        return contextFactory;
    }

    public RequestContextFactory getRequestContextFactory() {
        return requestContextFactory;
    }

    public ResponseContextFactory getResponseContextFactory() {
        return responseContextFactory;
    }

    /**
     * The setters let the factories be supplied directly instead of being built by init.
     */
    public void setCommandFactory(CommandFactory aFactory) {
        commandFactory = aFactory;
    }

    public void setCommandMap(Map map) {
        commandMap = map;
    }

    public void setContextFactory(ContextFactory aFactory) {
        contextFactory = aFactory;
    }

    public void setRequestContextFactory(RequestContextFactory aFactory) {
        requestContextFactory = aFactory;
    }

    public void setResponseContextFactory(ResponseContextFactory aFactory) {
        responseContextFactory = aFactory;
    }

}
