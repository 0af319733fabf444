/*
 * Stand-in for the Facebook SDK (not served here): Audience Network initialisation.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class g {
    public static void a(Context context) {
        Log.i("AudienceNetwork", "initialized for " + context.getPackageName());
    }
}
