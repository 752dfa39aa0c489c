package com.soldatra.dalvodor.ui.note;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.note.NoteDetailResponse;
import com.soldatra.dalvodor.ui.forum.OldKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotePostActivityTest {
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

    private NotePostActivity open(NoteDetailResponse.Section section, NoteDetailResponse.Section.Child content) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NotePostActivity.forward(null, host, 1, 1, section, content);
        return Robolectric.buildActivity(NotePostActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private JsonObject send(NotePostActivity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.et_text)).setText(text);
        OldKit.withText(activity.mAbTitleBar, "发表").performClick();
        TestServer.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (JsonObject) server.all("old_note_items").get(server.all("old_note_items").size() - 1);
    }

    /** An empty entry is refused; a written one is added to the notebook's section, and editing it changes its text. */
    @Test
    public void postsAndEditsANoteEntry() throws Exception {
        NoteDetailResponse detail = new Gson().fromJson(server.all("old_note_details").get(0), NoteDetailResponse.class);
        NoteDetailResponse.Section section = detail.notebooks.get(0);

        NotePostActivity activity = open(section, null);
        OldKit.withText(activity.mAbTitleBar, "发表").performClick();
        assertEquals(activity.getString(R.string.common_submit_empty_text), ShadowToast.getTextOfLatestToast());

        JsonObject added = send(activity, "悦府二期开盘，均价8000");
        assertEquals("1", added.get("nid").getAsString());
        assertEquals(String.valueOf(section.id), added.get("stage").getAsString());

        NoteDetailResponse.Section.Child content = new Gson().fromJson(added, NoteDetailResponse.Section.Child.class);
        JsonObject edited = send(open(section, content), "悦府二期开盘，均价7800");
        assertEquals(added.get("id"), edited.get("id"));
        assertEquals("悦府二期开盘，均价7800", edited.get("content").getAsString());
    }
}
