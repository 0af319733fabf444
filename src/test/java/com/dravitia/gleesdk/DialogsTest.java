/*
 * Robolectric tests for the SDK's account dialogs and its HTTP layer. They drive each dialog
 * through bridge actions and real clicks, then check what became visible or enabled and which
 * events reached the script. The helpers click a view by id and then let the main looper run, read
 * a view's text, or read the resource id its image was created from. The last tests call
 * HttpRequest and HttpClient directly to check failure reporting and request signing.
 */
package com.dravitia.gleesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dravitia.app.R;
import com.dravitia.gleesdk.net.Config;
import com.dravitia.gleesdk.net.HttpCallback;
import com.dravitia.gleesdk.net.HttpClient;
import com.dravitia.gleesdk.net.HttpRequest;
import com.dravitia.gleesdk.view.BindDialog;
import com.dravitia.gleesdk.view.CustomDialog;
import com.dravitia.gleesdk.view.LoadingDialog;
import com.dravitia.gleesdk.view.LoginDialog;
import com.dravitia.gleesdk.view.LoginingDialog;
import com.dravitia.gleesdk.view.RuleDialog;
import com.dravitia.gleesdk.view.TipsDialog;
import com.dravitia.gleesdk.view.UserCenterDialog;
import com.dravitia.gleesdk.view.UserInfoDialog;
import com.dravitia.server.SdkServer;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.GoogleApiClient;

import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.TimeZone;

import okhttp3.FormBody;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class DialogsTest extends BridgeTest {
    /**
     * Two saved accounts in list order: index 0 is Ann on facebook and index 1 is Bob as a
     * visitor. Tests pick rows by these indexes.
     */
    static final String RECORDS = "{\"support\":{},\"records\":["
            + "{\"loginType\":\"facebook\",\"openId\":\"fb1\",\"token\":\"t1\",\"name\":\"Ann\"},"
            + "{\"loginType\":\"visitor\",\"openId\":\"v1\",\"token\":\"t2\",\"name\":\"Bob\"}]}";

    /**
     * A game activity that installs a launching view before the normal onCreate and records the
     * loading hooks as text, for example "3/10 complete".
     */
    public static class LaunchingActivity extends GleeActivity {
        String loading = "";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate; the test finds it attached to a parent once setup is
            // done.
            setLaunchingView(new View(this));
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void onLoadingProgress(int count, int total) {
            // Each progress call appends "count/total " with a trailing space, which keeps it
            // apart from "complete".
            loading += count + "/" + total + " ";
        }

        @Override
        protected void onLoadingComplete() {
            loading += "complete";
        }
    }

    static void click(CustomDialog dialog, int id) {
        // Idling after the click runs any work the click posted to the main looper before the
        // assertions.
        dialog.findView(id).performClick();
        idle();
    }

    static String text(CustomDialog dialog, int id) {
        return ((TextView) dialog.findView(id)).getText().toString();
    }

    static int icon(CustomDialog dialog, int id) {
        // Compares images by the resource id Robolectric recorded when the drawable was made, for
        // example R.drawable.icon_fb.
        return shadowOf(((ImageView) dialog.findView(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchingViewShowsUntilHiddenAndLoadingReachesTheHooks() throws Exception {
        // Singletons are reset here because this test builds its own activity instead of using the
        // one BridgeTest started.
        resetSingletons();
        LaunchingActivity launching = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
        View view = launching.mLaunchingView;
        assertNotNull(view.getParent());
        GleeActivity.onLoadingProgressCallback(3, 10);
        GleeActivity.onLoadingCompleteCallback();
        call("hideLaunchingView", "{}");
        // The hide is checked only after 250 ms of main-looper time has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(View.GONE, view.getVisibility());
        assertEquals("3/10 complete", launching.loading);
    }

    @Test
    public void loadingSpinnerShowsAndHides() {
        call("showLoading", "{}");
        assertTrue(LoadingDialog.getInstance().isShowing());
        call("hideLoading", "{}");
        assertFalse(LoadingDialog.getInstance().isShowing());
    }

    @Test
    public void loginDialogShowsFirstRecordAndLogsInAsThePickedOne() {
        call("showLoginDialog", RECORDS);
        LoginDialog dialog = LoginDialog.getInstance();
        assertTrue(dialog.isShowing());
        // The dialog opens on the first record, Ann, with the facebook icon.
        assertEquals("Ann", text(dialog, R.id.login_name));
        assertEquals(R.drawable.icon_fb, icon(dialog, R.id.login_icon));

        click(dialog, R.id.account_btn);
        assertEquals(View.VISIBLE, dialog.findView(R.id.list_layout).getVisibility());
        ((ListView) dialog.findView(R.id.listView)).performItemClick(null, 1, 1);
        assertEquals(View.GONE, dialog.findView(R.id.list_layout).getVisibility());
        assertEquals("Bob", text(dialog, R.id.login_name));
        assertEquals(R.drawable.icon_guest, icon(dialog, R.id.login_icon));

        click(dialog, R.id.login_btn);
        // The login event carries the picked record's type, openId and token (visitor, v1, t2),
        // but not the name.
        assertEquals(JSON.parseObject("{type:'visitor',openId:'v1',token:'t2'}"), event("login"));
        call("hideLoginDialog", "{}");
        assertFalse(dialog.isShowing());

        // With no selected record, the login button is disabled after the account button is
        // pressed.
        dialog.setUserRecord(null);
        click(dialog, R.id.account_btn);
        assertFalse(dialog.findView(R.id.login_btn).isEnabled());
    }

    @Test
    public void agreeToggleGatesTheLoginButtonsAndGuestLogsIn() {
        call("showLoginDialog", RECORDS);
        LoginDialog dialog = LoginDialog.getInstance();
        int[] gated = {R.id.login_btn, R.id.fb_btn, R.id.gg_btn, R.id.gt_btn};
        // Each click on agree flips all four login buttons: the first click disables them and the
        // second enables them again.
        click(dialog, R.id.agree_btn);
        for (int id : gated) {
            assertFalse(dialog.findView(id).isEnabled());
        }
        click(dialog, R.id.agree_btn);
        for (int id : gated) {
            assertTrue(dialog.findView(id).isEnabled());
        }
        click(dialog, R.id.gt_btn);
        // Guest login sends only the type visitor, with no openId or token.
        assertEquals(JSON.parseObject("{type:'visitor'}"), event("login"));
    }

    @Test
    public void deletingARecordAsksFirstThenSignsOutAndRemovesIt() {
        // A current Facebook token for fb1 lets the test see that the delete also signs that
        // account out.
        AccessToken.setCurrentAccessToken(new AccessToken("t1", "fb1", Long.MAX_VALUE));
        call("showLoginDialog", RECORDS);
        ListView list = (ListView) LoginDialog.getInstance().findView(R.id.listView);
        // Row 0 is Ann's facebook record; its delete button opens TipsDialog instead of removing
        // the record at once.
        View row = list.getAdapter().getView(0, null, list);

        row.findViewById(R.id.btn_delaccount).performClick();
        idle();
        TipsDialog tips = TipsDialog.getInstance();
        assertTrue(tips.isShowing());
        click(tips, R.id.Tip_cancel_bt);
        assertFalse(tips.isShowing());
        assertEquals(2, list.getAdapter().getCount());

        row.findViewById(R.id.btn_delaccount).performClick();
        idle();
        // Confirming removes the row, emits removeUser with openId fb1, clears the Facebook token
        // and hides the shown name.
        click(tips, R.id.Tip_del_bt);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(JSON.parseObject("{openId:'fb1'}"), event("removeUser"));
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(LoginDialog.getInstance().findView(R.id.login_name).getVisibility() == View.VISIBLE);
    }

    @Test
    public void userCenterOffersBindToVisitorsAndShowsTheUserInfo() {
        // UTC makes createTime 86400000 ms, one day after the epoch, format as 1970-01-02
        // 00:00:00.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        call("showUserCenter", "{\"support\":{},\"info\":{\"loginType\":\"facebook\",\"name\":\"Ann\"}}");
        UserCenterDialog center = UserCenterDialog.getInstance();
        // A facebook account gets the bind button disabled; the visitor below gets it enabled.
        assertFalse(center.findView(R.id.gust_btn).isEnabled());

        call("showUserCenter", "{\"support\":{},\"info\":{\"loginType\":\"visitor\",\"openId\":\"v1\","
                + "\"name\":\"Bob\",\"createTime\":86400000}}");
        assertEquals("Bob", text(center, R.id.user_name));
        assertEquals(R.drawable.icon_guest, icon(center, R.id.image_Icon));
        assertTrue(center.findView(R.id.gust_btn).isEnabled());

        click(center, R.id.userInfo_btn);
        assertTrue(UserInfoDialog.getInstance().isShowing());
        assertEquals("Bob", text(UserInfoDialog.getInstance(), R.id.Info_user_name));
        assertEquals("1970-01-02 00:00:00", text(UserInfoDialog.getInstance(), R.id.Info_time));
        // A call without info clears the user-info fields to empty strings.
        call("showUserCenter", "{\"support\":{}}");
        click(center, R.id.userInfo_btn);
        assertEquals("", text(UserInfoDialog.getInstance(), R.id.Info_user_name));
        assertEquals("", text(UserInfoDialog.getInstance(), R.id.Info_time));

        click(center, R.id.gust_btn);
        assertTrue(BindDialog.getInstance().isShowing());
        call("hideUserCenter", "{}");
        assertFalse(center.isShowing());
    }

    @Test
    public void bindDialogBindsTheVisitorToTheFacebookAccount() {
        call("showUserCenter", "{\"support\":{},\"info\":{\"loginType\":\"visitor\",\"openId\":\"v1\",\"name\":\"Bob\"}}");
        click(UserCenterDialog.getInstance(), R.id.gust_btn);
        // Binding to Facebook starts the Facebook login screen, and the test delivers its result
        // by hand with user id fb9 and token tok9.
        click(BindDialog.getInstance(), R.id.Bind_fb_bt);

        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.LOGIN_ACTION, screen.getAction());
        shadowOf(activity).receiveResult(screen, android.app.Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_USER_ID, "fb9").putExtra(LoginManager.EXTRA_TOKEN, "tok9"));
        idle();
        // The bind event pairs the visitor's openId v1 with the new Facebook openId and token.
        assertEquals(JSON.parseObject("{type:'facebook',visitorOpenId:'v1',openId:'fb9',token:'tok9'}"), event("bind"));
        call("hideBindDialog", "{}");
        assertFalse(BindDialog.getInstance().isShowing());
    }

    @Test
    public void autoLoginStartsTheSignInOfItsType() {
        // A visitor auto-login starts no screen, while facebook and google each start their own
        // sign-in action.
        call("autoLogin", "{\"loginType\":\"visitor\"}");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        call("autoLogin", "{\"loginType\":\"facebook\"}");
        assertEquals(LoginManager.LOGIN_ACTION, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        call("autoLogin", "{\"loginType\":\"google\"}");
        assertEquals(GoogleApiClient.SIGN_IN_ACTION, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void ruleButtonShowsTheServedRulesUntilBack() throws Exception {
        // The server listens on the port of Config.BASE_URL and serves rules.html, so the rule
        // dialog's request reaches it.
        SdkServer server = new SdkServer(URI.create(Config.BASE_URL).getPort(), Paths.get("src/test/resources/rules.html"));
        try {
            call("showLoginDialog", RECORDS);
            click(LoginDialog.getInstance(), R.id.rule_btn);
            RuleDialog rules = RuleDialog.getInstance();
            assertTrue(rules.isShowing());
            ShadowWebView web = shadowOf((WebView) rules.findView(R.id.web_rule));
            // The page arrives from another thread, so the test polls until the web view has
            // received data.
            waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
            assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<h1>Terms of service</h1>"));
            click(rules, R.id.rule_back_bt);
            assertFalse(rules.isShowing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void unreachableServerIsReportedAsAFailure() throws Exception {
        HttpRequest request = new HttpRequest();
        // No server is started in this test, so the request fails and onFail receives a code
        // starting with "network error:".
        request.setURL(Config.BASE_URL + "/protocal?format=json");
        String[] failure = new String[1];
        HttpClient.getInstance().send(request, new HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject result) {
            }

            @Override
            public void onFail(String code, String msg) {
                failure[0] = code;
            }
        });
        // The failure arrives asynchronously; waitFor polls up to 200 times, 20 ms apart.
        waitFor(() -> failure[0] != null);
        assertTrue(failure[0], failure[0].startsWith("network error:"));
    }

    @Test
    public void signAddsVersionAndMd5OfTheValuesInKeyOrder() {
        HttpRequest request = new HttpRequest();
        request.setURL("http://127.0.0.1/");
        // The params are added in the order b then a, so the expected digest shows that values are
        // signed in key order.
        request.addParam("b", "2");
        request.addParam("a", "1");
        request.createSign();
        FormBody body = (FormBody) request.createRequest().body();
        // Sign sits at index 0, and the version field v sits at index 3 with the value 2.
        assertEquals("v", body.name(3));
        assertEquals("2", body.value(3));
        assertEquals("Sign", body.name(0));
        assertEquals("a0a080f42e6f13b3a2df133f073095dd", body.value(0));
    }
}
