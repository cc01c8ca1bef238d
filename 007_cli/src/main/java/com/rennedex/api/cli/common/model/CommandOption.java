/*
 * Gives every command's options class a shared GlobalOptions part, which JCommander fills in the
 * same parse as the command's own options, and which Main reads for the debug flag.
 */
package com.rennedex.api.cli.common.model;

import com.beust.jcommander.ParametersDelegate;
import com.rennedex.api.cli.common.options.GlobalOptions;

import java.io.Serializable;

/**
 * Base of every command's options. JCommander fills the global options together with the
 * command's own ones, so "--profile" and "--debug" may follow any command.
 */
public abstract class CommandOption implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Created at construction, so the delegate is never null when JCommander fills it or Main
     * reads it.
     */
    @ParametersDelegate
    private GlobalOptions globalOptions = new GlobalOptions();

    /**
     * The options parsed with this command, global ones included.
     */
    public CommandOption getCommandOptions() {
        return this;
    }

    public GlobalOptions getGlobalOptions() {
        return globalOptions;
    }
}
