package com.cs.sdk.security;

/**
 * The interface for call back cipher process
 *
 */
public interface IDigitalCipherCallbackHandler {
	
    /**
     * Operation codes passed to setOperation before start.
     */
    public static final int OP_ENVELOP_CMS = 1;
    public static final int OP_DECODE_ENVELOP_CMS = 3;
    
    /**
     * Phases 1 to 4 belong to enveloping and double as its min and max ticks. Phases 5 to 11
     * belong to deciphering. Changing values changes enveloping progress bounds.
     */
    public static final int PHASE_ENCODE_DATA = 1;
    public static final int PHASE_CIPHER_DATA = 2;
    public static final int PHASE_ADD_RECIPIENTS = 3;
    public static final int PHASE_ENVELOP = 4;
    public static final int PHASE_DECODE_ENVELOP = 5;
    public static final int PHASE_INIT_AND_LOAD_CERT_REPOS = 6;
    public static final int PHASE_GET_RECIPIENT_INFOS = 7;
    public static final int PHASE_DECIPHER_DATA_WITH_RECIPIENT_INFO_USING_KEYTRANSP = 8;
    public static final int PHASE_DECIPHER_ENCRYPTED_KEY = 9;
    public static final int PHASE_DECIPHER_DATA = 10;
    public static final int PHASE_DECODE_DATA = 11;
    
    /**
     * DigitalCipher sends MSG_RECIPIENT_INFO_USING_KEYTRANSPORT_AND_ISSUER with the issuer CN as
     * the message.
     */
    public static final int MSG_INVALID_CERTIFICATE = 1;
    public static final int MSG_SIGNATURE_FOR_SIGNER_INFO_OK = 2;
    public static final int MSG_INVALID_SIGNATURE_FOR_SIGNER_INFO = 3;
    public static final int MSG_VALID_CERTIFICATE = 4;
    public static final int MSG_RECIPIENT_INFO_USING_KEYTRANSPORT_AND_ISSUER = 5;
	
	public void initKeySize(int keySize);
	
	public void setOperation(int operation);
	
	public void setPhase(int phase);
	
	/**
	 * Notifies the listener of the beggining of a given process
	 */
	public void start ();
	
	/**
	 * Notifies the listener of the ending of a given process
	 */
	public void stop ();
	
	/**
	 * Notifies the listener of the ending of a given process with ERROR
	 */
	public void stopWithError (String errorDescription);
	
	/**
	 * Notifies the listener of an event or information
	 */
	public void sendMessage(int typeOfMessage, String message);
	
	/**
	 * Notifies the listener of the maximum number of ticks for a given process. In
	 * the time of a call to this method all parameter describing previously the
	 * amout of work have been disconsidered being necessary redefine them.
	 */
	public void setProcessMax(int pMaximum);
	
	/**
	 * Notifies the listener of the minimum number of ticks for a given process. In
	 * the time of a call to this method all parameter describing previously the
	 * amout of work have been disconsidered being necessary redefine them.
	 */
	public void setProcessMin(int pMinimum);
	
	/**
	 * Notifies the listener of the increment in the counter of ticks for a given
	 * process of which the maximum and minimum number of ticks is known.
	 */
	public void addProcessCounter ();
	
}
