/*
 * Maps a native point of two shorts, built from coordinates or a Point, or read from an address.
 * GrTwinDirect takes a ByValue point as input and fills a ByReference point as output, and
 * GrTwinReverse uses the same pattern.
 */
package com.mibemex.gbsfingerprint.shared;

import com.mibemex.gbsfingerprint.Point;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class NativePoint extends Structure {
    public static class ByReference extends NativePoint implements Structure.ByReference {
        public ByReference(){
            super();
        }

        public ByReference(Pointer p) {
            super(p);
        }

        public ByReference(short x, short y){
            super(x, y);
        }

        public ByReference(NativePoint point){
            super(point.getPointer());
        }

        public ByReference(Point point){
            super(point);
        }
    }

    public static class ByValue extends NativePoint implements Structure.ByValue {
        public ByValue(){
            super();
        }

        public ByValue(Pointer p) {
            super(p);
        }

        public ByValue(short x, short y){
            super(x, y);
        }

        public ByValue(NativePoint point){
            super(point.getPointer());
        }

        public ByValue(Point point){
            super(point);
        }
    }

    public NativePoint() {
        super();
    }

    public NativePoint(Pointer p) {
        super(p);
        // Reads at once, so x and y hold the values stored at p.
        read();
    }

    public NativePoint(short x, short y) {
        super();

        this.x = x;
        this.y = y;
    }

    public NativePoint(Point point){
        // Chains through the coordinate constructor, so both ways of building a point set the
        // fields the same way.
        this(point.getX(), point.getY());
    }

    public short x;
    public short y;

    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList(
                "x",
                "y"
        );
    }
}
