package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailActivity2Test {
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

    /** An activity opened by id: without a name the sign-up is refused; with name and mobile it is stored and the button says so. */
    @Test
    public void opensAnActivityAndSignsUp() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDetailActivity2.forward(null, host, "2");
        ActivityDetailActivity2 activity = Robolectric.buildActivity(ActivityDetailActivity2.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Button apply = activity.findViewById(R.id.btn_apply);
        TestServer.await(() -> activity.getString(R.string.activity_apply2).contentEquals(apply.getText()));
        int before = server.all("old_enrolls").size();

        apply.performClick();
        assertEquals(activity.getString(R.string.activity_apply_username), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_username)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
        apply.performClick();
        TestServer.await(() -> server.all("old_enrolls").size() > before);
        TestServer.await(() -> activity.getString(R.string.activity_aready_apply).contentEquals(apply.getText()));

        JsonObject enroll = server.all("old_enrolls").get(before);
        assertEquals("2", enroll.get("aid").getAsString());
        assertEquals("张三", enroll.get("realname").getAsString());
    }
}
