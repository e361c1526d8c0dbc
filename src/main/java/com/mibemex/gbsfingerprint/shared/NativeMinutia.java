/*
 * Maps a native minutia record: a position as two shorts, an inline array of three short angles,
 * an int type and an edited flag byte. Arrays of these are passed to GrSerializeTemplate. Single
 * records can be built from Java values or read from an address.
 */
package com.mibemex.gbsfingerprint.shared;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class NativeMinutia extends Structure {
    public static class ByReference extends NativeMinutia implements Structure.ByReference {
        public ByReference(){
            super();
        }

        public ByReference(Pointer p) {
            super(p);
        }

        public ByReference(NativeMinutia minutia){
            super(minutia.getPointer());
        }
    }

    public static class ByValue extends NativeMinutia implements Structure.ByValue {
        public ByValue(){
            super();
        }

        public ByValue(Pointer p) {
            super(p);
        }

        public ByValue(NativeMinutia minutia){
            super(minutia.getPointer());
        }
    }

    public NativeMinutia() {
        super();
    }

    public NativeMinutia(Pointer p) {
        super(p);
        read();
    }

    /**
     * Replaces the default angles array with the caller's, which JNA then writes inline; edited
     * becomes 1 or 0.
     */
    public NativeMinutia(short x, short y, short[] angles, int type, boolean edited){
        this.x = x;
        this.y = y;
        this.angles = angles;
        this.type = type;
        this.edited = (byte) (edited ? 1 : 0);
    }

    public short getX() {
        return x;
    }

    public short getY() {
        return y;
    }

    /**
     * Returns the field array itself, so changes to it alter what the struct writes next.
     */
    public short[] getAngles() {
        return angles;
    }

    public int getType() {
        return type;
    }

    /**
     * Any nonzero byte counts as edited.
     */
    public boolean isEdited() {
        return edited != (byte) 0;
    }

    public short x;
    public short y;
    /**
     * JNA stores array fields inline at their current length, so this three-element default sets
     * the angles part of the layout to six bytes.
     */
    public short[] angles = new short[3];
    public int type;
    public byte edited;

    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList(
                "x",
                "y",
                "angles",
                "type",
                "edited"
        );
    }
}
