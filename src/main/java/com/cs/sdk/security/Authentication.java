/*
 * Authentication scheme contract: fill a token with proof or check one, each returning false with
 * details added to the error list.
 */
package com.cs.sdk.security;

import com.cs.sdk.security.token.AuthenticationToken;
import com.cs.util.error.IErrorList;

public interface Authentication {

    public boolean produceAuthenticationToken (AuthenticationToken authenticationToken, IErrorList errorList) throws AuthenticationException;
    
    public boolean authenticate (AuthenticationToken authenticationToken, IErrorList errorList) throws AuthenticationException;
    
}
