/*
 * Tests the three pickers used while writing a topic: mentioning a user, choosing time and hot
 * tags, and searching for a tag. Each test builds the screen, waits on a fresh TestServer for its
 * list to fill, acts on it, then reads what the screen placed in its result intent. The plain
 * Application class replaces the app's own, and the ImageLoader singleton is set up once per
 * process.
 */
package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.forum.ForumAtResponse;
import com.soldatra.dalvodor.model.forum.ForumHotTagResponse;
import com.soldatra.dalvodor.model.forum.ForumTimeTagResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import server.TestServer;

/** What a new topic is written with: a user to mention, tags chosen from the list or found by a search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForumPostPickersTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The ImageLoader singleton outlives a single test, so it is initialised only when no
        // earlier test has done so.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The users to mention come sorted by their names' spelling; typing filters them, and the tapped one goes back to the post. */
    @Test
    public void picksAUserToMention() throws Exception {
        ForumPostAtActivity activity = Robolectric.buildActivity(ForumPostAtActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_letter);
        // Two users load, and sorting by the spelling of their names puts 李四 (l) before 张三 (z).
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("李四", ((ForumAtResponse) list.getAdapter().getItem(0)).username);

        ((EditText) activity.findViewById(R.id.et_text)).setText("zh");
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 here is row 0 of the filtered adapter, so the click picks 张三, not the first user
        // of the full list.
        shadowOf(list).performItemClick(0);

        // The picked user comes back as a Serializable extra under EXTRA_AT.
        ForumAtResponse at = (ForumAtResponse) shadowOf(activity).getResultIntent().getSerializableExtra(ForumPostAtActivity.EXTRA_AT);
        assertEquals("张三", at.username);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** One time tag at most (a second is ignored) and any hot tags go back to the post. */
    @Test
    public void choosesTagsForAPost() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForumPostTagActivity.forward(host, null, null, 3);
        ForumPostTagActivity activity = Robolectric.buildActivity(ForumPostTagActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();
        // Both kinds of tag come from the server, so clicks wait until a hot tag and a time tag
        // are both shown.
        TestServer.await(() -> OldKit.withText(root, "买房") != null && OldKit.withText(root, "2015年") != null);

        // 2016年 is tapped before 2015年, so the second time tag is the one that must be ignored.
        OldKit.withText(root, "2016年").performClick();
        OldKit.withText(root, "2015年").performClick();
        OldKit.withText(root, "买房").performClick();
        OldKit.withText(activity.mAbTitleBar, "确定").performClick();

        Intent result = shadowOf(activity).getResultIntent();
        List<ForumTimeTagResponse> time = (List<ForumTimeTagResponse>) result.getSerializableExtra(ForumPostTagActivity.EXTRA_TIME_TAGS);
        List<ForumHotTagResponse> hot = (List<ForumHotTagResponse>) result.getSerializableExtra(ForumPostTagActivity.EXTRA_HOT_TAGS);
        // Exactly one time tag returns, and it is the first one tapped.
        assertEquals(1, time.size());
        assertEquals("2016年", time.get(0).val);
        assertEquals(1, hot.size());
        assertEquals("买房", hot.get(0).content);
    }

    /** A word no tag holds finds nothing; a matching one lists the tag, and the tapped tag goes back to the post. */
    @Test
    public void searchesAndPicksATag() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForumPostTagSearchActivity.forward(host, 3);
        ForumPostTagSearchActivity activity = Robolectric.buildActivity(ForumPostTagSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        EditText field = (EditText) activity.findViewById(R.id.et_text);

        // Each text change triggers a search, and the partial word 装 already finds one tag.
        field.setText("装");
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        field.setText("游泳池");
        // A word matching no tag empties the list, so the previous result is not left in place.
        TestServer.await(() -> list.getAdapter().getCount() == 0);
        field.setText("装修");
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);

        ForumHotTagResponse tag = (ForumHotTagResponse) shadowOf(activity).getResultIntent()
                .getSerializableExtra(ForumPostTagSearchActivity.EXTRA_HOT_TAGS);
        assertEquals("装修", tag.content);
        // The tag comes back with the server's aid as well as its text.
        assertEquals(2, tag.aid);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
