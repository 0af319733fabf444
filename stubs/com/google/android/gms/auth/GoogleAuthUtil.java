/*
 * Stand-in for Google Play services (not run here): OAuth tokens for device accounts, kept in memory. An
 * account in accountsNeedingConsent must first pass the consent screen (CONSENT_ACTION).
 */
package com.google.android.gms.auth;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class GoogleAuthUtil {
    public static final String CONSENT_ACTION = "com.google.android.gms.auth.CONSENT";
    public static final Set<String> accountsNeedingConsent = new HashSet<String>();
    private static final Map<String, String> tokens = new HashMap<String, String>();

    /** A token for the account and scope. */
    public static synchronized String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (accountName == null) {
            throw new GoogleAuthException("no account");
        }
        if (accountsNeedingConsent.contains(accountName)) {
            throw new UserRecoverableAuthException("consent required",
                    new Intent(CONSENT_ACTION).putExtra("authAccount", accountName).putExtra("scope", scope));
        }
        String key = accountName + " " + scope;
        if (!tokens.containsKey(key)) {
            tokens.put(key, UUID.randomUUID().toString());
        }
        return tokens.get(key);
    }

    /** Clears the token, so that the next request gets a new one. */
    public static synchronized void clearToken(Context context, String token) throws GoogleAuthException, IOException {
        tokens.values().remove(token);
    }
}
