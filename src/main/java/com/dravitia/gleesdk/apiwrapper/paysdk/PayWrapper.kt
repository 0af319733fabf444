/*
 * Bridges a JSON pay request to GleeCore payment: the registered action reads sku, price, count
 * and currency, records the request with AppsFlyerSDK, then calls pay and answers once per outcome
 * with a JSON object holding code, data and message.
 */
package com.dravitia.gleesdk.apiwrapper.paysdk

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.dravitia.core.GleeCore
import com.dravitia.core.PayCallback
import com.dravitia.core.PayErrorCode
import com.dravitia.gleesdk.AppsFlyerSDK
import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI

/**
 * Pay支付接口封装类
 */
object PayWrapper {

    /**
     * 注册支付接口到BridgeAPI
     */
    fun registerActions() {
        BridgeAPI.registerAction("paywrapper:requestPay") { data, callback ->
            requestPay(data, callback)
        }
    }

    private fun requestPay(data: JSONObject, callback: (resp: JSONObject) -> Unit) {
        // With fastjson, missing numeric keys read as 0, while missing strings stay null.
        val sku = data.getString("sku")
        val price = data.getDoubleValue("price")
        val count = data.getIntValue("count")
        val currency = data.getString("currency")
        // A tracking failure is only logged, so payment still starts.
        try {
            AppsFlyerSDK.logRequestPay(sku, price, count, currency)
        } catch (e: Exception) {
            Log.e("paywrapper", "统计支付异常")
        }
        GleeCore.getInstance().pay(sku, object : PayCallback {
            override fun onPaySuccess(data: String) {
                val resp = JSONObject()
                // The code sent back is the enum ordinal, so reordering PayErrorCode changes what
                // callers receive.
                resp["code"] = PayErrorCode.PAY_SUCCESS.ordinal
                resp["data"] = data
                resp["message"] = null
                callback(resp)
                // Runs after the callback returns, passing price as both amount arguments.
                AppsFlyerSDK.logPurchased(sku, price, price, count, currency)
            }

            override fun onPayFailed(errCode: PayErrorCode, errMsg: String) {
                val resp = JSONObject()
                resp["code"] = errCode.ordinal
                resp["data"] = null
                resp["message"] = errMsg
                callback(resp)
            }
        })
    }
}
