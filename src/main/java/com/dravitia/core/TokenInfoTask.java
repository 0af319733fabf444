/*
 * Checks a Google account off the main thread: it gets an OAuth token for accountName and scope,
 * then calls the userinfo endpoint with it. A 200 response passes the name and token to
 * GleeCore.saveAccountName. A 401 clears the cached token, and recoverable token failures go to
 * GleeCore.showAuthError. Other failures go through onError, which shows a toast and reports a
 * dismissed login.
 */
package com.dravitia.core;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

public class TokenInfoTask extends AsyncTask<Void, Void, Void> {
    protected String accountName;
    protected String scope;
    protected Context context;

    /**
     * The context is used for GoogleAuthUtil token calls.
     */
    TokenInfoTask(Context context, final String accountName, final String scope) {
        this.context = context;
        this.scope = scope;
        this.accountName = accountName;
    }

    /**
     * Reads 2048-byte chunks until read returns -1, then decodes all the bytes as UTF-8.
     */
    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];

        int count;
        while((count = in.read(buffer, 0, buffer.length)) >= 0) {
            bo.write(buffer, 0, count);
        }

        return new String(bo.toByteArray(), "UTF-8");
    }

    private void fetchUserInfo() throws IOException, JSONException {
        String token = fetchToken();
        // A null token means fetchToken already reported the failure or started recovery, so
        // nothing more happens here.
        if(token == null) return;

        URL url = new URL("https://www.googleapis.com/oauth2/v1/userinfo?access_token=" + token);
        HttpURLConnection con = (HttpURLConnection)url.openConnection();
        int code = con.getResponseCode();
        if (code == HttpURLConnection.HTTP_OK) {
            GleeCore.getInstance().saveAccountName(accountName, token);
        } else if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            try {
                // Clearing the rejected token makes the next getToken fetch a new one rather than
                // the cached value. The user is told to try again either way.
                GoogleAuthUtil.clearToken(context, token);
                onError("Server auth error, please try again.", null);
            } catch (Exception e) {
                onError("Server auth error, please try again.", e);
            }
            // The error body is read only for the log, after the user has been notified.
            Log.i("TokenInfoTask", "Server auth error: " + readStream(con.getErrorStream()));
        } else {
            onError("Server returned the following error code: " + code, null);
        }
        con.disconnect();
    }

    protected String fetchToken() throws IOException {
        String token = null;

        // A recoverable failure starts the recovery screen through GleeCore, and a fatal one goes
        // to onError. Both leave token null.
        try {
            token = GoogleAuthUtil.getToken(context, accountName, scope);
        } catch (UserRecoverableAuthException userRecoverableException) {
            //Recoverable exception
            GleeCore.getInstance().showAuthError(userRecoverableException);
        } catch (GoogleAuthException fatalException) {
            onError("Unrecoverable error " + fatalException.getMessage(), fatalException);
        }

        return token;
    }


    @Override
    protected Void doInBackground(Void ... params) {
        try {
            fetchUserInfo();
        } catch (IOException ex) {
            onError("Following Error occured, please try again. " + ex.getMessage(), ex);
        } catch (JSONException je) {
            onError("Bad response: " + je.getMessage(), je);
        }
        return null;
    }

    /**
     * Runs on the calling thread, which here is the background one. Only the toast is moved to the
     * UI thread; the listener receives onLoginDismissed(null) directly on the background thread.
     */
    protected void onError(String msg, Exception ex) {
        if(ex != null) {
            Log.e("TokenInfoTask", "Exception: ", ex);
        }
        GleeCore.showToast(msg);
        GleeCore.getInstance().callback.onLoginDismissed(null);
    }
}
