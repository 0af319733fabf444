/*
 * Stand-in for Google Play services (not served here): Play Games: the signed-in player and sign-out.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    /** The Games API. */
    public static final Object d = "games";
    /** The Games scope. */
    public static final Object b = "https://www.googleapis.com/auth/games";

    public static final Players m = new Players();

    public static final class Players {
        /** The current player. */
        public Player a(GoogleApiClient client) {
            return new Player(b(client));
        }
    }

    /** The connected account's name. */
    public static String b(GoogleApiClient client) {
        return client.j() ? GoogleApiClient.signedInAccount : null;
    }

    /** Signs out: the account is no longer signed in. */
    public static void c(GoogleApiClient client) {
        GoogleApiClient.signedInAccount = null;
    }
}
