package com.mibemex.gbsfingerprint;

import com.mibemex.gbsfingerprint.event.DeviceAdapter;
import com.mibemex.gbsfingerprint.event.FingerAdapter;
import com.mibemex.gbsfingerprint.event.FrameAdapter;
import com.mibemex.gbsfingerprint.event.ImageAdapter;
import com.mibemex.gbsfingerprint.exception.GBSFingerprintException;
import com.mibemex.gbsfingerprint.handler.DeviceHandler;
import com.mibemex.gbsfingerprint.handler.FingerHandler;
import com.mibemex.gbsfingerprint.handler.FrameHandler;
import com.mibemex.gbsfingerprint.handler.ImageHandler;
import com.mibemex.gbsfingerprint.resources.ResourcesLoader;
import com.mibemex.gbsfingerprint.shared.NativeBiometricDisplayColors;
import com.mibemex.gbsfingerprint.shared.NativeBiometricDisplayOptions;
import com.mibemex.gbsfingerprint.shared.NativeExtractionParameters;
import com.mibemex.gbsfingerprint.shared.NativeGBSFingerprint;
import com.mibemex.gbsfingerprint.shared.NativeImage;
import com.mibemex.gbsfingerprint.shared.NativeImageConversionParameters;
import com.mibemex.gbsfingerprint.shared.NativeImageList;
import com.mibemex.gbsfingerprint.shared.NativeMatchPair;
import com.mibemex.gbsfingerprint.shared.NativeMinutia;
import com.mibemex.gbsfingerprint.shared.NativePoint;
import com.mibemex.gbsfingerprint.shared.NativeTemplate;
import com.mibemex.gbsfingerprint.shared.NativeVerificationParameters;
import com.mibemex.gbsfingerprint.shared.NativeVersion;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fingerprint biometric engine for Java based in the GBS engine.
 */
public class GBSFingerprint
{
	/**
	 * Most native calls return GR_OK on success. Any other value is passed as-is to
	 * GBSFingerprintException.
	 */
	private static final int GR_OK = 0;
	/**
	 * GR_BAD_QUALITY has the same value as GR_OK. For extraction and template conversion, 0, 1 and
	 * 2 are all successful quality levels, so a result of 0 there is a low-quality template and
	 * not an error.
	 */
	private static final int GR_BAD_QUALITY = 0;
	private static final int GR_MEDIUM_QUALITY = 1;
	private static final int GR_HIGH_QUALITY = 2;
	/**
	 * verify() accepts only these two results as outcomes. Any other value is treated as an error
	 * code.
	 */
	private static final int GR_MATCH = 1;
	private static final int GR_NOT_MATCH = 0;

	/**
	 * Created on the first call to getInstance() and reused on every later call.
	 */
	private static GBSFingerprint instance = null;

	/**
	 * These are single shared instances, created once in the static block. Listeners added through
	 * any GBSFingerprint end up in these handlers, and the native capture layer calls back into
	 * them after initialize() and startCapturing().
	 */
	public static final DeviceHandler deviceHandler;
	public static final FingerHandler fingerHandler;
	public static final ImageHandler imageHandler;
	public static final FrameHandler frameHandler;

	/**
	 * The Windows libraries are loaded before GBSFingerprint itself, so the dependencies that the
	 * existing comment says it needs are already present when the main library loads. The handlers
	 * are created only after the library is loaded, because they are handed to native capture
	 * calls.
	 */
	static
	{
		// Load the native dependencies needed on Windows.
		if (Platform.isWindows())
		{
			ResourcesLoader.load(GBSFingerprint.class, "opencv_core249");
			ResourcesLoader.load(GBSFingerprint.class, "opencv_ml249");
			ResourcesLoader.load(GBSFingerprint.class, "pthreadVC2");
		}

		// Load the GBS fingerprint library.
		ResourcesLoader.load(GBSFingerprint.class, "GBSFingerprint");

		// Create the handlers that will catch the capture layer callbacks.
		deviceHandler	=	DeviceHandler.getInstance();
		fingerHandler	=	FingerHandler.getInstance();
		imageHandler	=	ImageHandler.getInstance();
		frameHandler	=	FrameHandler.getInstance();
	}

	/**
	 * Protected constructor of the GBSFingerprint class.
	 */
	protected GBSFingerprint()
	{
	}

	/**
	 * Makes the GBSFingerprint class singleton and returns the only available instance of the class.
	 * 
	 * @return The GBSFingerprint class only available instance.
	 */
	public static GBSFingerprint getInstance()
	{
		if (instance == null)
		{
			instance = new GBSFingerprint();
		}

		return instance;
	}

	/**
	 * Adds an event listener which will listen for device events and implements all the methods on it.
	 * 
	 * @param listener	An event listener which will listen for device events.
	 */
	public void addDeviceListener(DeviceAdapter listener)
	{
		deviceHandler.addDeviceListener(listener);
	}

	/**
	 * Adds an event listener which will listen for finger events and implements all the methods on it.
	 * 
	 * @param listener	An event listener which will listen for finger events.
	 */
	public void addFingerListener(FingerAdapter listener)
	{
		fingerHandler.addFingerListener(listener);
	}

	/**
	 * Adds an event listener which will listen for image events and implements all the methods on it.
	 * 
	 * @param listener	An event listener which will listen for image events.
	 */
	public void addImageListener(ImageAdapter listener)
	{
		imageHandler.addImageListener(listener);
	}

	/**
	 * Adds an event listener which will listen for frame events and implements all the methods on it.
	 * 
	 * @param listener	An event listener which will listen for frame events.
	 */
	public void addFrameListener(FrameAdapter listener)
	{
		frameHandler.addFrameListener(listener);
	}

	/**
	 * Initializes the GBSFingerprint class.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized void initialize() throws GBSFingerprintException
	{
		// The engine has to initialize successfully before the capture layer starts. On failure
		// the exception is thrown and GrCapInitialize is never reached. deviceHandler is
		// registered for device callbacks.
		int result = NativeGBSFingerprint.INSTANCE.GrInitialize();
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		result = NativeGBSFingerprint.INSTANCE.GrCapInitialize(deviceHandler);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * Finalizes the GBSFingerprint class, releasing all the resources used.
	 */
	@Override
	public synchronized void finalize()
	{
		// Teardown runs in the reverse order of initialize(): capture layer first, then the memory
		// flush, then the engine. Because this overrides Object.finalize, the garbage collector
		// may also call it on this instance.
		NativeGBSFingerprint.INSTANCE.GrCapFinalize();
		NativeGBSFingerprint.INSTANCE.GrFlushMemory();
		NativeGBSFingerprint.INSTANCE.GrFinalize();
	}

	/**
	 * Starts capturing on the given device. Captured data is sent through the event listeners.
	 * 
	 * @param url	The name of the device to start capturing on.
	 * 
	 * @exception GBSFingerprintException
	 */
	public synchronized void startCapturing(String url) throws GBSFingerprintException
	{
		// The three shared handlers receive finger, image and frame callbacks for this device, and
		// they pass them to the listeners added with the add*Listener methods.
		int result = NativeGBSFingerprint.INSTANCE.GrCapStartCapture(url, fingerHandler, imageHandler, frameHandler);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * Stops capturing on the given device.
	 * 
	 * @param url	Name of the device to be stopped.
	 * 
	 * @exception GBSFingerprintException
	 */
	public synchronized void stopCapturing(String url) throws GBSFingerprintException
	{
		int result = NativeGBSFingerprint.INSTANCE.GrCapStopCapture(url);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * Extracts a fingerprint template from an image.
	 * 
	 * @param image		The input image to extract.
	 * @param format	The output format of the resulting template.
	 * @param encoding	The output encoding of the resulting template.
	 * 
	 * @exception GBSFingerprintException
	 * 
	 * @return The extracted fingerprint template.
	 */
	public synchronized Template extractTemplate(
		Image image, TemplateFormat format, TemplateEncoding encoding) throws GBSFingerprintException
	{
		NativeImage.ByReference nimage = new NativeImage.ByReference(image);

		PointerByReference peer = new PointerByReference();

		int result = NativeGBSFingerprint.INSTANCE.GrExtract(nimage, format.value(), encoding.value(), peer);
		// Any result other than the quality levels 0 to 2 is an error code.
		if (result != GR_BAD_QUALITY && result != GR_MEDIUM_QUALITY && result != GR_HIGH_QUALITY)
		{
			throw new GBSFingerprintException(result);
		}

		NativeTemplate.ByReference ntemplate = new NativeTemplate.ByReference(peer.getValue());

		// The Java Template has to be built from the native template before GrFreeTemplate
		// releases the memory that peer points to. Calling it after the free would read released
		// memory.
		Template template = new Template(ntemplate.getBuffer(), ntemplate.getQuality(), TemplateFormat.fromInteger(ntemplate.getFormat()),
			TemplateEncoding.fromInteger(ntemplate.getEncoding()));

		NativeGBSFingerprint.INSTANCE.GrFreeTemplate(peer);

		peer = null;
		nimage = null;
		ntemplate = null;

		return template;
	}

	/**
	 * Converts an input template into the minutiae structure to be able to edit them.
	 * 
	 * @param template	The input template to deserialize.
	 * 
	 * @exception GBSFingerprintException
	 * 
	 * @return The resulting minutiae structures.
	 */
	public synchronized Minutia[] deserializeTemplate(Template template) throws GBSFingerprintException
	{
		// One-slot out-parameter. The native call writes the number of minutiae it returned
		// through peer into it.
		IntBuffer size = IntBuffer.allocate(1);

		NativeTemplate.ByReference ntemplate = new NativeTemplate.ByReference(
			template.getBuffer(), template.getFormat().value(), template.getEncoding().value());

		PointerByReference peer = new PointerByReference();

		int result = NativeGBSFingerprint.INSTANCE.GrDeserializeTemplate(ntemplate, peer, size);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		int i = 0,
			n = size.get();
		Minutia[] aminutia = new Minutia[n];
		NativeMinutia nminutia = new NativeMinutia(peer.getValue());
		// Maps n consecutive native minutia structs, starting at peer's address. n has to match
		// the count reported by the native call.
		NativeMinutia[] nminutiae = (NativeMinutia[]) nminutia.toArray(n);

		for (NativeMinutia m : nminutiae)
		{
			// The three angles are copied into a new array, so the Minutia does not refer to the
			// native struct's array.
			int[] angles = new int[3];
			angles[0] = m.angles[0];
			angles[1] = m.angles[1];
			angles[2] = m.angles[2];
			aminutia[i++] = new Minutia(m.getX(), m.getY(), angles, MinutiaType.fromInteger(m.getType()), m.isEdited());
		}

		return aminutia;
	}

	/**
	 * Converts a list of minutiae into a fingerprint template.
	 * 
	 * @param minutiae	The input minutiae to serialize.
	 * @param format	The output format of the resulting template.
	 * @param encoding	The output encoding of the resulting template.
	 * 
	 * @exception GBSFingerprintException
	 * 
	 * @return The resulting fingerprint template.
	 */
	public synchronized Template serializeTemplate(
		Minutia[] minutiae, TemplateFormat format, TemplateEncoding encoding) throws GBSFingerprintException
	{
		// Structure.toArray lays the structs out contiguously in one memory block, which lets them
		// be passed to the native call as a single array.
		NativeMinutia[] nminutiae = (NativeMinutia[]) (new NativeMinutia()).toArray(minutiae.length);

		PointerByReference peer = new PointerByReference();

		for (int i = 0; i < minutiae.length; i++)
		{
			nminutiae[i].type		=	minutiae[i].getType().value();
			nminutiae[i].edited		=	(byte)(minutiae[i].isEdited() ? 1 : 0);
			// These narrowing casts keep only the low 16 bits. Coordinates and angles outside
			// -32768..32767 wrap: for example, x = 40000 becomes -25536. The edited flag is stored
			// as byte 1 or 0.
			nminutiae[i].x			=	(short)minutiae[i].getX();
			nminutiae[i].y			=	(short)minutiae[i].getY();
			nminutiae[i].angles[0]	=	(short)minutiae[i].getAngles()[0];
			nminutiae[i].angles[1]	=	(short)minutiae[i].getAngles()[1];
			nminutiae[i].angles[2]	=	(short)minutiae[i].getAngles()[2];
		}

		int result = NativeGBSFingerprint.INSTANCE.GrSerializeTemplate(
			nminutiae, nminutiae.length, format.value(), encoding.value(), peer);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		NativeTemplate.ByReference ntemplate = new NativeTemplate.ByReference(peer.getValue());

		Template template = new Template(ntemplate.getBuffer(), ntemplate.getQuality(), TemplateFormat.fromInteger(ntemplate.getFormat()),
			TemplateEncoding.fromInteger(ntemplate.getEncoding()));

		NativeGBSFingerprint.INSTANCE.GrFreeTemplate(peer);

		return template;
	}

	/**
	 * Converts a template into another template with the specified format and encoding.
	 * 
	 * @param template	The input template to convert.
	 * @param format	The output format of the resulting template.
	 * @param encoding	The output encoding of the resulting template.
	 * 
	 * @exception GBSFingerprintException
	 * 
	 * @return The converted template.
	 */
	public synchronized Template convertTemplate(
		Template template, TemplateFormat format, TemplateEncoding encoding) throws GBSFingerprintException
	{
		NativeTemplate.ByReference ntemplate = new NativeTemplate.ByReference(template);

		PointerByReference peer = new PointerByReference();

		int result = NativeGBSFingerprint.INSTANCE.GrConvertTemplate(ntemplate, format.value(), encoding.value(), peer);
		ntemplate = null;
		// Like extraction, conversion reports success as a quality level from 0 to 2. Anything
		// else is an error code.
		if (result != GR_BAD_QUALITY && result != GR_MEDIUM_QUALITY && result != GR_HIGH_QUALITY)
		{
			throw new GBSFingerprintException(result);
		}

		NativeTemplate.ByReference cntemplate = new NativeTemplate.ByReference(peer.getValue());

		Template ctemplate = new Template(cntemplate.getBuffer(), cntemplate.getQuality(),
			TemplateFormat.fromInteger(cntemplate.getFormat()), TemplateEncoding.fromInteger(cntemplate.getEncoding()));

		NativeGBSFingerprint.INSTANCE.GrFreeTemplate(peer);
		cntemplate = null;
		peer = null;

		return ctemplate;
	}

	/**
	 * Sets the type of capture that will use next time to capture an image in automatic mode.
	 * 
	 * @param captureType	The type of capture.
	 * 
	 * @exception GBSFingerprintException
	 */
	public synchronized void setCaptureType(CaptureType captureType) throws GBSFingerprintException
	{
		// No reader is named here, while getCaptureType() takes one. The setting is for automatic
		// capture mode.
		int result = NativeGBSFingerprint.INSTANCE.GrCapSetAutomaticCaptureType(captureType.value());
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * Gets the type of capture of the sensor in automatic capture mode.
	 * 
	 * @param reader	The reader to capture with.
	 * 
	 * @exception GBSFingerprintException
	 * 
	 * @return The type of capture.
	 */
	public synchronized CaptureType getCaptureType(String reader) throws GBSFingerprintException
	{
		// One-slot out-parameter. get() reads index 0, the value the native call wrote.
		IntBuffer captureType = IntBuffer.allocate(1);

		int result = NativeGBSFingerprint.INSTANCE.GrCapGetAutomaticCaptureType(reader, captureType);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		return CaptureType.fromInteger(captureType.get());
	}

	/**
	 * Converts an image into another image with the specified format. When the target format is neither RGB nor RAW,
	 * the raw data of the source image is attached to the converted image.
	 * 
	 * @param image		The input image to convert.
	 * @param format	The target conversion of the input image.
	 * 
	 * @exception GBSFingerprintException
	 * 
	 * @return The converted image.
	 */
	public synchronized Image convertImage(Image image, ImageFormat format) throws GBSFingerprintException
	{
		NativeImage.ByReference nimage = new NativeImage.ByReference(image);

		PointerByReference peer = new PointerByReference();

		int result = NativeGBSFingerprint.INSTANCE.GrConvertImage(nimage, format.value(), peer);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		NativeImage.ByReference cnimage = new NativeImage.ByReference(peer.getValue());

		Image cimage = new Image(cnimage.getBuffer(), cnimage.getWidth(), cnimage.getHeight(), cnimage.getResolution(),
			ImageFormat.fromInteger(cnimage.getFormat()));

		// The converted native image can be freed here, because cimage has already been built from
		// it.
		NativeGBSFingerprint.INSTANCE.GrFreeImage(peer);
		cnimage = null;
		peer = null;

		// Raw data is attached only when the target format is neither RGB nor RAW. If the source
		// is already RGB or RAW, its buffer is attached directly. Otherwise the source is
		// converted again: BMP24BITS to RGB, and every other format to RAW.
		if (format != ImageFormat.RGB && format != ImageFormat.RAW)
		{
			PointerByReference cpeer = new PointerByReference();
			if (image.getFormat() != ImageFormat.RGB && image.getFormat() != ImageFormat.RAW)
			{
				if (image.getFormat() == ImageFormat.BMP24BITS)
				{
					// This conversion uses nimage, which was built from the original input image,
					// not from the converted cimage.
					result = NativeGBSFingerprint.INSTANCE.GrConvertImage(nimage, ImageFormat.RGB.value(), cpeer);
				}
				else
				{
					result = NativeGBSFingerprint.INSTANCE.GrConvertImage(nimage, ImageFormat.RAW.value(), cpeer);
				}

				if (result != GR_OK)
				{
					throw new GBSFingerprintException(result);
				}

				NativeImage.ByReference crimage = new NativeImage.ByReference(cpeer.getValue());

				cimage.setRawImage(crimage.getBuffer());

				// The temporary raw conversion is released once its buffer has been attached to
				// cimage.
				NativeGBSFingerprint.INSTANCE.GrFreeImage(cpeer);
				crimage = null;
				cpeer = null;
			}
			else
			{
				cimage.setRawImage(image.getBuffer());
			}
		}

		nimage = null;

		return cimage;
	}

	/**
	 * Saves an image to disk.
	 * 
	 * @param image		The image data to be saved.
	 * @param filepath	Where the image will be saved.
	 * 
	 * @exception GBSFingerprintException
	 */
	public synchronized void saveImage(Image image, String filepath) throws GBSFingerprintException
	{
		int result = NativeGBSFingerprint.INSTANCE.GrSaveToFile(new NativeImage.ByReference(image), filepath);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * Loads an image from disk.
	 * 
	 * @param file	Absolute file of the image to load.
	 * @return		The loaded image.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized Image loadImage(File file) throws GBSFingerprintException
	{
		PointerByReference peer = new PointerByReference();

		int result = NativeGBSFingerprint.INSTANCE.GrLoadFromFile(file.getAbsolutePath(), peer);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		NativeImage.ByReference cnimage = new NativeImage.ByReference(peer.getValue());

		Image cimage = new Image(cnimage.getBuffer(), cnimage.getWidth(), cnimage.getHeight(), cnimage.getResolution(),
			ImageFormat.fromInteger(cnimage.getFormat()));

		// Same raw-data rule as convertImage(): a loaded image that is not already RGB or RAW gets
		// RGB data if it is BMP24BITS, and RAW data otherwise.
		if (cimage.getFormat() != ImageFormat.RGB && cimage.getFormat() != ImageFormat.RAW)
		{
			PointerByReference cpeer = new PointerByReference();
			if (cimage.getFormat() == ImageFormat.BMP24BITS)
			{
				// This conversion reads from cnimage, which is still backed by peer. That is why
				// GrFreeImage(peer) comes only after this block.
				result = NativeGBSFingerprint.INSTANCE.GrConvertImage(cnimage, ImageFormat.RGB.value(), cpeer);
			}
			else
			{
				result = NativeGBSFingerprint.INSTANCE.GrConvertImage(cnimage, ImageFormat.RAW.value(), cpeer);
			}

			if (result != GR_OK)
			{
				NativeGBSFingerprint.INSTANCE.GrFreeImage(peer);
				throw new GBSFingerprintException(result);
			}

			NativeImage.ByReference crimage = new NativeImage.ByReference(cpeer.getValue());

			cimage.setRawImage(crimage.getBuffer());

			NativeGBSFingerprint.INSTANCE.GrFreeImage(cpeer);
			cpeer = null;
			crimage = null;
		}

		// Freed last because cnimage, used both to build cimage and for the raw conversion, reads
		// from this memory.
		NativeGBSFingerprint.INSTANCE.GrFreeImage(peer);
		peer = null;
		cnimage = null;

		return cimage;
	}

	/**
	 * Generates the biometric display of a fingerprint image given a fingerprint template.
	 * 
	 * @param fgp		The input fingerprint image from where the template has been extracted.
	 * @param tpl		The extracted template.
	 * 
	 * @exception GBSFingerprintException
	 * 
	 * @return The image to display.
	 */
	public synchronized Image biometricDisplay(Image fgp, Template tpl) throws GBSFingerprintException
	{
		NativeImage.ByReference nimage = new NativeImage.ByReference(fgp);
		NativeTemplate.ByReference ntemplate = new NativeTemplate.ByReference(tpl);
		PointerByReference peer = new PointerByReference();

		int result = NativeGBSFingerprint.INSTANCE.GrBiometricDisplay(nimage, ntemplate, peer);
		nimage = null;
		ntemplate = null;
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		NativeImage.ByReference cnimage = new NativeImage.ByReference(peer.getValue());

		// Built before GrFreeImage(peer), which releases the memory that cnimage reads from.
		Image cimage = new Image(cnimage.getBuffer(), cnimage.getWidth(), cnimage.getHeight(), cnimage.getResolution(),
			ImageFormat.fromInteger(cnimage.getFormat()));

		NativeGBSFingerprint.INSTANCE.GrFreeImage(peer);
		cnimage = null;
		peer = null;
		nimage = null;
		cnimage = null;
		peer = null;

		return cimage;
	}

	/**
	 * Changes the default colors of the biometric display.
	 * 
	 * @param colors 	The biometric display colors configuration.
	 * 
	 * @exception GBSFingerprintException
	 */
	public synchronized void setBiometricDisplayColors(BiometricDisplayColors colors) throws GBSFingerprintException
	{
		int result = NativeGBSFingerprint.INSTANCE.GrSetBiometricDisplayColors(new NativeBiometricDisplayColors.ByValue(colors));
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * Changes the default options of the characteristics of the biometric display.
	 * 
	 * @param options 	The biometric display options configuration.
	 * 
	 * @exception GBSFingerprintException
	 */
	public synchronized void setBiometricDisplayOptions(BiometricDisplayOptions options) throws GBSFingerprintException
	{
		int result = NativeGBSFingerprint.INSTANCE.GrSetBiometricDisplayOptions(new NativeBiometricDisplayOptions.ByValue(options));
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * Changes the default extraction options for the features to be extracted.
	 * 
	 * @param parameters	The extraction options.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized void configureExtraction(ExtractionParameters parameters) throws GBSFingerprintException
	{
		NativeExtractionParameters.ByValue nparameters = new NativeExtractionParameters.ByValue();

		// Each boolean option is sent to the native struct as byte 0x01 when enabled and 0x00 when
		// disabled.
		nparameters.singularities		=	(byte)(parameters.isExtractingSingularities()			? 0x01 : 0x00);
		nparameters.processedImages		=	(byte)(parameters.isExtractingProcessedImages()			? 0x01 : 0x00);
		nparameters.fft					=	(byte)(parameters.isExtractingFFT()						? 0x01 : 0x00);

		int result = NativeGBSFingerprint.INSTANCE.GrSetExtractionParameters(nparameters);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * Retrieves an intermediate image of the enhancement algorithm.
	 * 
	 * @param flag	The flag for the intermediate image to retrieve.
	 * 
	 * @exception	GBSFingerprintException
	 * 
	 * @return The image that was requested.
	 */
	public synchronized Image getProcessedImage(ProcessedImageType flag) throws GBSFingerprintException
	{
		PointerByReference peer = new PointerByReference();

		int result = NativeGBSFingerprint.INSTANCE.GrGetProcessedImage(flag.value(), peer);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		NativeImage.ByReference cnimage = new NativeImage.ByReference(peer.getValue());

		// Built before GrFreeImage(peer), since cnimage reads from peer's memory.
		Image cimage = new Image(cnimage.getBuffer(), cnimage.getWidth(), cnimage.getHeight(), cnimage.getResolution(),
				ImageFormat.fromInteger(cnimage.getFormat()));

		NativeGBSFingerprint.INSTANCE.GrFreeImage(peer);

		return cimage;
	}

	/**
	 * Sets the licensing server host to get a valid license for the GBSFingerprint instance.
	 * 
	 * @param	licenseServerHost	The server host to set.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized void setLicenseServerHost(String licenseServerHost) throws GBSFingerprintException
	{
		int result = NativeGBSFingerprint.INSTANCE.GrSetLicenseServerHost(licenseServerHost);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * Sets the licensing folder to get a valid license for the GBSFingerprint instance.
	 * 
	 * @param	licenseFolder	The licensing folder to get a valid license from.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized void setLicenseFolder(String licenseFolder) throws GBSFingerprintException
	{
		int result = NativeGBSFingerprint.INSTANCE.GrSetLicenseFolder(licenseFolder);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * This function sets new verification parameters to the SDK, such as the matching threshold and the rotation tolerance.
	 * 
	 * @param verificationParameters	The verification parameters to set.
	 * 
	 * @exception GBSFingerprintException
	 */
	public synchronized void setVerificationParameters(VerificationParameters verificationParameters) throws GBSFingerprintException
	{
		int result = NativeGBSFingerprint.INSTANCE.GrSetVerifyParameters(new NativeVerificationParameters.ByValue(verificationParameters));
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * This function gets the current verification parameters of the SDK: the matching threshold and the rotation tolerance.
	 * 
	 * @exception GBSFingerprintException
	 * 
	 * @return Configured verification parameters.
	 */
	public synchronized VerificationParameters getVerificationParameters() throws GBSFingerprintException
	{
		NativeVerificationParameters.ByReference verificationParameters = new NativeVerificationParameters.ByReference();

		int result = NativeGBSFingerprint.INSTANCE.GrGetVerifyParameters(verificationParameters);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		// Only the threshold and the rotation tolerance are carried into the returned object.
		return new VerificationParameters(verificationParameters.getThreshold(), verificationParameters.getRotationTolerance());
	}

	/**
	 * This function compares two templates and returns whether they match along with the matching score.
	 * 
	 * @param baseTemplate		The template to compare.
	 * @param candidateTemplate	The template to compare to.
	 * 
	 * @return					The verification results (score and match result).
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized VerificationResult verify(Template baseTemplate, Template candidateTemplate) throws GBSFingerprintException
	{
		IntBuffer score = IntBuffer.allocate(1);

		NativeTemplate.ByReference ntemplate1 = new NativeTemplate.ByReference(baseTemplate);
		NativeTemplate.ByReference ntemplate2 = new NativeTemplate.ByReference(candidateTemplate);

		int result = NativeGBSFingerprint.INSTANCE.GrVerify(ntemplate1, ntemplate2, score);
		ntemplate1 = null;
		ntemplate2 = null;
		// The score is read only when the result is a match or a non-match. Any other result
		// throws before the score is used.
		if (result != GR_MATCH && result != GR_NOT_MATCH)
		{
			throw new GBSFingerprintException(result);
		}

		return new VerificationResult(result == GR_MATCH, score.get());
	}

	/**
	 * This function get the image conversion parameters that will be using in the image conversion process. 
	 * 
	 * @exception GBSFingerprintException
	 * 
	 * @return A structure that contains the current image conversion parameters.
	 */
	public synchronized ImageConversionParameters getImageConversionParameters() throws GBSFingerprintException
	{
		NativeImageConversionParameters.ByReference imageConversionParameters = new NativeImageConversionParameters.ByReference();

		int result = NativeGBSFingerprint.INSTANCE.GrGetImageConversionParameters(imageConversionParameters);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		return new ImageConversionParameters(
			BMPCompressionMode.fromInteger(imageConversionParameters.getBMPCompressionMode()),
			TIFFCompressionMode.fromInteger(imageConversionParameters.getTIFFCompressionMode()),
			imageConversionParameters.getTIFFDeflateCompression(),
			imageConversionParameters.getJPEGQuality(),
			imageConversionParameters.getJPEG2000Compression(),
			imageConversionParameters.getWSQCompressionRate()
			);
	}

	/**
	 * This function sets the image conversion parameters that will be using in the image conversion process.
	 * 
	 * @param imageConversionParameters	The image conversion parameters to set.
	 * 
	 * @exception GBSFingerprintException
	 */
	public synchronized void setImageConversionParameters(ImageConversionParameters imageConversionParameters) throws GBSFingerprintException
	{
		NativeImageConversionParameters.ByValue nimageConversionParameters = new NativeImageConversionParameters.ByValue(imageConversionParameters);

		int result = NativeGBSFingerprint.INSTANCE.GrSetImageConversionParameters(nimageConversionParameters);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * Prepares internal context to perform a template consolidation.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized void startConsolidation() throws GBSFingerprintException
	{
		int result = NativeGBSFingerprint.INSTANCE.GrStartConsolidation();
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * Extracts a template from an image and adds it to the current consolidation. Once enough templates have been
	 * gathered, a consolidated template is returned.
	 * 
	 * @param image				The image to extract the template from.
	 * @param templateFormat	The output format of the consolidated template.
	 * @param templateEncoding	The output encoding of the consolidated template.
	 * 
	 * @return	The consolidation status, with the consolidated template and its quality when one was produced.
	 * 			If no template was produced yet: consolidation status not ready.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized ConsolidationResult consolidate(
		Image image, TemplateFormat templateFormat, TemplateEncoding templateEncoding) throws GBSFingerprintException
	{
		NativeImage.ByReference nimage = new NativeImage.ByReference(image);
		PointerByReference peer = new PointerByReference();
		IntBuffer quality = IntBuffer.allocate(1);

		int result = NativeGBSFingerprint.INSTANCE.GrConsolidate(nimage, templateFormat.value(), templateEncoding.value(), peer, quality);
		// Negative results are errors. Zero means more images are needed, and no template or
		// quality is read. Positive values are consolidation statuses that come with a template.
		if (result < 0)
		{
			throw new GBSFingerprintException(result);
		}

		if (result > 0)
		{
			// Only when result is positive does peer hold a template. It is copied into a Java
			// Template before GrFreeTemplate releases it.
			NativeTemplate.ByReference cntemplate = new NativeTemplate.ByReference(peer.getValue());

			Template ctemplate = new Template(cntemplate.getBuffer(), cntemplate.getQuality(),
				TemplateFormat.fromInteger(cntemplate.getFormat()), TemplateEncoding.fromInteger(cntemplate.getEncoding()));

			NativeGBSFingerprint.INSTANCE.GrFreeTemplate(peer);

			// The positive result itself is mapped to the status, and quality is read from the
			// one-slot buffer the native call filled.
			return new ConsolidationResult(ctemplate, quality.get(), ConsolidationStatus.fromInteger(result));
		}

		// No template and no quality come with this result.
		return new ConsolidationResult(ConsolidationStatus.NOT_READY);
	}

	/**
	 * Splits two fingers in the same image.
	 * 
	 * @param image			The image to segment.
	 * 
	 * @return	The list of segmented images.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized List<Image> segmentTwoFingers(Image image) throws GBSFingerprintException
	{
		NativeImage.ByReference nimage = new NativeImage.ByReference(image);
		PointerByReference peer = new PointerByReference();

		int result = NativeGBSFingerprint.INSTANCE.GrSegmentTwoFingers(nimage, peer);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		List<Image> list = new ArrayList<Image>();

		// Each pointer in the native list becomes one Image, in list order. An empty native list
		// yields an empty List.
		NativeImageList.ByReference nlist = new NativeImageList.ByReference(peer.getValue());
		Pointer[] ilist = nlist.getImages();
		for (Pointer ipointer : ilist)
		{
			NativeImage img = new NativeImage.ByReference(ipointer);
			list.add(
				new Image(
					img.getBuffer(), img.getWidth(), img.getHeight(), img.getResolution(), ImageFormat.fromInteger(img.getFormat())));
		}

		return list;
	}

	/**
	 * Splits four fingers in the same image.
	 * 
	 * @param image			The image to segment.
	 * 
	 * @return	The list of segmented images.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized List<Image> segmentFourFingers(Image image) throws GBSFingerprintException
	{
		NativeImage.ByReference nimage = new NativeImage.ByReference(image);
		PointerByReference peer = new PointerByReference();

		int result = NativeGBSFingerprint.INSTANCE.GrSegmentFourFingers(nimage, peer);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		List<Image> list = new ArrayList<Image>();

		// Same conversion as segmentTwoFingers(): one Image per native pointer, in list order.
		NativeImageList.ByReference nlist = new NativeImageList.ByReference(peer.getValue());
		Pointer[] ilist = nlist.getImages();
		for (Pointer ipointer : ilist)
		{
			NativeImage img = new NativeImage.ByReference(ipointer);
			list.add(
				new Image(
					img.getBuffer(), img.getWidth(), img.getHeight(), img.getResolution(), ImageFormat.fromInteger(img.getFormat())));
		}

		return list;
	}

	/**
	 * Splits N fingers in the same image.
	 * 
	 * @param image			The image to segment.
	 * @param expected		The number of expected fingers.
	 * 
	 * @return	The list of segmented images.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized List<Image> segmentNFingers(Image image, int expected) throws GBSFingerprintException
	{
		NativeImage.ByReference nimage = new NativeImage.ByReference(image);
		PointerByReference peer = new PointerByReference();

		// expected is passed unchanged to the native call.
		int result = NativeGBSFingerprint.INSTANCE.GrSegmentNFingers(nimage, expected, peer);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		List<Image> list = new ArrayList<Image>();

		// One Image per native pointer, in list order.
		NativeImageList.ByReference nlist = new NativeImageList.ByReference(peer.getValue());
		Pointer[] ilist = nlist.getImages();

		for (Pointer ipointer : ilist)
		{
			NativeImage img = new NativeImage.ByReference(ipointer);
			list.add(
				new Image(
					img.getBuffer(), img.getWidth(), img.getHeight(), img.getResolution(), ImageFormat.fromInteger(img.getFormat())));
		}

		return list;
	}

	/**
	 * Splits a card containing fingerprints and cuts each fingerprint alone.
	 * 
	 * @param image			The image to segment.
	 * 
	 * @return	The list of fingerprints contained in the given image.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized List<Image> segmentCard(Image image) throws GBSFingerprintException
	{
		NativeImage.ByReference nimage = new NativeImage.ByReference(image);
		PointerByReference peer = new PointerByReference();

		int result = NativeGBSFingerprint.INSTANCE.GrSegmentCard(nimage, peer);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		List<Image> list = new ArrayList<Image>();

		// One Image per native pointer, in list order, one for each fingerprint found on the card.
		NativeImageList.ByReference nlist = new NativeImageList.ByReference(peer.getValue());
		Pointer[] ilist = nlist.getImages();
		for (Pointer ipointer : ilist)
		{
			NativeImage img = new NativeImage.ByReference(ipointer);
			list.add(
				new Image(
					img.getBuffer(), img.getWidth(), img.getHeight(), img.getResolution(), ImageFormat.fromInteger(img.getFormat())));
		}

		return list;
	}

	/**
	 * Sets the configuration of a reader, passed as "key=value" pairs joined with "&".
	 * 
	 * @param name		Reader’s name to which the desired configuration will be set.
	 * @param config	Map with all the configurations of the device.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized void setDeviceInfo(String name, Map<String, String> config) throws GBSFingerprintException
	{
		// Builds "key=value" pairs joined with "&" in the map's iteration order. For example,
		// {a=1, b=2} gives "a=1&b=2". An empty map gives an empty string. A null key or value is
		// written as the text "null".
		StringBuilder info = new StringBuilder();
		for (Map.Entry<String, String> entry : config.entrySet())
		{
			// The separator is added only between pairs, so there is never a leading or trailing
			// "&".
			if (info.length() > 0)
			{
				info.append("&");
			}

			info.append(entry.getKey() + "=" + entry.getValue());
		}

		int result = NativeGBSFingerprint.INSTANCE.GrCapSetReaderInfo(name, info.toString());
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * Gets the configuration of the device. Not implemented; always returns null.
	 * 
	 * @param reader	Reader’s name.
	 * 
	 * @return 			Always null.
	 */
	public synchronized Map<String, String> getDeviceInfo(String reader)
	{
		return null;
	}

	/**
	 * Calculates the contrast of the given fingerprint.
	 * 
	 * @param fingerprint	The fingerprint to calculate the contrast from.
	 * 
	 * @return	The image contrast of the given fingerprint.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized int calculateFingerprintContrast(Image fingerprint) throws GBSFingerprintException
	{
		IntBuffer contrast = IntBuffer.allocate(1);

		NativeImage.ByReference nimage = new NativeImage.ByReference(fingerprint);

		// One-slot out-parameter, filled with the contrast value on success.
		int result = NativeGBSFingerprint.INSTANCE.GrAnalyzeImageContrast(nimage, contrast);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		return contrast.get();
	}

	/**
	 * Calculates the NFIQ value for the given fingerprint.
	 * 
	 * @param fingerprint	The fingerprint to calculate the NFIQ from.
	 * 
	 * @return	The NFIQ value of the given fingerprint.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized int calculateFingerprintNFIQ(Image fingerprint) throws GBSFingerprintException
	{
		IntBuffer contrast = IntBuffer.allocate(1);

		NativeImage.ByReference nimage = new NativeImage.ByReference(fingerprint);

		// The buffer named contrast receives the NFIQ value here.
		int result = NativeGBSFingerprint.INSTANCE.GrAnalyzeImageNFIQ(nimage, contrast);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		return contrast.get();
	}

	/**
	 * This function allows to compare the minutiae between two templates and obtain the minutiae
	 * equivalent between them.
	 * 
	 * @param baseTemplate		Base template.
	 * @param candidateTemplate	Candidate template.
	 * @param replacement		Pairs of matching minutiae passed to the native layer.
	 * @param maxpairs			Maximum number of pairs.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized void twinCompute(
		Template baseTemplate, Template candidateTemplate, MatchPair[] replacement, int maxpairs) throws GBSFingerprintException
	{
		NativeTemplate.ByReference nquery = new NativeTemplate.ByReference(baseTemplate);
		NativeTemplate.ByReference nreference = new NativeTemplate.ByReference(candidateTemplate);
		// The pairs are copied into a contiguous native struct array. Its length and maxpairs are
		// passed separately to the native call.
		NativeMatchPair[] nreplacement = (NativeMatchPair[]) (new NativeMatchPair()).toArray(replacement.length);

		for (int i = 0; i < replacement.length; i++)
		{
			nreplacement[i].query = replacement[i].getQuery();
			nreplacement[i].reference = replacement[i].getReference();
		}

		// The native layer keeps the result of this call. twinDirect() and twinReverse() rely on
		// it, so they have to run after a successful twinCompute().
		int result = NativeGBSFingerprint.INSTANCE.GrTwinCompute(nquery, nreference, nreplacement, nreplacement.length, maxpairs);
		nquery = null;
		nreference = null;
		nreplacement = null;
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * Finds the point in the candidate template corresponding to a point of the base template, once
	 * twinCompute has been performed on two templates.
	 * 
	 * @param query			Point in the base template that needs to find a corresponding point (twin point) in
	 * 						the candidate template.
	 * 
	 * @return				Twin point in the candidate template.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized Point twinDirect(Point query) throws GBSFingerprintException
	{
		// The query point is passed by value. The twin point is written into nreference, which is
		// read only after a successful result.
		NativePoint.ByValue nquery = new NativePoint.ByValue(query);
		NativePoint.ByReference nreference = new NativePoint.ByReference();

		int result = NativeGBSFingerprint.INSTANCE.GrTwinDirect(nquery, nreference);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		Point point = new Point(nreference.x, nreference.y);
		nquery = null;
		nreference = null;

		return point;
	}

	/**
	 * Finds the point in the base template corresponding to a point of the candidate template, once
	 * twinCompute has been performed on two templates.
	 * 
	 * @param reference		Point in the candidate template that needs to find a corresponding point (twin point)
	 * 						in the base template.
	 * 
	 * @return				Twin point in the base template.
	 * 
	 * @throws GBSFingerprintException
	 */
	public synchronized Point twinReverse(Point reference) throws GBSFingerprintException
	{
		// Mirror of twinDirect(): the candidate point goes in by value, and the base-template
		// point comes back through nquery.
		NativePoint.ByValue nreference = new NativePoint.ByValue(reference);
		NativePoint.ByReference nquery = new NativePoint.ByReference();

		int result = NativeGBSFingerprint.INSTANCE.GrTwinReverse(nreference, nquery);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		Point point = new Point(nquery.x, nquery.y);
		nquery = null;
		nreference = null;

		return point;
	}

	/**
	 * Gets the version of the native library.
	 * 
	 * @exception GBSFingerprintException
	 * 
	 * @return The native library version.
	 */
	public synchronized Version getVersion() throws GBSFingerprintException
	{
		NativeVersion.ByReference nversion = new NativeVersion.ByReference();

		int result = NativeGBSFingerprint.INSTANCE.GrVersion(nversion);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}

		// Copied into a Java Version before the native struct reference is dropped.
		Version version = new Version(nversion.major, nversion.minor, nversion.build, nversion.revision);
		nversion = null;

		return version;
	}

	/**
	 * Configures the presentation attack detection method used.
	 * 
	 * @param method	The specific method to use.
	 * @param filename	The path in which the PAD params are in the system.
	 * 
	 * @exception GBSFingerprintException
	 */
	public synchronized void GSDConfigure(GSDMethod method, String filename) throws GBSFingerprintException
	{
		int result = NativeGBSFingerprint.INSTANCE.GrGSDConfigure(method.value(), filename);
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * Adds a directory in which fake templates must be searched with their corresponding images.
	 * 
	 * @param path		The path in which the fake templates will be searched.
	 * 
	 * @exception GBSFingerprintException
	 */
	public synchronized void GSDAddPath(File path) throws GBSFingerprintException
	{
		// This check happens before any native call. File.isDirectory() is also false for a path
		// that does not exist, so missing paths are rejected here too.
		if (!path.isDirectory())
		{
			throw new GBSFingerprintException("The path provided is not a directory.");
		}

		int result = NativeGBSFingerprint.INSTANCE.GrGSDAddPath(path.getAbsolutePath());
		if (result != GR_OK)
		{
			throw new GBSFingerprintException(result);
		}
	}

	/**
	 * Tests the given fingerprint against the configured method to detect a fake fingerprint.
	 * 
	 * @param fingerprint	The fingerprint to test.
	 * 
	 * @exception GBSFingerprintException
	 * 
	 * @return A score equal or higher than zero.
	 */
	public synchronized int GSDTest(Image fingerprint) throws GBSFingerprintException
	{
		NativeImage.ByReference nimage = new NativeImage.ByReference(fingerprint);

		int result = NativeGBSFingerprint.INSTANCE.GrGSDTest(nimage);
		// Negative results are error codes. Zero or above is the detection score, returned
		// unchanged.
		if (result < 0)
		{
			throw new GBSFingerprintException(result);
		}

		return result;
	}
}
