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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleControllerTest {
    private ApiServer api;
    private final AtomicReference<Object> result = new AtomicReference<Object>();

    @Before
    public void setUp() throws Exception {
        api = new ApiServer();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** SplashActivity's token check: a GET with the parameters in the query, data parsed into the listener's type. */
    @Test
    public void userCheckParsesDataIntoListenerType() throws Exception {
        api.answer = "{\"code\":0,\"message\":\"ok\",\"data\":{\"is_valid\":\"0\"}}";
        Map<String, Object> params = new BaseRequest().toMap();
        params.put("uid", "7");
        params.put("token", "t k");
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

        ApiServer.await(() -> result.get() != null);
        assertEquals("0", ((Map<?, ?>) result.get()).get("is_valid"));
        String req = api.requests.get(0);
        assertTrue(req, req.startsWith("GET /user/check?client=Android&city_id=60&uid=7&token=t+k "));
    }

    /** A code other than 0 reaches onError as a RestError caused by a LogicError with the server's message. */
    @Test
    public void loginLogicErrorCarriesMessage() throws Exception {
        api.answer = "{\"code\":1001,\"message\":\"验证码错误\",\"data\":null}";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", "13800000000");
        new LoginController(new SimpleController.SimpleListener<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse data) {
                result.set(data);
            }

            @Override
            public void onError(RestError error) {
                result.set(error);
            }
        }).setUrl(new URLConst.Url("user/login")).load(params);

        ApiServer.await(() -> result.get() != null);
        RestError error = (RestError) result.get();
        assertTrue(error.getCause() instanceof LogicError);
        assertEquals("验证码错误", VolleyUtils.getError(RuntimeEnvironment.getApplication(), error));
        assertEquals("POST /user/login phone=13800000000", api.requests.get(0));
    }
}
