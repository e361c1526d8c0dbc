/*
 * Connects a native fingerprint SDK, called through JNA, to the program's BioEvents listeners.
 * run() is meant to be executed as a privileged action, and the finalize flag picks its branch.
 * With the flag false it loads the native libraries, registers this object with the handler
 * singletons, then initializes and configures the SDK; with the flag true it stops capture and
 * releases the SDK. After initialization the SDK calls back onPlug to start capture on a sensor,
 * onCapture to analyse and convert each captured image, and onUnplug to stop capture. Each
 * callback reports success or failure to every registered listener and records failures in
 * ErrorInfo.
 */
package br.com.zenrovan.cd.applet.biometric.actions;

import br.com.zenrovan.cd.applet.biometric.events.BioEvents;
import br.com.zenrovan.cd.applet.biometric.util.CaptureInfo;
import br.com.zenrovan.cd.applet.biometric.util.ErrorInfo;

import com.mibemex.gbsfingerprint.BMPCompressionMode;
import com.mibemex.gbsfingerprint.BiometricDisplayOptions;
import com.mibemex.gbsfingerprint.DirectionType;
import com.mibemex.gbsfingerprint.Image;
import com.mibemex.gbsfingerprint.ImageConversionParameters;
import com.mibemex.gbsfingerprint.ImageFormat;
import com.mibemex.gbsfingerprint.TIFFCompressionMode;
import com.mibemex.gbsfingerprint.Template;
import com.mibemex.gbsfingerprint.TemplateEncoding;
import com.mibemex.gbsfingerprint.TemplateFormat;
import com.mibemex.gbsfingerprint.VerificationParameters;
import com.mibemex.gbsfingerprint.event.DeviceAdapter;
import com.mibemex.gbsfingerprint.event.FingerAdapter;
import com.mibemex.gbsfingerprint.event.ImageAdapter;
import com.mibemex.gbsfingerprint.exception.GBSFingerprintException;
import com.mibemex.gbsfingerprint.handler.DeviceHandler;
import com.mibemex.gbsfingerprint.handler.FingerHandler;
import com.mibemex.gbsfingerprint.handler.FrameHandler;
import com.mibemex.gbsfingerprint.handler.ImageHandler;
import com.mibemex.gbsfingerprint.shared.NativeBiometricDisplayOptions;
import com.mibemex.gbsfingerprint.shared.NativeGBSFingerprint;
import com.mibemex.gbsfingerprint.shared.NativeImage;
import com.mibemex.gbsfingerprint.shared.NativeImageConversionParameters;
import com.mibemex.gbsfingerprint.shared.NativeTemplate;
import com.mibemex.gbsfingerprint.shared.NativeVerificationParameters;
import com.sun.jna.ptr.PointerByReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.IntBuffer;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Implements PrivilegedAction so run() can be handed to a privileged executor, and implements the
 * device, finger and image adapters so the SDK handlers can call it back.
 */
public class PrivilegedActionFingerprint implements PrivilegedAction<Object>, DeviceAdapter, FingerAdapter,
		ImageAdapter {

	/**
	 * The four handlers stay null until the first run() that loads every library; onPlug passes
	 * the finger, image and frame handlers to the SDK when it starts capture.
	 */
	protected Logger logger = Logger.getLogger(PrivilegedActionFingerprint.class);
	protected DeviceHandler deviceHandler = null;
	protected FingerHandler fingerHandler = null;
	protected ImageHandler imageHandler = null;
	protected FrameHandler frameHandler = null;
	/**
	 * Created on the first addBioEvents call; null means no listener was ever added, so every
	 * notification loop checks for null first.
	 */
	private List<BioEvents> bioEventsList = null;
	/**
	 * Chooses the branch of run(): false initializes the SDK, true finalizes it.
	 */
	private boolean isFinalize = false;
	/**
	 * Stays true until every DLL is loaded and the listeners are registered. Later initializations
	 * skip straight to GrInitialize, so libraries load and listeners register only once; a missing
	 * DLL leaves it true and the next run repeats the whole load.
	 */
	private boolean firstInitialize = true;
	// Lista de bibliotecas verificadas e carregadas no inicio do load das dlls
	private String[] dllsList = { "msvcp120.dll", "msvcr120.dll", "pthreadVC2.dll", "opencv_core249.dll",
			"opencv_highgui249.dll", "opencv_imgproc249.dll", "opencv_ml249.dll", "opencv_objdetect249.dll",
			"opencv_flann249.dll", "opencv_video249.dll", "opencv_java249.dll", "opencv_features2d249.dll",
			"opencv_calib3d249.dll", "opencv_contrib249.dll", "GBSFingerprint.dll" };

	/**
	 * Duplicates are not checked, so a listener added twice is notified twice per event.
	 */
	public void addBioEvents(BioEvents bioEvents) {
		if (bioEventsList == null) {
			bioEventsList = new ArrayList<BioEvents>();
		}
		bioEventsList.add(bioEvents);
	}

	/**
	 * Empties the list but keeps it; does nothing if no listener was ever added.
	 */
	public void removeAllBioEvents() {
		if (bioEventsList != null) {
			bioEventsList.clear();
		}
	}

	/**
	 * Reads the properties file under the user's AppData\Local application folder and returns the
	 * folder joined directly to the configured relative path, with no separator added. For
	 * example, a stored value of "\lib\x64" gives "...\vc-ivs-bio\lib\x64". Returns null only when
	 * the properties file does not exist.
	 */
	private String getLibsPath() throws FileNotFoundException, IOException {

		String appPath = System.getProperty("user.home") + File.separator + "AppData" + File.separator + "Local"
				+ File.separator + "vc-ivs-bio";
		String propsFilePath = appPath + File.separator + "vc-ivs-bio.properties";

		String propertyKey = "";
		// A JVM reporting 64 reads the x64 key and any other value reads the x86 key. A missing or
		// non-numeric property throws NumberFormatException, which reaches the outer catch in
		// run().
		if (Integer.parseInt(System.getProperty("sun.arch.data.model")) == 64) {
			propertyKey = "griaule.library.x64.relative.path";
		} else {
			propertyKey = "griaule.library.x86.relative.path";
		}

		File f = new File(propsFilePath);
		// run() reports this null as the SDK not being installed.
		if (!f.exists()) {
			return null;
		}
		FileInputStream fin = new FileInputStream(f);
		Properties appProps = new Properties();
		appProps.load(fin);

		String libraryPath = appProps.getProperty(propertyKey);
		fin.close();

		return appPath + libraryPath;
	}

	/**
	 * 
	 * Privileged executada na inicializacao e finalizacao do SDK.
	 * 
	 * @return Booleano inicialização do SDK true = ok false não inicializado
	 */
	@Override
	public Object run() {
		// Exceptions from library loading or configuration that escape the inner try blocks end
		// here, are reported as an initialization error, and make run() return false. Results are
		// boxed Booleans.
		try {
			// No caso de inicialização
			if (!isFinalize) {
				if (firstInitialize) {
					logger.info("Iniciando load de bibliotecas");
					String libsPath = getLibsPath();
					// Only a missing properties file gives null here.
					if (libsPath == null) {
						ErrorInfo.setErrorInfo(ErrorInfo.ERROR_TYPE_BIO_SDK, ErrorInfo.ERROR_CODE_BIO_SDK_NOT_INSTALLED,
								"SDK não encontrado");
						logger.info("Bibliotecas não encontradas, retornando com erro");
						return false;
					}
					logger.info("Procurando bibliotecas em: " + libsPath);

					// DLLs are checked and loaded in array order. The first missing one stops the
					// run with false; those already loaded stay loaded, and the JVM ignores
					// repeated System.load calls for the same file on the next attempt.
					for (String dllName : dllsList) {
						if (!new File(libsPath + File.separator + dllName).exists()) {
							ErrorInfo.setErrorInfo(ErrorInfo.ERROR_TYPE_BIO_SDK,
									ErrorInfo.ERROR_CODE_BIO_SDK_NOT_INSTALLED, "DLL " + dllName + " não encontrada");
							logger.info("DLL " + dllName + " não encontrada, retornando com erro");
							return false;
						}
						System.load(libsPath + File.separator + dllName);
					}

					// Cleared only after every DLL loaded, so a later run never reaches the
					// handlers without their libraries.
					firstInitialize = false;

					logger.info("Criando instancias e adicionando listners");
					// The frame handler gets no listener here, but onPlug still passes it to
					// GrCapStartCapture.
					deviceHandler = DeviceHandler.getInstance();
					deviceHandler.addDeviceListener(this);
					fingerHandler = FingerHandler.getInstance();
					fingerHandler.addFingerListener(this);
					imageHandler = ImageHandler.getInstance();
					imageHandler.addImageListener(this);
					frameHandler = FrameHandler.getInstance();
					logger.info("Instancias e listners - ok");
				}
				// A failure in these two calls is logged and ends the run with false.
				try {
					logger.info("Inicilizando o SDK");
					// The SDK signals errors with nonzero return codes, which are turned into
					// GBSFingerprintException.
					int initialize = NativeGBSFingerprint.INSTANCE.GrInitialize();
					if (initialize != 0)
						throw new GBSFingerprintException(initialize);
					// The capture layer receives the device handler that this object registered
					// with; later runs reuse the instance obtained on the first load.
					int capInitialize = NativeGBSFingerprint.INSTANCE.GrCapInitialize(deviceHandler);
					if (capInitialize != 0)
						throw new GBSFingerprintException(capInitialize);
				} catch (Exception e) {
					logger.error(e);
					ErrorInfo.setErrorInfo(ErrorInfo.ERROR_TYPE_BIO_SDK, ErrorInfo.ERROR_CODE_BIO_SDK_INIT,
							"Erro na inicializacao do SDK");
					return false;
				}
				// configurações do leitor
				logger.info("Configurando os parametros de controle");
				// A nonzero result from any of the three configuration calls throws to the outer
				// catch, so run() returns false after GrInitialize has already succeeded.
				ImageConversionParameters parameters = new ImageConversionParameters(BMPCompressionMode.NONE,
						TIFFCompressionMode.JPEG, 50, 90, 90, 15);
				int result = NativeGBSFingerprint.INSTANCE
						.GrSetImageConversionParameters(new NativeImageConversionParameters.ByValue(parameters));
				if (result != 0)
					throw new GBSFingerprintException(result);
				VerificationParameters verificationParameters = new VerificationParameters(30, 180);
				result = NativeGBSFingerprint.INSTANCE
						.GrSetVerifyParameters(new NativeVerificationParameters.ByValue(verificationParameters));
				if (result != 0)
					throw new GBSFingerprintException(result);

				BiometricDisplayOptions displayOptions = new BiometricDisplayOptions(true, false, true,
						DirectionType.ORIGINAL);
				result = NativeGBSFingerprint.INSTANCE.GrSetBiometricDisplayOptions(
						new NativeBiometricDisplayOptions.ByValue(displayOptions));
				if (result != 0)
					throw new GBSFingerprintException(result);
				// True only once initialization and all three configuration calls have returned
				// zero.
				return true;
			}
			// finaliza o SDK
			else
				try {
				// Shutdown order is capture layer, then memory flush, then the SDK itself. Return
				// codes are not checked here, so only a thrown exception makes this branch return
				// false.
				logger.info("Finalizando SDK");
					
				NativeGBSFingerprint.INSTANCE.GrCapFinalize();

				NativeGBSFingerprint.INSTANCE.GrFlushMemory();

				NativeGBSFingerprint.INSTANCE.GrFinalize();
				return true;

				} catch (Exception e) {

					// Uses the stop error code rather than the init code used elsewhere in run().
					ErrorInfo.setErrorInfo(ErrorInfo.ERROR_TYPE_BIO_SDK, ErrorInfo.ERROR_CODE_BIO_SDK_STOP,
							"Erro na finalizacao do SDK");
					logger.error("Erro na finalizacao do SDK", e);
					return false;
				}
		} catch (Exception e) {
			logger.error(e);
			ErrorInfo.setErrorInfo(ErrorInfo.ERROR_TYPE_BIO_SDK, ErrorInfo.ERROR_CODE_BIO_SDK_INIT,
					"Erro na inicializacao do SDK");
		}
		// Reached only through the outer catch.
		return false;
	}

	/**
	 * Converts through the SDK into a natively allocated image, builds a Java Image from its
	 * fields, then frees the native result. For every target other than RGB and RAW it also
	 * attaches uncompressed pixels as the raw image. A nonzero code from either conversion throws
	 * GBSFingerprintException to the caller.
	 */
	private Image convertImage(Image image, ImageFormat format) throws GBSFingerprintException {
		NativeImage.ByReference nimage = new NativeImage.ByReference(image);
		PointerByReference peer = new PointerByReference();
		// convertendo a imagem passada
		int result = NativeGBSFingerprint.INSTANCE.GrConvertImage(nimage, format.value(), peer);
		if (result != 0)
			throw new GBSFingerprintException(result);

		NativeImage.ByReference cnimage = new NativeImage.ByReference(peer.getValue());
		Image cimage = new Image(cnimage.getBuffer(), cnimage.getWidth(), cnimage.getHeight(),
				cnimage.getResolution(), ImageFormat.fromInteger(cnimage.getFormat()));
		NativeGBSFingerprint.INSTANCE.GrFreeImage(peer);
		cnimage = null;
		peer = null;

		// se o formato de destino nao e RGB nem RAW, guarda tambem a imagem crua
		if (format != ImageFormat.RGB && format != ImageFormat.RAW) {

			PointerByReference cpeer = new PointerByReference();
			// The source is already uncompressed, so its own buffer becomes the raw image without
			// another native call.
			if (image.getFormat() == ImageFormat.RGB || image.getFormat() == ImageFormat.RAW) {
				cimage.setRawImage(image.getBuffer());
			} else {
				// A 24-bit BMP source is expanded to RGB; every other source format is converted
				// to RAW.
				if (image.getFormat() == ImageFormat.BMP24BITS) {
					result = NativeGBSFingerprint.INSTANCE.GrConvertImage(nimage,
							ImageFormat.RGB.value(), cpeer);
				} else {
					result = NativeGBSFingerprint.INSTANCE.GrConvertImage(nimage,
							ImageFormat.RAW.value(), cpeer);
				}
				// The first native result was already freed, so a failure here only needs to free
				// nothing further before throwing.
				if (result != 0)
					throw new GBSFingerprintException(result);
				NativeImage.ByReference crimage = new NativeImage.ByReference(cpeer.getValue());
				cimage.setRawImage(crimage.getBuffer());
				NativeGBSFingerprint.INSTANCE.GrFreeImage(cpeer);
				crimage = null;
				cpeer = null;
			}
		}
		nimage = null;
		return cimage;
	}

	/**
	 * For each captured image this fills a CaptureInfo with NFIQ, contrast, an ASCII template with
	 * its quality, the JPEG dimensions and the WSQ buffer, then notifies listeners with true. Any
	 * failure before notification sends false with null instead. A listener that throws during the
	 * success loop is logged, the remaining listeners are skipped, and no false notification
	 * follows.
	 */
	@Override
	public void onCapture(String sensor, Image image) {
		try {

			CaptureInfo captureInfo = new CaptureInfo();
			// Calculo do NFIQ
			IntBuffer nfiq = IntBuffer.allocate(1);
			// One-element IntBuffers serve as output parameters, and get() reads the single slot
			// at position 0.
			NativeImage.ByReference nimage = new NativeImage.ByReference(image);
			int result = NativeGBSFingerprint.INSTANCE.GrAnalyzeImageNFIQ(nimage, nfiq);
			if (result != 0) {
				throw new GBSFingerprintException(result);
			}
			captureInfo.setNfiq(nfiq.get());

			IntBuffer contrast = IntBuffer.allocate(1);
			// Each native call receives a fresh by-reference wrapper of the same image.
			nimage = new NativeImage.ByReference(image);
			result = NativeGBSFingerprint.INSTANCE.GrAnalyzeImageContrast(nimage, contrast);
			if (result != 0) {
				throw new GBSFingerprintException(result);
			}

			captureInfo.setContrast(contrast.get());

			nimage = new NativeImage.ByReference(image);
			PointerByReference peer = new PointerByReference();
			result = NativeGBSFingerprint.INSTANCE.GrExtract(nimage, TemplateFormat.DEFAULT.value(),
					TemplateEncoding.ASCII.value(), peer);
			// os codigos 1 e 2 tambem sao aceitos na extracao
			if (result != 0 && result != 1 && result != 2) {
				throw new GBSFingerprintException(result);
			}
			// The Template is built from the native fields before GrFreeTemplate releases the
			// native template.
			NativeTemplate.ByReference ntemplate = new NativeTemplate.ByReference(peer.getValue());
			Template template = new Template(ntemplate.getBuffer(), ntemplate.getQuality(),
					TemplateFormat.fromInteger(ntemplate.getFormat()),
					TemplateEncoding.fromInteger(ntemplate.getEncoding()));
			NativeGBSFingerprint.INSTANCE.GrFreeTemplate(peer);
			if (template != null) {
				captureInfo.setTemplate(template.getBuffer());
				captureInfo.setTemplateQuality(template.getQuality());
			}

			// Convertendo a imagem para JPG
			Image cimageJPG = convertImage(image, ImageFormat.JPEG);
			// Only the width and height of the JPEG conversion are kept; its buffer is discarded.
			captureInfo.setImageLinesX(cimageJPG.getWidth());
			captureInfo.setImageLinesY(cimageJPG.getHeight());

			// Convertendo a imagem para WSQ
			Image cimageWSQ = convertImage(image, ImageFormat.WSQ);
			// The raw image that convertImage attaches to the WSQ result is not read here.
			captureInfo.setWsqImage(cimageWSQ.getBuffer());

			try {
				if (bioEventsList != null) {
					for (BioEvents bioEvents : bioEventsList) {
						bioEvents.fingerprintCaptureCompleted(true, captureInfo);
					}
				}
			} catch (Exception e) {
				logger.error(e);
				ErrorInfo.setErrorInfo(ErrorInfo.ERROR_TYPE_APPLET, ErrorInfo.ERROR_CODE_APPLET_INTERNAL,
						"Erro no tratamento da biometria");
			}
		} catch (Exception e) {
			logger.error(e);
			ErrorInfo.setErrorInfo(ErrorInfo.ERROR_TYPE_APPLET, ErrorInfo.ERROR_CODE_APPLET_INTERNAL,
					"Erro no tratamento da biometria");
			if (bioEventsList != null) {
				for (BioEvents bioEvents : bioEventsList) {
					bioEvents.fingerprintCaptureCompleted(false, null);
				}
			}
		}
	}

	/**
	 * Runs when a reader is plugged: it sends the reader settings, starts capture with the finger,
	 * image and frame handlers, and then notifies listeners. A failure before the notification
	 * sends false to every listener.
	 */
	@Override
	public void onPlug(String sensor) {

		try {

			// Entries are joined as key=value pairs separated by "&"; the single entry gives
			// "LFD=1".
			Map<String, String> properties = new HashMap<String, String>(0);
			properties.put("LFD", "1");

			final StringBuilder info = new StringBuilder();
			for (final Map.Entry<String, String> entry : properties.entrySet()) {
				if (info.length() > 0) {
					info.append("&");
				}

				info.append(entry.getKey()).append("=").append(entry.getValue());
			}
			int result = NativeGBSFingerprint.INSTANCE.GrCapSetReaderInfo(sensor, info.toString());
			if (result != 0) {
				throw new GBSFingerprintException(result);
			}

			int start = NativeGBSFingerprint.INSTANCE.GrCapStartCapture(sensor, fingerHandler, imageHandler,
					frameHandler);
			if (start != 0) {
				throw new GBSFingerprintException(start);
			}

			// An exception from a listener is logged with the start-capture code and is not
			// followed by a false notification; listeners after it are skipped.
			try {
				if (bioEventsList != null) {
					for (BioEvents bioEvents : bioEventsList) {
						bioEvents.fingerprintReaderPlugged(true);
					}
				}
			} catch (Exception e) {
				logger.error(e);
				ErrorInfo.setErrorInfo(ErrorInfo.ERROR_TYPE_BIO_SDK, ErrorInfo.ERROR_CODE_BIO_SDK_START_CAPTURE,
						"Erro ao iniciar a captura");
			}
		} catch (Exception e) {
			logger.error(e);
			ErrorInfo.setErrorInfo(ErrorInfo.ERROR_TYPE_BIO_SDK, ErrorInfo.ERROR_CODE_BIO_SDK_START_CAPTURE,
					"Erro ao iniciar a captura");
			if (bioEventsList != null) {
				for (BioEvents bioEvents : bioEventsList) {
					bioEvents.fingerprintReaderPlugged(false);
				}
			}
		}
	}

	/**
	 * Stops capture on the unplugged sensor. Only GBSFingerprintException is caught here, so any
	 * other runtime exception propagates to the caller of this callback.
	 */
	@Override
	public void onUnplug(String sensor) {

		try {
			int stop = NativeGBSFingerprint.INSTANCE.GrCapStopCapture(sensor);
			if (stop != 0) {
				throw new GBSFingerprintException(stop);
			}
			try {
				if (bioEventsList != null) {
					for (BioEvents bioEvents : bioEventsList) {
						bioEvents.fingerprintReaderUnplugged(true);
					}
				}
			} catch (Exception e) {
				logger.error(e);
				ErrorInfo.setErrorInfo(ErrorInfo.ERROR_TYPE_BIO_SDK, ErrorInfo.ERROR_CODE_BIO_SDK_START_CAPTURE,
						"Erro ao finalizar a captura");
			}
		} catch (GBSFingerprintException e) {
			// Listeners learn of the failed stop through a false notification.
			logger.error(e);
			ErrorInfo.setErrorInfo(ErrorInfo.ERROR_TYPE_BIO_SDK, ErrorInfo.ERROR_CODE_BIO_SDK_START_CAPTURE,
					"Erro ao finalizar a captura");
			if (bioEventsList != null) {
				for (BioEvents bioEvents : bioEventsList) {
					bioEvents.fingerprintReaderUnplugged(false);
				}
			}
		}

	}

	/**
	 * Left empty; capture results arrive through onCapture.
	 */
	@Override
	public void onFingerDown(String sensor) {

	}

	@Override
	public void onFingerUp(String sensor) {

	}

	public boolean isFinalize() {
		return isFinalize;
	}

	/**
	 * Must be set before run() is called, because it chooses between initialization and shutdown.
	 */
	public void setFinalize(boolean isFinalize) {
		this.isFinalize = isFinalize;
	}

}
