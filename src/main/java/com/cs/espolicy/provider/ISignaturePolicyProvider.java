/*
 * Contract for creating an ISignaturePolicy from a type key, failing with
 * SignaturePolicyProviderException.
 */
package com.cs.espolicy.provider;

import com.cs.espolicy.ISignaturePolicy;

public interface ISignaturePolicyProvider
{
    ISignaturePolicy newInstance(String type)
            throws SignaturePolicyProviderException;

}
