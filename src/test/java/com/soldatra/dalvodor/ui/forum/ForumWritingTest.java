package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.TestServer;

/** Writing in the forum as a logged-in user: a new topic, and a comment on a topic. */
@RunWith(RobolectricTestRunner.class)
public class ForumWritingTest {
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

    /** An empty comment is refused on the spot; a written one reaches the topic's comments and the screen closes with OK. */
    @Test
    public void commentsOnATopic() throws Exception {
        Bundle b = new Bundle();
        b.putString("forumid", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumCommentActivity.class).putExtra("bundle", b);
        ForumCommentActivity activity = Robolectric.buildActivity(ForumCommentActivity.class, intent).setup().get();
        int before = server.all("old_forum_comments").size();

        OldKit.withText(activity.mAbTitleBar, "发表").performClick();
        assertEquals(activity.getString(R.string.common_submit_empty_text), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.all("old_forum_comments").size());

        ((EditText) activity.findViewById(R.id.et_text)).setText("利率现在是多少？");
        OldKit.withText(activity.mAbTitleBar, "发表").performClick();
        TestServer.await(activity::isFinishing);

        JsonObject comment = server.all("old_forum_comments").get(before);
        assertEquals("1", comment.get("fid").getAsString());
        assertEquals("利率现在是多少？", comment.get("comment").getAsString());
        assertEquals("1", comment.get("uid").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.global_comment_success)));
    }

    /** A category opened from its tile on the main screen scrolls, its bar sliding in, and 发布 opens a topic of that category. */
    @Test
    public void postsFromAScrolledCategory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gv_forum_type_item);
        TestServer.await(() -> grid.getCount() > 3);
        shadowOf(grid).performItemClick(3);
        ForumCategoryListActivity category = Robolectric.buildActivity(ForumCategoryListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View root = category.getWindow().getDecorView();
        TestServer.await(() -> OldKit.withText(root, "装修经验与问答") != null);

        View scroll = category.findViewById(R.id.vscrollview);
        scroll.scrollTo(0, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(scroll.getScrollY() > 0);
        // the bar comes down by half the scroll
        assertEquals(scroll.getScrollY() / 2 - 96,
                ((ViewGroup.MarginLayoutParams) category.findViewById(R.id.layout_title_bar2).getLayoutParams()).topMargin);

        OldKit.withText(root, "发布").performClick();
        Intent post = shadowOf(category).getNextStartedActivity();
        assertEquals(ForumPostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("2", post.getBundleExtra("bundle").getString("extra_cat_id"));
    }
}
