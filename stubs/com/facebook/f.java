/*
 * Stand-in for the Facebook SDK (not served here): SDK initialisation.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class f {
    /** Initialises the SDK. */
    public static void a(Context context) {
        Log.i("FacebookSdk", "initialized for " + context.getPackageName());
    }
}
