package com.soldatra.dalvodor.ui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.note.NoteBookResponse;
import com.soldatra.dalvodor.model.note.NoteDetailResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {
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

    /** The user's own notebook shows the server's sections, the last one opened for adding to it. */
    @Test
    public void opensOwnNotebook() throws Exception {
        NoteBookResponse note = new Gson().fromJson(server.all("old_notebooks").get(0), NoteBookResponse.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NoteActivity.forward(null, host, note);
        NoteActivity activity = Robolectric.buildActivity(NoteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        TestServer.await(() -> {
            ExpandableListView l = activity.findViewById(R.id.listView);
            return l != null && l.getExpandableListAdapter() != null && l.getExpandableListAdapter().getGroupCount() > 0;
        });
        ExpandableListView list = activity.findViewById(R.id.listView);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < a.getGroupCount(); i++) {
            if (a.getGroup(i) != null) {
                titles.append(((NoteDetailResponse.Section) a.getGroup(i)).title).append(' ');
            }
        }
        assertEquals("看房 签约", titles.toString().trim());
        assertTrue(list.isGroupExpanded(1));
    }
}
