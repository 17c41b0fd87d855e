/*
 * Robolectric test showing how ActivityCallbackHelper forwards lifecycle events. Every event
 * reaches every registered callback, in the order the callbacks were added. A null or repeated
 * registration adds nothing, and destroy stops forwarding. Events are sent through the callback
 * PluginTools keeps, the way the game's Activity would send them.
 */
package com.zeus.sdk.ad;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.res.Configuration;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.base.IActivityCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityCallbackHelperTest {

    /** A callback that writes "name:event" to the log for each event it gets. */
    private static IActivityCallback recorder(String name, List<String> log) {
        // A dynamic proxy implements all twelve interface methods with one handler, so no
        // hand-written class is needed.
        return (IActivityCallback) Proxy.newProxyInstance(IActivityCallback.class.getClassLoader(),
                new Class<?>[]{IActivityCallback.class}, (proxy, method, args) -> {
                    // equals and hashCode are answered by identity so that any equality check sees
                    // each proxy as itself. Without this they would be logged and return null,
                    // which throws for their primitive return types.
                    if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    }
                    if (method.getName().equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    }
                    log.add(name + ":" + method.getName());
                    return null;
                });
    }

    @Test
    public void theActivityEventsReachEveryCallbackInAddOrder() {
        AresSDK.getInstance().init(RuntimeEnvironment.getApplication(), "key", true, "http://127.0.0.1:1/login");
        List<String> log = new ArrayList<>();
        IActivityCallback first = recorder("a", log);
        ActivityCallbackHelper helper = ActivityCallbackHelper.getInstance();
        // Adding first, then null, then b, then first again must leave exactly a then b. The null
        // is ignored and the second first is not added twice.
        helper.setActivityCallback(first);
        helper.setActivityCallback(null);
        helper.setActivityCallback(recorder("b", log));
        helper.setActivityCallback(first);

        // The game's Activity hands its events to the callback that PluginTools keeps.
        IActivityCallback activity = PluginTools.getActivityCallback();
        // Each of the twelve lifecycle methods is called once, in a fixed order.
        activity.onCreate();
        activity.onStart();
        activity.onRestart();
        activity.onResume();
        activity.onActivityResult(1, 2, new Intent());
        activity.onRequestPermissionResult(3, new String[0], new int[0]);
        activity.onNewIntent(new Intent());
        activity.onConfigurationChanged(new Configuration());
        activity.onBackPressed();
        activity.onPause();
        activity.onStop();
        activity.onDestroy();

        // For each event, a's entry comes before b's, so twelve events give 24 entries.
        List<String> expected = new ArrayList<>();
        for (String event : Arrays.asList("onCreate", "onStart", "onRestart", "onResume", "onActivityResult",
                "onRequestPermissionResult", "onNewIntent", "onConfigurationChanged", "onBackPressed", "onPause",
                "onStop", "onDestroy")) {
            expected.add("a:" + event);
            expected.add("b:" + event);
        }
        assertEquals(expected, log);

        // After destroy, the same forwarder no longer reaches either callback, so the log keeps
        // its 24 entries.
        helper.destroy();
        activity.onResume();
        assertEquals(expected, log);
    }
}
