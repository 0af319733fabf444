/*
 * Keeps the banner view and one shared layout-params object, bottom-centred by default, which
 * setBannerStyle edits in place. registerActions exposes banner showing to the script.
 */
package com.dravitia.gleesdk.apiwrapper.ironsrc

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.alibaba.fastjson.JSONObject

import org.cocos2dx.lib.GleeBridge

object IronBannerAdvert {
    var banner: FrameLayout? = null

    val bannerLayoutParamas = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    )

    /**
     * style: { gravity: "top" | "bottom" }, optional.
     */
    fun setBannerStyle(style: JSONObject) {
        // A missing or unrecognised gravity matches neither branch, so the gravity set before
        // stays.
        when (style.getString("gravity")) {
            "top" -> bannerLayoutParamas.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            "bottom" -> bannerLayoutParamas.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
    }

    fun registerActions() {
        GleeBridge.registerAction("ironsrc:IronSource.showBanner", BannerShowAction)
    }
}
