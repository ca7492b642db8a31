// Stand-in for Facebook's login error (com.facebook): an error the login screen answered.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
