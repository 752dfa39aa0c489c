package com.soldatra.dalvodor.ui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.note.NoteShareRequest;
import com.soldatra.dalvodor.ui.forum.OldKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteSectionShareActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        DalvodorConfig.uid = "1";
        DalvodorConfig.token = server.token("1");
    }

    @After
    public void tearDown() {
        DalvodorConfig.uid = DalvodorConfig.token = null;
        server.stop();
    }

    /** A notebook shared with a few words becomes a forum topic naming the notebook. */
    @Test
    public void sharesANotebookToTheForum() throws Exception {
        NoteShareRequest req = new NoteShareRequest();
        req.nid = 1;
        req.noteuser = "张三";
        req.notename = "我的买房笔记";
        req.notecover = "/img/old_note1.png";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NoteSectionShareActivity.forward(null, host, 3, req);
        NoteSectionShareActivity activity = Robolectric.buildActivity(NoteSectionShareActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("张三的笔记《我的买房笔记》", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        int before = server.all("old_forums").size();

        ((EditText) activity.findViewById(R.id.et_text)).setText("看房记录分享给大家");
        OldKit.withText(activity.mAbTitleBar, "发表").performClick();
        TestServer.await(activity::isFinishing);

        JsonObject topic = server.all("old_forums").get(before);
        assertEquals("1", topic.get("nid").getAsString());
        assertEquals("看房记录分享给大家", topic.get("content").getAsString());
        assertEquals("我的买房笔记", topic.get("notename").getAsString());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.note_share_to_forum_success)));
    }
}
