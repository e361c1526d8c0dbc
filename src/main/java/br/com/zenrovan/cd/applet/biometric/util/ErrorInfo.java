package br.com.zenrovan.cd.applet.biometric.util;

import org.apache.log4j.Logger;

/**
 * Holds the last error reported by the applet or the BIO SDK.
 * 
 *
 */
public class ErrorInfo {
	    	
	/**
	 * Logger
	 */
	private static Logger logger = Logger.getLogger(ErrorInfo.class);
		
	/**
	 * Codes in the 2xx and 300 range are reported with type BIO_SDK. Code 100 is reported with
	 * either type.
	 */
	public static long ERROR_TYPE_APPLET = 1L;
	public static long ERROR_TYPE_BIO_SDK = 2L;
	
	public static long ERROR_CODE_APPLET_INTERNAL = 100L;
	
	// ERROR_TYPE_BIO_SDK
	public static long ERROR_CODE_BIO_SDK_INIT = 200L;
	public static long ERROR_CODE_BIO_SDK_NFIQ = 201L;
	public static long ERROR_CODE_BIO_SDK_TEMPLATE_QUALITY = 202L;
	public static long ERROR_CODE_BIO_SDK_CONTRAST = 203L;
	public static long ERROR_CODE_BIO_SDK_START_CAPTURE = 204L;
	public static long ERROR_CODE_BIO_SDK_STOP = 205L;
	public static long ERROR_CODE_BIO_SDK_NOT_INSTALLED = 300L;
	
	/**
	 * Static state is shared by every caller in the JVM. Zero and the empty string mean nothing
	 * was set. Only setters in this class change these values; a success does not clear them.
	 */
	private static long lastErrorType = 0;
	private static long lastErrorCode = 0;
	private static String lastDefaultErrorMessage = "";
	
	/**
	 * Stores the type, code and message of the last error.
	 * @param errorType
	 * @param errorCode
	 * @param errorMessage
	 */
	public static void setErrorInfo(long errorType, long errorCode, String errorMessage) {
		// The three fields are written one after another, not atomically, and each write logs at
		// INFO.
		setLastErrorType(errorType);
		setLastErrorCode(errorCode);
		setLastDefaultErrorMessage(errorMessage);
	}

	/**
	 * @return the {@link #lastErrorType}
	 */
	public static long getLastErrorType() {
		return lastErrorType;
	}

	/**
	 * @param lastErrorType the {@link #lastErrorType} to set
	 */
	public static void setLastErrorType(long lastErrorType) {
		ErrorInfo.lastErrorType = lastErrorType;
		logger.info("Last Error Type: " + lastErrorType);
	}

	/**
	 * @return the {@link #lastErrorCode}
	 */
	public static long getLastErrorCode() {
		return lastErrorCode;
	}

	/**
	 * @param lastErrorCode the {@link #lastErrorCode} to set
	 */
	public static void setLastErrorCode(long lastErrorCode) {
		ErrorInfo.lastErrorCode = lastErrorCode;
		logger.info("Last Error Code: " + lastErrorCode);
	}

	/**
	 * @return the {@link #lastDefaultErrorMessage}
	 */
	public static String getLastDefaultErrorMessage() {
		return lastDefaultErrorMessage;
	}

	/**
	 * @param lastDefaultErrorMessage the {@link #lastDefaultErrorMessage} to set
	 */
	public static void setLastDefaultErrorMessage(String lastDefaultErrorMessage) {
		ErrorInfo.lastDefaultErrorMessage = lastDefaultErrorMessage;
		logger.info("Last Error Message: " + lastDefaultErrorMessage);
	}
	
}
