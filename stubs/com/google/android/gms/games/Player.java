/*
 * Stand-in for Google Play services (not run here): a Play Games player, identified by its account.
 */
package com.google.android.gms.games;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Player {
    private final String playerId;

    Player(String accountName) {
        playerId = UUID.nameUUIDFromBytes(accountName.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getPlayerId() {
        return playerId;
    }
}
