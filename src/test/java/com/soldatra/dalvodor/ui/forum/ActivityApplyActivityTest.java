package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.forum.ActivityDetailResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityApplyActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        DalvodorConfig.uid = "1";
        DalvodorConfig.token = server.token("1");
    }

    @After
    public void tearDown() {
        DalvodorConfig.uid = DalvodorConfig.token = null;
        server.stop();
    }

    /** An empty name is refused on the spot; with a name and a mobile number the user is enrolled in the activity. */
    @Test
    public void appliesForAnActivity() throws Exception {
        ActivityDetailResponse info = new Gson().fromJson(server.all("old_activities").get(0), ActivityDetailResponse.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityApplyActivity.forward(null, host, info, 1);
        ActivityApplyActivity activity = Robolectric.buildActivity(ActivityApplyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        int before = server.all("old_enrolls").size();

        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.error_empty_name), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
        activity.findViewById(R.id.btn_submit).performClick();
        TestServer.await(activity::isFinishing);

        JsonObject enroll = server.all("old_enrolls").get(before);
        assertEquals(String.valueOf(info.id), enroll.get("aid").getAsString());
        assertEquals("张三", enroll.get("realname").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
