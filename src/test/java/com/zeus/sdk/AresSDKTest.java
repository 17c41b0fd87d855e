/*
 * Robolectric test checking three things after AresSDK.init. The application context is kept,
 * SdkRuntime reports ready, and an activity callback is registered. After setAgentHeaders,
 * LoginManager's headers also carry the given values.
 */
package com.zeus.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.core.SdkRuntime;
import com.zeus.sdk.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AresSDKTest {

    @Test
    public void initKeepsTheContextAndMakesTheHeadersReady() {
        Application app = RuntimeEnvironment.getApplication();
        // Before init, LoginManager has no headers and PluginTools holds no activity callback.
        assertNull(LoginManager.getHeaders());
        assertNull(PluginTools.getActivityCallback());

        // The URL points at port 1 on the local host; this test sends no request.
        AresSDK.getInstance().init(app, "key", true, "http://127.0.0.1:1/login");
        LoginManager.setAgentHeaders("self-agent", "custom-ua");

        assertSame(app, AresSDK.getInstance().getApplicationContext());
        assertTrue(SdkRuntime.isReady());
        assertNotNull(PluginTools.getActivityCallback());
        Map<String, String> headers = LoginManager.getHeaders();
        // The two agent values appear under the fixed header names Self-Agent and Custom-UA.
        assertEquals("self-agent", headers.get("Self-Agent"));
        assertEquals("custom-ua", headers.get("Custom-UA"));
        // With no login yet, the token header is present with an empty value rather than missing.
        assertEquals("", headers.get("token"));
    }
}
