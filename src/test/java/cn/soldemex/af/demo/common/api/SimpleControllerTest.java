/*
 * Checks SimpleController and LoginController against a local TestServer: data parsed into the
 * listener's generic type, and a server-side logic error delivered through onError. A fresh server
 * starts before each test and stops after it. The shared AtomicReference takes whatever a callback
 * delivers, and the test waits until it is non-null.
 */
package cn.soldemex.af.demo.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.my.LoginController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleControllerTest {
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

    /**
     * Sends user/check as uid 1 with the given token and returns is_valid from the parsed map.
     * getAndSet(null) empties result, so a second call in the same test waits for its own answer
     * instead of reading the first.
     */
    private Object check(String token) throws Exception {
        Map<String, Object> params = new BaseRequest().toMap();
        params.put("uid", "1");
        params.put("token", token);
        // The listener's type argument is the Map the data is parsed into. The cast in the return
        // assumes onSuccess ran, because a RestError is not a Map.
        new SimpleController<Map<String, Object>>(new SimpleController.SimpleListener<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                result.set(data);
            }

            @Override
            public void onError(RestError error) {
                result.set(error);
            }
        }).setUrl(new URLConst.Url("user/check")).load(params);
        TestServer.await(() -> result.get() != null);
        return ((Map<?, ?>) result.getAndSet(null)).get("is_valid");
    }

    /** SplashActivity's token check: data parsed into the listener's type, as the server judges the token. */
    @Test
    public void userCheckParsesDataIntoListenerType() throws Exception {
        // A token the running server issued for uid 1 checks as "1" and an arbitrary string as
        // "0"; both come back as strings, not numbers.
        assertEquals("1", check(server.token("1")));
        assertEquals("0", check("stale"));
    }

    /** A wrong SMS code: the server's logic error reaches onError with its message. */
    @Test
    public void loginLogicErrorCarriesMessage() throws Exception {
        Map<String, Object> params = new BaseRequest().toMap();
        params.put("phone", "13800000001");
        params.put("captcha", "000000");
        // LoginController gets the post variant of the URL, and this server rejects captcha 000000
        // for this phone.
        new LoginController(new SimpleController.SimpleListener<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse data) {
                result.set(data);
            }

            @Override
            public void onError(RestError error) {
                result.set(error);
            }
        }).setUrl(new URLConst.Url("user/login").post()).load(params);

        TestServer.await(() -> result.get() != null);
        RestError error = (RestError) result.get();
        // The cause tells this case apart from the HTTP failure in AppControllerTest, whose cause
        // is a ServerError.
        assertTrue(error.getCause() instanceof LogicError);
        // For a LogicError, getError gives the message text the server sent.
        assertEquals("验证码错误", VolleyUtils.getError(RuntimeEnvironment.getApplication(), error));
    }
}
