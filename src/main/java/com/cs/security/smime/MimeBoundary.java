/*
 * Has a single create method, which returns a null Multipart.
 */
package com.cs.security.smime;

import javax.mail.Multipart;

public class MimeBoundary {
    
    
    public Multipart create(){
    
    return  null;
    }
    
}
