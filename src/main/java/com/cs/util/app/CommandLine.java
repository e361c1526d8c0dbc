/*
 * Parses an argument array against the options registered in a Usage and records the results on
 * the CommandLineOption objects themselves. process walks the arguments once. An argument
 * containing the indicator names an option, which then takes the next argument as its value, hands
 * the remaining arguments to a recursive sub-option pass, or is just marked present. getValue and
 * isPresent read those objects back, so they only reflect the arguments after process has run.
 */
package com.cs.util.app;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class CommandLine {

    public static final String COMMAND_INDICATOR = "-";

    /**
     * Changing this after process has run does not re-parse, so set it before calling process.
     */
    protected String commandIndicator = COMMAND_INDICATOR;

    protected String theArgs[] = null;

    protected Usage usage = null;

    public CommandLine(Usage in_usage, String args[]) {
        theArgs = args;
        usage = in_usage;
    }

    public String getCommandIndicator() {
        return commandIndicator;
    }

    public void setCommandIndicator(String in_CommandIndicator) {
        commandIndicator = in_CommandIndicator;
    }

    public void process() {

        int pos;

        Usage l_usage = usage;

        for (int i = 0; i < theArgs.length; i++) {

            // The indicator may appear anywhere in an argument: "a-b" names option "b", and with
            // "-" the argument "--x" names "-x". Arguments without the indicator, and names Usage
            // does not know, are skipped.
            pos = theArgs[i].indexOf(getCommandIndicator());
            if (pos >= 0) {

                String command = theArgs[i].substring(pos + getCommandIndicator().length(), theArgs[i].length());

                CommandLineOption l_commandOption = l_usage.find(command);
                if (l_commandOption != null) {

                    if (l_commandOption.hasValue()) {
                        // A value option at the end of the array keeps its old value. Otherwise
                        // the next argument becomes the value even if it contains the indicator.
                        if (i + 1 < theArgs.length) {
                            l_commandOption.setValue(theArgs[++i]);
                        }
                    } else if (l_commandOption.hasSubOptions()) {
                        // Example: for ["-a","-x","1","-b"], with "a" owning sub-option "x", i
                        // becomes 1 and the copy is ["-x","1","-b"]. The inner pass runs to the
                        // end of its copy and returns at least its length, so this loop then ends
                        // and "-b" is only tried as a sub-option of "a".
                        String[] args = Arrays.copyOfRange(theArgs, ++i, theArgs.length);
                        i += process(l_commandOption, args);
                    } else {
                        l_commandOption.setIsPresent(true);
                    }
                }
            }
        }

    }


    // Matches the given arguments against the sub-options of the option; returns how many were consumed.
    protected int process(CommandLineOption in_commandLineOption, String args[]) {

        int pos;

        int i = 0;

        for (i = 0; i < args.length; i++) {

            pos = args[i].indexOf(getCommandIndicator());
            if (pos >= 0) {

                String command = args[i].substring(pos + getCommandIndicator().length(), args[i].length());

                CommandLineOption l_commandOption = in_commandLineOption.getSubOption(command);
                if (l_commandOption != null) {

                    if (l_commandOption.hasValue()) {
                        if (i + 1 < args.length) {
                            l_commandOption.setValue(args[++i]);
                        }
                    } else if (l_commandOption.hasSubOptions()) {
                        String[] l_args = Arrays.copyOfRange(args, ++i, args.length);
                        i += process(l_commandOption, l_args);
                    } else {
                        l_commandOption.setIsPresent(true);
                    }
                }
            }
        }

        // Counts every index the loop advanced past, including values and nested groups, so the
        // result is never less than args.length.
        return i;
    }

    public String getValue(String token) {
        // Searches options and then sub-options; an unknown token makes this throw
        // NullPointerException.
        return findCommandLineOption(token).getValue();
    }

    public boolean isPresent(String token) {
        // Only top-level options are searched. Presence is set only for options that take no value
        // and have no sub-options, so value options always read false here.
        return usage.find(token).isPresent();
    }

    // Looks the token up among the options, then recursively among their sub-options.
    protected CommandLineOption findCommandLineOption(String token) {

        CommandLineOption ret = usage.find(token);
        if (ret == null) {
            Collection colOfOptions = usage.getOptions();
            for (Iterator l_it = colOfOptions.iterator(); l_it.hasNext(); ) {

                CommandLineOption l_opt = (CommandLineOption) l_it.next();

                CommandLineOption l_found = findCommandLineOption(l_opt, token);
                if (l_found != null) {
                    return l_found;
                }
            }
        }
        return ret;
    }

    protected CommandLineOption findCommandLineOption(CommandLineOption commandLineOption, String token) {

        // Searches depth-first: a direct sub-option wins, then each child's subtree in HashMap
        // order. That order is unspecified, so an id reused in two branches may resolve to either
        // one.
        CommandLineOption ret = commandLineOption.getSubOption(token);

        if (ret == null) {
            Collection colOfOptions = commandLineOption.getListOfSubOptions();
            for (Iterator l_it = colOfOptions.iterator(); l_it.hasNext(); ) {

                CommandLineOption l_opt = (CommandLineOption) l_it.next();

                CommandLineOption l_found = findCommandLineOption(l_opt, token);
                if (l_found != null) {
                    return l_found;
                }
            }
        }

        return ret;
    }
}
