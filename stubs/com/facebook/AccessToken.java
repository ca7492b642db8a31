// Stand-in for Facebook's login token (com.facebook): the token text the login screen answered.
package com.facebook;

public class AccessToken {

    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
