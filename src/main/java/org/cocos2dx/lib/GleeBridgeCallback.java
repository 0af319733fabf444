package org.cocos2dx.lib;

/**
 * The way back to the one script call that handed it in.
 */
public interface GleeBridgeCallback {
    public void onCallback(String data);
}
