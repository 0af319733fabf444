/*
 * Connects IronSource rewarded video to the script. One listener forwards the reward and the close
 * as bridge events. The show action passes its data and callback to a task that runs on the UI
 * thread.
 */
package com.dravitia.gleesdk.apiwrapper.ironsrc

import com.alibaba.fastjson.JSONObject
import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.GleeBridge
import org.cocos2dx.lib.GleeBridgeAction

object IronVideoAdvert {
    /**
     * The reward and the close reach the script as events.
     */
    fun registerActions() {
        IronSource.setRewardedVideoListener(object : RewardedVideoListener {
            override fun onRewardedVideoAdRewarded(placement: Placement) {
                val json = JSONObject()
                // The placement name is the event's only field, for example
                // {"placementName":"Home"}.
                json["placementName"] = placement.placementName
                BridgeAPI.emit("ironsrc:onRewardedVideoAdRewarded", json.toJSONString())
            }

            override fun onRewardedVideoAdClosed() {
                // The close carries no data, so an empty JSON object is sent.
                BridgeAPI.emit("ironsrc:onRewardedVideoAdClosed", "{}")
            }
        })

        GleeBridge.registerAction("ironsrc:IronSource.showRewardedVideo", GleeBridgeAction { data, callback ->
            Cocos2dxHelper.getActivity().runOnUiThread(ShowVideoTask(data, callback))
        })
    }
}
