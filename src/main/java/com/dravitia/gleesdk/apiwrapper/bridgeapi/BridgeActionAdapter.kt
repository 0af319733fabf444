package com.dravitia.gleesdk.apiwrapper.bridgeapi

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

import org.cocos2dx.lib.GleeBridgeAction
import org.cocos2dx.lib.GleeBridgeCallback

/**
 * Hands the parsed data to a Kotlin action; its reply goes back to the script's callback.
 */
internal class BridgeActionAdapter(
    val action: (JSONObject, (JSONObject) -> Unit) -> Unit
) : GleeBridgeAction {
    override fun logic(data: String, callback: GleeBridgeCallback) {
        action(JSON.parseObject(data)) { resp ->
            BridgeAPI.doCallback(callback, resp.toJSONString())
        }
    }
}
