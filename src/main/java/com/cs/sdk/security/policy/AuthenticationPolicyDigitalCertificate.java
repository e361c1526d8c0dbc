package com.cs.sdk.security.policy;

/**
 * Authentication policy based on digital certificates.
 */
public interface AuthenticationPolicyDigitalCertificate extends AuthenticationPolicy {

    /**
     * Returns the settings that apply() checks against.
     */
    public AuthenticationPolicyDCInfo getAuthenticationPolicyDCInfo();
    

}
