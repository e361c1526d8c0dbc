/*
 * Starts a fingerprint capture and reports the result twice: once as the synchronous reply from
 * processesMessage, and later as event messages pushed through StreamIO. All instances share one
 * static PrivilegedActionFingerprint and a static list of magicNumber values. The constructor
 * records the request's number. processesMessage creates or reuses the shared action, registers
 * this instance as a BioEvents listener when its number is new, and runs the action. The capture,
 * plug and unplug callbacks then send JSON tagged with this instance's magicNumber.
 * stopFingerprintCaptureMessage marks the shared action to finish, drops every listener and
 * empties the number list.
 */
package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.applet.biometric.actions.PrivilegedActionFingerprint;
import br.com.zenrovan.cd.applet.biometric.events.BioEvents;
import br.com.zenrovan.cd.applet.biometric.util.CaptureInfo;
import br.com.zenrovan.cd.applet.biometric.util.ErrorInfo;
import br.com.zenrovan.cd.applet.biometric.util.TokenUtil;
import br.com.zenrovan.cd.host.constants.Errors;
import br.com.zenrovan.cd.host.io.StreamIO;
import br.com.zenrovan.cd.host.message.factory.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class InitFingerprintCaptureMessage implements Message, BioEvents {

	private static final Logger logger = Logger
			.getLogger(InitFingerprintCaptureMessage.class);
	private String cpf = "";
	/**
	 * Quality thresholds from the request. getInt in the constructor either fills them or throws,
	 * so they are never null once an instance exists.
	 */
	private Integer nfiq = null;
	private Integer contrast = null;
	private Integer templateQuality = null;
	private int magicNumber;
	/**
	 * Becomes false when the same magicNumber is already listed, so this instance is not added as
	 * a second listener.
	 */
	private boolean addListner = true;

	/**
	 * Shared by every instance. It is created lazily in processesMessage and set back to null
	 * there when a run fails, so the next request builds a new one.
	 */
	private static PrivilegedActionFingerprint privilegedActionFingerprint = null;
	/**
	 * Holds the numbers whose instances were registered as listeners.
	 * stopFingerprintCaptureMessage clears it so the same number can register again later.
	 */
	private static List<Integer> magicNumberList = null;

	/**
	 * Sets finalize, removes all listeners so no further events reach old instances, clears the
	 * number list, then runs the action and returns its Boolean result. If no action has been
	 * created yet, it does nothing and returns true.
	 */
	public static Boolean stopFingerprintCaptureMessage() {
		Boolean result = true;
		if (privilegedActionFingerprint != null) {
			privilegedActionFingerprint.setFinalize(true);
			privilegedActionFingerprint.removeAllBioEvents();
			if (magicNumberList != null) {
				magicNumberList.clear();
			}
			result = (Boolean) privilegedActionFingerprint.run();
		}
		return result;
	}

	public InitFingerprintCaptureMessage(String message) {

		JSONObject initFingerprintCaptureData = new JSONObject(message);

		this.magicNumber = initFingerprintCaptureData.getInt("magicNumber");

		// The first instance creates the list. A repeated number, for example 7 arriving while 7
		// is already listed, sets addListner to false instead of adding 7 twice.
		if (magicNumberList == null) {
			magicNumberList = new ArrayList<Integer>();
			magicNumberList.add(magicNumber);
		} else {
			if (!magicNumberList.contains(magicNumber)) {
				magicNumberList.add(magicNumber);
			} else {
				addListner = false;
			}
		}

		// A missing key in the nested object makes getString or getInt throw, so the constructor
		// fails.
		initFingerprintCaptureData = initFingerprintCaptureData.getJSONObject("initFingerprintCapture");
		this.cpf = initFingerprintCaptureData.getString("cpf");
		this.nfiq = initFingerprintCaptureData.getInt("nfiq");
		this.contrast = initFingerprintCaptureData.getInt("contrast");
		this.templateQuality = initFingerprintCaptureData.getInt("templateQuality");
	}

	@Override
	public String processesMessage() {

		boolean success = false;
		JSONObject initFingerprintCapture = new JSONObject();

		try {

			// The instance that creates the action always registers; later instances register only
			// if their magicNumber was new.
			if (privilegedActionFingerprint == null) {
				privilegedActionFingerprint = new PrivilegedActionFingerprint();
				privilegedActionFingerprint.addBioEvents(this);
			} else {
				if (addListner) {
					privilegedActionFingerprint.addBioEvents(this);
				}
			}

			// Clears the flag that stopFingerprintCaptureMessage may have set, before running
			// again.
			privilegedActionFingerprint.setFinalize(false);

			if ((Boolean) privilegedActionFingerprint.run()) {
				success = true;
			} else {
				// Dropping the shared action makes the next request build a fresh one.
				privilegedActionFingerprint = null;
				JSONObject error = new JSONObject();
				error.put("errorType", ErrorInfo.getLastErrorType());
				error.put("errorCode", ErrorInfo.getLastErrorCode());
				error.put("errorMessage",
						ErrorInfo.getLastDefaultErrorMessage());
				initFingerprintCapture.put("error", error);
			}

		} catch (Exception e) {

			JSONObject error = new JSONObject();
			error.put("errorType", Errors.TYPE_INTERNAL_ERROR);
			error.put("errorCode", Errors.CODE_FINGERPRINT_MESSAGE);
			error.put("errorMessage", e.getMessage());
			initFingerprintCapture.put("error", error);

			logger.error("InitFingerprintCaptureMessage", e);
		}

		initFingerprintCapture.put("success", success);

		JSONObject root = new JSONObject();
		root.put("initFingerprintCapture", initFingerprintCapture);
		root.put("magicNumber", magicNumber);

		return root.toString();

	}

	@Override
	public void fingerprintCaptureCompleted(boolean success,
			CaptureInfo captureInfo) {
		JSONObject fingerprintCaptureCompleted = new JSONObject();
		// Starts false and is switched to true only after a token is built, so every rejection
		// path below reports failure.
		fingerprintCaptureCompleted.put("success", false);
		if (!success) {
			JSONObject error = new JSONObject();
			error.put("errorType", ErrorInfo.getLastErrorType());
			error.put("errorCode", ErrorInfo.getLastErrorCode());
			error.put("errorMessage", ErrorInfo.getLastDefaultErrorMessage());
			fingerprintCaptureCompleted.put("error", error);
		} else if (nfiq != null && nfiq < captureInfo.getNfiq()) {
			JSONObject error = new JSONObject();
			error.put("errorType", ErrorInfo.ERROR_TYPE_BIO_SDK);
			error.put("errorCode", ErrorInfo.ERROR_CODE_BIO_SDK_NFIQ);
			error.put("errorMessage", "NFIQ acima do estabelecido");
			fingerprintCaptureCompleted.put("error", error);
		} else if (contrast != null && contrast > captureInfo.getContrast()) {
			JSONObject error = new JSONObject();
			error.put("errorType", ErrorInfo.ERROR_TYPE_BIO_SDK);
			error.put("errorCode", ErrorInfo.ERROR_CODE_BIO_SDK_CONTRAST);
			error.put("errorMessage", "Contraste abaixo do estabelecido");
			fingerprintCaptureCompleted.put("error", error);
		} else if (templateQuality != null
				&& templateQuality > captureInfo.getTemplateQuality()) {
			JSONObject error = new JSONObject();
			error.put("errorType", ErrorInfo.ERROR_TYPE_BIO_SDK);
			error.put("errorCode", ErrorInfo.ERROR_CODE_BIO_SDK_TEMPLATE_QUALITY);
			error.put("errorMessage",	"Qualidade do template abaixo do estabelecido");
			fingerprintCaptureCompleted.put("error", error);
		} else {
			try {
				JSONObject content = new JSONObject();
				// A token is built from the capture and cpf only when every threshold passes. If
				// building it throws, a generic processing error is sent instead.
				content.put("biometricToken", TokenUtil.getToken(captureInfo, cpf));

				fingerprintCaptureCompleted.put("content", content);
				fingerprintCaptureCompleted.put("success", true);
			} catch (Exception e) {
				JSONObject error = new JSONObject();
				error.put("errorType", ErrorInfo.ERROR_TYPE_BIO_SDK);
				error.put("errorCode", ErrorInfo.ERROR_CODE_APPLET_INTERNAL);
				error.put("errorMessage", "Erro no processamento");
				fingerprintCaptureCompleted.put("error", error);
			}
		}

		JSONObject root = new JSONObject();
		root.put("fingerprintCaptureCompleted", fingerprintCaptureCompleted);
		root.put("magicNumber", magicNumber);

		// Events are pushed through StreamIO rather than returned, because they arrive after
		// processesMessage has already replied.
		StreamIO.writeStream(root.toString());

	}

	@Override
	public void fingerprintReaderPlugged(boolean success) {

		JSONObject fingerprintReaderPlugged = new JSONObject();
		// Plug and unplug events have the same shape: the success value is echoed, plus
		// ErrorInfo's last error when it is false.
		fingerprintReaderPlugged.put("success", success);
		if (!success) {
			JSONObject error = new JSONObject();
			error.put("errorType", ErrorInfo.getLastErrorType());
			error.put("errorCode", ErrorInfo.getLastErrorCode());
			error.put("errorMessage", ErrorInfo.getLastDefaultErrorMessage());
			fingerprintReaderPlugged.put("error", error);
		}

		JSONObject root = new JSONObject();
		root.put("fingerprintReaderPlugged", fingerprintReaderPlugged);
		root.put("magicNumber", magicNumber);

		StreamIO.writeStream(root.toString());

	}

	@Override
	public void fingerprintReaderUnplugged(boolean success) {

		JSONObject fingerprintReaderUnplugged = new JSONObject();
		fingerprintReaderUnplugged.put("success", success);
		if (!success) {
			JSONObject error = new JSONObject();
			error.put("errorType", ErrorInfo.getLastErrorType());
			error.put("errorCode", ErrorInfo.getLastErrorCode());
			error.put("errorMessage", ErrorInfo.getLastDefaultErrorMessage());
			fingerprintReaderUnplugged.put("error", error);
		}

		JSONObject root = new JSONObject();
		root.put("fingerprintReaderUnplugged", fingerprintReaderUnplugged);
		root.put("magicNumber", magicNumber);

		StreamIO.writeStream(root.toString());

	}
}
