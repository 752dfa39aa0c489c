package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.ListView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.forum.ForumHotTagResponse;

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
public class ForumPostTagSearchActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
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

        field.setText("装");
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        field.setText("游泳池");
        TestServer.await(() -> list.getAdapter().getCount() == 0);
        field.setText("装修");
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);

        ForumHotTagResponse tag = (ForumHotTagResponse) shadowOf(activity).getResultIntent()
                .getSerializableExtra(ForumPostTagSearchActivity.EXTRA_HOT_TAGS);
        assertEquals("装修", tag.content);
        assertEquals(2, tag.aid);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
