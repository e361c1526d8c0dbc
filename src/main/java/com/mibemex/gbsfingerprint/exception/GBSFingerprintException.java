/*
 * Wraps either a numeric error code or a plain text message in a checked exception, and turns the
 * code into readable text when asked. The int constructor sets only the code, so the superclass
 * message stays null. The String constructor sets only the text, so the code stays 0. getMessage
 * depends on this split: the stored text is used only when the code is 0, and otherwise the code
 * is looked up in a switch over the private constants below. Nothing is cached, so each call
 * builds the string again.
 */
package com.mibemex.gbsfingerprint.exception;

public class GBSFingerprintException extends Exception {

	private static final long serialVersionUID = -5129663357422383171L;
	
	/**
	 * The main input to getMessage. Unless a text message was given, all text is derived from this value on each call.
	 */
	private int code;
	
	/**
	 * The codes are all negative and fall into bands: -1 to -10 here, then -107 to -117, -201 to
	 * -209, -301 to -312, -401 to -402 and -501 to -505. Each constant is used only as a case
	 * label in getMessage.
	 */
	private static final int GR_ERROR_INITIALIZE_FAIL = -1;
	private static final int GR_ERROR_CAPTURE_INITIALIZE_FAIL = -2;
	private static final int GR_ERROR_NOT_INITIALIZED = -3;
	private static final int GR_ERROR_NO_LICENSE_FOUND = -4;
	private static final int GR_ERROR_NO_VALID_LICENSE = -5;
	private static final int GR_ERROR_NULL_ARGUMENT = -6;
	private static final int GR_ERROR_FAIL = -7;
	private static final int GR_ERROR_ALLOC = -8;
	private static final int GR_ERROR_PARAMETERS = -9;
	private static final int GR_ERROR_EXPIRED_LICENSE = -10;
	/**
	 * This band skips -111 to -113, so those codes fall through to the default text in getMessage.
	 */
	private static final int GR_ERROR_WRONG_USE = -107;
	private static final int GR_ERROR_EXTRACT = -108;
	private static final int GR_ERROR_SIZE_OFF_RANGE = -109;
	private static final int GR_ERROR_RES_OFF_RANGE = -110;
	private static final int GR_ERROR_NOT_ENOUGH_SPACE = -114;
	private static final int GR_ERROR_BAD_QUALITY = -115;
	private static final int GR_ERROR_PROCESSED_IMAGE_NOT_EXTRACTED = -116;
	private static final int GR_ERROR_INVALID_TEMPLATE_FORMAT = -117;
	/**
	 * Codes from -201 to -209 get the device and file texts in getMessage.
	 */
	private static final int GR_ERROR_CONNECT_SENSOR = -201;
	private static final int GR_ERROR_CAPTURING = -202;
	private static final int GR_ERROR_CANCEL_CAPTURING = -203;
	private static final int GR_ERROR_INVALID_ID_SENSOR = -204;
	private static final int GR_ERROR_SENSOR_NOT_CAPTURING = -205;
	private static final int GR_ERROR_INVALID_EXT = -206;
	private static final int GR_ERROR_INVALID_FILENAME = -207;
	private static final int GR_ERROR_INVALID_FILETYPE = -208;
	private static final int GR_ERROR_SENSOR = -209;
	/**
	 * Codes from -301 to -312 are the ones whose texts mention keys, requests, credit or the
	 * license file.
	 */
	private static final int GR_ERROR_GET_HARDWARE_KEY = -301;
	private static final int GR_ERROR_INTERNET_CONNECTION = -302;
	private static final int GR_ERROR_BAD_REQUEST = -303;
	private static final int GR_ERROR_INVALID_PRODUCT_KEY = -304;
	private static final int GR_ERROR_INSUFFICIENT_CREDIT = -305;
	private static final int GR_ERROR_NO_HARDWARE_BOUND = -306;
	private static final int GR_ERROR_HTTP_AUTHORIZATION = -307;
	private static final int GR_ERROR_WRONG_PRODUCT_KEY = -308;
	private static final int GR_ERROR_INTERNAL_SERVER = -309;
	private static final int GR_ERROR_WRITING_LICENSE_FILE = -310;
	private static final int GR_ERROR_PK_NOT_LINKED = -311;
	private static final int GR_ERROR_PK_NOT_APPROVED = -312;
	/**
	 * -401 and -402 are the two memory codes; -402 stands apart from -8 and -114, which also
	 * report memory problems.
	 */
	private static final int GR_INVALID_MEMORY_ADDRESS = -401;
	private static final int GR_ERROR_INSUFICIENT_MEMORY = -402;
	/**
	 * Codes from -501 to -505 cover conversion, image format, template and file opening. In the
	 * switch, -505 is listed before -504, but each case ends in break, so their order has no
	 * effect.
	 */
	private static final int GR_ERROR_INVALID_CONVERSION = -501;
	private static final int GR_ERROR_INVALID_IMAGE_FORMAT = -502;
	private static final int GR_ERROR_CONVERSION = -503;
	private static final int GR_ERROR_INVALID_TEMPLATE = -504;
	private static final int GR_ERROR_CANNOT_OPEN_FILE = -505;
	
	/**
	 * Passes no text to the superclass, so super.getMessage() stays null and getMessage always
	 * takes the code path, even when the code is 0.
	 */
	public GBSFingerprintException(int code) {
		this.code = code;
	}
	
	/**
	 * Returns the stored text unchanged only for the String constructor. For every other case it
	 * returns the mapped text followed by the code, for example -115 gives "Bad image quality.
	 * Error code: -115".
	 */
	@Override
	public String getMessage() {
		// Both checks are needed. The code alone cannot tell which constructor ran, because an int
		// constructor given 0 also leaves the code at 0. In that case the text is null, and the
		// method goes on to produce "Unknown error Error code: 0".
		if (code == 0 && super.getMessage() != null) {
			return super.getMessage();
		}
		// This default has no trailing period, so a code without a case, such as -111 or any
		// positive number, gives "Unknown error Error code: -111".
		String message = "Unknown error";
		
		// There is no default branch; any code without a matching case keeps the text set above.
		switch (code) {
		case GR_ERROR_INITIALIZE_FAIL:
			message = "Initialization has failed.";
			break;
		case GR_ERROR_CAPTURE_INITIALIZE_FAIL:
			message = "Capture initialization has failed.";
			break;
		case GR_ERROR_NOT_INITIALIZED:
			message = "SDK not initialized.";
			break;
		case GR_ERROR_NO_LICENSE_FOUND:
			message = "No license found.";
			break;
		case GR_ERROR_NO_VALID_LICENSE:
			message = "No valid license found.";
			break;
		case GR_ERROR_NULL_ARGUMENT:
			message = "Null argument.";
			break;
		case GR_ERROR_FAIL:
			message = "Method failed.";
			break;
		case GR_ERROR_ALLOC:
			message = "Error while allocating native memory.";
			break;
		case GR_ERROR_PARAMETERS:
			message = "Parameters are wrong.";
			break;
		case GR_ERROR_EXPIRED_LICENSE:
			message = "Expired license.";
			break;
		case GR_ERROR_WRONG_USE:
			message = "Wrong use.";
			break;
		case GR_ERROR_EXTRACT:
			message = "Extraction error.";
			break;
		case GR_ERROR_SIZE_OFF_RANGE:
			message = "Size out of range.";
			break;
		case GR_ERROR_RES_OFF_RANGE:
			message = "Resolution out of range.";
			break;
		case GR_ERROR_NOT_ENOUGH_SPACE:
			message = "Not enought native memory allocated.";
			break;
		case GR_ERROR_BAD_QUALITY:
			message = "Bad image quality.";
			break;
		case GR_ERROR_PROCESSED_IMAGE_NOT_EXTRACTED:
			message = "Processed images not extracted.";
			break;
		case GR_ERROR_INVALID_TEMPLATE_FORMAT:
			message = "Invalid template format.";
			break;
		case GR_ERROR_CONNECT_SENSOR:
			message = "Error on connected device.";
			break;
		case GR_ERROR_CAPTURING:
			message = "Error while capturing.";
			break;
		case GR_ERROR_CANCEL_CAPTURING:
			message = "Error while cancelling capture.";
			break;
		case GR_ERROR_INVALID_ID_SENSOR:
			message = "Invalid device id.";
			break;
		case GR_ERROR_SENSOR_NOT_CAPTURING:
			message = "Device has not been initializated.";
			break;
		case GR_ERROR_INVALID_EXT:
			message = "Invalid file extension.";
			break;
		case GR_ERROR_INVALID_FILENAME:
			message = "Invalid filename.";
			break;
		case GR_ERROR_INVALID_FILETYPE:
			message = "Invalid filetype.";
			break;
		case GR_ERROR_SENSOR:
			message = "Device error.";
			break;
		case GR_ERROR_GET_HARDWARE_KEY:
			message = "Error to get the hardware key.";
			break;
		case GR_ERROR_INTERNET_CONNECTION:
			message = "No internet connection.";
			break;
		case GR_ERROR_BAD_REQUEST:
			message = "Bad request.";
			break;
		case GR_ERROR_INVALID_PRODUCT_KEY:
			message = "Invalid product key.";
			break;
		case GR_ERROR_INSUFFICIENT_CREDIT:
			message = "Insufficient credit.";
			break;
		case GR_ERROR_NO_HARDWARE_BOUND:
			message = "No hardware bound.";
			break;
		case GR_ERROR_HTTP_AUTHORIZATION:
			message = "HTTP Authorization error.";
			break;
		case GR_ERROR_WRONG_PRODUCT_KEY:
			message = "Wrong product key.";
			break;
		case GR_ERROR_INTERNAL_SERVER:
			message = "Internal server error.";
			break;
		case GR_ERROR_WRITING_LICENSE_FILE:
			message = "Error while creating the license file.";
			break;
		case GR_ERROR_PK_NOT_LINKED:
			message = "Product key not linked. Contact Northwind Labs support.";
			break;
		case GR_ERROR_PK_NOT_APPROVED:
			message = "Product key not approved. Contact Northwind Labs support.";
			break;
		case GR_INVALID_MEMORY_ADDRESS:
			message = "Invalid memory address.";
			break;
		case GR_ERROR_INSUFICIENT_MEMORY:
			message = "Bot enought memory.";
			break;
		case GR_ERROR_INVALID_CONVERSION:
			message = "Invalid conversion.";
			break;
		case GR_ERROR_INVALID_IMAGE_FORMAT:
			message = "Invalid image format.";
			break;
		case GR_ERROR_CONVERSION:
			message = "Conversion error.";
			break;
		case GR_ERROR_CANNOT_OPEN_FILE:
			message = "Cannot open file.";
			break;
		case GR_ERROR_INVALID_TEMPLATE:
			message = "Invalid template.";
			break;
		}
		
		// Added on every code path, so two codes that share a text, or unknown codes, can still be
		// told apart by the number at the end.
		message += " Error code: " + code;
		
		return message;
	}
	
	/**
	 * Leaves the code at 0, which is the condition getMessage checks before returning this text as
	 * it is.
	 */
	public GBSFingerprintException(String s) {
		super(s);
	}
}
