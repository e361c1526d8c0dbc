/*
 * Integer codes in two groups: TYPE_ values classify an error and CODE_ values name the operation
 * or message that failed.
 */
package br.com.zenrovan.cd.host.constants;

public interface Errors {
	public static final int TYPE_INTERNAL_ERROR = 1;
	public static final int TYPE_JSON_ERROR = 2;
	public static final int TYPE_SIGNATURE = 3;
	public static final int TYPE_DNA_ERROR = 4;
	
	/**
	 * The numbers start again at 1, so the same value means different things in each group and a
	 * code is read only together with its group.
	 */
	public static final int CODE_LIST_CERTIFICATES = 1;
	public static final int CODE_CREATE_KEY_PAIR = 2;
	public static final int CODE_INSTALL_CERTIFICATE = 3;
	public static final int CODE_LIST_CSP = 4;
	public static final int CODE_SIGN_DATA = 5;
	public static final int CODE_TEST_CSP = 6;
	
	public static final int CODE_INVALID_MESSAGE = 7;
	public static final int CODE_FINGERPRINT_MESSAGE = 8;
}
