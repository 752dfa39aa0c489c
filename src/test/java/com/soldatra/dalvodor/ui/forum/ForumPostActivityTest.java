package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
public class ForumPostActivityTest {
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

    /** An empty topic is refused on the spot; a written one is stored in its category and the screen closes with OK. */
    @Test
    public void postsATopic() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForumPostActivity.forward(host, "2", 1);
        ForumPostActivity activity = Robolectric.buildActivity(ForumPostActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        int before = server.all("old_forums").size();

        OldKit.withText(activity.mAbTitleBar, "发表").performClick();
        assertEquals(activity.getString(R.string.common_submit_empty_text), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.all("old_forums").size());

        ((EditText) activity.findViewById(R.id.et_text)).setText("首付三成够吗？");
        OldKit.withText(activity.mAbTitleBar, "发表").performClick();
        TestServer.await(activity::isFinishing);

        JsonObject topic = server.all("old_forums").get(before);
        assertEquals("首付三成够吗？", topic.get("content").getAsString());
        assertEquals("2", topic.get("forum_cat_id").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
