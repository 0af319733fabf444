/*
 * Sets up the ad stack for the init bridge action on the UI thread. It resolves an app key,
 * initializes Audience Network, and then calls IronSource.init once for each ad unit flagged in
 * modules. After that it applies Audience Network settings and runs integration and Play services
 * checks, and last it answers the callback. The checks only write to the log and never change the
 * empty reply.
 */
package com.dravitia.gleesdk.apiwrapper.ironsrc

import android.app.Activity
import android.util.Log

import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.integration.IntegrationHelper

import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.GleeBridgeAction
import org.cocos2dx.lib.GleeBridgeCallback

/**
 * ironsrc:IronSource.init
 *
 * Param: {
 *   appKey: string
 *   modules: { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }
 * }
 * Callback: callback()
 */
internal object InitAction : GleeBridgeAction {
    override fun logic(data: String, callback: GleeBridgeCallback) {
        Log.d("ironsrc", "ironsrc:IronSource.init")

        val activity: Activity = Cocos2dxHelper.getActivity()
        activity.runOnUiThread {
            val config = com.alibaba.fastjson.JSON.parseObject(data)

            // The manifest entry IRONSOURCE_ADVERTS_APPKEY wins, and the request's appKey is read
            // only when that entry is absent or its lookup failed.
            var appKey = BridgeAPI.getMetaValue("IRONSOURCE_ADVERTS_APPKEY")
            if (appKey == null) {
                appKey = config.getString("appKey")
            }
            // Only logs the outcome and does not stop the steps below.
            if (appKey == null) {
                Log.e("ironsrc", "appKey is null")
            } else {
                Log.d("ironsrc", "appKey: $appKey")
            }

            // facebook audience network config
            AudienceNetworkAds.initialize(activity)

            // getBooleanValue treats an absent flag as false. For example, modules
            // {REWARDED_VIDEO: true, BANNER: true} gives two init calls, one for each of those
            // units.
            val modulesJson = config.getJSONObject("modules")
            if (modulesJson.getBooleanValue("REWARDED_VIDEO")) {
                IronSource.init(activity, appKey, IronSource.AD_UNIT.REWARDED_VIDEO)
            }
            if (modulesJson.getBooleanValue("INTERSTITIAL")) {
                IronSource.init(activity, appKey, IronSource.AD_UNIT.INTERSTITIAL)
            }
            if (modulesJson.getBooleanValue("OFFERWALL")) {
                IronSource.init(activity, appKey, IronSource.AD_UNIT.OFFERWALL)
            }
            if (modulesJson.getBooleanValue("BANNER")) {
                IronSource.init(activity, appKey, IronSource.AD_UNIT.BANNER)
            }

            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
            AdSettings.a(true)
            AdSettings.b(true)

            // This is the same check that ValidateAction offers as its own action.
            IntegrationHelper.validateIntegration(activity)

            // Play services availability only affects logging, and any code other than SUCCESS is
            // put into the error message.
            val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
            if (status != ConnectionResult.SUCCESS) {
                val msg = String.format("google play service invalid, code: %d", status)
                Log.e("googleplay", msg)
            } else {
                Log.d("googleplay", "googleplay valid")
            }

            BridgeAPI.doCallback(callback, "")
        }
    }
}
