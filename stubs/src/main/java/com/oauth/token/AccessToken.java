// A stand-in for the OAuth library's AccessToken: holds the token string an auth response carries.
package com.oauth.token;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
