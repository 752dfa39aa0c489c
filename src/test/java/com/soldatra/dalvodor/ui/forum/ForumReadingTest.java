/*
 * Tests the read-only forum screens against a TestServer created and stopped for each test,
 * checking that each screen shows the server's stored forum data. Screens are opened either
 * directly or through a host Activity's forward call, and each test waits for the asynchronous
 * load before asserting. The helpers find the first view of a type in a tree, join a
 * pull-to-refresh list's topic ids into a space-separated string, and check the intent that opens
 * the picture viewer.
 */
package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.forum.ActivityListResponse;
import com.soldatra.dalvodor.model.forum.ForumCategoryResponse;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.forum.ForumListResponse.MyPicture;
import com.soldatra.dalvodor.ui.MainActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import server.TestServer;

/** Reading the forum and its activities: the main page, a category, the newest topics, a search, a topic with its comments, an activity. */
@RunWith(RobolectricTestRunner.class)
public class ForumReadingTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen's forum: the server's categories after the two local tiles, and the suggested (pinned) topics. */
    @Test
    public void browsesCategoriesAndSuggestedTopics() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // The grid may not exist yet while the main screen is being built, so the test waits both
        // for it and for more than two items. The first two items are local tiles, so a count
        // above two means the server's categories have arrived.
        TestServer.await(() -> main.findViewById(R.id.gv_forum_type_item) != null
                && ((GridView) main.findViewById(R.id.gv_forum_type_item)).getCount() > 2);
        GridView grid = main.findViewById(R.id.gv_forum_type_item);
        StringBuilder cats = new StringBuilder();
        // Starting at 2 skips the two local tiles; with three server categories, the loop reads
        // positions 2, 3 and 4.
        for (int i = 2; i < grid.getCount(); i++) {
            cats.append(((ForumCategoryResponse) grid.getItemAtPosition(i)).forum_cat_title).append(' ');
        }
        assertEquals("买房攻略 装修交流 楼盘点评", cats.toString().trim());

        // The suggested list is looked up by its type; find returns the first match in depth-first
        // order.
        RefreshableListView<?> suggested = find(root, RefreshableListView.class);
        TestServer.await(() -> !OldKit.items(suggested).isEmpty());
        StringBuilder ids = new StringBuilder();
        for (Object o : OldKit.items(suggested)) {
            ids.append(((ForumListResponse) o).id).append(' ');
        }
        // Only topic 2 is listed, so the list holds the suggested topics alone, not the whole
        // forum.
        assertEquals("2", ids.toString().trim());
    }

    /** On a phone's screen the forum's five tiles show at once, and the title's 精华 tab turns to the suggested topics. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void showsTheTilesAndTurnsToTheSuggestedTopics() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gv_forum_type_item);
        TestServer.await(() -> grid.getCount() == 5);
        TestServer.await(() -> grid.getChildCount() == 5);

        OldKit.withText(main.getWindow().getDecorView(), "精华").performClick();
        // Page 1 of the forum pager is the page of suggested topics.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.forum_pager)).getCurrentItem());
    }

    /** A topic's row in the suggested list shows its picture, and a tap on it opens the picture viewer there. */
    @Test
    public void opensAPictureFromATopicsRow() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RefreshableListView<?> suggested = find(main.getWindow().getDecorView(), RefreshableListView.class);
        // The picture is looked up inside the list's own view, because rows are created only after
        // the data arrives and layout runs.
        TestServer.await(() -> suggested.getRefreshableView().findViewById(R.id.iv_pic1) != null);
        View pic = suggested.getRefreshableView().findViewById(R.id.iv_pic1);
        // Being shown and having a height means the click below lands on a laid-out view.
        assertTrue(pic.isShown() && pic.getHeight() > 0);

        pic.performClick();
        assertPictures(shadowOf(main).getNextStartedActivity(), "/img/old_forum_pic2.png");
    }

    /**
     * The thumbnail is matched by its path suffix, so the server address in front of the path does
     * not matter. Exactly one picture and index 0 mean the viewer opens on the tapped picture.
     */
    private static void assertPictures(Intent viewer, String path) {
        assertEquals(ImagesActivity.class.getName(), viewer.getComponent().getClassName());
        List<MyPicture> pics = (List<MyPicture>) viewer.getBundleExtra("bundle").getSerializable("images");
        assertEquals(1, pics.size());
        assertTrue(pics.get(0).thumbnail.endsWith(path));
        assertEquals(0, viewer.getBundleExtra("bundle").getInt("current.index"));
    }

    /**
     * The view itself is tested before its children, and the first hit in depth-first order is
     * returned, or null if the tree holds none. For example, given a decor view holding a layout
     * that holds the list, the list is found two levels down.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** A category's screen shows the server's description of it and its topics only. */
    @Test
    public void browsesACategory() throws Exception {
        // Index 2 of the stored categories is the one whose description and topics are checked
        // below.
        ForumCategoryResponse cat = new Gson().fromJson(server.all("old_forum_categories").get(2), ForumCategoryResponse.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForumCategoryListActivity.forward(host, cat);
        ForumCategoryListActivity activity = Robolectric.buildActivity(ForumCategoryListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();

        // The description shows only after the category has loaded, so the test waits for it
        // before reading the list.
        TestServer.await(() -> OldKit.withText(root, "业主说说自己的房子") != null);
        PullToRefreshListView list = activity.findViewById(R.id.lv_forum_list);
        TestServer.await(() -> !OldKit.items(list).isEmpty());
        // Only topics 4 and 6 belong to this category, and they appear in the list's order.
        assertEquals("4 6", ids(list));
    }

    /**
     * Joins the items' ids with spaces and trims the trailing one: items 6, 5 and 4 give "6 5 4",
     * and an empty list gives an empty string.
     */
    private static String ids(PullToRefreshListView list) {
        StringBuilder sb = new StringBuilder();
        for (Object o : OldKit.items(list)) {
            sb.append(((ForumListResponse) o).id).append(' ');
        }
        return sb.toString().trim();
    }

    /** The newest list shows the server's topics of every category, newest first, without the pinned ones. */
    @Test
    public void listsTheNewestTopics() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewestForumActivity.forward(host);
        NewestForumActivity activity = Robolectric.buildActivity(NewestForumActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.lv_forum_list);
        TestServer.await(() -> !OldKit.items(list).isEmpty());
        // Of the ids 1 to 6, only 2 is left out.
        assertEquals("6 5 4 3 1", ids(list));
    }

    /** A keyword typed on the search screen opens the list of the server's topics holding it. */
    @Test
    public void searchesTopics() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForumSearchActivity.forward(host);
        ForumSearchActivity search = Robolectric.buildActivity(ForumSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText edit = search.findViewById(R.id.et_seatext);
        edit.setText("贷款");
        // IME_ACTION_SEARCH acts as the keyboard's search key. The results open in a separate
        // activity, which is built from the search screen's started intent.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        ForumSearchListActivity activity = Robolectric.buildActivity(ForumSearchListActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.lv_forum_relate);
        TestServer.await(() -> !OldKit.items(list).isEmpty());
        StringBuilder ids = new StringBuilder();
        for (Object o : OldKit.items(list)) {
            ids.append(((ForumListResponse) o).id).append(' ');
        }
        // Topics 1 and 5 are the ones holding 贷款, listed in that order.
        assertEquals("1 5", ids.toString().trim());
    }

    /** Opening a topic by id shows the server's topic text and the comments stored under it. */
    @Test
    public void opensATopicWithItsComments() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // forward2 opens the topic by its id alone, without a list item.
        ForumDetailActivity.forward2(host, "1");
        ForumDetailActivity activity = Robolectric.buildActivity(ForumDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();

        // Waiting for a comment's text means both the detail and its comments have loaded before
        // the topic text is read.
        TestServer.await(() -> OldKit.withText(root, "谢谢，我再算算。") != null);

        assertEquals("首套房贷款利率怎么选？等额本息还是等额本金？",
                ((TextView) activity.findViewById(R.id.tv_context)).getText().toString());
        assertEquals(true, OldKit.withText(root, "等额本金前期压力大，但总利息少。") != null);
    }

    /** A topic's detail shows its picture, and a tap on it opens the picture viewer there. */
    @Test
    public void opensAPictureOfATopic() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForumDetailActivity.forward2(host, "1");
        ForumDetailActivity activity = Robolectric.buildActivity(ForumDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        GridView images = activity.findViewById(R.id.gv_images);
        TestServer.await(() -> images.findViewById(R.id.iv_item_image) != null);
        View pic = images.findViewById(R.id.iv_item_image);
        assertTrue(pic.isShown() && pic.getHeight() > 0);

        pic.performClick();
        assertPictures(shadowOf(activity).getNextStartedActivity(), "/img/old_forum_pic1.png");
    }

    /** An activity opened from its list item shows the pictures the server holds for it and offers to apply. */
    @Test
    public void opensAnActivity() throws Exception {
        // The first stored activity is parsed into the list item type that a list would hand to
        // the detail.
        ActivityListResponse info = new Gson().fromJson(server.all("old_activities").get(0), ActivityListResponse.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDetailActivity.forward(null, host, info);
        ActivityDetailActivity activity = Robolectric.buildActivity(ActivityDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView pics = activity.findViewById(R.id.layout_pics);

        // The adapter may still be null before the pictures arrive, so that is checked before
        // counting.
        TestServer.await(() -> pics.getAdapter() != null && pics.getAdapter().getCount() == 1);
        assertTrue(String.valueOf(pics.getAdapter().getItem(0)).endsWith("/img/old_activity1.png"));
        assertEquals(activity.getString(R.string.activity_apply),
                ((TextView) activity.findViewById(R.id.tv_apply)).getText().toString());
    }
}
