/*
 * Stand-in for the Facebook SDK (not run here): a login that was not authorized.
 */
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
