/*
 * Handles the banner show request on the UI thread. It creates the IronSource banner once, applies
 * any style, and attaches it to the activity's content view. The banner is kept in
 * IronBannerAdvert.banner, so later calls skip creation and styling and only answer the callback.
 */
package com.dravitia.gleesdk.apiwrapper.ironsrc

import android.app.Activity

import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource

import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.GleeBridgeAction
import org.cocos2dx.lib.GleeBridgeCallback

/**
 * Param
 * {
 *   * style: 可选
 * }
 *
 * Callback: callback()
 */
internal object BannerShowAction: GleeBridgeAction {
    override fun logic(data: String, callback: GleeBridgeCallback) {
        val activity: Activity = Cocos2dxHelper.getActivity()
        activity.runOnUiThread {
            val config = com.alibaba.fastjson.JSON.parseObject(data)

            // Because of this null check, a second show adds no second view and ignores any new
            // style.
            if (IronBannerAdvert.banner == null) {
                IronBannerAdvert.banner = IronSource.createBanner(activity, ISBannerSize.BANNER)

                val layoutParams = IronBannerAdvert.bannerLayoutParamas

                // Styling is skipped when the data parses to null or has no style key.
                if (config != null && config.containsKey("style")) {
                    val styles = config.getJSONObject("style")
                    IronBannerAdvert.setBannerStyle(styles)
                }

                activity.addContentView(IronBannerAdvert.banner, layoutParams)
            }

            BridgeAPI.doCallback(callback, "")
        }
    }
}
