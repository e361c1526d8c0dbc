/*
 * Extends the signature policy contract with ASN.1 encoding and decoding of a policy, from a
 * Buffer, byte array, file name or stream, or by download from a URI with an optional local
 * repository directory, and gives access to the raw policy bytes.
 */
package com.cs.espolicy;

import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.io.InputStream;

public interface ISignaturePolicyCAdES extends ISignaturePolicy {
    byte[] getSignPolicyFile();

    boolean encodeAsn1(IErrorList io_oErrorList) throws SignaturePolicyException;

    boolean decodeAsn1(Buffer in_oBufferToDecode, IErrorList io_oErrorList) throws SignaturePolicyException;

    boolean decodeAsn1(String in_filename, IErrorList io_oErrorList) throws SignaturePolicyException;
    
    boolean decodeAsn1(InputStream in_file, IErrorList io_oErrorList) throws SignaturePolicyException;

    boolean downloadAndDecodeAsn1(String sigQualifierSPUri, IErrorList io_oErrorList) throws SignaturePolicyException;
    
    boolean downloadAndDecodeAsn1(String sigQualifierSPUri, String signaturePolicyReposLocation, IErrorList io_oErrorList) throws SignaturePolicyException;

    
    boolean decodeAsn1(byte[] fileContent, IErrorList oErrorList) throws SignaturePolicyException;
}
