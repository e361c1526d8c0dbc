/*
 * Holds the native form of the biometric display options: three flags as single bytes and a
 * direction type as an int. It is built from a BiometricDisplayOptions object or read from native
 * memory. ByReference and ByValue choose pointer or inline passing for JNA and forward to the
 * outer constructors.
 */
package com.mibemex.gbsfingerprint.shared;

import com.mibemex.gbsfingerprint.BiometricDisplayOptions;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class NativeBiometricDisplayOptions extends Structure {
    public static class ByReference extends NativeBiometricDisplayOptions implements Structure.ByReference {
        public ByReference(){
            super();
        }

        public ByReference(Pointer p) {
            super(p);
        }

        public ByReference(NativeBiometricDisplayOptions parameters) {
            // Uses the source's native memory, which the Pointer constructor then reads; fields
            // set on the source only in Java appear here only after they have been written to that
            // memory.
            super(parameters.getPointer());
        }

        public ByReference(BiometricDisplayOptions parameters){
            super(parameters);
        }
    }

    public static class ByValue extends NativeBiometricDisplayOptions implements Structure.ByValue {
        public ByValue(){
            super();
        }

        public ByValue(Pointer p) {
            super(p);
        }

        public ByValue(NativeBiometricDisplayOptions parameters) {
            super(parameters.getPointer());
        }

        public ByValue(BiometricDisplayOptions parameters){
            super(parameters);
        }
    }

    public NativeBiometricDisplayOptions() {
        super();
    }

    public NativeBiometricDisplayOptions(Pointer p) {
        super(p);
        read();
    }

    /**
     * Each flag becomes a 1 or 0 byte, and directionType takes the numeric value of the options'
     * direction type.
     */
    public NativeBiometricDisplayOptions(BiometricDisplayOptions parameters) {
        super();

        showMinutiae = parameters.showMinutiae() ? (byte)1 : (byte)0;
        showSegments = parameters.showSegments() ? (byte)1 : (byte)0;
        showDirection = parameters.showDirection() ? (byte)1 : (byte)0;
        directionType = parameters.getDirectionType().value();
    }

    public byte showMinutiae;
    public byte showSegments;
    public byte showDirection;
    /**
     * Under JNA's default alignment this int starts at offset 4, after the three one-byte flags at
     * offsets 0 to 2, so the struct takes 8 bytes.
     */
    public int directionType;

    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList(
                "showMinutiae",
                "showSegments",
                "showDirection",
                "directionType"
        );
    }
}
