/*
 * Carries three on/off extraction settings to the native library as one-byte values, and can also
 * be read back from an existing native address. GrSetExtractionParameters takes it by value, so
 * its current contents are copied inline into the call.
 */
package com.mibemex.gbsfingerprint.shared;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class NativeExtractionParameters extends Structure {
    public static class ByReference extends NativeExtractionParameters implements Structure.ByReference {
        public ByReference(){
            super();
        }

        public ByReference(Pointer p) {
            super(p);
        }

        public ByReference(NativeExtractionParameters parameters) {
            super(parameters.getPointer());
        }
    }

    public static class ByValue extends NativeExtractionParameters implements Structure.ByValue {
        public ByValue(){
            super();
        }

        public ByValue(Pointer p) {
            super(p);
        }

        public ByValue(NativeExtractionParameters parameters) {
            super(parameters.getPointer());
        }
    }

    public NativeExtractionParameters() {
        super();
    }

    public NativeExtractionParameters(Pointer p) {
        super(p);
        read();
    }

    /**
     * Each boolean is stored as 1 or 0 because the fields are byte-sized native flags.
     */
    public NativeExtractionParameters(boolean singularities, boolean processedImages, boolean fft) {
        super();

        this.singularities = singularities ? (byte)1 : (byte)0;
        this.processedImages = processedImages ? (byte)1 : (byte)0;
        this.fft = fft ? (byte)1 : (byte)0;
    }

    public byte singularities;
    public byte processedImages;
    /**
     * With only byte fields, the layout is three consecutive bytes in the order that getFieldOrder
     * gives.
     */
    public byte fft;

    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList(
                "singularities",
                "processedImages",
                "fft"
        );
    }
}
