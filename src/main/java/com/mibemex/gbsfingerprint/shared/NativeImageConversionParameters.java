/*
 * Carries six int image-conversion settings between Java and the native library. A struct is built
 * from an ImageConversionParameters object, with its two compression modes converted to numeric
 * values, or read from native memory at an address. GrSetImageConversionParameters takes it by
 * value, and GrGetImageConversionParameters fills a ByReference instance. The getters return the
 * Java-side fields, which match native memory after a read.
 */
package com.mibemex.gbsfingerprint.shared;

import com.mibemex.gbsfingerprint.ImageConversionParameters;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class NativeImageConversionParameters extends Structure {
    public static class ByReference extends NativeImageConversionParameters implements Structure.ByReference {
        public ByReference() {
            super();
        }

        public ByReference(Pointer p) {
            super(p);
        }

        public ByReference(NativeImageConversionParameters parameters) {
            // Shares the source's native memory and reads it, so it reflects what is stored there
            // rather than any unwritten Java fields.
            super(parameters.getPointer());
        }

        public ByReference(ImageConversionParameters parameters) {
            super(parameters);
        }
    }

    public static class ByValue extends NativeImageConversionParameters implements Structure.ByValue {
        public ByValue() {
            super();
        }

        public ByValue(Pointer p) {
            super(p);
        }

        public ByValue(NativeImageConversionParameters parameters) {
            super(parameters.getPointer());
        }

        public ByValue(ImageConversionParameters parameters) {
            super(parameters);
        }
    }

    public NativeImageConversionParameters() {
        super();
    }

    public NativeImageConversionParameters(Pointer p) {
        super(p);
        read();
    }

    /**
     * The two compression modes are stored as their numeric values, and the other four settings
     * are copied as ints unchanged.
     */
    public NativeImageConversionParameters(ImageConversionParameters parameters) {
        super();

        BMPCompressionMode = parameters.getBMPCompressionMode().value();
        TIFFCompressionMode = parameters.getTIFFCompressionMode().value();
        TIFFDeflateCompression = parameters.getTIFFDeflateCompression();
        JPEGQuality = parameters.getJPEGQuality();
        JPEG2000Compression = parameters.getJPEG2000Compression();
        WSQCompressionRate = parameters.getWSQCompressionRate();
    }

    public int getBMPCompressionMode() {
        return BMPCompressionMode;
    }
    public int getTIFFCompressionMode() {
        return TIFFCompressionMode;
    }
    public int getTIFFDeflateCompression() {
        return TIFFDeflateCompression;
    }
    public int getJPEGQuality() {
        return JPEGQuality;
    }
    public int getJPEG2000Compression() {
        return JPEG2000Compression;
    }
    public int getWSQCompressionRate() {
        return WSQCompressionRate;
    }

    /**
     * The field names must match the strings in getFieldOrder exactly, including their capitals,
     * because JNA looks fields up by these names.
     */
    public int BMPCompressionMode;
    public int TIFFCompressionMode;
    public int TIFFDeflateCompression;
    public int JPEGQuality;
    public int JPEG2000Compression;
    public int WSQCompressionRate;

    /**
     * Six 4-byte ints in this order give a 24-byte struct with no padding.
     */
    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList(
                "BMPCompressionMode",
                "TIFFCompressionMode",
                "TIFFDeflateCompression",
                "JPEGQuality",
                "JPEG2000Compression",
                "WSQCompressionRate"
        );
    }
}
