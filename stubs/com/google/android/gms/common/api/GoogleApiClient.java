/*
 * Stand-in for Google Play services (not run here): the API client. It holds the signed-in account, which a run
 * sets as a person would pick it on the sign-in screen (SIGN_IN_ACTION). Connecting is answered on
 * the main looper: with an account, onConnected; without, a failure whose resolution is that screen.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * Drops every Builder setting but the two listeners, and decides each connection only by
 * signedInAccount.
 */
public class GoogleApiClient {
    public static final String SIGN_IN_ACTION = "com.google.android.gms.SIGN_IN";
    public static String signedInAccount;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private ConnectionCallbacks connectionCallbacks;
        private OnConnectionFailedListener connectionFailedListener;

        public Builder(Context context) {
        }

        public Builder useDefaultAccount() {
            return this;
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder addScope(Object scope) {
            return this;
        }

        /**
         * Keeps the last callbacks only; Play services keeps each one added.
         */
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            connectionFailedListener = listener;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(connectionCallbacks, connectionFailedListener);
        }
    }

    private final ConnectionCallbacks connectionCallbacks;
    private final OnConnectionFailedListener connectionFailedListener;
    private boolean connected;
    private boolean connecting;

    private GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        connectionCallbacks = callbacks;
        connectionFailedListener = listener;
    }

    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connecting = false;
                if (signedInAccount == null) {
                    connectionFailedListener.onConnectionFailed(new ConnectionResult(
                            ConnectionResult.SIGN_IN_REQUIRED, new Intent(SIGN_IN_ACTION)));
                    return;
                }
                connected = true;
                connectionCallbacks.onConnected(null);
            }
        });
    }

    public void disconnect() {
        // A posted connect still runs and can reconnect; Play services' disconnect also cancels
        // one in progress.
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }
}
