/*
 * Registers the options a program accepts as CommandLineOption objects in a map keyed by name, for
 * CommandLine to look up while parsing. Each addOption overload splits a comma-separated list of
 * names and builds one option per name. The sub-option methods then attach children to an already
 * registered option by its name.
 */
package com.cs.util.app;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class Usage {

    /**
     * Values are always CommandLineOption, so reads cast them back. A name registered again
     * replaces the earlier option, including its state and sub-options.
     */
    protected Map<String, Object> map = new HashMap<String, Object>();

    public void addOption(String in_optionTokenizer, String in_description) {

        // StringTokenizer drops empty pieces and does not trim: "v,,verbose" gives "v" and
        // "verbose", while "v, verbose" gives "v" and " verbose".
        StringTokenizer l_st = new StringTokenizer(in_optionTokenizer, ",");

        while (l_st.hasMoreTokens()) {
            String l_token = l_st.nextToken();

            // Each alias gets its own object, so after "-verbose" is parsed, isPresent("v") still
            // reads the separate "v" object and stays false.
            CommandLineOption l_opt = new CommandLineOption(l_token, in_description);

            map.put(l_token, l_opt);
        }
    }

    public void addOption(String in_optionTokenizer, String in_description,boolean hasValue) {

        StringTokenizer l_st = new StringTokenizer(in_optionTokenizer, ",");

        while (l_st.hasMoreTokens()) {
            String l_token = l_st.nextToken();

            CommandLineOption l_opt = new CommandLineOption(l_token, in_description,hasValue);

            map.put(l_token, l_opt);
        }
    }

    public void addOption(String in_optionTokenizer, String in_description, String in_type) {

        StringTokenizer l_st = new StringTokenizer(in_optionTokenizer, ",");

        while (l_st.hasMoreTokens()) {
            String l_token = l_st.nextToken();

            // Passing a type makes the option take the next argument as its value.
            CommandLineOption l_opt = new CommandLineOption(l_token, in_description, in_type,true);

            map.put(l_token, l_opt);
        }
    }

    public void addOption(String in_optionTokenizer, String in_description, int in_required) {

        StringTokenizer l_st = new StringTokenizer(in_optionTokenizer, ",");

        while (l_st.hasMoreTokens()) {
            String l_token = l_st.nextToken();

            CommandLineOption l_opt = new CommandLineOption(l_token, in_description, in_required);

            map.put(l_token, l_opt);
        }
    }

    public void addOption(String in_optionTokenizer, String in_description, int in_required, boolean hasValue ) {

        StringTokenizer l_st = new StringTokenizer(in_optionTokenizer, ",");

        while (l_st.hasMoreTokens()) {
            String l_token = l_st.nextToken();

            CommandLineOption l_opt = new CommandLineOption(l_token, in_description, in_required,hasValue);

            map.put(l_token, l_opt);
        }
    }

    public void addOption(String in_optionTokenizer, String in_description, String in_type, int in_required) {

        StringTokenizer l_st = new StringTokenizer(in_optionTokenizer, ",");

        while (l_st.hasMoreTokens()) {
            String l_token = l_st.nextToken();

            // As in the other typed overload without a flag, the option always takes a value.
            CommandLineOption l_opt = new CommandLineOption(l_token, in_description, in_type, in_required,true);

            map.put(l_token, l_opt);
        }
    }

    public void addOption(String in_optionTokenizer, String in_description, String in_type, int in_required, boolean hasValue) {

        StringTokenizer l_st = new StringTokenizer(in_optionTokenizer, ",");

        while (l_st.hasMoreTokens()) {
            String l_token = l_st.nextToken();

            CommandLineOption l_opt = new CommandLineOption(l_token, in_description, in_type, in_required, hasValue);

            map.put(l_token, l_opt);
        }
    }

    /**
     * Unknown option ids are ignored silently, here and in both sub-option methods.
     */
    public void addSubOptionDescriptionForOption(String in_optionId, String in_description) {

        CommandLineOption l_opt = (CommandLineOption) map.get(in_optionId);
        if (l_opt != null) {
            l_opt.setSubDescription(in_description);
        }
    }

    public void addSubOptionForOption(String in_optionId, String in_subOptionId, String in_subOptionDesc,boolean hasValue) {

        // Only the one alias named by in_optionId gets the sub-option; other aliases from the same
        // addOption call do not.
        CommandLineOption l_opt = (CommandLineOption) map.get(in_optionId);
        if (l_opt != null) {
            l_opt.addSubOptionForOption(in_subOptionId, in_subOptionDesc, hasValue);
        }
    }

    public void addSubOptionForOption(String in_optionId, String in_subOptionId, String in_subOptionDesc, String in_subOptionType) {

        CommandLineOption l_opt = (CommandLineOption) map.get(in_optionId);
        if (l_opt != null) {
            // Typed sub-options always take a value.
            l_opt.addSubOptionForOption(in_subOptionId, in_subOptionDesc, in_subOptionType,true);
        }
    }

    /**
     * Always returns an empty string, because nothing is appended.
     */
    public String get() {

        StringBuffer ret = new StringBuffer();

        return ret.toString();
    }

    public Collection getOptions() {

        return map.values();
    }


    /**
     * Exact, case-sensitive lookup that returns null for an unregistered name.
     */
    public CommandLineOption find(String command) {

        return (CommandLineOption) map.get(command);
    }

}
