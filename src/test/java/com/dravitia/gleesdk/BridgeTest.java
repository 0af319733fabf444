package com.dravitia.gleesdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.vending.billing.PlayStore;
import com.dravitia.core.GleeCore;
import com.dravitia.core.GoogleBilling;
import com.dravitia.gleesdk.apiwrapper.ironsrc.IronBannerAdvert;
import com.dravitia.gleesdk.view.BindDialog;
import com.dravitia.gleesdk.view.LoadingDialog;
import com.dravitia.gleesdk.view.LoginDialog;
import com.dravitia.gleesdk.view.LoginingDialog;
import com.dravitia.gleesdk.view.RuleDialog;
import com.dravitia.gleesdk.view.TipsDialog;
import com.dravitia.gleesdk.view.UserCenterDialog;
import com.dravitia.gleesdk.view.UserInfoDialog;
import com.facebook.AccessToken;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.lib.GleeBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game's activity with the Play Store stand-in bound, as the game starts it, and plays
 * the script's part: calls actions through GleeBridge and reads what reaches the script.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTest {
    protected PlayStore playStore;
    protected ActivityController<GleeActivity> game;
    protected GleeActivity activity;
    private int callbackId;

    @Before
    public void startGame() throws Exception {
        start(new PlayStore(RuntimeEnvironment.getApplication()));
    }

    /** Starts the game with this Play Store. */
    protected void start(PlayStore store) throws Exception {
        resetSingletons();
        ShadowLog.clear();
        playStore = bindPlayStore(store);
        game = Robolectric.buildActivity(GleeActivity.class).setup();
        activity = game.get();
        idle();
    }

    /** Binds the Play Store stand-in to the billing intent. */
    public static PlayStore bindPlayStore(PlayStore store) {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PlayStore.BIND_ACTION).setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "BillingService"), store);
        return store;
    }

    /** The SDK keeps singletons; each test starts a new game. */
    public static void resetSingletons() throws Exception {
        Class<?>[] classes = {GleeCore.class, GoogleBilling.class, LoginDialog.class, LoginingDialog.class,
                LoadingDialog.class, RuleDialog.class, TipsDialog.class, UserCenterDialog.class,
                UserInfoDialog.class, BindDialog.class};
        String[] fields = {"instance", "instance", "mInstance", "mInstance", "mInstance", "mInstance",
                "mInstance", "mInstance", "mInstance", "mInstance"};
        for (int i = 0; i < classes.length; i++) {
            Field field = classes[i].getDeclaredField(fields[i]);
            field.setAccessible(true);
            field.set(null, null);
        }
        AccessToken.setCurrentAccessToken(null);
        GoogleApiClient.signedInAccount = null;
        GoogleAuthUtil.accountsNeedingConsent.clear();
        IronBannerAdvert.INSTANCE.setBanner(null);
    }

    /** Calls the action as the script does, and lets the main looper run. */
    protected int call(String action, String data) {
        GleeBridge.callAction(action, data, ++callbackId);
        idle();
        return callbackId;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets work from other threads reach the main looper until the condition holds. */
    protected static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** Every line of JS that reached the script. */
    public static List<String> script() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** The data of the last event of that name that reached the script, or null. */
    public static JSONObject event(String name) {
        JSONObject data = null;
        for (JSONArray args : calls("GleeBridge.onEvent(")) {
            if (name.equals(args.getString(0))) {
                data = JSON.parseObject(args.getString(1));
            }
        }
        return data;
    }

    /** The reply to that script call, or null. */
    public static String reply(int callbackId) {
        for (JSONArray args : calls("GleeBridge.onCallback(")) {
            if (args.getIntValue(0) == callbackId) {
                return args.getString(1);
            }
        }
        return null;
    }

    private static List<JSONArray> calls(String function) {
        List<JSONArray> calls = new ArrayList<JSONArray>();
        for (String js : script()) {
            if (js.startsWith(function)) {
                calls.add(JSON.parseArray("[" + js.substring(function.length(), js.length() - 1) + "]"));
            }
        }
        return calls;
    }

    /** The first line logged under tag that starts with prefix, or null. */
    public static String line(String tag, String prefix) {
        for (String line : logs(tag)) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        return null;
    }

    public static List<String> logs(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
