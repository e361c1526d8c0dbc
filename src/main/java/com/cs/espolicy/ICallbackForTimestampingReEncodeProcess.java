/*
 * Declares a single callback that takes signing data, a signature policy and an error list, and
 * returns a Buffer.
 */
package com.cs.espolicy;

import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

public interface ICallbackForTimestampingReEncodeProcess {
    Buffer addCertRefsRevRefsCertValuesRevValues(Buffer in_SigningData, ISignaturePolicy oPolicy,
            IErrorList oErrorList) throws SignaturePolicyException;
}
