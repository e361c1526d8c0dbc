/*
 * Declares the native entry points of the GBSFingerprint library for JNA and loads the library
 * once into INSTANCE. Each method maps to the native function of the same name and returns an int.
 * Further outputs are written through PointerByReference or IntBuffer arguments. Structures are
 * handed over either by reference, as a pointer to their memory, or by value, copied inline,
 * matching the ByReference and ByValue subclasses in the signatures. The Win32 and Linux
 * subinterfaces set the calling convention and add capture overloads that take platform-specific
 * callback types.
 */
package com.mibemex.gbsfingerprint.shared;

import com.mibemex.gbsfingerprint.shared.callback.IDeviceCallback;
import com.mibemex.gbsfingerprint.shared.callback.IFingerCallback;
import com.mibemex.gbsfingerprint.shared.callback.IImageCallback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.ptr.PointerByReference;
import com.sun.jna.win32.StdCallLibrary;

import java.nio.IntBuffer;

public interface NativeGBSFingerprint {
    /**
     * Chooses the interface by platform: Win32 extends StdCallLibrary, so calls use the stdcall
     * convention, and Linux extends plain Library for the default C convention. Both extend this
     * interface, so the cast holds on either platform. Loading happens when the interface is first
     * initialized and fails there if the library cannot be found.
     */
    NativeGBSFingerprint INSTANCE = (NativeGBSFingerprint) Native.loadLibrary("GBSFingerprint", (Class<?>) (Platform.isWindows() ? Win32.class : Linux.class));

    // GBS functions
    int GrInitialize();
    int GrFinalize();
    /**
     * The platform subinterfaces redeclare this with their own callback types.
     */
    int GrCapInitialize(IDeviceCallback callback);
    int GrCapFinalize();
    int GrCapStartCapture(String readerID, IFingerCallback callback, IImageCallback previewCallback, IImageCallback fingerImageCallback);
    int GrCapStopCapture(String readerID);
    /**
     * Passing the handle through a PointerByReference gives the native side the address of the
     * caller's pointer variable.
     */
    int GrFreeImage(PointerByReference hImage);
    int GrFreeTemplate(PointerByReference hTemplate);

    int GrFlushMemory();

    /**
     * numMinutiae is a PointerByReference, so the native side writes a pointer-sized value into it
     * rather than an int.
     */
    int GrExtract(NativeImage.ByReference image, int options, int outputType, PointerByReference numMinutiae);
    /**
     * Takes the parameters by value, so the current Java fields are copied into the call; later
     * changes to the object do not reach the library.
     */
    int GrSetExtractionParameters(NativeExtractionParameters.ByValue parameters);
    int GrConvertTemplate(NativeTemplate.ByReference inTemplate, int inFormat, int outFormat, PointerByReference outTemplate);
    int GrCapSetAutomaticCaptureType(int captureType);
    int GrCapGetAutomaticCaptureType(String readerName, IntBuffer captureType);
    int GrConvertImage(NativeImage.ByReference inImage, int format, PointerByReference outImage);
    /**
     * JNA passes a plain Structure parameter as a pointer to its memory, written from the Java
     * fields before the call.
     */
    int GrSaveToFile(NativeImage image, String filename);
    int GrLoadFromFile(String filename, PointerByReference image);
    int GrBiometricDisplay(NativeImage.ByReference frame, NativeTemplate.ByReference temp, PointerByReference image);
    int GrDeserializeTemplate(NativeTemplate.ByReference inTemplate, PointerByReference outTemplate, IntBuffer serializedSize);
    /**
     * JNA passes a Structure array as a pointer to one contiguous block, so the minutiae array
     * should come from Structure.toArray.
     */
    int GrSerializeTemplate(NativeMinutia[] minutiae, int numMinutiae, int width, int height, PointerByReference serializedTemplate);
    int GrGetProcessedImage(int type, PointerByReference outImage);
    int GrSetLicenseServerHost(String server);
    int GrSetLicenseFolder(String path);

    int GrSetVerifyParameters(NativeVerificationParameters.ByValue parameters);
    /**
     * JNA writes the by-reference struct before the call and reads it back afterwards, so its
     * fields then hold what the library stored.
     */
    int GrGetVerifyParameters(NativeVerificationParameters.ByReference parameters);

    int GrVerify(NativeTemplate.ByReference temp1, NativeTemplate.ByReference temp2, IntBuffer score);
    int GrSetBiometricDisplayColors(NativeBiometricDisplayColors.ByValue set);
    int GrSetBiometricDisplayOptions(NativeBiometricDisplayOptions.ByValue options);


    int GrGetImageConversionParameters(NativeImageConversionParameters.ByReference outParameters);
    int GrSetImageConversionParameters(NativeImageConversionParameters.ByValue parameters);

    int GrStartConsolidation();
    int GrConsolidate(NativeImage.ByReference inImage, int format, int configurationId, PointerByReference outImageList, IntBuffer size);
    int GrSegmentTwoFingers(NativeImage.ByReference inImage, PointerByReference outImageList);
    int GrSegmentFourFingers(NativeImage.ByReference inImage, PointerByReference outImageList);
    int GrSegmentNFingers(NativeImage.ByReference inImage, int numfingers, PointerByReference outImageList);
    int GrSegmentCard(NativeImage.ByReference inImage, PointerByReference outImageList);

    int GrCapGetReaderInfo(String readerID, PointerByReference readerInfo);
    int GrCapSetReaderInfo(String readerID, String infoBuffer);

    int GrAnalyzeImageContrast(NativeImage.ByReference inImage, IntBuffer outContrast);
    int GrAnalyzeImageNFIQ(NativeImage.ByReference inImage, IntBuffer outNFIQ);

    /**
     * outMatchPairs is likewise passed as one contiguous block of structs and read back after the
     * call.
     */
    int GrTwinCompute(NativeTemplate.ByReference inTemplate1, NativeTemplate.ByReference inTemplate2, NativeMatchPair[] outMatchPairs, int size, int algorithm);
    /**
     * Takes the input point by value and fills the output point through its pointer.
     */
    int GrTwinDirect(NativePoint.ByValue inPoint, NativePoint.ByReference outPoint);
    int GrTwinReverse(NativePoint.ByValue outPoint, NativePoint.ByReference inPoint);


    int GrVersion(NativeVersion.ByReference version);
    int GrGSDConfigure(int format, String parameter);
    int GrGSDAddPath(String path);

    int GrGSDTest(NativeImage.ByReference inImage);

    /**
     * These overloads take the Win32 callback types, which JNA binds with the stdcall convention
     * like the rest of this interface.
     */
    interface Win32 extends  NativeGBSFingerprint, StdCallLibrary {
        int GrCapInitialize(IDeviceCallback.Win32 callback);
        int GrCapStartCapture(String readerID, IFingerCallback.Win32 callback, IImageCallback.Win32 previewCallback, IImageCallback.Win32 fingerImageCallback);
    }

    interface Linux extends  NativeGBSFingerprint, Library {
        int GrCapInitialize(IDeviceCallback.Linux callback);
        int GrCapStartCapture(String readerID, IFingerCallback.Linux callback, IImageCallback.Linux previewCallback, IImageCallback.Linux fingerImageCallback);
    }
}
