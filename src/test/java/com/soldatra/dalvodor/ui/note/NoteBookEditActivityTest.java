package com.soldatra.dalvodor.ui.note;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.note.NoteBookResponse;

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
public class NoteBookEditActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        DalvodorConfig.uid = "1";
        DalvodorConfig.token = server.token("1");
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @After
    public void tearDown() {
        DalvodorConfig.uid = DalvodorConfig.token = null;
        server.stop();
    }

    /** A notebook can't be saved without a name; renamed, the server holds the new name. */
    @Test
    public void renamesANotebook() throws Exception {
        NoteBookResponse info = new Gson().fromJson(server.all("old_notebooks").get(0), NoteBookResponse.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NoteBookEditActivity.forward(null, host, info, 4);
        NoteBookEditActivity activity = Robolectric.buildActivity(NoteBookEditActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.et_text);
        assertEquals("我的买房笔记", name.getText().toString());

        name.setText("");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.note_book_add_name_empty), ShadowToast.getTextOfLatestToast());

        name.setText("城南买房笔记");
        activity.findViewById(R.id.btn_submit).performClick();
        TestServer.await(activity::isFinishing);
        assertEquals("城南买房笔记", server.all("old_notebooks").get(0).get("title").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
