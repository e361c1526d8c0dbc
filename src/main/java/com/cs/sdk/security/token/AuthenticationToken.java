package com.cs.sdk.security.token;

/**
 * Authentication token: the data to be authenticated (a challenge, see ChallengeResponse), the
 * token that proves it (the signed data, as produced by Authentication.produceAuthenticationToken)
 * and the data read back from the signed package when the token is authenticated.
 */
public class AuthenticationToken {

    protected String token = null;
    protected String data = null;
    protected String dataFromCMS = null;

    public AuthenticationToken() {}

    public AuthenticationToken(String token) {
	this.token = token;
    }

    public String getToken() {
	return token;
    }

    public void setToken(String token) {
	this.token = token;
    }

    public String getData() {
	return data;
    }

    public void setData(String data) {
	this.data = data;
    }

    public String getDataFromCMS() {
	return dataFromCMS;
    }

    public void setDataFromCMS(String dataFromCMS) {
	this.dataFromCMS = dataFromCMS;
    }
}
