/*
 * Drives the pay action through the bridge against the in-memory PlayStore. A request logs
 * checkout events and starts the buy screen under request code 1229. completePurchase makes that
 * screen's result, which is fed back through onActivityResult; the purchase is then consumed, and
 * the reply carries its data and signature. Owned or cancelled purchases, startup consumption and
 * unsupported billing are covered too.
 */
package com.dravitia.gleesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.vending.billing.PlayStore;
import com.appsflyer.AppsFlyerLib;
import com.dravitia.app.R;
import com.dravitia.core.GoogleBilling;
import com.dravitia.core.PayErrorCode;
import com.facebook.appevents.AppEventsLogger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends BridgeTest {
    static final String PAY = "{\"sku\":\"gem_10\",\"price\":0.99,\"count\":1,\"currency\":\"USD\"}";

    /** Buys sku at the Play Store as a person did before the game started. */
    private static void own(PlayStore store, String sku) {
        // API version 3 and type inapp pass isBillingSupported, so the sku gets a pending payload;
        // without it completePurchase returns null and nothing becomes owned.
        store.getBuyIntent(3, "com.dravitia.app", sku, "inapp", "");
        store.completePurchase(sku);
    }

    @Test
    public void requestPayBuysConsumesAndAnswersThePurchase() throws Exception {
        int id = call("paywrapper:requestPay", PAY);
        assertNotNull(line(AppsFlyerLib.TAG, "af_initiated_checkout"));
        assertNotNull(line(AppEventsLogger.TAG, "fb_mobile_initiated_checkout 0.99"));
        // The buy screen is started for result under code 1229, and the later onActivityResult
        // must use that same code.
        assertEquals(1229, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        Intent paid = playStore.completePurchase("gem_10");
        shadowOf(activity).callOnActivityResult(1229, Activity.RESULT_OK, paid);
        waitFor(() -> playStore.owned.isEmpty());
        assertTrue(playStore.owned.isEmpty());

        JSONObject resp = JSON.parseObject(reply(id));
        assertEquals(0, resp.getIntValue("code"));
        // data is a JSON string inside the reply, so it is parsed a second time.
        JSONObject data = JSON.parseObject(resp.getString("data"));
        assertEquals(paid.getStringExtra("INAPP_PURCHASE_DATA"), data.getString("purchaseData"));
        assertEquals(paid.getStringExtra("INAPP_DATA_SIGNATURE"), data.getString("dataSignature"));
        assertNotNull(line(AppsFlyerLib.TAG, "af_purchase"));
        assertNotNull(line(AppEventsLogger.TAG, "fb_mobile_purchase 0.99"));
    }

    @Test
    public void refusedOrCancelledPurchases() {
        // With gem_10 owned, getBuyIntent answers RESULT_ITEM_ALREADY_OWNED (7) with no
        // BUY_INTENT, so the request is answered at once with the SEND_PAY_REQUEST_FAILED ordinal.
        own(playStore, "gem_10");
        int id = call("paywrapper:requestPay", PAY);
        assertEquals(PayErrorCode.SEND_PAY_REQUEST_FAILED.ordinal(), JSON.parseObject(reply(id)).getIntValue("code"));

        id = call("paywrapper:requestPay", PAY.replace("gem_10", "gem_20"));
        // A cancelled screen shows the paycancel toast, and the request gets no reply at all.
        shadowOf(activity).callOnActivityResult(1229, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        assertEquals(activity.getString(R.string.paycancel), ShadowToast.getTextOfLatestToast());
        assertNull(reply(id));
    }

    @Test
    public void startConsumesOwnedPurchasesPageByPageAndDestroyUnbinds() throws Exception {
        PlayStore store = new PlayStore(RuntimeEnvironment.getApplication());
        // With one purchase per page, the two owned purchases take two getPurchases calls. The
        // second call uses the continuation token, which is gem_20's purchase token and stays
        // valid after gem_10 is consumed.
        store.pageSize = 1;
        own(store, "gem_10");
        own(store, "gem_20");
        start(store);
        waitFor(() -> store.owned.isEmpty());
        assertTrue(store.owned.isEmpty());

        game.destroy();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void unsupportedBillingIsNotUsed() throws Exception {
        PlayStore store = new PlayStore(RuntimeEnvironment.getApplication());
        // isBillingSupported now returns RESULT_BILLING_UNAVAILABLE (3) for every call.
        store.billingSupported = false;
        start(store);
        GoogleBilling.getInstance().queryPurchases(null);
        assertEquals(activity.getString(R.string.googleserviceconnectfail), ShadowToast.getTextOfLatestToast());

        int id = call("paywrapper:requestPay", PAY);
        assertEquals(PayErrorCode.BIND_GOOGLE_SERVICE_FAILED.ordinal(), JSON.parseObject(reply(id)).getIntValue("code"));
    }
}
