package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.soldatra.dalvodor.model.forum.ForumHotTagResponse;
import com.soldatra.dalvodor.model.forum.ForumTimeTagResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForumPostTagActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** One time tag at most (a second is ignored) and any hot tags go back to the post. */
    @Test
    public void choosesTagsForAPost() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForumPostTagActivity.forward(host, null, null, 3);
        ForumPostTagActivity activity = Robolectric.buildActivity(ForumPostTagActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();
        TestServer.await(() -> OldKit.withText(root, "买房") != null && OldKit.withText(root, "2015年") != null);

        OldKit.withText(root, "2016年").performClick();
        OldKit.withText(root, "2015年").performClick();
        OldKit.withText(root, "买房").performClick();
        OldKit.withText(activity.mAbTitleBar, "确定").performClick();

        Intent result = shadowOf(activity).getResultIntent();
        List<ForumTimeTagResponse> time = (List<ForumTimeTagResponse>) result.getSerializableExtra(ForumPostTagActivity.EXTRA_TIME_TAGS);
        List<ForumHotTagResponse> hot = (List<ForumHotTagResponse>) result.getSerializableExtra(ForumPostTagActivity.EXTRA_HOT_TAGS);
        assertEquals(1, time.size());
        assertEquals("2016年", time.get(0).val);
        assertEquals(1, hot.size());
        assertEquals("买房", hot.get(0).content);
    }
}
