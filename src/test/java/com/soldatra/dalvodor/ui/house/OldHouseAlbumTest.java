/*
 * Opens the picture album of a development by id and checks both the filled list and the empty
 * state. The open helper launches a bare host Activity and lets HouseAlbumActivity.forward start
 * the album from it. It then takes the Intent that Robolectric recorded as the host's next started
 * activity and starts the album with it through FindKit. A TestServer is started before every test
 * and stopped after it.
 */
package com.soldatra.dalvodor.ui.house;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.soldatra.dalvodor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FindKit;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class OldHouseAlbumTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HouseAlbumActivity open(String id) {
        // forward needs a running Activity to start from, and this plain one serves as that launch
        // point.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HouseAlbumActivity.forward(host, id);
        return FindKit.start(HouseAlbumActivity.class, shadowOf(host).getNextStartedActivity());
    }

    /** A development's album: one pinned section per picture group, named as the server has them. */
    @Test
    public void showsTheGroupsOfTheDevelopment() throws Exception {
        HouseAlbumActivity a = open("2");
        com.soldatra.dalvodor.ui.view.pinned.PinnedHeaderListView lv =
                ((com.soldatra.dalvodor.ui.view.pinned.PullToRefreshPinnedHeaderListView) a.findViewById(R.id.listView)).getRefreshableView();
        // The list fills asynchronously, so texts are read only once the adapter holds 6 rows.
        TestServer.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 6);
        String texts = FindKit.texts(lv);
        // The first text must be 效果图, so the groups keep the order the server gives them.
        assertTrue(texts, texts.startsWith("效果图\n"));
        assertTrue(texts, texts.contains("样板间\n"));
    }

    /** A development with no pictures: the empty view says so, its text and image on the screen. */
    @Test
    public void unknownDevelopmentShowsNoAlbum() throws Exception {
        HouseAlbumActivity a = open("999");
        TestServer.await(() -> FindKit.texts(a.findViewById(R.id.empty_view)).contains(a.getString(R.string.loading_empty_result_house_album)));
        // For both the empty description and the default image, three things must hold. The view
        // is shown, it has height, and its bottom (window y plus height) stays within the decor
        // view. For example, y 600 plus height 200 against a decor of 780 fails.
        for (int id : new int[] {R.id.tv_empty_desc, R.id.iv_empty_default}) {
            android.view.View v = a.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= a.getWindow().getDecorView().getHeight());
        }
    }
}
