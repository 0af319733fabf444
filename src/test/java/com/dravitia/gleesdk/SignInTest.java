/*
 * Drives sign-in from the login dialog's buttons and from activity results: Facebook, Google
 * sign-in under code 9001, and the account picker under code 1000 with its consent screen under
 * code 1002. clickLogin shows the dialog with no support flags or records, clicks a button and
 * returns the screen it started. answer feeds that screen a result and idles, so follow-up work
 * has run before the asserts. Success is read from the login event, and failure from toasts, the
 * alert dialog and the logining dialog.
 */
package com.dravitia.gleesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.dravitia.app.R;
import com.dravitia.core.GleeCore;
import com.dravitia.gleesdk.model.UserInfo;
import com.dravitia.gleesdk.view.LoginDialog;
import com.dravitia.gleesdk.view.LoginingDialog;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends BridgeTest {

    /**
     * Returns null when the click started no screen, as when a still-valid Facebook token is
     * reused.
     */
    private ShadowActivity.IntentForResult clickLogin(int button) {
        call("showLoginDialog", "{\"support\":{},\"records\":[]}");
        DialogsTest.click(LoginDialog.getInstance(), button);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void answer(ShadowActivity.IntentForResult screen, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        idle();
    }

    private static Intent facebookResult(String userId, String token) {
        return new Intent().putExtra(LoginManager.EXTRA_USER_ID, userId).putExtra(LoginManager.EXTRA_TOKEN, token);
    }

    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void facebookSignInSendsLoginAndReusesTheUnexpiredToken() {
        ShadowActivity.IntentForResult screen = clickLogin(R.id.fb_btn);
        assertEquals(LoginManager.LOGIN_ACTION, screen.intent.getAction());
        // An OK result with a user id and token sends a facebook login with those values and makes
        // the token current.
        answer(screen, Activity.RESULT_OK, facebookResult("fb9", "tok9"));
        assertEquals(JSON.parseObject("{type:'facebook',openId:'fb9',token:'tok9'}"), event("login"));
        assertEquals("tok9", AccessToken.getCurrentAccessToken().getToken());

        ShadowLog.clear();
        // The first token is current and not expired, so a second click starts no screen and sends
        // the same login again.
        assertNull(clickLogin(R.id.fb_btn));
        assertEquals(JSON.parseObject("{type:'facebook',openId:'fb9',token:'tok9'}"), event("login"));

        // An expiry of 0 makes isExpired true, since the current time is never below it, so the
        // click opens the login screen again.
        AccessToken.setCurrentAccessToken(new AccessToken("old", "fb9", 0));
        assertEquals(LoginManager.LOGIN_ACTION, clickLogin(R.id.fb_btn).intent.getAction());
    }

    @Test
    public void facebookCancelAndErrorOnlyHideTheProgressDialog() {
        call("showLogining", "{\"message\":\"...\"}");
        answer(clickLogin(R.id.fb_btn), Activity.RESULT_CANCELED, null);
        assertFalse(LoginingDialog.getInstance().isShowing());

        // An expired token is set here so the error path can be seen clearing it.
        AccessToken.setCurrentAccessToken(new AccessToken("old", "fb9", 0));
        call("showLogining", "{\"message\":\"...\"}");
        answer(clickLogin(R.id.fb_btn), Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ERROR, "denied"));
        assertEquals("LoginError:denied", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginingDialog.getInstance().isShowing());
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(event("login"));
    }

    @Test
    public void googleSignInResolvesThenSendsLoginAndRemovalSignsOut() {
        ShadowActivity.IntentForResult screen = clickLogin(R.id.gg_btn);
        assertEquals(GoogleApiClient.SIGN_IN_ACTION, screen.intent.getAction());
        assertEquals(9001, screen.requestCode);

        // Set before the answer as the account the sign-in resolved to; the login event takes it
        // as openId with an empty token.
        GoogleApiClient.signedInAccount = "player@example.com";
        answer(screen, Activity.RESULT_OK, null);
        assertEquals(JSON.parseObject("{type:'google',openId:'player@example.com',token:''}"), event("login"));

        UserInfo record = JSON.parseObject("{loginType:'google',openId:'player@example.com'}", UserInfo.class);
        // Removing a saved google record signs out, which clears signedInAccount.
        BridgeSDK.removeUser(record);
        assertNull(GoogleApiClient.signedInAccount);
    }

    @Test
    public void googleSignInFailuresShowTheErrorDialog() {
        String error = activity.getString(R.string.signin_other_error);
        GleeCore.getInstance().onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR, null));
        assertEquals(error, latestDialogMessage());
        // Reset so the next check sees only the dialog that the cancelled sign-in shows.
        ShadowAlertDialog.reset();

        answer(clickLogin(R.id.gg_btn), Activity.RESULT_CANCELED, null);
        assertEquals(error, latestDialogMessage());
        assertNull(event("login"));
    }

    @Test
    public void pickedAccountGetsATokenAndEndsInTheErrorPathWithNoRoute() throws Exception {
        call("showLogining", "{\"message\":\"...\"}");
        // The work after the pick ends only after this call returns, so the test waits for the
        // logining dialog to hide before reading the error toast.
        shadowOf(activity).callOnActivityResult(1000, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "a@example.com"));
        waitFor(() -> !LoginingDialog.getInstance().isShowing());
        assertFalse(LoginingDialog.getInstance().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Following Error occured"));
    }

    @Test
    public void accountPickerCancelAndRecoverableAuthError() throws Exception {
        call("showLogining", "{\"message\":\"...\"}");
        // A cancelled picker toasts at once; the dialog is hidden only once idle runs queued work.
        shadowOf(activity).callOnActivityResult(1000, Activity.RESULT_CANCELED, null);
        assertEquals("You must pick an account", ShadowToast.getTextOfLatestToast());
        idle();
        assertFalse(LoginingDialog.getInstance().isShowing());

        // Listing the account as needing consent makes the pick start the consent screen under
        // code 1002 instead.
        GoogleAuthUtil.accountsNeedingConsent.add("c@example.com");
        shadowOf(activity).callOnActivityResult(1000, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "c@example.com"));
        // One-element array because the lambda cannot assign a local; waitFor repeats the lambda
        // until a screen has been started.
        ShadowActivity.IntentForResult[] consent = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (consent[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(GoogleAuthUtil.CONSENT_ACTION, consent[0].intent.getAction());
        assertEquals(1002, consent[0].requestCode);
    }
}
