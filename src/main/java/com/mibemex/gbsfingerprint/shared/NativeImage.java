/*
 * Mirrors the native image struct: a pointer to the pixel bytes, their length as a C long, width,
 * height, resolution, format and an embedded quality record. Java code builds one by copying a
 * byte array into newly allocated native memory. It can also view an image the library produced by
 * reading the struct at its address. getBuffer copies the bytes back out. The ByReference form is
 * what most image calls in NativeGBSFingerprint take.
 */
package com.mibemex.gbsfingerprint.shared;

import com.mibemex.gbsfingerprint.Image;
import com.sun.jna.Memory;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class NativeImage extends Structure {
    public static class ByReference extends NativeImage implements Structure.ByReference {
        public ByReference() {
            super();
        }

        public ByReference(Pointer p) {
            super(p);
        }

        public ByReference(NativeImage image) {
            super(image.getPointer());
        }

        public ByReference(Image image) {
            super(image);
        }
    }

    public static class ByValue extends NativeImage implements Structure.ByValue {
        public ByValue() {
            super();
        }

        public ByValue(Pointer p) {
            super(p);
        }

        public ByValue(NativeImage image) {
            super(image.getPointer());
        }

        public ByValue(Image image) {
            super(image);
        }
    }

    public NativeImage() {
    }

    public NativeImage(Pointer p) {
        super(p);
        read();
    }

    public NativeImage(byte[] imageData, int width, int height, int resolution, int format) {
        super();

        // NativeLong follows the platform's C long, 4 bytes on Windows and 8 on 64-bit Linux, so
        // length keeps its native width.
        this.length = new NativeLong(imageData.length);
        this.width = width;
        this.height = height;
        this.resolution = resolution;
        this.format = format;

        // The bytes go into a native block that this object holds through buffer; JNA releases
        // that Memory once it becomes unreachable, so the struct must stay referenced while native
        // code uses it.
        this.buffer = new Memory(imageData.length);
        this.buffer.write(0, imageData, 0, imageData.length);
    }

    public NativeImage(Image image) {
        super();

        byte[] imageData = image.getBuffer();

        this.length = new NativeLong(imageData.length);
        this.width = image.getWidth();
        this.height = image.getHeight();
        this.resolution = image.getResolution();
        // format stores the numeric value of the image's format.
        this.format = image.getFormat().value();

        this.buffer = new Memory(imageData.length);
        this.buffer.write(0, imageData, 0, imageData.length);
    }

    @Override
    public void finalize() {
        this.buffer = null;
    }

    /**
     * Copies length bytes starting at buffer into a new Java array; for example, a length of 90000
     * yields a 90000-element array that is independent of native memory.
     */
    public byte[] getBuffer() {
        return this.buffer.getByteArray(0, this.length.intValue());
    }

    public int getHeight() { return height; }

    public int getWidth() {
        return width;
    }

    public int getResolution() { return resolution; }

    public int getFormat() {  return format; }

    public NativeFingerprintQuality getQuality() {  return quality; }

    public Pointer buffer;
    public NativeLong length;
    public int width;
    public int height;
    public int resolution;
    public int format;
    /**
     * Embedded inline rather than as a pointer, so its fields are read and written together with
     * the image struct.
     */
    public NativeFingerprintQuality quality;

    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList(
                "buffer",
                "length",
                "width",
                "height",
                "resolution",
                "format",
                "quality"
        );
    }
}
