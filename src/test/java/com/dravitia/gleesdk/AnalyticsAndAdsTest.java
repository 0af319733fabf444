/*
 * Robolectric tests that call the AppsFlyer, Facebook event and IronSource actions through the
 * bridge, as the script does. They then check the lines each SDK class logged under its TAG, the
 * replies, and the events that reached the script. Every test starts from a fresh game that
 * BridgeTest sets up.
 */
package com.dravitia.gleesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.appsflyer.AppsFlyerLib;
import com.dravitia.gleesdk.apiwrapper.ironsrc.IronBannerAdvert;
import com.facebook.appevents.AppEventsLogger;
import com.ironsource.mediationsdk.IronSource;

import java.util.List;

import org.junit.Test;

public class AnalyticsAndAdsTest extends BridgeTest {

    @Test
    public void customEventReachesBothLogsWithItsParams() {
        // Params arrive as a JSON object; AppsFlyer logs them as a map and Facebook as a Bundle,
        // for example level=3.
        call("AppsFlyerSDK:logCustomEvent", "{\"key\":\"level_up\",\"params\":{\"level\":\"3\"}}");
        assertEquals("level_up {level=3}", line(AppsFlyerLib.TAG, "level_up"));
        assertEquals("level_up Bundle[{level=3}]", line(AppEventsLogger.TAG, "level_up"));

        // Without params, both logs print null after the key.
        call("AppsFlyerSDK:logCustomEvent", "{\"key\":\"start\"}");
        assertEquals("start null", line(AppsFlyerLib.TAG, "start"));
        assertEquals("start null", line(AppEventsLogger.TAG, "start"));
    }

    @Test
    public void loginRegisterAndPayEventsGoUnderEachBackendsNames() {
        call("AppsFlyerSDK:logLogin", "{\"type\":\"google\"}");
        call("AppsFlyerSDK:logRegister", "{\"type\":\"visitor\"}");
        call("AppsFlyerSDK:logRequestPay", "{\"id\":\"gem_10\",\"price\":0.99,\"count\":2,\"currency\":\"USD\"}");
        call("AppsFlyerSDK:logPurchased", "{\"id\":\"gem_10\",\"revenue\":0.7,\"price\":0.99,\"count\":2,\"currency\":\"USD\"}");
        // Each log uses its own SDK's event names, af_ for AppsFlyer and fb_mobile_ for Facebook,
        // so the registration method visitor appears under af_registration_method and
        // fb_registration_method.
        assertEquals("af_login null", line(AppsFlyerLib.TAG, "af_login"));
        assertEquals("fb_mobile_login null", line(AppEventsLogger.TAG, "fb_mobile_login"));
        assertEquals("af_complete_registration {af_registration_method=visitor}",
                line(AppsFlyerLib.TAG, "af_complete_registration"));
        assertEquals("fb_mobile_complete_registration Bundle[{fb_registration_method=visitor}]",
                line(AppEventsLogger.TAG, "fb_mobile_complete_registration"));
        assertTrue(line(AppsFlyerLib.TAG, "af_initiated_checkout").contains("af_price=0.99"));
        // The Facebook checkout line gives the price 0.99 after the event name, so the prefix
        // includes it, and the count appears as fb_num_items.
        assertTrue(line(AppEventsLogger.TAG, "fb_mobile_initiated_checkout 0.99 ").contains("fb_num_items=2"));
        assertTrue(line(AppsFlyerLib.TAG, "af_purchase").contains("af_revenue=0.7"));
        // The Facebook purchase carries the price 0.99 but not the revenue 0.7, which only the
        // AppsFlyer purchase logs.
        assertFalse(line(AppEventsLogger.TAG, "fb_mobile_purchase 0.99 ").contains("0.7"));
    }

    @Test
    public void initStartsTheChosenUnitsWithTheAppKey() {
        // Only the modules flagged true are started, each logged as "init <unit> <appKey>";
        // INTERSTITIAL and OFFERWALL stay unstarted.
        int id = call("ironsrc:IronSource.init", "{\"appKey\":\"k1\",\"modules\":{\"REWARDED_VIDEO\":true,\"BANNER\":true}}");
        List<String> calls = logs(IronSource.TAG);
        assertTrue(calls.contains("init REWARDED_VIDEO k1"));
        assertTrue(calls.contains("init BANNER k1"));
        assertNull(line(IronSource.TAG, "init INTERSTITIAL"));
        assertNull(line(IronSource.TAG, "init OFFERWALL"));
        assertEquals("", reply(id));
    }

    @Test
    public void initTakesTheManifestKeyAndNeedsModules() {
        // A key in the manifest meta-data takes precedence over the appKey in the data, so m1 is
        // logged and not k1.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("com.dravitia.gleesdk.GleeActivity.IRONSOURCE_ADVERTS_APPKEY", "m1");
        call("ironsrc:IronSource.init", "{\"appKey\":\"k1\",\"modules\":{\"BANNER\":true}}");
        assertTrue(logs(IronSource.TAG).contains("init BANNER m1"));

        // Without modules the action throws NullPointerException, and this second call, id 2, gets
        // no reply.
        assertThrows(NullPointerException.class, () -> call("ironsrc:IronSource.init", "{\"appKey\":\"k1\"}"));
        assertNull(reply(2));
    }

    @Test
    public void trackingAdaptersDebugAndValidationReachIronSourceAndAnswer() {
        int track = call("ironsrc:IronSource.shouldTrackNetworkState", "{\"track\":true}");
        int debug = call("ironsrc:IronSource.setAdaptersDebug", "{\"debug\":true}");
        int validate = call("ironsrc:IntegrationHelper.validateIntegration", "{}");
        List<String> calls = logs(IronSource.TAG);
        assertTrue(calls.contains("shouldTrackNetworkState true"));
        assertTrue(calls.contains("setAdaptersDebug true"));
        assertTrue(calls.contains("validateIntegration com.dravitia.app"));
        assertEquals("", reply(track));
        assertEquals("", reply(debug));
        assertEquals("", reply(validate));
    }

    @Test
    public void rewardedVideoShowsItsPlacementThenRewardsAndCloses() {
        // Home is made a known placement here; the unknown name below falls back to
        // IronSource.DEFAULT_PLACEMENT.
        IronSource.placements.add("Home");
        int id = call("ironsrc:IronSource.showRewardedVideo", "{\"placementName\":\"Home\"}");
        assertTrue(logs(IronSource.TAG).contains("showRewardedVideo Home"));
        assertEquals("", reply(id));
        // Showing leads to a reward event that names the placement, then a close event with an
        // empty object.
        assertEquals(JSON.parseObject("{placementName:'Home'}"), event("ironsrc:onRewardedVideoAdRewarded"));
        assertEquals(JSON.parseObject("{}"), event("ironsrc:onRewardedVideoAdClosed"));

        call("ironsrc:IronSource.showRewardedVideo", "{\"placementName\":\"Nowhere\"}");
        assertEquals(JSON.parseObject("{placementName:'" + IronSource.DEFAULT_PLACEMENT + "'}"),
                event("ironsrc:onRewardedVideoAdRewarded"));
    }

    @Test
    public void bannerIsAddedOnceWhereTheStyleSays() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // The first call sets top gravity. The second has no style, so it keeps top and adds no
        // second banner view.
        int first = call("ironsrc:IronSource.showBanner", "{\"style\":{\"gravity\":\"top\"}}");
        int second = call("ironsrc:IronSource.showBanner", "{}");
        assertEquals(views + 1, content.getChildCount());
        // The gravity is read from the banner's layout params, which is the shared object that
        // setBannerStyle edits.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) IronBannerAdvert.INSTANCE.getBanner().getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals("", reply(first));
        assertEquals("", reply(second));
    }
}
