/*
 * Runs controller calls from the app's API layer against a local TestServer under Robolectric and
 * checks what reaches the listener. The three cases are an HTTP failure, a cached answer after the
 * server has stopped, and untyped envelope data re-parsed into a typed list. setUp signs in as uid
 * 1 with a token issued by this server, and tearDown stops the server and clears both static
 * fields. Each asynchronous test stores its outcome in one shared AtomicReference and waits until
 * it is non-null before asserting.
 */
package cn.soldemex.af.demo.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.soldemex.af.volley.Controller;
import cn.soldemex.af.volley.RestError;

import com.android.volley.ServerError;
import com.google.gson.Gson;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.user.UserInfo;
import com.soldatra.dalvodor.my.UserInfoController;
import com.soldatra.dalvodor.util.RegionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppControllerTest {
    private TestServer server;
    /**
     * The callbacks write here and the test thread reads it. It holds either the parsed data or
     * the RestError, so null means nothing has arrived yet.
     */
    private final AtomicReference<Object> result = new AtomicReference<Object>();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The credentials are static config that requests carry, and the token must come from this
        // server instance for it to be accepted.
        DalvodorConfig.uid = "1";
        DalvodorConfig.token = server.token("1");
    }

    @After
    public void tearDown() {
        server.stop();
        // Setting both back to null keeps the login from carrying into other tests that share the
        // static config.
        DalvodorConfig.uid = DalvodorConfig.token = null;
    }

    /** A path the server has no route for answers 404: a RestError caused by Volley's ServerError. */
    @Test
    public void httpFailureIsRestError() throws Exception {
        new SimpleController<Object>(new SimpleController.SimpleListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                result.set(data);
            }

            @Override
            public void onError(RestError error) {
                result.set(error);
            }
        }).setUrl(new URLConst.Url("no/such-route")).load(new BaseRequest().toMap());

        TestServer.await(() -> result.get() != null);
        // This cast fails if onSuccess ran instead of onError.
        RestError error = (RestError) result.get();
        assertTrue(error.getCause() instanceof ServerError);
        // getError turns this ServerError-caused RestError into the busy-server text shown to the
        // user.
        assertEquals("服务器繁忙，请稍后重试", VolleyUtils.getError(RuntimeEnvironment.getApplication(), error));
    }

    /** The logged-in user's info; with needCache, the kept answer is delivered while the server is down. */
    @Test
    public void cachedAnswerServedWhenOffline() throws Exception {
        UserInfoController c = new UserInfoController(info -> result.set(info));
        // The first load(true), with the server up, fetches the answer and keeps it.
        c.load(true);
        TestServer.await(() -> result.get() != null);
        assertEquals("张三", ((UserInfo) result.get()).nickname);

        // The server is stopped and result is cleared first, so the second nickname can only come
        // from what the first load kept.
        server.stop();
        result.set(null);
        c.load(true);
        TestServer.await(() -> result.get() != null);
        assertEquals("张三", ((UserInfo) result.get()).nickname);
    }

    /** RegionUtil parses the envelope without a type and re-parses data.toString(): the JSON must come back as sent. */
    @Test
    public void untypedDataKeepsItsJson() {
        String data = "[{\"id\":\"60\",\"title\":\"盐城市\",\"is_hot\":1}]";
        Gson gson = new Gson();
        // With the raw class, the data field has no element type to parse into. toString must
        // still reproduce the sent JSON exactly, including the quoted id and the numeric is_hot.
        BaseResponse<?> resp = gson.fromJson("{\"code\":0,\"message\":\"\",\"data\":" + data + "}", BaseResponse.class);
        assertEquals(data, resp.getData().toString());
        // Controller.type builds the List<Region> type Gson needs for the second pass. isHot must
        // read is_hot 1 as true.
        List<RegionUtil.Region> regions = gson.fromJson(resp.getData().toString(),
                Controller.type(List.class, RegionUtil.Region.class));
        assertTrue(regions.get(0).isHot());
    }
}
