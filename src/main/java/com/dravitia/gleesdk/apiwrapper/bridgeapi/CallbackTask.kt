/*
 * A Runnable that delivers one reply string to a script callback when it runs.
 */
package com.dravitia.gleesdk.apiwrapper.bridgeapi

import org.cocos2dx.lib.GleeBridgeCallback

internal class CallbackTask(
    val callback: GleeBridgeCallback,
    val data: String
) : Runnable {
    override fun run() {
        callback.onCallback(data)
    }
}
