/*
 * Declares a factory that is initialised from a raw command map and asked for commands by name.
 */
package com.map.j2ee.command;

import java.util.Map;

public interface CommandFactory {
    public void init(Map aCommandMap);
    public Command getCommand(String aCommandName) throws CommandException;
}
