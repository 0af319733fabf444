/*
 * Runs IronSource's integration validation on the UI thread and then answers the callback. The
 * request data is never read.
 */
package com.dravitia.gleesdk.apiwrapper.ironsrc

import android.app.Activity

import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI
import com.ironsource.mediationsdk.integration.IntegrationHelper

import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.GleeBridgeAction
import org.cocos2dx.lib.GleeBridgeCallback

/**
 * 验证集成
 *
 * Param: {}
 * Callback: callback()
 */
internal object ValidateAction : GleeBridgeAction {
    override fun logic(data: String, callback: GleeBridgeCallback) {
        val activity: Activity = Cocos2dxHelper.getActivity()
        activity.runOnUiThread {
            IntegrationHelper.validateIntegration(activity)
            // The reply only signals that validation ran. Its findings are not sent back, and the
            // reply is an empty string.
            BridgeAPI.doCallback(callback, "")
        }
    }
}
