/*
 * Robolectric test of the login flow against a local LoginServer started with the game's app key.
 * It covers auto and third-party logins, what UserPrefs saves, the replay of the last login, and
 * the error codes that reach the callback. Each login is started from the test thread, which is
 * the main thread here, and is waited on by polling.
 */
package com.zeus.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Consumer;

import loginserver.LoginServer;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    /**
     * Must match the key passed to init; with another key the server answers code 1, as the
     * failure test shows.
     */
    private static final String KEY = "game-key";
    private Application app;
    private LoginServer server;

    /** What one login call reported: the user, or the code and message. */
    private static class Result implements DataCallback<UserInfo> {
        UserInfo user;
        Integer code;
        String msg;

        @Override
        public void onSuccess(UserInfo data) {
            user = data;
        }

        @Override
        public void onFailed(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID means every auto login sends the same device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Port 0 lets the server pick a free port; getUrl then becomes the SDK's login URL.
        server = new LoginServer(0, KEY);
        AresSDK.getInstance().init(app, KEY, true, server.getUrl());
    }

    @After
    public void tearDown() {
        // Stops the server after each test so its port is freed.
        server.stop();
    }

    /** Runs one login call from the main thread and waits for its callback, which is posted there. */
    private static Result login(Consumer<DataCallback<UserInfo>> call) throws InterruptedException {
        Result result = new Result();
        call.accept(result);
        // Polls up to 1000 times, 10 ms apart, for about 10 s in all. Each pass drains the main
        // looper so the callback posted by LoginApi can run. The loop stops as soon as user or
        // code is set; on timeout, both stay null.
        for (int i = 0; i < 1000 && result.user == null && result.code == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return result;
    }

    @Test
    public void autoLoginAndThirdLoginSaveTheUserAndReplayTheLastLogin() throws Exception {
        LoginManager.setAgentHeaders("self-agent", "custom-ua");
        // First auto login, with nothing saved yet; the agent headers set above must reach the
        // server.
        UserInfo first = login(cb -> LoginManager.autoLogin(app, cb)).user;
        assertNotNull(first.token);
        assertEquals("self-agent", server.lastHeaders.getFirst("Self-Agent"));
        assertEquals("custom-ua", server.lastHeaders.getFirst("Custom-UA"));

        // A second auto login returns the same user with a new token, and sends the previous token
        // in the token header.
        UserInfo second = login(cb -> LoginManager.autoLogin(app, cb)).user;
        assertEquals(first.userId, second.userId);
        assertNotEquals(first.token, second.token);
        assertEquals(first.token, server.lastHeaders.getFirst("token"));
        // The saved login data stays AUTO, and the prefs hold the new token and the first user id.
        // getUserName holds the display name.
        assertEquals(LoginData.LoginType.AUTO, UserPrefs.loadSavedLoginData(app).loginType);
        assertEquals(second.token, LoginManager.getToken(app));
        assertEquals(second.token, UserPrefs.getSavedToken(app));
        assertEquals(first.userId, UserPrefs.getUserId(app));
        assertEquals(second.displayName, UserPrefs.getUserName(app));

        // A third-party login gives a different user; its display name Hero and its extInfo.id are
        // saved.
        UserInfo third = login(cb -> LoginManager.thirdLogin(app, "channel", "uid-1", "channel-token", "Hero", cb)).user;
        assertNotEquals(first.userId, third.userId);
        assertEquals("Hero", UserPrefs.loadSavedUser(app).displayName);
        assertEquals(third.extInfo.id, UserPrefs.getExtId(app));

        // A later auto login replays the third-party login, with its credentials.
        UserInfo replayed = login(cb -> LoginManager.autoLogin(app, cb)).user;
        assertEquals(third.userId, replayed.userId);
        // The replay saves the third-party data again, with its credentials intact.
        LoginData saved = UserPrefs.loadSavedLoginData(app);
        assertEquals(LoginData.LoginType.THIRD, saved.loginType);
        assertEquals("uid-1", saved.credentials.uid);
    }

    @Test
    public void thirdLoginWithoutUidSendsTheUserName() throws Exception {
        // With an empty uid and a null token the login still succeeds, and the given user name
        // becomes the display name.
        UserInfo user = login(cb -> LoginManager.thirdLogin(app, "channel", "", null, "Hero", cb)).user;
        assertEquals("Hero", user.displayName);
    }

    @Test
    public void loginFailuresReachTheCallback() throws Exception {
        // With an empty uid and a null user name, the call reports 105.
        assertEquals(105, (int) login(cb -> LoginManager.thirdLogin(app, "channel", "", "t", null, cb)).code);

        // After re-initialising with another key, the server can't read the data and answers code
        // 1 with a "bad login data" message.
        AresSDK.getInstance().init(app, "other-key", true, server.getUrl());
        Result serverError = login(cb -> LoginManager.autoLogin(app, cb));
        assertEquals(1, (int) serverError.code);
        assertTrue(serverError.msg.startsWith("bad login data"));

        // Nothing listens on port 1, so the connection fails and LoginApi reports -1.
        AresSDK.getInstance().init(app, KEY, true, "http://127.0.0.1:1/login");
        assertEquals(-1, (int) login(cb -> LoginManager.autoLogin(app, cb)).code);

        // With autoLogin switched off in init, autoLogin reports 36.
        AresSDK.getInstance().init(app, KEY, false, server.getUrl());
        assertEquals(36, (int) login(cb -> LoginManager.autoLogin(app, cb)).code);

        // An empty app key makes both login kinds report 103.
        AresSDK.getInstance().init(app, "", true, server.getUrl());
        assertEquals(103, (int) login(cb -> LoginManager.autoLogin(app, cb)).code);
        assertEquals(103, (int) login(cb -> LoginManager.thirdLogin(app, "channel", "uid", "t", null, cb)).code);

        // Clearing the active network makes both login kinds report 110.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(110, (int) login(cb -> LoginManager.autoLogin(app, cb)).code);
        assertEquals(110, (int) login(cb -> LoginManager.thirdLogin(app, "channel", "uid", "t", null, cb)).code);
        // A null callback must not throw when a login fails for lack of a network.
        LoginManager.thirdLogin(app, "channel", "uid", "t", null, null);
    }

    @Test
    public void markPaidIsKeptInThePrefs() {
        // Paid state starts false; markPaid stores has_paid as true in the user_pref preferences
        // file.
        assertFalse(UserPrefs.hasPaid(app));
        UserPrefs.markPaid(app);
        assertTrue(UserPrefs.hasPaid(app));
        assertTrue(app.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getBoolean("has_paid", false));
    }
}
