// Stand-in for Account Kit's session token (com.facebook.accountkit).
package com.facebook.accountkit;

public class AccessToken {

    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
