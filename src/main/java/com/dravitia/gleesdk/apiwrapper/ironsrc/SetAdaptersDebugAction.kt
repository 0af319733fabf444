/*
 * A bridge action that turns IronSource adapter debugging on or off from the script's "debug"
 * flag, then replies with an empty string.
 */
package com.dravitia.gleesdk.apiwrapper.ironsrc

import android.app.Activity

import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI
import com.ironsource.mediationsdk.IronSource

import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.GleeBridgeAction
import org.cocos2dx.lib.GleeBridgeCallback

/**
 * 设置适配器调试
 *
 * Param: {
 *   debug: boolean
 * }
 * Callback: callback()
 */
internal object SetAdaptersDebugAction : GleeBridgeAction {
    override fun logic(data: String, callback: GleeBridgeCallback) {
        val activity: Activity = Cocos2dxHelper.getActivity()
        // Parsing, the SDK call and the reply all run on the UI thread; a missing "debug" reads as
        // false through getBooleanValue.
        activity.runOnUiThread {
            val config = com.alibaba.fastjson.JSON.parseObject(data)
            val debug = config.getBooleanValue("debug")

            IronSource.setAdaptersDebug(debug)
            BridgeAPI.doCallback(callback, "")
        }
    }
}
