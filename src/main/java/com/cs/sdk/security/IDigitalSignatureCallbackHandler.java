package com.cs.sdk.security;

/**
 * Identifies the Callback Handler made accessible for signing process.
 * 
 */
public interface IDigitalSignatureCallbackHandler
{
    /**
     * Operation codes passed to setOperation. Operation, phase and message codes reuse the same
     * small integers, so a value only has meaning together with the method that received it.
     */
    public static final int OP_SIGN_PKCS1                                   = 1;
    public static final int OP_SIGN_CMS                                     = 2;
    public static final int OP_VERIFY_SIGNATURE_CMS                         = 3;

    //
    // phases used for OP_SIGN_PKCS1
    //
    public static final int PHASE_INIT_CERT_REPOS                               = 1;
    /**
     * The signing phases run from 1 to 9, in the same order that the setPhase documentation lists
     * them. A handler that drives a progress bar can set the range from 1 to 9 for this operation.
     */
    public static final int PHASE_GET_MY_CERT_FROM_REPOS                        = 2;
    public static final int PHASE_GET_PRIVATE_KEY_FROM_REPOS                    = 3;
    public static final int PHASE_RETRIEVE_CERT_PATH_FROM_REPOS                 = 4;
    public static final int PHASE_BUILD_CMS_SIGNER_INFO                         = 5;
    public static final int PHASE_SIGN_DATA                                     = 6;
    public static final int PHASE_ADD_TO_CMS_SIGNER_INFOS                       = 7;
    public static final int PHASE_ADD_CERTIFICATE_TO_CMS                        = 8;
    public static final int PHASE_ENCODE_SIGNED_DATA                            = 9;
    
    //
    // phases used for OP_VERIFY_SIGNATURE_CMS
    //
    public static final int PHASE_DECODE_CMS                                    = 10;
    /**
     * The verification phases continue from 10 to 19, so they never collide with the signing
     * phases. A phase value alone is therefore enough to tell which of the two operations is
     * reporting.
     */
    public static final int PHASE_LOAD_CAROOT_CERT_REPOS                        = 11;
    public static final int PHASE_EXTRACT_CERTIFICATES_FROM_CMS                 = 12;
    public static final int PHASE_ADD_CERT_TO_COLLECTION                        = 13;
    public static final int PHASE_BUILD_CERT_PATH                               = 14;
    public static final int PHASE_VALIDATE_CERTIFICATES                         = 15;
    public static final int PHASE_EXTRACT_CERTIFICATE_REVOCATION_CHOICES        = 16;
    public static final int PHASE_EXTRACT_CRL_FROM_CMS                          = 17;
    public static final int PHASE_EXTRACT_SIGNER_INFOS_FROM_CMS                 = 18;
    public static final int PHASE_VERIFY_SIGNATURE_FOR_SIGNER_INFO              = 19;
    
    /**
     * The timestamping phases sit apart at 61 and 62, outside both ranges. The setPhase
     * documentation does not assign them to any operation.
     */
    public static final int PHASE_TIMESTAMPING_SIGNATURE                        = 61;
    public static final int PHASE_ADD_TIMESTAMPING_TOKEN_IN_SIGNERINFO          = 62;
    
    
    //
    // identifiers for messages
    //
    public static final int MSG_INVALID_CERTIFICATE                             = 1;
    /**
     * These are the identifiers passed as the first argument of sendMessage. They are not grouped
     * by outcome: 1 and 3 report failures, while 2 and 4 report success.
     */
    public static final int MSG_SIGNATURE_FOR_SIGNER_INFO_OK                    = 2;
    public static final int MSG_INVALID_SIGNATURE_FOR_SIGNER_INFO               = 3;
    public static final int MSG_VALID_CERTIFICATE                               = 4;
    
    /**
     * Called to notify the key size used by the operation.
     */
    public void initKeySize(int aValue);
    
    /**
     * Called to notify the operation in process.
     * <p>
     * A operation identificator has an associated phase. After the last phase,
     * the operation is ended.
     * <p>
     * The operations possible are:
     * <ul>
     *   <li>PKCS1.
     *   <li>CMS signing.
     *   <li>CMS signing verification.
     * </ul>
     * 
     * @param aValue The operation that is in process.
     */
    public void setOperation(int aValue);
    
    /**
     * Called to show the step of operation.
     * <p>
     * A operation identificator has an associated phase. After the last phase,
     * the operation is ended.
     * <p>
     * The phases possible are:
     * <ul>
     *   <li>OP_SIGN_PKCS1:
     *   <ul>
     *     <li>PHASE_INIT_CERT_REPOS
     *     <li>PHASE_GET_MY_CERT_FROM_REPOS
     *     <li>PHASE_GET_PRIVATE_KEY_FROM_REPOS
     *     <li>PHASE_RETRIEVE_CERT_PATH_FROM_REPOS
     *     <li>PHASE_BUILD_CMS_SIGNER_INFO
     *     <li>PHASE_SIGN_DATA
     *     <li>PHASE_ADD_TO_CMS_SIGNER_INFOS
     *     <li>PHASE_ADD_CERTIFICATE_TO_CMS
     *     <li>PHASE_ENCODE_SIGNED_DATA
     *   </ul>
     *   
     *   <li>OP_SIGN_CMS
     *   
     *   <li>OP_VERIFY_SIGNATURE_CMS:
     *   <ul>
     *     <li>PHASE_DECODE_CMS
     *     <li>PHASE_LOAD_CAROOT_CERT_REPOS
     *     <li>PHASE_EXTRACT_CERTIFICATES_FROM_CMS
     *     <li>PHASE_ADD_CERT_TO_COLLECTION
     *     <li>PHASE_BUILD_CERT_PATH
     *     <li>PHASE_VALIDATE_CERTIFICATES
     *     <li>PHASE_EXTRACT_CERTIFICATE_REVOCATION_CHOICES
     *     <li>PHASE_EXTRACT_CRL_FROM_CMS
     *     <li>PHASE_EXTRACT_SIGNER_INFOS_FROM_CMS
     *     <li>PHASE_VERIFY_SIGNATURE_FOR_SIGNER_INFO
     *   </ul>
     * </ul>  
     * 
     * @param aValue The phase of operation.
     */
    public void setPhase(int aValue);
    
    /**
     * Called to notify the ending of the operation.
     * <p>
     * This is an indication that all process is finished.
     */
    public void stop();

    /**
     * Called to notify the ending of the operation with a errormessage.
     * <p>
     * This is an indication that all process is finished.
     * 
     * @param aMessage The text message for show to the client host.
     */
    public void stopWithError(String aMessage);
    
    /**
     * Called to send a message to the client host.
     * 
     * @param aError A integer value that identifies the message.
     * @param aMessage The text of the message.
     */
    public void sendMessage(int aError, String aMessage);

    /**
     * Called to notify the initialization of the operation.
     * <p>
     * This is an indication that there is a process running.
     */
    public void start();
    
    /**
     * Set the maximum amount for steps.
     * <p>
     * aValue sets the logical total of steps of the process.
     */
    public void setProcessMax(int aValue);
    
    
    /**
     * Set the minimum amount for steps.
     * <p>
     * aValue sets the initial step of the process.
     */
    public void setProcessMin(int aValue);
    
    /**
     * Increment counter of steps for process.
     * <p>
     * Called each time the process advances a step.
     */
    public void addProcessCounter();
}
