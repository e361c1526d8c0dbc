/*
 * Maps a native quality record of four ints followed by two byte flags. It is read from native
 * memory at a given address or built from Java values. NativeImage embeds it inline as its last
 * field, so it is filled whenever an image struct is read. The getters turn the byte flags back
 * into booleans.
 */
package com.mibemex.gbsfingerprint.shared;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class NativeFingerprintQuality extends Structure {
    public static class ByReference extends NativeFingerprintQuality implements Structure.ByReference {
        public ByReference() {
            super();
        }

        public ByReference(Pointer p) {
            super(p);
        }

        public ByReference(NativeFingerprintQuality image) {
            super(image.getPointer());
        }
    }

    public static class ByValue extends NativeFingerprintQuality implements Structure.ByValue {
        public ByValue() {
            super();
        }

        public ByValue(Pointer p) {
            super(p);
        }

        public ByValue(NativeFingerprintQuality image) {
            super(image.getPointer());
        }
    }

    public NativeFingerprintQuality() {
    }

    public NativeFingerprintQuality(Pointer p) {
        super(p);
        read();
    }

    /**
     * Stores each flag as 1 or 0 in its byte field.
     */
    public NativeFingerprintQuality(int direction, int reversions, int slips, int frames, boolean dirtyStart, boolean dirtyLatter) {
        super();

        this.direction = direction;
        this.reversions = reversions;
        this.slips = slips;
        this.frames = frames;
        this.dirtyStart = dirtyStart ? (byte)1 : (byte)0;
        this.dirtyLatter = dirtyLatter ? (byte)1 : (byte)0;
    }

    public int getDirection() { return direction; }

    public int getReversions() { return reversions; }

    public int getSlips() { return slips; }

    public int getFrames() { return frames; }

    /**
     * Any nonzero byte counts as true, not only 1, so a flag that native code sets to another
     * nonzero value still reads as set.
     */
    public boolean hasDirtyStart() { return dirtyStart != (byte)0; }

    public boolean hasDirtyLatter() { return dirtyLatter != (byte)0; }

    public int direction;
    public int reversions;
    public int slips;
    public int frames;
    public byte dirtyStart;
    /**
     * The four 4-byte ints take 16 bytes and the two flags take 2 more; under default alignment
     * the size pads to 20, so consecutive records stay int-aligned.
     */
    public byte dirtyLatter;

    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList(
                "direction",
                "reversions",
                "slips",
                "frames",
                "dirtyStart",
                "dirtyLatter"
        );
    }
}
