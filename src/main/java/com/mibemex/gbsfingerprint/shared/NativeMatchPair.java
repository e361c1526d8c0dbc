/*
 * Maps a pair of short indices, query and reference, laid out as a 4-byte native struct.
 * GrTwinCompute fills arrays of these. Instances can also be built from two shorts or read from a
 * native address, and ByReference and ByValue only change how JNA passes them.
 */
package com.mibemex.gbsfingerprint.shared;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class NativeMatchPair extends Structure {
    public static class ByReference extends NativeMatchPair implements Structure.ByReference {
        public ByReference(){
            super();
        }

        public ByReference(Pointer p) {
            super(p);
        }

        public ByReference(short query, short reference){
            super(query, reference);
        }

        public ByReference(NativeMatchPair pair){
            super(pair.getPointer());
        }
    }

    public static class ByValue extends NativeMatchPair implements Structure.ByValue {
        public ByValue(){
            super();
        }

        public ByValue(Pointer p) {
            super(p);
        }

        public ByValue(short query, short reference){
            super(query, reference);
        }

        public ByValue(NativeMatchPair pair){
            super(pair.getPointer());
        }
    }

    public NativeMatchPair() {
        super();
    }

    public NativeMatchPair(Pointer p) {
        super(p);
        read();
    }

    /**
     * Sets the Java fields only; native memory receives them when JNA writes the struct.
     */
    public NativeMatchPair(short query, short reference) {
        super();

        this.query = query;
        this.reference = reference;
    }

    public short query;
    public short reference;

    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList(
                "query",
                "reference"
        );
    }
}
