/*
 * Exercises DateTime in four ways. Text is parsed with one pattern and written back with another,
 * and GeneralizedTime strings carry a fractional second. Date.toString text is read in three zone
 * spellings, and text that fits no accepted form raises ParseException.
 */
package com.cs.util.date;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DateTimeTest {

    @Test
    void parsesAndFormatsWithPattern() throws Exception {
        DateTime dt = new DateTime();
        dt.setDateTime("25/12/2020 13:45:10", "dd/MM/yyyy HH:mm:ss");
        assertEquals("20201225134510", dt.getTimestamp("yyyyMMddHHmmss"));
        assertEquals(25, dt.getDayOfMonth());
        assertEquals(2020, dt.getYear());
        // The Date from getTimestamp(), fed back through the constructor, must keep every field
        // down to the second.
        assertEquals("25/12/2020 13:45:10", new DateTime(dt.getTimestamp()).getTimestamp("dd/MM/yyyy HH:mm:ss"));
    }

    @Test
    void generalizedTimeFractionIsAPartOfTheSecond() throws Exception {
        DateTime dt = new DateTime();
        dt.setDateTimeAsGeneralizedTime("20201225134510.5");
        // The digits after the dot are a fraction of a second, not a millisecond count: ".5" gives
        // 500 ms and ".1254" gives 125 ms.
        assertEquals("134510.500", dt.getTimestamp("HHmmss.SSS"));
        dt.setDateTimeAsGeneralizedTime("20201225134510.1254Z");
        assertEquals("134510.125", dt.getTimestampGMT("HHmmss.SSS"));
    }

    @Test
    void dateToStringTextIsReadInTheZoneItNames() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Switching the default zone shows that the zone named in the text decides the instant,
        // not the JVM's. The finally block restores it so later tests are not affected.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/Sao_Paulo"));
        try {
            // 2026-12-18 15:04:05 UTC, as Date.toString writes it in three zones
            for (String text : new String[] {"Fri Dec 18 12:04:05 BRT 2026", "Fri Dec 18 15:04:05 UTC 2026",
                    "Fri Dec 18 12:04:05 GMT-03:00 2026"}) {
                DateTime dt = new DateTime();
                // The text does not match this pattern, yet every spelling must parse to the same
                // instant.
                dt.setDateTime(text, "dd/MM/yyyy HH:mm:ss");
                assertEquals(1797606245000L, dt.getTimestamp().getTime(), text);
            }
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    void textNotInTheFormatEndsInParseException() {
        assertThrows(java.text.ParseException.class, () -> new DateTime().setDateTime("25-12-2020", "dd/MM/yyyy HH:mm:ss"));
    }
}
