/*
 * Connects one Activity to Facebook login, sharing and event logging, to Google sign-in through
 * either Play Games or an account picker with a token check, and to Google Play billing.
 * initialize must run first with an Activity, because it builds the Facebook callback manager, the
 * share dialog, the event logger and the Games client that the other methods use. Every login path
 * reports to the single LoginListener given to setCallback, tagged with the current loginType.
 * Results of screens opened here, and of the Facebook and billing flows, arrive only when the host
 * Activity forwards them to onActivityResult.
 */
package com.dravitia.core;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.dravitia.app.R;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Registered in initialize as the connection listener of the Games client, so connect, suspend and
 * failure events for that client come back to this singleton.
 */
public class GleeCore implements ConnectionCallbacks, OnConnectionFailedListener {

    /**
     * loginType selects the active path: logIn sets Facebook and signInWithGoogle sets GoogleV2.
     * connectGoogle, disconnectGoogle and signOut use the Games client only when it is GoogleV2.
     */
    public enum LoginType {
        Facebook,
        Google,
        GoogleV2,
    }

    /**
     * Request code for Games sign-in resolution screens. onActivityResult tells these apart from
     * 1000 (account picker) and 1001 or 1002 (recovery screens).
     */
    private static int googleRequestCode = 9001;

    /**
     * Created on the first getInstance call, without locking.
     */
    private static GleeCore instance;
    protected Context context;
    protected Activity activity;
    protected LoginListener callback;
    protected ResultCallback listener;
    protected LoginType loginType;

    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    private AppEventsLogger appEventsLogger;

    private String accountName;
    private GoogleApiClient googleApiClient;
    /**
     * isResolving is true while a resolution screen is open, so further connection failures are
     * ignored. shouldResolve lets the first failure be resolved even without a user-started
     * sign-in. signInPending marks a sign-in started by signInWithGoogle.
     */
    private boolean isResolving = false;
    private boolean shouldResolve = true;
    private boolean signInPending = false;
    /**
     * The last connected Games player. While it is null, the next onConnected reports a new login.
     */
    private Player player;

    private GleeCore(){};

    public static GleeCore getInstance() {
        if(instance == null) {
            instance = new GleeCore();
        }

        return instance;
    }

    //----------------------Common------------------------
    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away. onConnected runs again, but it reports a login only if player was
        // cleared in the meantime.
        googleApiClient.connect();
    }

    /**
     * Facebook's callback manager sees every result first. Request 1000 is the account picker,
     * 1001 and 1002 are recovery screens from showAuthError, and googleRequestCode is Games
     * sign-in resolution. Every result except an OK on 1001 or 1002 also reaches the billing
     * handler at the end.
     */
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Log.d("Test", "----------------onActivityResult--------------resultCode:" + resultCode);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1000) {
            if(resultCode == Activity.RESULT_OK) {
                // Picking an account stores its name and calls startAccountPicker again. With a
                // name now set, that call starts the token task instead of the picker.
                accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                startAccountPicker(activity);
            }
            else if(resultCode == Activity.RESULT_CANCELED){
                Toast.makeText(activity, "You must pick an account", Toast.LENGTH_SHORT).show();
                callback.onLoginDismissed(null);
            }
        } else if(requestCode == 1001 || requestCode == 1002) {
            if(resultCode == Activity.RESULT_OK) {
                //retry
                retryWithAccount(resultCode, data);
                // Returning here skips the billing handler for this result.
                return;
            }
        } else if(requestCode == googleRequestCode) {
            // The resolution is over either way. A later failure is resolved only if signInPending
            // or shouldResolve is set again.
            signInPending = false;
            isResolving = false;
            if(resultCode == Activity.RESULT_OK) {
                // If the error resolution was successful we should continue
                // processing errors.
                if(!googleApiClient.isConnecting()) {
                    googleApiClient.connect();
                }
            }
            else {
                SignInErrorHandler.showActivityResultError(activity, requestCode, resultCode,
                        R.string.signin_other_error);
            }
        }
        GoogleBilling.getInstance().handlePurchaseResult(requestCode, resultCode, data);
    }

    //---------------------Init-------------------------
    public void initialize(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException. Both fields
        // refer to the same object.
        this.context = context;
        activity = (Activity)this.context;

        //----------facebook--------
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        // One callback manager serves both the share callback and the login callback. Both are fed
        // through onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d("Test", result.toString());
            }

            @Override
            public void onCancel() {
                Toast.makeText(activity, "Share cancel", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("Test", "Share error:" + error.toString());
                Toast.makeText(activity, R.string.facebook_share_error, Toast.LENGTH_LONG).show();
            }
        });

        // Outcomes are reported with the loginType current when the callback fires; logIn sets it
        // to Facebook before it starts a login.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onCancel() {
                        Log.d("Test", "LoginCancel");
                        callback.onLoginDismissed(loginType);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d("Test", "onError");
                        // Authorization errors while a token is current also log out
                        // before the user is told.
                        if(error instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                            }
                        }
                        Toast.makeText(activity, "LoginError:" + error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        callback.onLoginDismissed(loginType);
                    }

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("Test", "onSuccess");
                        AccessToken accessToken = loginResult.getAccessToken();
                        // Making this token current lets a later logIn(true) reuse it until it
                        // expires.
                        AccessToken.setCurrentAccessToken(accessToken);
                        callback.onLoginSuccess(loginType, accessToken.getUserId(), accessToken.getToken());
                    }
                });

        appEventsLogger = AppEventsLogger.newLogger(context);
        appEventsLogger.logEvent("fb_mobile_activate_app");
        //-----------------------googleV2-----------------------
        GoogleBilling.getInstance().bindService();
        // The Games client is built but not connected. Connecting starts from signInWithGoogle,
        // from connectGoogle, or after a successful resolution.
        googleApiClient = new GoogleApiClient.Builder(context)
                        .useDefaultAccount()
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(Games.API)
                        .addScope(Games.SCOPE_GAMES)
                        .build();
    }


    // ----------------------   GoogleV2 --------------------------
    @Override
    public void onConnected(final Bundle bundle) {
        // On the first connection after player was cleared, this reports login success with the
        // account email as the user id and an empty token. Later reconnections only refresh
        // player.
        Log.d("Test", "---------OnConnected-------------");
        final String email = Games.getCurrentAccountName(googleApiClient);
        Log.d("Test", "the email is " + email);
        final Player currentPlayer = Games.Players.getCurrentPlayer(googleApiClient);
        String playerId = currentPlayer.getPlayerId();

        if(player == null) {
            Log.d("Test", "NewPlayerID:" + playerId);
            // getInstance() is this same singleton, so this is the listener given to setCallback.
            getInstance().callback.onLoginSuccess(loginType, email, "");
        }
        player = currentPlayer;
    }

    protected void setLoginType(LoginType type) {
        loginType = type;
    }

    public void setCallback(LoginListener callback) {
        this.callback = callback;
    }

    /**
     * With no remembered name, this opens the Google account picker on request 1000. Once
     * onActivityResult sets accountName and calls back here, it starts a TokenInfoTask for the
     * profile scope if a network is connected, or shows a toast if not.
     */
    private void startAccountPicker(Activity activity) {
        if(accountName == null) {
            Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"},
                    false, null, null, null, null);
            activity.startActivityForResult(intent, 1000);
        }
        else {
            if (isNetworkAvailable()) {
                new TokenInfoTask(this.activity, accountName, "oauth2:https://www.googleapis.com/auth/userinfo.profile")
                        .execute();
            }
            else {
                Toast.makeText(this.activity, "No network connection available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Static so that TokenInfoTask can report errors from its background thread. The toast is
     * posted to the UI thread of the stored activity.
     */
    static void showToast(final String message) {
        final Activity activity = getInstance().activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * After the user completes a recovery screen, this starts a fresh token task for the stored
     * accountName. A null Intent does nothing.
     */
    private void retryWithAccount(int resultCode, Intent i) {
        if(i == null) return;
        if (resultCode == Activity.RESULT_OK) {
            // Success!  Let's try getting the token again thanks to the
            // recoverable exception
            Log.i("Test", "Retrying");
            new TokenInfoTask(activity, accountName, "oauth2:https://www.googleapis.com/auth/userinfo.profile")
                    .execute();
        }
    }

    /**
     * Marking the sign-in as user-started makes the next connection failure open a resolution
     * screen.
     */
    private void signInWithGoogle() {
        setLoginType(LoginType.GoogleV2);
        signInPending = true;
        googleApiClient.connect();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network or it is not yet connected.
        return (info != null && info.isConnected());
    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        if (isResolving) {
            // If we're already resolving, ignore
            return ;
        }

        // If we should resolve, attempt to resolve
        if (signInPending || shouldResolve) {
            // Both flags are cleared first, so each failure triggers at most one resolution
            // attempt. If resolveConnectionFailure returns false, isResolving is reset, and later
            // failures are ignored until signInWithGoogle sets signInPending again.
            shouldResolve = false;
            signInPending = false;
            isResolving = true;
            if(!SignInErrorHandler.resolveConnectionFailure(activity, googleApiClient, connectionResult,
                    googleRequestCode, activity.getString(R.string.signin_other_error))) {
                isResolving = false;
            }
        }
    }

    /**
     * Called from TokenInfoTask's background thread, so the dialog or recovery screen is shown on
     * the UI thread. Both use request 1002, which onActivityResult turns into a retry on
     * RESULT_OK. Other exception types show nothing.
     */
    public void showAuthError(final Exception e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(e instanceof GooglePlayServicesAvailabilityException) {
                // An exception was thrown indicating that Google Play Services is
                // not available.
                    int code = ((GooglePlayServicesAvailabilityException)e).getConnectionStatusCode();
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(code, activity, 1002);
                    dialog.show();
                }
                else if(e instanceof UserRecoverableAuthException) {
                    Intent intent = ((UserRecoverableAuthException) e).getIntent();
                    activity.startActivityForResult(intent, 1002);
                }
            }
        });
    }

    /**
     * On the UI thread, this stores the checked account name in private preferences with a
     * synchronous commit. It then reports success with a null login type, the name as user id and
     * the token.
     */
    protected void saveAccountName(final String accountName, final String token) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getSharedPreferences("GoogleAccountName", Context.MODE_PRIVATE).edit().
                        putString("Name", accountName).commit();
                getInstance().callback.onLoginSuccess(null, accountName, token);
            }
        });
    }

    /**
     * A current token is reused only when autoLogin is set and the token has not expired; otherwise
     * a login asking for user_friends starts.
     */
    public void logIn(boolean autoLogin) {
        setLoginType(LoginType.Facebook);
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (autoLogin && accessToken != null && !accessToken.isExpired()) {
            Log.d("Test", "auto login");
            callback.onLoginSuccess(loginType, accessToken.getUserId(), accessToken.getToken());
            return;
        }
        Log.d("Test", "logInWithPermission");
        // The login opens Facebook's screen. Its result reaches the LoginManager callback
        // registered in initialize only through onActivityResult.
        Collection<String> pemssions = new ArrayList<String>();
        pemssions.add("user_friends");
        LoginManager.getInstance().logInWithReadPermissions(activity, pemssions);
    }

    //---------------------Events & pay-------------------------
    public void logEvent(String eventName) {
        appEventsLogger.logEvent(eventName);
    }

    public void logEvent(String eventName, Bundle params) {
        appEventsLogger.logEvent(eventName, params);
    }

    /**
     * valueToSum is logged as the event's numeric value alongside params.
     */
    public void logEvent(String eventName, double valueToSum, Bundle params) {
        appEventsLogger.logEvent(eventName, valueToSum, params);
    }

    /**
     * Starts a Google Play purchase of sku; a successful result reaches callback through listener.
     */
    public void pay(String sku, final PayCallback callback) {
        // listener wraps the PayCallback and forwards a JSON result to onPaySuccess. The purchase
        // call itself receives the PayCallback directly.
        listener = new ResultCallback() {
            @Override
            public void onResult(String jsonResult) {
                callback.onPaySuccess(jsonResult);
            }
        };
        GoogleBilling.getInstance().purchase(sku, callback);
    }

    public void onStart() {

    }

    public void onStop() {

    }

    /**
     * Unbinds the billing service bound in initialize.
     */
    public void onPause() {
        GoogleBilling.getInstance().unbindService();
    }

    public void connectGoogle() {
        // These act only on the GoogleV2 path, so Facebook logins never touch the Games client.
        if(loginType == LoginType.GoogleV2) {
            googleApiClient.connect();
        }
    }

    public void disconnectGoogle() {
        if(loginType == LoginType.GoogleV2) {
            if(googleApiClient.isConnected())
                googleApiClient.disconnect();
        }
    }

    /**
     * Signing out and back in on the UI thread clears player, so the new connection reports a
     * login. signInWithGoogle sets GoogleV2 before it connects.
     */
    public void switchAccount() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GleeCore.getInstance().signOut();
                GleeCore.getInstance().signInWithGoogle();
            }
        });
    }

    public void signOut() {
        // On the Games path, this signs out and disconnects only if the client is connected, and
        // it always clears player. On any other login type it only removes the name stored by
        // saveAccountName; it does not log out of Facebook.
        if (loginType == LoginType.GoogleV2 ) {
            signInPending = false;
            if (googleApiClient != null && googleApiClient.isConnected()) {
                Games.signOut(googleApiClient);
                googleApiClient.disconnect();
            }
            player = null;
        }
        else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.getSharedPreferences("GoogleAccountName", Context.MODE_PRIVATE).edit().
                            remove("Name").commit();
                }
            });
        }
    }


    /**
     * Facebook logout is separate from signOut and runs on the UI thread.
     */
    public void signOutFacebook() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().logOut();
            }
        });
    }
}
