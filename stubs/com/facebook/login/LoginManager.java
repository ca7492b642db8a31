// Stand-in for Facebook's LoginManager (com.facebook.login); Facebook's sign-in service can't be
// reached here. logInWithReadPermissions starts Facebook's login screen (action ACTION_LOGIN) for a
// result, and that screen answers the way this stand-in reads it back: RESULT_OK with the extra
// EXTRA_ACCESS_TOKEN is a success, RESULT_CANCELED a cancel, and the extra EXTRA_ERROR an error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_ERROR = "error";
    public static final int LOGIN_REQUEST_CODE = 0xFB01;

    private static LoginManager sInstance = null;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> mCallbacks =
            new HashMap<CallbackManager, FacebookCallback<LoginResult>>();
    private AccessToken mCurrentAccessToken = null;

    public static LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallbacks.put(callbackManager, callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        mCurrentAccessToken = null;
    }

    /**
     * Answers the login screen's result only; false for any other request.
     */
    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = mCallbacks.get(callbackManager);
        if (requestCode != LOGIN_REQUEST_CODE || callback == null) {
            return false;
        }
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (error != null) {
            callback.onError(new FacebookAuthorizationException(error));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && token != null) {
            mCurrentAccessToken = new AccessToken(token);
            callback.onSuccess(new LoginResult(mCurrentAccessToken));
        } else {
            callback.onError(new FacebookException("login answered no token"));
        }
        return true;
    }
}
