/*
 * Shows a rewarded video for the placementName in its JSON data and then replies with an empty
 * string. When IronSource has no placement info for that name, it shows with a null placement
 * instead of skipping the show.
 */
package com.dravitia.gleesdk.apiwrapper.ironsrc

import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI
import com.ironsource.mediationsdk.IronSource

import org.cocos2dx.lib.GleeBridgeCallback

internal class ShowVideoTask(
    val data: String,
    val callback: GleeBridgeCallback
) : Runnable {
    override fun run() {
        val config = com.alibaba.fastjson.JSON.parseObject(data)
        val placementName = config.getString("placementName")

        val placement = IronSource.getRewardedVideoPlacementInfo(placementName)
        if (null != placement) {
            IronSource.showRewardedVideo(placementName)
        } else {
            IronSource.showRewardedVideo(null)
        }

        // The callback is sent right after the show request, not when the video ends.
        BridgeAPI.doCallback(callback, "")
    }
}
