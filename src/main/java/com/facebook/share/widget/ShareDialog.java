package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.internal.ShareInternalUtility;
import com.facebook.share.model.ShareContent;

/**
 * Dialog on the Share request code; one class-wide DEFAULT_REQUEST_CODE is used both by the base
 * dialog and by the static share callback registered in the constructor.
 */
public final class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result>
        implements Sharer {
    private static final String TAG = ShareDialog.class.getSimpleName();

    private static final int DEFAULT_REQUEST_CODE = CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode();
    private boolean shouldFailOnDataError = false;
    private boolean isAutomaticMode = true;


    public ShareDialog(final Activity activity) {
        super(activity, DEFAULT_REQUEST_CODE);
        // Every instance registers the same DEFAULT_REQUEST_CODE.
        ShareInternalUtility.registerStaticShareCallback(DEFAULT_REQUEST_CODE);
    }


    @Override
    protected void registerCallbackImpl(
            CallbackManagerImpl callbackManager,
            FacebookCallback<Sharer.Result> callback) {
        ShareInternalUtility.registerSharerCallback(getRequestCode(), callbackManager, callback);
    }


}
