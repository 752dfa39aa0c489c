package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.forum.ForumAtResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForumPostAtActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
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
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("李四", ((ForumAtResponse) list.getAdapter().getItem(0)).username);

        ((EditText) activity.findViewById(R.id.et_text)).setText("zh");
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);

        ForumAtResponse at = (ForumAtResponse) shadowOf(activity).getResultIntent().getSerializableExtra(ForumPostAtActivity.EXTRA_AT);
        assertEquals("张三", at.username);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
