/*
 * Wraps the Cocos2d-x bridge for the ad actions. Events and callback replies are queued onto the
 * GL thread as tasks, manifest meta-data is read through the package manager, and Kotlin lambdas
 * are registered as bridge actions through an adapter.
 */
package com.dravitia.gleesdk.apiwrapper.bridgeapi

import android.content.pm.PackageManager

import com.alibaba.fastjson.JSONObject

import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.GleeBridge
import org.cocos2dx.lib.GleeBridgeCallback

object BridgeAPI {
    fun emit(eventName: String, data: String) {
        Cocos2dxHelper.runOnGLThread(EmitTask(eventName, data))
    }

    /**
     * Every action in this package replies through here, so its callback is queued on the GL
     * thread even though the action ran on the UI thread.
     */
    fun doCallback(callback: GleeBridgeCallback, data: String) {
        Cocos2dxHelper.runOnGLThread(CallbackTask(callback, data))
    }

    /**
     * Reads manifest meta-data under the prefix "com.dravitia.gleesdk.GleeActivity.", so key "X" reads
     * "com.dravitia.gleesdk.GleeActivity.X". It returns null when the entry is absent or the lookup
     * throws.
     */
    fun getMetaValue(key: String): String? {
        val activity = Cocos2dxHelper.getActivity()
        try {
            // GET_META_DATA is needed so that appInfo.metaData is filled in for the lookup below.
            val appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA)
            val result = appInfo.metaData.getString("com.dravitia.gleesdk.GleeActivity.$key")

            if (result != null) return result
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Lets a lambda that takes a JSONObject and a reply function serve as a named bridge action,
     * with the conversion left to BridgeActionAdapter.
     */
    fun registerAction(name: String, action: (JSONObject, (JSONObject) -> Unit) -> Unit) {
        GleeBridge.registerAction(name, BridgeActionAdapter(action))
    }
}
