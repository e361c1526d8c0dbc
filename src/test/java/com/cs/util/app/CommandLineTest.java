/*
 * Checks how CommandLine reads an argument array against a Usage that declares two value options
 * and a flag. After process(), values come from getValue and presence from isPresent, and an
 * option that is not there reads back as an empty string instead of raising.
 */
package com.cs.util.app;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CommandLineTest {

    private Usage usage() {
        Usage usage = new Usage();
        usage.addOption("f,file", "arquivo de entrada", CommandLineOption.Required, true);
        usage.addOption("v", "verbose");
        usage.addOption("o", "saída", "path", CommandLineOption.Required);
        return usage;
    }

    @Test
    void parsesValuesAndFlags() {
        // The stray "x" between options must not stop the options that follow it from being read.
        CommandLine cl = new CommandLine(usage(), new String[] {"-file", "in.der", "x", "-v", "-o", "out.pem"});
        cl.process();
        assertEquals("in.der", cl.getValue("file"));
        assertEquals("out.pem", cl.getValue("o"));
        assertTrue(cl.isPresent("v"));
        // "f,file" answers to "file" but leaves "f" empty, so a lookup only finds a value under
        // the name that was typed.
        assertEquals("", cl.getValue("f"), "an alias is a separate option object");
    }

    @Test
    void missingRequiredOptionIsReportedAsAbsent() {
        CommandLine cl = new CommandLine(usage(), new String[] {"-v"});
        cl.process();
        // no check raises on a missing required option: it stays empty and not present
        assertEquals("", cl.getValue("file"));
        assertFalse(cl.isPresent("file"));
        assertFalse(cl.isPresent("o"));
    }

    @Test
    void valueOptionGivenLastWithoutItsValue() {
        // "-file" comes last with nothing after it, so it gets no value and reads back empty.
        CommandLine cl = new CommandLine(usage(), new String[] {"-v", "-file"});
        cl.process();
        assertTrue(cl.isPresent("v"));
        assertEquals("", cl.getValue("file"));
    }
}
