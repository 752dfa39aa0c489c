package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import org.robolectric.annotation.Config;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityCommentActivityTest {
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

    /** A comment written on an activity is stored under it and the screen closes with OK. */
    @Test
    public void commentsOnAnActivity() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityCommentActivity.forward(host, "1", 2);
        ActivityCommentActivity activity = Robolectric.buildActivity(ActivityCommentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        int before = server.all("old_activity_comments").size();

        ((EditText) activity.findViewById(R.id.et_text)).setText("报名了，周末见");
        OldKit.withText(activity.mAbTitleBar, "发表").performClick();
        TestServer.await(activity::isFinishing);

        JsonObject comment = server.all("old_activity_comments").get(before);
        assertEquals("1", comment.get("aid").getAsString());
        assertEquals("报名了，周末见", comment.get("comment").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
