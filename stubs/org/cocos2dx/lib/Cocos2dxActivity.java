/*
 * Stand-in for the Cocos2d-x engine's activity (the host program is not part of this SDK). It
 * keeps only what the SDK calls: the helper's activity, and the GL view under the other content.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }

    /**
     * Puts the engine's view beneath any view already added, such as a launching view.
     */
    protected void onCreateCocos() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        content.addView(onCreateView(), 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
