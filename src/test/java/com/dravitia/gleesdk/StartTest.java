/*
 * Checks the logining dialog's message and change-account button, and that a relaunched activity
 * which is not the task root finishes itself without unbinding any service connection.
 */
package com.dravitia.gleesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dravitia.gleesdk.view.LoginingDialog;
import com.dravitia.res.Resources;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends BridgeTest {

    @Test
    public void showLoginingThenChangeAccountSendsCancelLogining() {
        call("showLogining", "{\"message\":\"Signing in...\"}");

        LoginingDialog dialog = LoginingDialog.getInstance();
        assertTrue(dialog.isShowing());
        assertEquals("Signing in...", ((TextView) dialog.findView(Resources.id.loading_name)).getText().toString());
        dialog.findView(Resources.id.change_ac_bt).performClick();
        idle();
        // Clicking change account sends cancelLogining with an empty object, which shows up in the
        // script once idle has run.
        assertTrue(script().contains("GleeBridge.onEvent(\"cancelLogining\", \"{}\")"));
        call("hideLogining", "{}");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void launcherRelaunchFinishesTheSecondInstanceAndLeavesBillingBound() {
        ActivityController<GleeActivity> relaunch = Robolectric.buildActivity(GleeActivity.class);
        // Not being task root makes the new instance finish during create; destroying it then must
        // unbind no service connection.
        shadowOf(relaunch.get()).setIsTaskRoot(false);
        relaunch.create();
        assertTrue(relaunch.get().isFinishing());
        relaunch.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
    }
}
