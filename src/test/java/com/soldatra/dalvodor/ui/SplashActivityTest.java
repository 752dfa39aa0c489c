/*
 * Checks how the launcher start treats a login kept in the userinfo preferences. savedLogin writes
 * uid and token and reloads DalvodorConfig, then AppStart.start runs the launcher intent against a
 * fresh TestServer. A token the server never issued must end logged out with the stored token
 * removed, while one issued by server.token must stay as it was.
 */
package com.soldatra.dalvodor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldatra.dalvodor.config.DalvodorConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private TestServer server;
    private SharedPreferences userinfo;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        userinfo = RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A login saved by an earlier run, read as the app reads it at start. */
    private void savedLogin(String token) {
        // commit writes synchronously, so initUserInfo reads the new uid and token at once.
        userinfo.edit().putString("uid", "1").putString("token", token).commit();
        DalvodorConfig.initUserInfo();
    }

    @Test
    public void loginTheServerNoLongerKnowsEndsLoggedOut() throws Exception {
        savedLogin("stale");
        AppStart.start(AppStart.launcher());
        assertFalse(DalvodorConfig.isLogin());
        assertNull(userinfo.getString("token", null));
    }

    @Test
    public void validLoginStays() throws Exception {
        // The token is issued by the test server for uid 1, the same uid that savedLogin stores.
        String token = server.token("1");
        savedLogin(token);
        AppStart.start(AppStart.launcher());
        assertTrue(DalvodorConfig.isLogin());
        assertEquals(token, userinfo.getString("token", null));
    }
}
