package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.forum.ForumCategoryResponse;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.ui.MainActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ForumMainFragmentTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen's forum: the server's categories after the two local tiles, and the suggested (pinned) topics. */
    @Test
    public void browsesCategoriesAndSuggestedTopics() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        TestServer.await(() -> main.findViewById(R.id.gv_forum_type_item) != null
                && ((GridView) main.findViewById(R.id.gv_forum_type_item)).getCount() > 2);
        GridView grid = main.findViewById(R.id.gv_forum_type_item);
        StringBuilder cats = new StringBuilder();
        for (int i = 2; i < grid.getCount(); i++) {
            cats.append(((ForumCategoryResponse) grid.getItemAtPosition(i)).forum_cat_title).append(' ');
        }
        assertEquals("买房攻略 装修交流 楼盘点评", cats.toString().trim());

        RefreshableListView<?> suggested = find(root, RefreshableListView.class);
        TestServer.await(() -> !OldKit.items(suggested).isEmpty());
        StringBuilder ids = new StringBuilder();
        for (Object o : OldKit.items(suggested)) {
            ids.append(((ForumListResponse) o).id).append(' ');
        }
        assertEquals("2", ids.toString().trim());
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
