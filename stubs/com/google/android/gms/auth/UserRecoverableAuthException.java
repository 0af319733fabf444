/*
 * Stand-in for Google Play services (not run here): an auth error that a screen of its own can resolve.
 */
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    /** The screen that resolves it. */
    public Intent getIntent() {
        return intent;
    }
}
