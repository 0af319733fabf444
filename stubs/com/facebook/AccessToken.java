/*
 * Stand-in for the Facebook SDK (not served here): the signed-in user's access token, the current one kept in memory.
 */
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final long expiresAt;

    public AccessToken(String token, String userId, long expiresAt) {
        this.token = token;
        this.userId = userId;
        this.expiresAt = expiresAt;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    /** User id. */
    public String i() {
        return userId;
    }

    /** Token string. */
    public String b() {
        return token;
    }

    /** Whether the token has expired. */
    public boolean j() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
