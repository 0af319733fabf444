/*
 * Hosts the Cocos game and ties the native SDK layer to its lifecycle. onCreate stores the static
 * instance and adds an optional launching view over the content. It then defers Cocos creation,
 * GleeCore setup and the registration of the bridge, AppsFlyer, IronModules and PayWrapper actions
 * to a posted task. Lifecycle and activity-result calls are forwarded to GleeCore, and the static
 * loading callbacks move onto the UI thread to reach the subclass hooks.
 */
package com.dravitia.gleesdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.dravitia.core.GleeCore;
import com.dravitia.gleesdk.apiwrapper.ironsrc.IronModules;
import com.dravitia.gleesdk.apiwrapper.paysdk.PayWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GleeActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate and read by the static callbacks and by BridgeSDK's hideLaunchingView
     * action; it is null before the first onCreate.
     */
    static GleeActivity instance = null;

    protected View mLaunchingView;
    /**
     * Empty hooks for subclasses; the static callbacks below call them on the UI thread.
     */
    protected void onLoadingComplete() {

    }
    protected void onLoadingProgress(int count, int total) {

    }

    /**
     * Calls made before any instance exists are dropped.
     */
    public static void onLoadingCompleteCallback() {
        if (instance != null) {
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    instance.onLoadingComplete();
                }
            });
        }
    }
    public static void onLoadingProgressCallback(final int count, final int total) {
        if (instance != null) {
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    instance.onLoadingProgress(count, total);
                }
            });
        }
    }

    protected void setLaunchingView(View view) {
        mLaunchingView = view;
    }

    /**
     * Fades the view to transparent over 250 ms, then a Handler on the calling thread hides it and
     * clears the field after the same 250 ms; once the field is cleared, further calls do nothing.
     */
    public void hideLaunchingView() {
        if (mLaunchingView != null) {
            mLaunchingView.animate().alpha(0.0f).setDuration(250).start();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLaunchingView.setVisibility(View.GONE);
                    mLaunchingView = null;
                }
            }, 250);
        }
    }

    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Forwarded after the superclass handles it, so GleeCore gets every request code.
        GleeCore.getInstance().onActivityResult(requestCode, responseCode, intent);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    protected void onCreate(final Bundle savedInstanceState) {
        instance = this;
        final GleeActivity activity = this;
        super.onCreate(savedInstanceState);

        // When this activity is not the task root, it finishes at once and Cocos, GleeCore and
        // bridge setup are all skipped.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // A subclass must call setLaunchingView before this point, for example before
        // super.onCreate, for the view to be laid over the full screen.
        if (mLaunchingView != null) {
            addContentView(mLaunchingView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            );
        }

        // Posting with zero delay runs the setup after onCreate returns. Cocos is created first,
        // and GleeCore is initialized with this activity before BridgeSDK.init installs its login
        // listener and actions.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.onCreateCocos();
                GleeCore.getInstance().initialize(activity);
                BridgeSDK.init();
                AppsFlyerSDK.init();
                IronModules.INSTANCE.registerActions();
                PayWrapper.INSTANCE.registerActions();
            }
        }, 0);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for 5-6-5 colour bits, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    protected void onDestroy() {
        super.onDestroy();
        // An instance that was not the task root never set up the core, so only the root
        // releases it.
        if (isTaskRoot()) {
            GleeCore.getInstance().onPause();
        }
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Pausing calls GleeCore.onStop and resuming calls onStart, while starting and stopping the
     * activity connect and disconnect Google.
     */
    protected void onPause() {
        super.onPause();
        GleeCore.getInstance().onStop();
    }

    protected void onRestart() {
        super.onRestart();
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void onResume() {
        super.onResume();
        GleeCore.getInstance().onStart();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onStart() {
        super.onStart();
        GleeCore.getInstance().connectGoogle();
    }

    protected void onStop() {
        super.onStop();
        GleeCore.getInstance().disconnectGoogle();

    }
}
