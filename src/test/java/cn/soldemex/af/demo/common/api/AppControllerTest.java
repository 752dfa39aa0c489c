package cn.soldemex.af.demo.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.soldemex.af.volley.Controller;
import cn.soldemex.af.volley.RestError;

import com.android.volley.ServerError;
import com.google.gson.Gson;
import com.soldatra.dalvodor.controller.HouseSpecialStateController;
import com.soldatra.dalvodor.controller.HouseSpecialStateController.SpecialState;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppControllerTest {
    private ApiServer api;
    private final AtomicReference<Object> result = new AtomicReference<Object>();

    private final HouseSpecialStateController controller = new HouseSpecialStateController(
            new HouseSpecialStateController.HouseSpecialStateListener() {
                @Override
                public void onLoadHouseSpecialSuccess(List<SpecialState> data, boolean cache) {
                    result.set(data);
                }

                @Override
                public void onLoadHouseSpecialFailure(RestError error) {
                    result.set(error);
                }
            });

    @Before
    public void setUp() throws Exception {
        api = new ApiServer();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** load2List parses data as a list of the item class. */
    @Test
    public void specialStatesLoadAsList() throws Exception {
        api.answer = "{\"code\":0,\"message\":\"\",\"data\":[{\"label\":\"本周\",\"value\":[{\"id\":3,\"title\":\"阳光城\"}]}]}";
        controller.load(2);

        ApiServer.await(() -> result.get() != null);
        @SuppressWarnings("unchecked")
        List<SpecialState> list = (List<SpecialState>) result.get();
        assertEquals("本周", list.get(0).label);
        assertEquals("阳光城", list.get(0).value.get(0).title);
        assertEquals("GET /special-suite/lists?page=2&client=Android&city_id=60 ", api.requests.get(0));
    }

    @Test
    public void httpFailureIsRestError() throws Exception {
        api.status = 500;
        api.answer = "oops";
        controller.load(1);

        ApiServer.await(() -> result.get() != null);
        RestError error = (RestError) result.get();
        assertTrue(error.getCause() instanceof ServerError);
        assertEquals("服务器繁忙，请稍后重试", VolleyUtils.getError(RuntimeEnvironment.getApplication(), error));
    }

    /** With needCache, the answer kept from the last success is delivered while the server is down. */
    @Test
    public void cachedAnswerServedWhenOffline() throws Exception {
        api.answer = "{\"code\":0,\"message\":\"\",\"data\":{\"id\":\"7\",\"nickname\":\"小王\"}}";
        UserInfoController c = new UserInfoController(info -> result.set(info));
        c.load(true);
        ApiServer.await(() -> result.get() != null);

        api.server.stop(0);
        result.set(null);
        c.load(true);
        ApiServer.await(() -> result.get() != null);
        assertEquals("小王", ((UserInfo) result.get()).nickname);
        assertEquals(1, api.requests.size());
    }

    /** RegionUtil parses the envelope without a type and re-parses data.toString(): the JSON must come back as sent. */
    @Test
    public void untypedDataKeepsItsJson() {
        String data = "[{\"id\":\"60\",\"title\":\"盐城市\",\"is_hot\":1}]";
        Gson gson = new Gson();
        BaseResponse<?> resp = gson.fromJson("{\"code\":0,\"message\":\"\",\"data\":" + data + "}", BaseResponse.class);
        assertEquals(data, resp.getData().toString());
        List<RegionUtil.Region> regions = gson.fromJson(resp.getData().toString(),
                Controller.type(List.class, RegionUtil.Region.class));
        assertTrue(regions.get(0).isHot());
    }
}
