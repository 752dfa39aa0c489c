/*
 * Logs in through UserLoginController three times against the test server. Each call uses a fresh
 * controller whose listener stores whichever callback fires in a shared reference. login waits for
 * that reference, then returns and clears it, so each call starts empty. The right password yields
 * a LoginResponse, the wrong one the server's description string through onLoginFail, and an
 * unreachable base address a NetworkError through onFail.
 */
package com.soldatra.dalvodor.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.user.LoginRequest;
import com.soldatra.dalvodor.model.user.LoginResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import server.TestServer;

/**
 * The old API's request path (common.Controller, common.gson) through the old login: the
 * answer's data, a logic error (status other than 10000001) and a failed connection each reach
 * their callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserLoginControllerTest {
    private TestServer server;
    private final AtomicReference<Object> result = new AtomicReference<Object>();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object login(String password) throws Exception {
        UserLoginController c = new UserLoginController(RuntimeEnvironment.getApplication());
        c.setListener(new UserLoginController.LoginListener() {
            @Override
            public void onLoginSuccess(LoginResponse out, String sty) {
                result.set(out);
            }

            @Override
            public void onFail(NetworkError error) {
                result.set(error);
            }

            @Override
            public void onLoginFail(String desc) {
                result.set(desc);
            }
        });
        c.login(new LoginRequest("13800000001", password, 0), "");
        TestServer.await(() -> result.get() != null);
        // getAndSet(null) both hands back the outcome and resets the reference, so the next
        // login's wait cannot end on the previous outcome.
        return result.getAndSet(null);
    }

    @Test
    public void answerLogicErrorAndNetworkError() throws Exception {
        LoginResponse out = (LoginResponse) login("123456");
        assertEquals("1", out.uid);
        assertTrue(out.token.length() > 0);

        // The string passed to onLoginFail is compared with the server's error text exactly.
        assertEquals("账号或密码错误", login("654321"));

        // Nothing listens on port 1 of the loopback address, so the connection is refused. The
        // test relies on the base address being read again for this request, after the earlier
        // logins.
        System.setProperty("dalvodor.api", "http://127.0.0.1:1/");
        NetworkError error = (NetworkError) login("123456");
        assertEquals(NetworkError.TYPE_NO_CONNECTION, error.getErrorType());
        assertTrue(error.isNetworkError());
    }
}
