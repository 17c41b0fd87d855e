/*
 * Robolectric test of the banner path. It covers AresAdSdk.showBanner with NGASDK, events reaching
 * the listener set on ChannelCallbackHelper, and closing through the activity callback. Each event
 * is recorded as type, code, ad type, event type and state, so the tests check both the order of
 * events and the values passed through.
 */
package com.zeus.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // setup drives the Activity to resumed, which gives the container a real window to live
        // in.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Initialising with the Activity registers the activity callback that the first test later
        // uses to close the banner.
        AresSDK.getInstance().init(activity, "key", true, "http://127.0.0.1:1/login");
        // Each setUp replaces the singleton's listener, so events from an earlier test never reach
        // this list.
        ChannelCallbackHelper.getInstance().setAdListener((type, code, msg, adType, eventType, state) ->
                events.add(type + " " + code + " " + adType + " " + eventType + " " + state));
    }

    @Test
    public void aBannerShowsIsClickedAndClosesWithTheActivity() {
        // NGASDK posts its ready event to the main looper, so the looper must be idled before the
        // banner view exists.
        AresAdSdk.getInstance().showBanner(activity, "app-1", "banner-1", container, "level_end", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        // The single child is the TextView that NGABannerController adds.
        assertEquals(1, container.getChildCount());

        // performClick fires the view's click listener, which reports CLICK_AD.
        container.getChildAt(0).performClick();
        // Calling onDestroy on the activity callback is what closes the banner here. Afterwards
        // the container is empty and GONE, and CLOSE_AD is reported.
        PluginTools.getActivityCallback().onDestroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        // REQUEST_AD is recorded twice for one showBanner call. Every event carries code 0 along
        // with the eventType and state given to showBanner.
        assertEquals(Arrays.asList("REQUEST_AD 0 BANNER level_end true", "REQUEST_AD 0 BANNER level_end true",
                "READY_AD 0 BANNER level_end true", "SHOW_AD 0 BANNER level_end true",
                "CLICK_AD 0 BANNER level_end true", "CLOSE_AD 0 BANNER level_end true"), events);
    }

    @Test
    public void anEmptyPositionIdIsReportedAs1302() {
        // With an empty position id, NGASDK fails at once with 4001; the test expects the listener
        // to receive 1302.
        AresAdSdk.getInstance().showBanner(activity, "app-1", "", container, "start", false);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the second recorded event is checked, and it must be the error with code 1302.
        assertEquals("ERROR_AD 1302 BANNER start false", events.get(1));
        // A banner that failed leaves the container GONE.
        assertEquals(View.GONE, container.getVisibility());
    }
}
