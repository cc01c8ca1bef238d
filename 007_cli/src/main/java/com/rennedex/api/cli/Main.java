/*
 * Parses the command line into a group and a command, creates that command's options object by
 * reflection, and records the debug flag. It then hands the parsed group to Vpc or VServer. run
 * builds the whole JCommander tree on every call, then parses, then dispatches. Each user-facing
 * failure is printed on stderr and becomes exit status 1.
 */
package com.rennedex.api.cli;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.ParameterException;
import com.rennedex.api.cli.common.model.CommandEnum;
import com.rennedex.api.cli.common.model.CommandOption;
import com.rennedex.api.cli.common.util.GlobalOptionUtil;
import com.rennedex.api.cli.common.util.PropertyMessageUtil;
import com.rennedex.api.cli.exception.NcloudCliException;
import com.rennedex.api.cli.module.VServer;
import com.rennedex.api.cli.module.Vpc;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringUtils;

/**
 * The start: "vpc COMMAND [options]" or "vserver COMMAND [options]". Prints the API's answer, or
 * an error message and ends with status 1.
 */
public final class Main {

    private Main() {}

    public static void main(String[] args) {
        System.exit(run(args));
    }

    /**
     * Returns the exit status instead of exiting, so main only passes it on to System.exit.
     */
    static int run(String... args) {
        // The groups have no options of their own, so each is registered with a plain Object that
        // declares no parameters.
        JCommander root = JCommander.newBuilder().addCommand("vpc", new Object()).addCommand("vserver", new Object()).build();
        JCommander vpc = root.getCommands().get("vpc");
        for (CommandEnum.VpcCommand command : CommandEnum.VpcCommand.values()) {
            // Every command is registered before parsing, so a constant without its options class
            // makes every run fail with IllegalStateException, which the catch below does not
            // handle.
            vpc.addCommand(command.getCode(), newOptions("vpc", command.getCode()));
        }
        JCommander vServer = root.getCommands().get("vserver");
        for (CommandEnum.VServerCommand command : CommandEnum.VServerCommand.values()) {
            vServer.addCommand(command.getCode(), newOptions("vserver", command.getCode()));
        }
        try {
            root.parse(args);
            JCommander group = root.getParsedCommand() == null ? null : root.getCommands().get(root.getParsedCommand());
            // Covers an empty command line and a group given without a command, such as "vpc"
            // alone.
            if (group == null || group.getParsedCommand() == null) {
                throw new ParameterException(PropertyMessageUtil.getMessage("error.command.missing"));
            }
            String code = group.getParsedCommand();
            // The first registered object of the command is the options instance that newOptions
            // created and JCommander has just filled.
            CommandOption commandOption = (CommandOption) group.getCommands().get(code).getObjects().get(0);
            GlobalOptionUtil.setIsDebug(commandOption.getGlobalOptions().isDebug());
            // Comparing by identity works because group was taken from the same getCommands map as
            // vpc.
            if (group == vpc) {
                new Vpc().execute(vpc, CommandEnum.VpcCommand.valueOf(code));
            } else {
                new VServer().execute(vServer, CommandEnum.VServerCommand.valueOf(code));
            }
            return 0;
        } catch (ParameterException | NcloudCliException | UnsupportedEncodingException e) {
            System.err.println("Error: " + e.getMessage());
            return 1;
        }
    }

    /** The options class of a command is GROUP.options.{Code}Options. */
    private static CommandOption newOptions(String group, String code) {
        // For group "vpc" and code "addRoute", this loads
        // com.rennedex.api.cli.vpc.options.AddRouteOptions and calls its no-argument constructor.
        try {
            return (CommandOption) Class.forName("com.rennedex.api.cli." + group + ".options." + StringUtils.capitalize(code) + "Options")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
