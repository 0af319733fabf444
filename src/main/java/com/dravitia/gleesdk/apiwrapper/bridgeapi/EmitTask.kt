/*
 * A Runnable that sends one named event with its data through GleeBridge.
 */
package com.dravitia.gleesdk.apiwrapper.bridgeapi

import org.cocos2dx.lib.GleeBridge

internal class EmitTask(
    val eventName: String,
    val data: String
) : Runnable {
    override fun run() {
        GleeBridge.emit(eventName, data)
    }
}
