/*
 * Stand-in for the Facebook SDK (not run here): SDK initialisation.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "initialized for " + context.getPackageName());
    }
}
