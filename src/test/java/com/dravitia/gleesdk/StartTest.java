package com.dravitia.gleesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravitia.gleesdk.view.LoginingDialog;
import com.dravitia.res.Resources;

import android.widget.TextView;

import org.junit.Test;

public class StartTest extends BridgeTest {

    @Test
    public void showLoginingThenChangeAccountSendsCancelLogining() {
        call("showLogining", "{\"message\":\"Signing in...\"}");

        LoginingDialog dialog = LoginingDialog.getInstance();
        assertTrue(dialog.isShowing());
        assertEquals("Signing in...", ((TextView) dialog.findView(Resources.id.loading_name)).getText().toString());
        dialog.findView(Resources.id.change_ac_bt).performClick();
        idle();
        assertTrue(script().contains("GleeBridge.onEvent(\"cancelLogining\", \"{}\")"));
        call("hideLogining", "{}");
        assertFalse(dialog.isShowing());
    }
}
