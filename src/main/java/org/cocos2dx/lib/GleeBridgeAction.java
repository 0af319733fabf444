package org.cocos2dx.lib;

/**
 * An action the script calls by name through GleeBridge.
 */
public interface GleeBridgeAction {
    public void logic(String data, GleeBridgeCallback callback);
}
