/*
 * An applet that lets the hosting page start and stop fingerprint capture and that receives the
 * capture, plug and unplug callbacks as a BioEvents listener. setupFingerprint stores the
 * identifier and the quality limits, registers a listener (the applet itself by default), clears
 * the finalize flag and runs one shared PrivilegedActionFingerprint through
 * AccessController.doPrivileged. stopFingerprintCapture and stop set the flag and run the same
 * action again. Each callback is forwarded to a JavaScript function of the same name, with the
 * status and the error last stored in the static ErrorInfo. A successful capture is first checked
 * against the limits and then turned into a token by TokenUtil.
 */
package br.com.zenrovan.cd.applet.biometric.main;

import br.com.zenrovan.cd.applet.biometric.actions.PrivilegedActionFingerprint;
import br.com.zenrovan.cd.applet.biometric.events.BioEvents;
import br.com.zenrovan.cd.applet.biometric.util.CaptureInfo;
import br.com.zenrovan.cd.applet.biometric.util.ErrorInfo;
import br.com.zenrovan.cd.applet.biometric.util.TokenUtil;

import java.security.AccessController;
import java.util.Properties;

import javax.swing.JApplet;

import netscape.javascript.JSObject;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Biometric applet, it captures fingerprints through the reader SDK and reports the results to JavaScript callbacks.
 *
 */
public class VALIDBiometricApplet extends JApplet implements BioEvents {
	
	private static final long serialVersionUID = -3377720490915588964L;
	
	/**
	 * Logger
	 */
	protected Logger logger;
	
	/**
	 * Created on the first setupFingerprint call and then reused, so start, stop and every setup
	 * call act on the same instance; null means setup has never run.
	 */
	private PrivilegedActionFingerprint privilegedActionFingerprint;
	
	/**
	 * Stored by setupFingerprint and passed unchanged to TokenUtil.getToken for each accepted
	 * capture.
	 */
	private String cpf;
	/**
	 * Quality limits for captures; a null limit turns its check off in
	 * fingerprintCaptureCompleted.
	 */
	private Integer nfiq;
	private Integer contrast;
	private Integer templateQuality;
	
	/**
	 * Constructor for class.
	 */
	public VALIDBiometricApplet() {
		super();
		this.logger = Logger.getLogger(VALIDBiometricApplet.class);
		this.privilegedActionFingerprint = null;
	}
	
	/**
	 * (non-Javadoc)
	 * @see javax.swing.JApplet#init()
	 */
	@Override
	public void init() {
	
		
	}

	/**
	 * (non-Javadoc)
	 * @see javax.swing.JApplet#start()
	 */
	@Override
	public void start() {
		
	      // Log4j is configured from code with a console appender at INFO, so every call to start
	      // applies this configuration again.
	      Properties prop = new Properties();
	      prop.put("log4j.rootLogger", "INFO, stdout");
	      // Direct log messages to stdout      
	      prop.put("log4j.appender.stdout", "org.apache.log4j.ConsoleAppender");
	      prop.put("log4j.appender.stdout.layout", "org.apache.log4j.PatternLayout");
	      prop.put("log4j.appender.stdout.layout.ConversionPattern", "%d{dd MMM yyyy HH:mm:ss,SSS} %-5p %c %x - %m%n");
	      PropertyConfigurator.configure(prop);
	      
		logger.info("VALIDBiometricApplet iniciado");
	}
	
	/**
	 * (non-Javadoc)
	 * @see javax.swing.JApplet#stop()
	 */
	@Override
	public void stop() {
		
		// If setup never ran there is no action to finalize; listeners are left registered here,
		// unlike in stopFingerprintCapture.
		if (this.privilegedActionFingerprint != null) {
			this.privilegedActionFingerprint.setFinalize(true);
			AccessController.doPrivileged(this.privilegedActionFingerprint);
		}
		
	}
	
	/**
	 * Calls a JavaScript function of the hosting page, if the page window is available.
	 * @param function name of the JavaScript function
	 * @param obj arguments passed to the function
	 */
	private void callJS(String function, Object[] obj) {
		// The page is called only when the applet can reach its window; otherwise the event is
		// dropped silently.
		JSObject window = JSObject.getWindow(VALIDBiometricApplet.this);
		if (window != null) {
			window.call(function, obj);
		}
	}
	
	/**
	 * (non-Javadoc)
	 * @see br.com.zenrovan.cd.applet.biometric.events.BioEvents#fingerprintCaptureCompleted(boolean, br.com.zenrovan.cd.applet.biometric.util.CaptureInfo)
	 */
	@Override
	public void fingerprintCaptureCompleted(boolean success, CaptureInfo captureInfo) {
		try {
			// On failure the page gets an empty token and the error that the reporting code stored
			// in ErrorInfo.
			if (!success) {
				callJS("fingerprintCaptureCompleted", new Object[] { success, "", ErrorInfo.getLastErrorType(), 
						ErrorInfo.getLastErrorCode(), ErrorInfo.getLastDefaultErrorMessage() });
				return;
			}
			
			// Only the first failing check is reported, in the order nfiq, contrast, template
			// quality. A higher nfiq is rejected, so with a limit of 3 a capture with 4 fails and
			// one with 3 passes. These rejections pass their codes straight to the page and do not
			// update ErrorInfo.
			if (nfiq != null && nfiq.intValue() < captureInfo.getNfiq()) {
				callJS("fingerprintCaptureCompleted", new Object[] { false, "", ErrorInfo.ERROR_TYPE_BIO_SDK, 
						ErrorInfo.ERROR_CODE_BIO_SDK_NFIQ, "NFIQ acima do estabelecido" });
				return;
			}
			
			// Unlike nfiq, a lower value is rejected here: with a limit of 50 a contrast of 49
			// fails and 50 passes.
			if (contrast != null && contrast.intValue() > captureInfo.getContrast()) {
				callJS("fingerprintCaptureCompleted", new Object[] { false, "", ErrorInfo.ERROR_TYPE_BIO_SDK, 
						ErrorInfo.ERROR_CODE_BIO_SDK_CONTRAST, "Contraste abaixo do estabelecido" });
				return;
			}
						
			if (templateQuality != null && templateQuality.intValue() > captureInfo.getTemplateQuality()) {
				callJS("fingerprintCaptureCompleted", new Object[] { false, "", ErrorInfo.ERROR_TYPE_BIO_SDK, 
						ErrorInfo.ERROR_CODE_BIO_SDK_TEMPLATE_QUALITY, "Qualidade do template abaixo do estabelecido" });
				return;
			}
			
			// Any exception from building or enveloping the token goes to the catch block below.
			String token = TokenUtil.getToken(captureInfo, this.cpf);

			// The error fields are not reset on success, so the page may receive an error left
			// over from an earlier call.
			callJS("fingerprintCaptureCompleted", new Object[] { success, token, 
					ErrorInfo.getLastErrorType(), ErrorInfo.getLastErrorCode(), ErrorInfo.getLastDefaultErrorMessage() });
		}
		catch (Exception e) {
			logger.error(e);
			// The internal error is stored before it is reported, so the page's error getters
			// match the values passed to the callback.
			ErrorInfo.setErrorInfo(ErrorInfo.ERROR_TYPE_BIO_SDK, ErrorInfo.ERROR_CODE_APPLET_INTERNAL, "Erro no processamento");
			callJS("fingerprintCaptureCompleted", new Object[] { false, "", ErrorInfo.getLastErrorType(), 
					ErrorInfo.getLastErrorCode(), ErrorInfo.getLastDefaultErrorMessage() });
		}
		
	}
	
	/**
	 * (non-Javadoc)
	 * @see br.com.zenrovan.cd.applet.biometric.events.BioEvents#fingerprintReaderPlugged(boolean)
	 */
	@Override
	public void fingerprintReaderPlugged(boolean success) {
		try {
			logger.info("fingerprintReaderPlugged");
			callJS("fingerprintReaderPlugged", new Object[] { success, ErrorInfo.getLastErrorType(), 
					ErrorInfo.getLastErrorCode(), ErrorInfo.getLastDefaultErrorMessage() });
		}
		catch (Exception e) {
			logger.error(e);
		}
	}
	
	/**
	 * (non-Javadoc)
	 * @see br.com.zenrovan.cd.applet.biometric.events.BioEvents#fingerprintReaderUnplugged(boolean)
	 */
	@Override
	public void fingerprintReaderUnplugged(boolean success) {
		try {
			logger.info("fingerprintReaderUnplugged");
			callJS("fingerprintReaderUnplugged", new Object[] { success, ErrorInfo.getLastErrorType(), 
					ErrorInfo.getLastErrorCode(), ErrorInfo.getLastDefaultErrorMessage() });
		}
		catch (Exception e) {
			logger.error(e);
		}
	}
	
	/**
	 * Starts capture with an empty identifier and no quality limits.
	 */
	public boolean setupFingerprint(){
		return this.setupFingerprint("", null, null, null);
	}
	
	public boolean setupFingerprint(String cpf, Integer nfiq, Integer contrast, Integer templateQuality){
		// The applet registers itself, so results reach the page through callJS.
		return this.setupFingerprint(cpf, nfiq, contrast, templateQuality, this);
	}
	
	public boolean setupFingerprint(String cpf, Integer nfiq, Integer contrast, Integer templateQuality, BioEvents bioEvents){
		this.cpf = cpf;
		this.nfiq = nfiq;
		this.contrast = contrast;
		this.templateQuality = templateQuality;
		
		if (this.privilegedActionFingerprint == null) {
			this.privilegedActionFingerprint = new PrivilegedActionFingerprint();
		}
		// Each call hands bioEvents to the same action object, even if an earlier call already
		// registered a listener.
		this.privilegedActionFingerprint.addBioEvents(bioEvents);
		this.privilegedActionFingerprint.setFinalize(false);
		return (Boolean)AccessController.doPrivileged(this.privilegedActionFingerprint);
	}
	
	public boolean stopFingerprintCapture(){
		if (this.privilegedActionFingerprint != null) {
			this.privilegedActionFingerprint.setFinalize(true);
			// Removing all listeners means no further callbacks reach the page until
			// setupFingerprint registers one again.
			this.privilegedActionFingerprint.removeAllBioEvents();
			return (Boolean)AccessController.doPrivileged(this.privilegedActionFingerprint);
		}		
		// With no action created, there is nothing to stop and true is returned.
		return new Boolean(true);
	}

	/**
	 * These getters let the page read the static ErrorInfo state, which any error recorded by the
	 * applet overwrites.
	 */
	public long getLastErrorType() {
		return ErrorInfo.getLastErrorType();
	}
	
	public long getLastErrorCode() {
		return ErrorInfo.getLastErrorCode();
	}
	
	public String getLastDefaultErrorMessage() {
		return ErrorInfo.getLastDefaultErrorMessage();
	}
	
}
