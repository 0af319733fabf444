/*
 * Stand-in for the Facebook SDK (not run here): the login manager. Its login screen is any activity that answers the
 * intent LOGIN_ACTION for result, under the Login request code; an OK result carries the user id
 * and token in EXTRA_USER_ID and EXTRA_TOKEN (EXTRA_EXPIRES optional, in ms since the epoch).
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String LOGIN_ACTION = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_EXPIRES = "expires_at";
    public static final String EXTRA_ERROR = "error";
    private static final long TOKEN_LIFETIME = 60L * 24 * 3600 * 1000;

    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
                        if (resultCode == Activity.RESULT_CANCELED) {
                            callback.onCancel();
                        } else if (token == null) {
                            String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
                            callback.onError(new FacebookAuthorizationException(error == null ? "no access token" : error));
                        } else {
                            long expires = data.getLongExtra(EXTRA_EXPIRES, System.currentTimeMillis() + TOKEN_LIFETIME);
                            callback.onSuccess(new LoginResult(new AccessToken(token, data.getStringExtra(EXTRA_USER_ID), expires)));
                        }
                        return true;
                    }
                });
    }

    /** Opens the login screen asking for the permissions. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(LOGIN_ACTION).putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    /** Logs out: the current token is gone. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
