package com.cs.sdk.security.callback;

import com.cs.espolicy.ICallbackForTimestampingReEncodeProcess;
import com.cs.espolicy.ISignaturePolicy;
import com.cs.espolicy.SignaturePolicyException;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

/**
 * Callback Class for Re-encode process after the timestamping process. This
 * class shall be implemented by a customer who want to control the Re-encode
 * process by himself.
 * <p>
 * 
 */

public class CallbackForTimestampingReEncodeProcess implements ICallbackForTimestampingReEncodeProcess {

    public static final long CAN_NOT_DECODE_TSA_ROOT_ERROR            = 1L;

    /**
     * Default implementation: returns the timestamp token unchanged.
     */
    @Override
    public Buffer addCertRefsRevRefsCertValuesRevValues(
                                                        Buffer tst,
                                                        ISignaturePolicy signaturePolicy,
                                                        IErrorList errorList) throws SignaturePolicyException {

        // Default hook: hands back the same tst Buffer, so the token stays as it was timestamped.
        // signaturePolicy and errorList are ignored, and no error is ever added. Override to
        // re-encode.
        return tst;
    }


}
