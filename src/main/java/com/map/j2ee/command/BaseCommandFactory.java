/*
 * Builds commands by name. The definitions map, given through init or the setter, maps a name to a
 * CommandConfig whose type is a class name. That class is instantiated through its no-argument
 * constructor and given the config's properties. A missing map, name or type, or any reflection
 * failure, becomes a CommandException carrying a message key.
 */
package com.map.j2ee.command;

import com.map.j2ee.command.config.CommandConfig;

import java.util.Map;

public class BaseCommandFactory implements CommandFactory {
    Map commandDefinitions;

    public Command getCommand(String aCommandName) throws CommandException {
        if (commandDefinitions == null) {
            throw new CommandException("fwk.errors.command.commandDefinitionsNotFound");
        }
        CommandConfig commandConfig = (CommandConfig)commandDefinitions.get(aCommandName);
        if (commandConfig == null) {
            throw new CommandException("fwk.errors.command.commandConfigNotFound");
        }
        
        // The null-type check sits inside the try, but its CommandException isn't caught by the
        // reflection handlers below, so it propagates unchanged.
        try {
            if (commandConfig.getType()==null) {
                throw new CommandException("fwk.errors.command.commandConfigTypeNotDefined");
            }
            // A new instance is created on every call, so no command object is shared between
            // callers.
            Command command = (Command)Class.forName(commandConfig.getType()).newInstance();
            command.setProperties(commandConfig.getProperties());
            return command;
        } catch (InstantiationException ie) {
            throw new CommandException("fwk.errors.command.commandInstantiationError",commandConfig.getType());
        } catch (IllegalAccessException iae) {
            throw new CommandException("fwk.errors.command.commandInstantiationIllegalAccess",commandConfig.getType());
        } catch (ClassNotFoundException cnf) {
            throw new CommandException("fwk.errors.command.commandInstantiationClassNotDound",commandConfig.getType());
        }
    }

    public Map getCommandDefinitions() {
        return commandDefinitions;
    }

    public void setCommandDefinitions(Map aCommandMap) {
        commandDefinitions = aCommandMap;
    }

    /**
     * Same effect as setCommandDefinitions; the map is kept by reference, not copied.
     */
    public void init(Map aCommandMap) {
        this.commandDefinitions = aCommandMap;
    }
}
