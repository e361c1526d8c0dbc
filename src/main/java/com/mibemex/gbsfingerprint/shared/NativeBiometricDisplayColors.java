/*
 * Mirrors a native struct of six int color values so they can be passed to the fingerprint
 * library. The struct is filled either from a BiometricDisplayColors object or by reading native
 * memory at a given address. The nested ByReference and ByValue subclasses only tell JNA how to
 * pass the struct, as a pointer or copied inline, and each of their constructors forwards to the
 * matching outer one. getFieldOrder fixes the native layout. The getters return the Java-side
 * fields, which reflect native memory only after a read.
 */
package com.mibemex.gbsfingerprint.shared;

import com.mibemex.gbsfingerprint.BiometricDisplayColors;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class NativeBiometricDisplayColors extends Structure {
    public static class ByReference extends NativeBiometricDisplayColors implements Structure.ByReference {
        public ByReference(){
            super();
        }

        public ByReference(BiometricDisplayColors colors){
            super(colors);
        }

        public ByReference(Pointer p) {
            super(p);
        }

        public ByReference(NativeBiometricDisplayColors parameters) {
            // Writes the given structure's Java fields into its native memory first, because the
            // Pointer constructor reads from that memory; without the write, values set only in
            // Java would not be seen by the new object.
            super(writtenPointer(parameters));
        }

        private static Pointer writtenPointer(NativeBiometricDisplayColors parameters) {
            parameters.write();
            return parameters.getPointer();
        }
    }

    public static class ByValue extends NativeBiometricDisplayColors implements Structure.ByValue {
        public ByValue(){
            super();
        }

        public ByValue(BiometricDisplayColors colors){
            super(colors);
        }

        public ByValue(Pointer p) {
            super(p);
        }

        public ByValue(NativeBiometricDisplayColors parameters) {
            // Reuses ByReference.writtenPointer so a by-value copy also starts from the source's
            // current Java fields.
            super(ByReference.writtenPointer(parameters));
        }
    }

    public NativeBiometricDisplayColors() {
    }

    /**
     * Copies each color field by field from the Java-side object; native memory receives them when
     * JNA writes the struct, for example when it is passed to a native call.
     */
    public NativeBiometricDisplayColors(BiometricDisplayColors colors) {
        super();

        minutiae = colors.getMinutiae();
        matchedMinutiae = colors.getMatchedMinutiae();
        segment = colors.getSegment();
        matchedSegment = colors.getMatchedSegment();
        direction = colors.getDirection();
        matchedDirection = colors.getMatchedDirection();
    }

    public NativeBiometricDisplayColors(Pointer p) {
        // Binds the struct to existing native memory and reads it at once, so the getters return
        // what is stored at p.
        super(p);
        read();
    }

    public int getMinutiae() {
        return minutiae;
    }
    public int getMatchedMinutiae() {
        return matchedMinutiae;
    }
    public int getSegment() {
        return segment;
    }
    public int getMatchedSegment() {
        return matchedSegment;
    }
    public int getDirection() {
        return direction;
    }
    public int getMatchedDirection() {
        return matchedDirection;
    }

    public int minutiae;
    public int matchedMinutiae;
    public int segment;
    public int matchedSegment;
    public int direction;
    public int matchedDirection;

    /**
     * JNA lays out fields in exactly this order and matches the strings to field names by
     * reflection, so the list must follow the native struct and must change with any renamed
     * field.
     */
    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList(
                "minutiae",
                "matchedMinutiae",
                "segment",
                "matchedSegment",
                "direction",
                "matchedDirection"
        );
    }
}
