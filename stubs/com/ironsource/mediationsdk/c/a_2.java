/*
 * Stand-in for the IronSource ads SDK (not served here): the integration check, logged.
 */
package com.ironsource.mediationsdk.c;

import android.app.Activity;
import android.util.Log;

public class a_2 {
    /** Validates the integration. */
    public static void a(Activity activity) {
        Log.i("IronSource", "validateIntegration " + activity.getPackageName());
    }
}
