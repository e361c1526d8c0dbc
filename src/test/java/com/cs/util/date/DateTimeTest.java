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
        assertEquals("25/12/2020 13:45:10", new DateTime(dt.getTimestamp()).getTimestamp("dd/MM/yyyy HH:mm:ss"));
    }

    @Test
    void generalizedTimeFractionIsAPartOfTheSecond() throws Exception {
        DateTime dt = new DateTime();
        dt.setDateTimeAsGeneralizedTime("20201225134510.5");
        assertEquals("134510.500", dt.getTimestamp("HHmmss.SSS"));
        dt.setDateTimeAsGeneralizedTime("20201225134510.1254Z");
        assertEquals("134510.125", dt.getTimestampGMT("HHmmss.SSS"));
    }

    @Test
    void textNotInTheFormatEndsInParseException() {
        assertThrows(java.text.ParseException.class, () -> new DateTime().setDateTime("25-12-2020", "dd/MM/yyyy HH:mm:ss"));
    }
}
