/*
 * Stand-in for Google Play services (not run here): Play Games: the signed-in player and sign-out.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    public static final Object API = "games";
    public static final Object SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    public static final Players Players = new Players();

    public static final class Players {
        public Player getCurrentPlayer(GoogleApiClient client) {
            return new Player(getCurrentAccountName(client));
        }
    }

    /** The connected account's name. */
    public static String getCurrentAccountName(GoogleApiClient client) {
        return client.isConnected() ? GoogleApiClient.signedInAccount : null;
    }

    /** Signs out: the account is no longer signed in. */
    public static void signOut(GoogleApiClient client) {
        GoogleApiClient.signedInAccount = null;
    }
}
