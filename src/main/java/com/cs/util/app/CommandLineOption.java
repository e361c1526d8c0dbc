/*
 * Holds one command-line option: its definition (id, description, type, required flag, whether it
 * takes a value) and, after CommandLine has parsed, its state in value and isPresent. Sub-options
 * are further CommandLineOption objects kept in a map by id, so options form a tree that
 * CommandLine walks recursively. An option that takes no value but has sub-options is parsed as a
 * group.
 */
package com.cs.util.app;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CommandLineOption {


    /**
     * Required and NotRequired are only stored and returned; CommandLine's parsing does not check
     * them.
     */
    public static final int NotRequired = 0;

    public static final int Required = 1;

    protected String id = "";
    protected String description = "";
    protected String type = "";
    protected int required = NotRequired;
    protected String subDescription = "";
    /**
     * Starts empty and is overwritten by each parsed occurrence, so a repeated option keeps the
     * last value given.
     */
    protected String value = "";
    /**
     * When true, CommandLine consumes the following argument as the value; this test comes before
     * the sub-option test.
     */
    protected boolean shouldHasValue = false;
    /**
     * Set by CommandLine only for options that take no value and have no sub-options, and never
     * reset to false there.
     */
    protected boolean isPresent = false;
    /**
     * Keyed by sub-option id; adding the same id twice replaces the earlier object.
     */
    protected Map<String, CommandLineOption> subOption = new HashMap<String, CommandLineOption>();

    /**
     * Used only by the id-and-flag sub-option overload below, which leaves description and type
     * empty.
     */
    private CommandLineOption(String in_id, boolean in_hasValue) {
        id = in_id;
        shouldHasValue = in_hasValue;
    }

    public CommandLineOption() {
    }

    /**
     * Constructors without an in_hasValue argument leave shouldHasValue false, so such options are
     * parsed as flags.
     */
    public CommandLineOption(String in_id, String in_description) {
        id = in_id;
        description = in_description;
    }

    public CommandLineOption(String in_id, String in_description,boolean in_hasValue) {
        id = in_id;
        description = in_description;
        shouldHasValue = in_hasValue;
    }

    public CommandLineOption(String in_id, String in_description, String in_type) {
        id = in_id;
        description = in_description;
        type = in_type;
    }

    public CommandLineOption(String in_id, String in_description, String in_type, boolean in_hasValue) {
        id = in_id;
        description = in_description;
        type = in_type;
        shouldHasValue = in_hasValue;
    }

    public CommandLineOption(String in_id, String in_description, int in_required) {
        id = in_id;
        description = in_description;
        required = in_required;
    }

    public CommandLineOption(String in_id, String in_description, int in_required,boolean in_hasValue) {
        id = in_id;
        description = in_description;
        required = in_required;
        shouldHasValue = in_hasValue;
    }

    public CommandLineOption(String in_id, String in_description, String in_type, int in_required) {
        id = in_id;
        description = in_description;
        type = in_type;
        required = in_required;
    }

    public CommandLineOption(String in_id, String in_description, String in_type, int in_required, boolean in_hasValue) {
        id = in_id;
        description = in_description;
        type = in_type;
        required = in_required;
        shouldHasValue = in_hasValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public void setSubDescription(String subDescription) {
        this.subDescription = subDescription;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean hasValue() {
        return shouldHasValue;
    }

    public void setHasValue(boolean in_hasValue) {
        shouldHasValue = in_hasValue;
    }

    /**
     * Unlike Usage's typed sub-option overload, this one builds the sub-option without a value, so
     * it is parsed as a flag.
     */
    public void addSubOptionForOption(String in_subOptionId,String in_subOptionDesc,String in_subOptionType) {

        CommandLineOption l_opt = new CommandLineOption(in_subOptionId,in_subOptionDesc,in_subOptionType);

        subOption.put(in_subOptionId,l_opt);
    }

    public void addSubOptionForOption(String in_subOptionId,String in_subOptionDesc,boolean hasValue) {

        CommandLineOption l_opt = new CommandLineOption(in_subOptionId,in_subOptionDesc,hasValue);

        subOption.put(in_subOptionId,l_opt);
    }

    /**
     * Usage's typed sub-option overload reaches this with hasValue set to true.
     */
    void addSubOptionForOption(String in_subOptionId, String in_subOptionDesc, String in_subOptionType, boolean hasValue) {
        CommandLineOption l_opt = new CommandLineOption(in_subOptionId,in_subOptionDesc,in_subOptionType,hasValue);

        subOption.put(in_subOptionId,l_opt);
    }

    void addSubOptionForOption(String in_subOptionId, boolean hasValue) {
        CommandLineOption l_opt = new CommandLineOption(in_subOptionId,hasValue);

        subOption.put(in_subOptionId,l_opt);
    }

    public CommandLineOption getSubOption(String in_subOptionId) {
        return subOption.get(in_subOptionId);
    }

    public Collection getListOfSubOptions() {
        // Returns the map's values view rather than a copy, so later additions show up in it.
        return subOption.values();
    }

    /**
     * True once any sub-option has been added. CommandLine then parses the option as a group,
     * unless the option also takes a value.
     */
    public boolean hasSubOptions() {

        if (subOption.size() > 0){
            return true;
        }
        return false;
    }

    public void setIsPresent(boolean in_flag){
        isPresent = in_flag;
    }

    public boolean isPresent(){
        return isPresent;
    }
}
