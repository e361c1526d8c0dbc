/*
 * Lists three S/MIME forms; SMime.encodeSignedData checks only for detached.
 */
package com.cs.security.smime;

public enum SMimeType {
    
    P7C_certificateOnly, 
    
    P7S_signed_AsDetached, 
    
    P7M_signedAndEncripted_AsEnveloped;

 
    
}
