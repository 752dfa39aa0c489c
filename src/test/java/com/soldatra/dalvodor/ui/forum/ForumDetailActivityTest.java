package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.soldatra.dalvodor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ForumDetailActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opening a topic by id shows the server's topic text and the comments stored under it. */
    @Test
    public void opensATopicWithItsComments() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForumDetailActivity.forward2(host, "1");
        ForumDetailActivity activity = Robolectric.buildActivity(ForumDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();

        TestServer.await(() -> OldKit.withText(root, "谢谢，我再算算。") != null);

        assertEquals("首套房贷款利率怎么选？等额本息还是等额本金？",
                ((TextView) activity.findViewById(R.id.tv_context)).getText().toString());
        assertEquals(true, OldKit.withText(root, "等额本金前期压力大，但总利息少。") != null);
    }
}
