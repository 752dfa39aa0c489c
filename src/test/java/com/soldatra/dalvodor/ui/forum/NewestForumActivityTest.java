package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.forum.ForumListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class NewestForumActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The newest list shows the server's topics of every category, without the pinned ones. */
    @Test
    public void listsTheNewestTopics() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewestForumActivity.forward(host);
        NewestForumActivity activity = Robolectric.buildActivity(NewestForumActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.lv_forum_list);
        TestServer.await(() -> !OldKit.items(list).isEmpty());
        assertEquals("1 3 4 5 6", ids(list));
    }

    private static String ids(PullToRefreshListView list) {
        StringBuilder sb = new StringBuilder();
        for (Object o : OldKit.items(list)) {
            sb.append(((ForumListResponse) o).id).append(' ');
        }
        return sb.toString().trim();
    }
}
