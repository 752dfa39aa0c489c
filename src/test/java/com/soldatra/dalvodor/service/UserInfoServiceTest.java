/*
 * Checks that UserInfoService logs in again on its own, using an account and password saved in the
 * "userinfo" preferences. The application is a plain Application, so setUp initialises
 * DalvodorConfig by hand and logs out first. Before the service is created, Robolectric is told to
 * return IMService's binder to any bind to it. Success means DalvodorConfig holds user "1" with
 * the server's nickname and a login-success broadcast was sent.
 */
package com.soldatra.dalvodor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.brivazo.tt.imservice.service.IMService;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.ui.person.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import server.TestServer;

/**
 * The saved account and password log in again when the service starts: the session and the user centre's
 * record come from the server, and the login is broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoServiceTest {
    private TestServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        app = RuntimeEnvironment.getApplication();
        DalvodorConfig.init(app);
        // Each test starts logged out, so a user seen later can only come from the service.
        DalvodorConfig.logout(app, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void saved(String password) {
        // commit writes synchronously, so the saved values are in place before the service reads
        // them.
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("username", "13800000001").putString("password", password).commit();
    }

    private boolean broadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Robolectric keeps every broadcast the app sent; any one with the login-success action
        // counts.
        return sent.stream().anyMatch(i -> LoginActivity.ACTION_LOGIN_SUCCESS.equals(i.getAction()));
    }

    @Test
    public void logsInWithTheSavedPassword() throws Exception {
        saved("123456");
        // the host hands the bound IM service's binder over, as Android does
        IMService im = Robolectric.buildService(IMService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class), im.onBind(null));
        Robolectric.buildService(UserInfoService.class).create();
        // The login runs asynchronously; polls until the user record is set.
        TestServer.await(() -> DalvodorConfig.getUser() != null);
        assertEquals("1", DalvodorConfig.uid);
        assertEquals("张三", DalvodorConfig.getUser().nickname);
        assertTrue(broadcast());
    }
}
