/*
 * Stand-in for the Cocos2d-x engine's Java-to-JS bridge: no script runs; each line of JS that
 * would be evaluated is logged under the tag "JavascriptJavaBridge".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "JavascriptJavaBridge";

    public static int evalString(String js) {
        Log.i(TAG, js);
        return 0;
    }
}
