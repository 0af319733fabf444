/*
 * Handles a failed Google API connection in one of three ways. If the result carries a resolution,
 * it launches that resolution screen; if the launch throws, it reconnects. Otherwise it shows an
 * error dialog, preferring the Play services dialog for the error code and falling back to a plain
 * message dialog. showActivityResultError shows a string resource in that same plain dialog
 * whatever the request and result codes are.
 */
package com.dravitia.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Turns Google sign-in failures into their resolution screen or an error dialog.
 */
public class SignInErrorHandler {

    /**
     * Returns true only when the resolution screen was started for requestCode.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The resolution could not be started; try connecting again.
                client.connect();
                // Returns false although a reconnect has started, because no resolution screen
                // will report back on requestCode.
                return false;
            }
        }
        // getErrorDialog returns null for codes it has no dialog for, and the fallback message
        // covers that case.
        Dialog dialog = GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), activity, requestCode);
        if (dialog != null) {
            dialog.show();
        } else {
            showErrorDialog(activity, fallbackErrorMessage);
        }
        return false;
    }

    public static void showActivityResultError(Activity activity, int requestCode, int resultCode,
            int errorStringId) {
        showErrorDialog(activity, activity.getString(errorStringId));
    }

    private static void showErrorDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create().show();
    }
}
