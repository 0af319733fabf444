/*
 * Stand-in for the Facebook SDK (not run here): share result routing: a share screen's result, under its request
 * code, reaches the callback (RESULT_CANCELED: cancel; OK: success with EXTRA_POST_ID; else: error).
 */
package com.facebook.share.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;

public final class ShareInternalUtility {
    public static final String EXTRA_POST_ID = "post_id";

    /** Static callbacks for the request code; this stand-in keeps none. */
    public static void registerStaticShareCallback(int requestCode) {
    }

    public static void registerSharerCallback(int requestCode, CallbackManagerImpl callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(requestCode, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra(EXTRA_POST_ID)));
                } else {
                    callback.onError(new FacebookException("share failed: " + resultCode));
                }
                return true;
            }
        });
    }
}
