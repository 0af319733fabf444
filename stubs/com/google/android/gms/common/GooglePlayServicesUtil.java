/*
 * Stand-in for Google Play services (not run here): the error dialog of a connection status code.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {
    /** The error dialog for the code, or null where the code has none. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        if (errorCode != ConnectionResult.SERVICE_MISSING) {
            return null;
        }
        return new AlertDialog.Builder(activity).setMessage("Google Play services is missing.").create();
    }
}
