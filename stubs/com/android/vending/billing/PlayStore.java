/*
 * Stand-in for the Play Store's billing service, keeping owned purchases in memory. It answers
 * unpaid: a purchase is owned only once the purchase screen's result is made by completePurchase,
 * which a run or a test calls as a person paying would. Bind it to BIND_ACTION.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PlayStore extends IInAppBillingService.Stub {
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PURCHASE_ACTION = "com.android.vending.billing.PURCHASE";
    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_DEVELOPER_ERROR = 5;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Context context;
    /** Whether in-app billing is supported on this device. */
    public boolean billingSupported = true;
    /** How many purchases a page of getPurchases holds. */
    public int pageSize = 100;
    /** Owned purchases by token, in the order bought. */
    public final Map<String, String> owned = new LinkedHashMap<String, String>();
    private final Map<String, String> pendingPayloads = new HashMap<String, String>();

    public PlayStore(Context context) {
        this.context = context;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return billingSupported && apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        int response = isBillingSupported(apiVersion, packageName, type);
        if (response == RESULT_OK && sku == null) {
            response = RESULT_DEVELOPER_ERROR;
        } else if (response == RESULT_OK && ownedSku(sku)) {
            response = RESULT_ITEM_ALREADY_OWNED;
        }
        bundle.putInt("RESPONSE_CODE", response);
        if (response == RESULT_OK) {
            pendingPayloads.put(sku, developerPayload);
            Intent screen = new Intent(PURCHASE_ACTION).setPackage("com.android.vending").putExtra("sku", sku);
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return bundle;
    }

    /**
     * The purchase screen's result once the person has paid for sku: the purchase is owned from
     * then on. Null where no purchase of sku was started.
     */
    public synchronized Intent completePurchase(String sku) {
        if (!pendingPayloads.containsKey(sku)) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        JSONObject purchase = new JSONObject(true);
        purchase.put("orderId", "GPA." + UUID.randomUUID());
        purchase.put("packageName", context.getPackageName());
        purchase.put("productId", sku);
        purchase.put("purchaseTime", System.currentTimeMillis());
        purchase.put("purchaseState", 0);
        purchase.put("developerPayload", pendingPayloads.remove(sku));
        purchase.put("purchaseToken", token);
        String data = purchase.toJSONString();
        owned.put(token, data);
        return new Intent().putExtra("RESPONSE_CODE", RESULT_OK)
                .putExtra("INAPP_PURCHASE_DATA", data)
                .putExtra("INAPP_DATA_SIGNATURE", sign(data));
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        int response = isBillingSupported(apiVersion, packageName, type);
        bundle.putInt("RESPONSE_CODE", response);
        if (response != RESULT_OK) {
            return bundle;
        }
        // The continuation token is the purchase token of the next page's first purchase, which
        // stays valid while the purchases of earlier pages are consumed.
        ArrayList<String> tokens = new ArrayList<String>(owned.keySet());
        ArrayList<String> all = new ArrayList<String>(owned.values());
        int start = continuationToken == null ? 0 : Math.max(0, tokens.indexOf(continuationToken));
        int end = Math.min(all.size(), start + pageSize);
        ArrayList<String> items = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (String purchase : all.subList(start, end)) {
            items.add(JSONObject.parseObject(purchase).getString("productId"));
            data.add(purchase);
            signatures.add(sign(purchase));
        }
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        if (end < all.size()) {
            bundle.putString("INAPP_CONTINUATION_TOKEN", tokens.get(end));
        }
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    private boolean ownedSku(String sku) {
        for (String purchase : owned.values()) {
            if (sku.equals(JSONObject.parseObject(purchase).getString("productId"))) {
                return true;
            }
        }
        return false;
    }

    /** Base64 of the data's SHA-256 digest, in place of the store's RSA signature. */
    private static String sign(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
