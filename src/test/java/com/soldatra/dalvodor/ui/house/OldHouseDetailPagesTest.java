/*
 * Checks the older pages reached from a development: the review fragment and a review section's
 * page, the discussion list with its post form, and the assistant list. Pages are opened with
 * Intents carrying a Bundle under the "bundle" extra, some started through DetailKit and some
 * through FindKit. A DetailKit is made before every test and stopped after it. Its server's
 * "old_house_comments" records show whether a post was saved. The field helper reads private views
 * by reflection, and loggedIn("1") comes first in the tests that act as a user.
 */
package com.soldatra.dalvodor.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.ui.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.FindKit;
import server.TestServer;

/** The old detail pages of a development: its reviews, its discussions and its assistants. */
@RunWith(RobolectricTestRunner.class)
public class OldHouseDetailPagesTest {
    private DetailKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new DetailKit();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    /** The old review tab of a development: the sections with their grades and each item's text. */
    @Test
    public void reviewTabShowsTheSections() throws Exception {
        HouseDetailActivity a = DetailKit.start(HouseDetailActivity.class, HouseDetailActivity.create(DetailKit.app(), "2"));
        TestServer.await(() -> a.getHouseDetail() != null);
        ReviewFragment f = new ReviewFragment();
        // commitNow runs the transaction at once, so f.getView() exists when the wait below reads
        // it.
        a.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        TestServer.await(() -> {
            String texts = FindKit.texts(f.getView());
            // The three checks cover a section with its grade, a section name on its own line, and
            // one item's text.
            return texts.contains("位置 8.2分") && texts.contains("交通\n") && texts.contains("南北通透，动静分区。");
        });
    }

    /** A review section's items page, opened as the detail page is opened (section and development ids). */
    private static HouseReviewDetailActivity reviewDetail(int section, int house) {
        Intent intent = new Intent(DetailKit.app(), HouseReviewDetailActivity.class);
        Bundle bundle = new Bundle();
        // Intent.EXTRA_UID and EXTRA_TEXT serve only as key names here: the section id goes under
        // EXTRA_UID and the development id under EXTRA_TEXT.
        bundle.putInt(Intent.EXTRA_UID, section);
        bundle.putInt(Intent.EXTRA_TEXT, house);
        intent.putExtra("bundle", bundle);
        return FindKit.start(HouseReviewDetailActivity.class, intent);
    }

    @Test
    public void detailPageTitlesTheItemInView() throws Exception {
        // Section 202 of development 2. The title bar must come to name the item in view, 户型.
        HouseReviewDetailActivity d = reviewDetail(202, 2);
        TestServer.await(() -> FindKit.texts(d.mAbTitleBar).contains("户型"));
    }

    /** Each item's row shows its title, grade and text; its picture opens the item's pictures. */
    @Test
    public void detailPageRowsShowTheItemsAndOpenTheirPictures() throws Exception {
        HouseReviewDetailActivity d = reviewDetail(202, 2);
        View list = d.findViewById(R.id.listView);
        // Title, grade and text appear in that order, each on its own line, which shows that the
        // row binds all three.
        TestServer.await(() -> FindKit.texts(list).contains("户型\n9.0分\n南北通透，动静分区。"));
        // byText returns the text view itself. Its parent is the row, where the sibling iv_image
        // is looked up and clicked.
        View row = FindKit.byText(list, "南北通透，动静分区。");
        ((View) row.getParent()).findViewById(R.id.iv_image).performClick();
        Activity images = DetailKit.next(d);
        assertTrue(AppStart.texts(images).contains("户型1/1"));
    }

    /** A section the development doesn't have: no items, and no crash. */
    @Test
    public void detailPageOfAnUnknownSectionShowsNoItems() throws Exception {
        // 999 is a section that development 2 lacks. The list must show the review empty-result
        // string instead of rows.
        HouseReviewDetailActivity d = reviewDetail(999, 2);
        TestServer.await(() -> FindKit.texts(d.findViewById(R.id.listView))
                .contains(d.getString(R.string.loading_empty_result_house_review)));
    }

    /**
     * getDeclaredField searches only the activity's own class, so a field declared in a superclass
     * throws NoSuchFieldException here. The value is cast to View.
     */
    private static View field(Activity a, String name) throws Exception {
        Field f = a.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (View) f.get(a);
    }

    /** A development's old discussions: the posts read, an empty post refused, a written one stored. */
    @Test
    public void readsAndPostsADiscussion() throws Exception {
        kit.loggedIn("1");
        HouseDetailResponse detail = new HouseDetailResponse();
        detail.pid = 1;
        Intent intent = new Intent(DetailKit.app(), HouseDiscussActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        intent.putExtra("bundle", bundle);
        HouseDiscussActivity list = DetailKit.start(HouseDiscussActivity.class, intent);
        TestServer.await(() -> AppStart.texts(list.findViewById(R.id.listView)).contains("周末去看了样板间，采光不错。"));

        // The count is taken before posting, so the checks below compare against it rather than
        // against a fixed number.
        int before = kit.server.all("old_house_comments").size();
        // mEdit is reached by reflection. Clicking it opens the post form, which DetailKit.next
        // returns.
        field(list, "mEdit").performClick();
        HouseDiscussPostActivity post = (HouseDiscussPostActivity) DetailKit.next(list);
        View submit = field(post, "mSubmit");
        submit.performClick();
        // Idling the main looper runs the work queued by the click, so the toast exists before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(post.getString(R.string.common_submit_empty_text), ShadowToast.getTextOfLatestToast());
        // An unchanged count shows the empty post never reached the server.
        assertEquals(before, kit.server.all("old_house_comments").size());

        ((EditText) post.findViewById(R.id.et_text)).setText("样板间的层高有多少？");
        // The same submit view is clicked again after the text is set. The form finishing marks
        // the post as sent.
        submit.performClick();
        TestServer.await(post::isFinishing);
        assertEquals(before + 1, kit.server.all("old_house_comments").size());
        // The stored record is matched as JSON text: the comment field exactly, and pid 1 whether
        // stored as a number or a string. The pid must be followed by a comma or a closing brace,
        // so 10 or 12 would not match.
        assertTrue(kit.server.all("old_house_comments").stream().anyMatch(c ->
                c.toString().contains("\"comment\":\"样板间的层高有多少？\"") && c.toString().matches(".*\"pid\":\"?1\"?[,}].*")));

        // opened again, the list shows it as the others, with its author and no likes yet
        HouseDiscussActivity again = DetailKit.start(HouseDiscussActivity.class, intent);
        // getRefreshableView gives the inner ListView. Its adapter is a HeaderViewListAdapter, so
        // counts and rows are read from the wrapped adapter, past the header rows.
        android.widget.ListView lv = ((com.soldatra.dalvodor.ui.view.RefreshableListView<?>) again.findViewById(R.id.listView)).getRefreshableView();
        // Four rows in the wrapped adapter, with the new post last, at index 3.
        TestServer.await(() -> lv.getAdapter() != null && ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 4);
        // getView builds row 3 straight from the adapter, so the check does not depend on the row
        // being scrolled into view.
        View row = ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(3, null, lv);
        assertEquals("样板间的层高有多少？", ((android.widget.TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        // 张三 is the author expected for user "1", logged in at the start of the test.
        assertEquals("张三", ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("0", ((android.widget.TextView) row.findViewById(R.id.tv_zan)).getText().toString());
    }

    /** The old assistant list: the assistants with their names and introductions. */
    @Test
    public void listsTheAssistants() throws Exception {
        HouseAssistantActivity a = DetailKit.start(HouseAssistantActivity.class,
                new Intent(DetailKit.app(), HouseAssistantActivity.class));
        TestServer.await(() -> {
            // Texts are gathered from the whole decor view, so the name and introduction may sit
            // anywhere in the window.
            java.util.List<String> t = AppStart.texts(a.getWindow().getDecorView());
            return t.contains("王顾问") && t.contains("熟悉亭湖区的楼盘。");
        });
    }

    /** An assistant's row: booking, the chat and the evaluations are shown, on the screen, and open their screens. */
    @Test
    public void assistantRowOpensBookingChatAndEvaluations() throws Exception {
        kit.loggedIn("1");
        HouseAssistantActivity a = FindKit.start(HouseAssistantActivity.class, new Intent(DetailKit.app(), HouseAssistantActivity.class));
        TestServer.await(() -> FindKit.texts(a.findViewById(R.id.lv_assistant)).contains("王顾问"));
        // The row is the parent of the view whose text is 王顾问.
        View row = (View) FindKit.byText(a.findViewById(R.id.lv_assistant), "王顾问").getParent();
        // Each pair holds a view id and the activity class its click must start. null marks
        // rb_rate_assistant, which is only checked for being on screen and is never clicked.
        Object[][] taps = {{R.id.btn_assistant, HouseOrderActivity.class}, {R.id.btn_assistant_ask, com.brivazo.tt.ui.activity.MessageActivity.class},
                {R.id.rl_info, HouseOrderEvaluateActivity.class}, {R.id.rb_rate_assistant, null}};
        for (Object[] tap : taps) {
            View v = row.findViewById((Integer) tap[0]);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // A view counts as on screen when it is shown, has width and height, and its right
            // edge (window x plus width) is within the row's width. For example, x 900 plus width
            // 200 against a 1080 row fails.
            assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[0] + v.getWidth() <= row.getWidth());
            if (tap[1] == null) continue;
            v.performClick();
            // getNextStartedActivity takes the recorded Intent, so each tap is checked against its
            // own start.
            assertEquals(((Class<?>) tap[1]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
