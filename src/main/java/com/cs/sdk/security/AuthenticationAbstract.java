/*
 * Abstract base that redeclares both Authentication methods as abstract, so each concrete scheme
 * must implement producing and checking tokens itself.
 */
package com.cs.sdk.security;

import com.cs.sdk.security.token.AuthenticationToken;
import com.cs.util.error.IErrorList;

public abstract class AuthenticationAbstract implements Authentication {



    public AuthenticationAbstract() {
    }


    public abstract boolean produceAuthenticationToken (AuthenticationToken authenticationToken, IErrorList errorList) throws AuthenticationException;
    
    public abstract boolean authenticate (AuthenticationToken authenticationToken, IErrorList errorList) throws AuthenticationException;
    
}
