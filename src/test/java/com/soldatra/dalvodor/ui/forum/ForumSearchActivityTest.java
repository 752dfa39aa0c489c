package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
public class ForumSearchActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A keyword typed on the search screen opens the list of the server's topics holding it. */
    @Test
    public void searchesTopics() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForumSearchActivity.forward(host);
        ForumSearchActivity search = Robolectric.buildActivity(ForumSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText edit = search.findViewById(R.id.et_seatext);
        edit.setText("贷款");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        ForumSearchListActivity activity = Robolectric.buildActivity(ForumSearchListActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.lv_forum_relate);
        TestServer.await(() -> !OldKit.items(list).isEmpty());
        StringBuilder ids = new StringBuilder();
        for (Object o : OldKit.items(list)) {
            ids.append(((ForumListResponse) o).id).append(' ');
        }
        assertEquals("1 5", ids.toString().trim());
    }
}
