/*
 * Reads a native list made of a count and a pointer to an array of image pointers. getImages turns
 * that array into a Java array of Pointer values, and a NativeImage can be built from any one of
 * them.
 */
package com.mibemex.gbsfingerprint.shared;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.PointerByReference;

import java.util.Arrays;
import java.util.List;

public class NativeImageList extends Structure {
    public static class ByReference extends NativeImageList implements Structure.ByReference {
        public ByReference() {
            super();
        }

        public ByReference(Pointer p) {
            super(p);
        }

        public ByReference(NativeImageList image) {
            super(image.getPointer());
        }
    }

    public static class ByValue extends NativeImageList implements Structure.ByValue {
        public ByValue() {
            super();
        }

        public ByValue(Pointer p) {
            super(p);
        }

        public ByValue(NativeImageList image) {
            super(image.getPointer());
        }
    }

    public NativeImageList() {
    }

    public NativeImageList(Pointer p) {
        super(p);
        read();
    }

    public int getSize() {
        return size;
    }

    /**
     * For size 0 this returns an empty array without touching images, which may then hold no
     * address; otherwise, for example with size 2, it reads two consecutive pointers starting at
     * the address stored in images.
     */
    public Pointer[] getImages() {
        if (size == 0) {
            return new Pointer[0];
        }
        return images.getPointer().getPointerArray(0, size);
    }

    public int size;
    /**
     * As a PointerType field it takes one pointer slot, whose value is the address of the pointer
     * array.
     */
    public PointerByReference images;

    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList(
                "size",
                "images"
        );
    }
}
