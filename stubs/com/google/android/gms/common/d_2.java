/*
 * Stand-in for Google Play services (not served here): Google Play services availability: this stand-in is always available.
 */
package com.google.android.gms.common;

import android.content.Context;

public class d_2 {
    private static final d_2 instance = new d_2();

    public static d_2 a() {
        return instance;
    }

    /** Availability status of Google Play services. */
    public int a(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
