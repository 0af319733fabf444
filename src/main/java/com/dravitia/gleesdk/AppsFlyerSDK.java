/*
 * Registers bridge actions that take JSON strings from the script side and forward analytics
 * events to two trackers: AppsFlyer and GleeCore's logEvent. Each action parses its fields and
 * passes them to the static log method with the same name. Each log method builds an AppsFlyer map
 * with af_-prefixed keys and an Android Bundle with fb_-prefixed keys. init must run before the
 * script side calls any of these actions. None of the handlers calls the callback it receives.
 */
package com.dravitia.gleesdk;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;
import com.dravitia.core.GleeCore;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.GleeBridge;
import org.cocos2dx.lib.GleeBridgeAction;
import org.cocos2dx.lib.GleeBridgeCallback;

public class AppsFlyerSDK {
    public static void init() {
        // Expects a payload such as {"key":"level_up","params":{"level":"3"}}; when params is
        // absent or empty, logCustomEvent logs the key with no parameters.
        GleeBridge.registerAction("AppsFlyerSDK:logCustomEvent", new GleeBridgeAction() {
            @Override
            public void logic(String param, final GleeBridgeCallback callback) {
                JSONObject re = JSON.parseObject(param);
                logCustomEvent(re.getString("key"), re.getObject("params", HashMap.class));
            }
        });

        GleeBridge.registerAction("AppsFlyerSDK:logLogin", new GleeBridgeAction() {
            @Override
            public void logic(String param, final GleeBridgeCallback callback) {
                JSONObject re = JSON.parseObject(param);
                logLogin(re.getString("type"));
            }
        });

        GleeBridge.registerAction("AppsFlyerSDK:logRegister", new GleeBridgeAction() {
            @Override
            public void logic(String param, final GleeBridgeCallback callback) {
                JSONObject re = JSON.parseObject(param);
                logRegister(re.getString("type"));
            }
        });
        GleeBridge.registerAction("AppsFlyerSDK:logRequestPay", new GleeBridgeAction() {
            @Override
            public void logic(String param, final GleeBridgeCallback callback) {
                JSONObject re = JSON.parseObject(param);
                // price and count are unboxed into primitive parameters, so the payload must
                // contain both fields.
                logRequestPay(re.getString("id"), re.getDouble("price"), re.getInteger("count"), re.getString("currency"));
            }
        });
        GleeBridge.registerAction("AppsFlyerSDK:logPurchased", new GleeBridgeAction() {
            @Override
            public void logic(String param, final GleeBridgeCallback callback) {
                JSONObject re = JSON.parseObject(param);
                logPurchased(re.getString("id"), re.getDouble("revenue"), re.getDouble("price"), re.getInteger("count"), re.getString("currency"));
            }
        });
    }


    /**
     * With a null or empty map, the key alone goes to both trackers. The AppsFlyer call gets the
     * Activity here, but the application context on the path that has parameters.
     */
    public static void logCustomEvent(final String key, HashMap<String, String> param) {
        if (param == null || param.isEmpty()) {
            GleeCore.getInstance().logEvent(key);
            AppsFlyerLib.getInstance().trackEvent(Cocos2dxHelper.getActivity(), key, null);
            return;
        }
        Bundle params = new Bundle();
        HashMap<String, Object> paramForAF = new HashMap<>();

        // Each pair is copied into both containers as a string. For example, {"level":"3"} becomes
        // Bundle level="3" and map level="3".
        for (Map.Entry<String, String> pair : param.entrySet()) {
            params.putString(pair.getKey(), pair.getValue());
            paramForAF.put(pair.getKey(), pair.getValue());
        }

        GleeCore.getInstance().logEvent(key, params);
        AppsFlyerLib.getInstance().trackEvent(Cocos2dxHelper.getActivity().getApplicationContext(), key, paramForAF);
    }


    /**
     * Sends fixed login event names to both trackers with no parameters attached.
     */
    public static void logLogin(final String type) {

        Map<String, String> params = new HashMap<>();
        params.put("loginType", type);
        GleeCore.getInstance().logEvent("fb_mobile_login");
        AppsFlyerLib.getInstance().trackEvent(Cocos2dxHelper.getActivity(), "af_login", null);

    }


    /**
     * The same registration method string is sent to AppsFlyer under af_registration_method and to
     * GleeCore under fb_registration_method.
     */
    public static void logRegister(final String type) {
        Map<String, Object> pre = new HashMap<>();
        pre.put("af_registration_method", type);
        AppsFlyerLib.getInstance().trackEvent(Cocos2dxHelper.getActivity(), "af_complete_registration", pre);
        Bundle params = new Bundle();
        params.putString("fb_registration_method", type);
        GleeCore.getInstance().logEvent("fb_mobile_complete_registration", params);//Facebook CompleteRegistration
    }

    /**
     * AppsFlyer gets the price inside the map. GleeCore gets the price as a separate numeric
     * argument, with only id, count and currency in the Bundle.
     */
    public static void logRequestPay(final String id, final double price, final int count, final String currency) {
        Map<String, Object> pre = new HashMap<>();
        pre.put("af_price", price);
        pre.put("af_content_id", id);
        pre.put("af_quantity", count);
        pre.put("af_currency", currency);
        AppsFlyerLib.getInstance().trackEvent(Cocos2dxHelper.getActivity(), "af_initiated_checkout", pre);


        Bundle params = new Bundle();
        params.putString("fb_content_id", id);
        params.putInt("fb_num_items", count);
        params.putString("fb_currency", currency);
        GleeCore.getInstance().logEvent("fb_mobile_initiated_checkout", price, params);
    }

    /**
     * Revenue reaches only AppsFlyer, while GleeCore logs price as its amount. For example,
     * revenue 3.49 and price 4.99 send 3.49 and 4.99 to AppsFlyer but only 4.99 to GleeCore.
     */
    public static void logPurchased(final String id, final double revenue, final double price, final int count, final String currency) {
        Map<String, Object> pre = new HashMap<>();
        pre.put("af_revenue", revenue);
        pre.put("af_price", price);
        pre.put("af_quantity", count);
        pre.put("af_content_id", id);
        pre.put("af_currency", currency);
        AppsFlyerLib.getInstance().trackEvent(Cocos2dxHelper.getActivity(), "af_purchase", pre);


        Bundle params = new Bundle();
        params.putString("fb_content_id", id);
        params.putInt("fb_num_items", count);
        params.putString("fb_currency", currency);
        GleeCore.getInstance().logEvent("fb_mobile_purchase", price, params);
    }
}
