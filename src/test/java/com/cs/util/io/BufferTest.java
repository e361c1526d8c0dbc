package com.cs.util.io;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BufferTest {

    @Test
    void subSequenceIndexOfAndRemove() {
        Buffer b = new Buffer(new byte[] {0x30, 0x03, 0x02, 0x01, 0x05, 0x02, 0x01, 0x07});
        Buffer seq = new Buffer(new byte[] {0x02, 0x01});
        assertEquals(2, b.indexOf(seq, 0));
        assertEquals(5, b.indexOf(seq, 3));
        assertEquals(-1, b.indexOf(new Buffer(new byte[] {0x01, 0x02}), 0));
        assertTrue(b.remove(seq));
        assertArrayEquals(new byte[] {0x30, 0x03, 0x05, 0x02, 0x01, 0x07}, b.get());
        assertFalse(b.remove(new Buffer(new byte[] {0x07, 0x30})));
        assertEquals(6, b.size());
    }

    @Test
    void putAllReplacesAndIsAliasSafe() {
        Buffer b = new Buffer(new byte[] {1, 2, 3, 4});
        b.putAll(b);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, b.get());
        b.putAll(b.getElementsStartingAt(0, 2));
        assertArrayEquals(new byte[] {1, 2}, b.get());
        Buffer other = new Buffer((byte) 9);
        b.putAll(other);
        other.add(8);
        assertArrayEquals(new byte[] {9}, b.get());
    }

    @Test
    void rangesClamp() {
        Buffer b = new Buffer(new byte[] {1, 2, 3});
        assertArrayEquals(new byte[] {2, 3}, b.getElementsStartingAt(1, 10));
        assertArrayEquals(new byte[0], b.getElementsStartingAt(2, 1));
        assertArrayEquals(new byte[] {3}, b.get(2, 3));
    }
}
