/*
 * Stand-in for Google Play services (not run here): a failed connection, with the screen that resolves it if any.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/**
 * Error code with an Intent resolution; Play services keeps a PendingIntent.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int NETWORK_ERROR = 7;

    private final int errorCode;
    private final Intent resolution;

    public ConnectionResult(int errorCode, Intent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // A finishing activity throws only in this stub.
        if (activity.isFinishing()) {
            throw new IntentSender.SendIntentException("activity is finishing");
        }
        activity.startActivityForResult(resolution, requestCode);
    }
}
