package com.dravitia.gleesdk;

import com.android.vending.billing.PlayStore;
import com.dravitia.gleesdk.net.Config;
import com.dravitia.server.SdkServer;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.cocos2dx.lib.GleeBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game's activity with the Play Store and server stand-ins, then plays the script's part:
 * each line of the file named by -Dcalls is an action name, a space and its JSON data. Prints every
 * line of JS that reaches the script.
 * mvn -q test -Dtest=StartExample -Dcalls=calls.txt [-Drules=page.html]
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        BridgeTest.bindPlayStore(new PlayStore(RuntimeEnvironment.getApplication()));
        Robolectric.buildActivity(GleeActivity.class).setup();
        SdkServer server = new SdkServer(URI.create(Config.BASE_URL).getPort(),
                Paths.get(System.getProperty("rules", "src/test/resources/rules.html")));
        int callbackId = 0;
        int printed = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            int space = line.indexOf(' ');
            String action = space < 0 ? line : line.substring(0, space);
            GleeBridge.callAction(action, space < 0 ? "{}" : line.substring(space + 1), ++callbackId);
            for (int i = 0; i < 10; i++) {
                Thread.sleep(20);
                BridgeTest.idle();
            }
            List<String> script = BridgeTest.script();
            for (; printed < script.size(); printed++) {
                System.out.println(script.get(printed));
            }
        }
        server.stop();
    }
}
