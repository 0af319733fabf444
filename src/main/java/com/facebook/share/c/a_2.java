package com.facebook.share.c;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.a.d;

/**
 * Dialog on the Share request code; one class-wide value c is used both by the base dialog and by
 * the d.a call in the constructor.
 */
public final  class a_2  extends FacebookDialogBase<com.facebook.share.b.a_2, Sharer.Result>
        implements Sharer {
    private static final String b = "a";

    private static final int c = CallbackManagerImpl.RequestCodeOffset.Share.a();
    private boolean d_4 = false;
    private boolean e = true;


    public a_2(final Activity activity) {
        super(activity, c);
        // Every instance passes the same code c to d.a.
        d.a(c);
    }


    @Override
    protected void a(
            CallbackManagerImpl callbackManager,
            FacebookCallback<Sharer.Result> callback) {
        d.a(a(), callbackManager, callback);
    }


}
