package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.forum.ActivityListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An activity opened from its list item shows the pictures the server holds for it and offers to apply. */
    @Test
    public void opensAnActivity() throws Exception {
        ActivityListResponse info = new Gson().fromJson(server.all("old_activities").get(0), ActivityListResponse.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDetailActivity.forward(null, host, info);
        ActivityDetailActivity activity = Robolectric.buildActivity(ActivityDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView pics = activity.findViewById(R.id.layout_pics);

        TestServer.await(() -> pics.getAdapter() != null && pics.getAdapter().getCount() == 1);
        assertTrue(String.valueOf(pics.getAdapter().getItem(0)).endsWith("/img/old_activity1.png"));
        assertEquals(activity.getString(R.string.activity_apply),
                ((TextView) activity.findViewById(R.id.tv_apply)).getText().toString());
    }
}
