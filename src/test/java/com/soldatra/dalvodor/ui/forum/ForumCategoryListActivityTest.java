package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.forum.ForumListResponse;

import com.google.gson.Gson;
import com.soldatra.dalvodor.model.forum.ForumCategoryResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ForumCategoryListActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A category's screen shows the server's description of it and its topics only. */
    @Test
    public void browsesACategory() throws Exception {
        ForumCategoryResponse cat = new Gson().fromJson(server.all("old_forum_categories").get(2), ForumCategoryResponse.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForumCategoryListActivity.forward(host, cat);
        ForumCategoryListActivity activity = Robolectric.buildActivity(ForumCategoryListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();

        TestServer.await(() -> OldKit.withText(root, "业主说说自己的房子") != null);
        PullToRefreshListView list = activity.findViewById(R.id.lv_forum_list);
        TestServer.await(() -> !OldKit.items(list).isEmpty());
        assertEquals("4 6", ids(list));
    }

    private static String ids(PullToRefreshListView list) {
        StringBuilder sb = new StringBuilder();
        for (Object o : OldKit.items(list)) {
            sb.append(((ForumListResponse) o).id).append(' ');
        }
        return sb.toString().trim();
    }
}
