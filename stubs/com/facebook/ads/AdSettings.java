/*
 * Stand-in for the Facebook SDK (not run here): Audience Network test settings, logged.
 */
package com.facebook.ads;

import android.util.Log;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
        Log.i("AdSettings", "test device " + deviceHash);
    }

    /** Test mode. */
    public static void a(boolean testMode) {
        Log.i("AdSettings", "test mode " + testMode);
    }

    /** Debug build. */
    public static void b(boolean debugBuild) {
        Log.i("AdSettings", "debug build " + debugBuild);
    }
}
