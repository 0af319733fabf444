package org.cocos2dx.lib;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

/**
 * Java side of the script bridge: the script calls actions by name through callAction, and hears
 * back through GleeBridge.onEvent and GleeBridge.onCallback, evaluated on the GL thread.
 */
public class GleeBridge {

    private static final HashMap<String, GleeBridgeAction> actions = new HashMap<String, GleeBridgeAction>();

    /**
     * A second registration of a name replaces the first.
     */
    public static void registerAction(String name, GleeBridgeAction action) {
        actions.put(name, action);
    }

    /**
     * Called by the script through the engine's Java reflection.
     */
    public static void callAction(String name, String data, final int callbackId) {
        GleeBridgeAction action = actions.get(name);
        if (action == null) {
            Log.e("GleeBridge", "unknown action: " + name);
            return;
        }
        action.logic(data, new GleeBridgeCallback() {
            @Override
            public void onCallback(String data) {
                evalString("GleeBridge.onCallback(" + callbackId + ", " + JSON.toJSONString(data) + ")");
            }
        });
    }

    public static void emit(String event, String data) {
        evalString("GleeBridge.onEvent(" + JSON.toJSONString(event) + ", " + JSON.toJSONString(data) + ")");
    }

    private static void evalString(final String js) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }
}
