/*
 * Turns IronSource network-state tracking on or off for the current activity, runs on the UI
 * thread, and then answers the callback with an empty string.
 */
package com.dravitia.gleesdk.apiwrapper.ironsrc

import android.app.Activity

import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI
import com.ironsource.mediationsdk.IronSource

import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.GleeBridgeAction
import org.cocos2dx.lib.GleeBridgeCallback

/**
 * 设置数据收集状态
 *
 * Param: {
 *   track: boolean
 * }
 * Callback: callback()
 */
internal object TrackingAction : GleeBridgeAction {
    override fun logic(data: String, callback: GleeBridgeCallback) {
        val activity: Activity = Cocos2dxHelper.getActivity()
        activity.runOnUiThread {
            val config = com.alibaba.fastjson.JSON.parseObject(data)
            // getBooleanValue gives false when track is absent, so data of {} turns tracking off.
            val track = config.getBooleanValue("track")

            IronSource.shouldTrackNetworkState(activity, track)
            BridgeAPI.doCallback(callback, "")
        }
    }
}
