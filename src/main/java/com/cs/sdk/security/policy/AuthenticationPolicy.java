/*
 * Contract for a check that judges an authentication token, reports problems into the given error
 * list and returns whether it passed.
 */
package com.cs.sdk.security.policy;

import com.cs.sdk.security.AuthenticationException;
import com.cs.sdk.security.token.AuthenticationToken;
import com.cs.util.error.IErrorList;

public interface AuthenticationPolicy {

    public boolean apply(AuthenticationToken in_authenticationToken, IErrorList out_errorList)throws AuthenticationException;

}
