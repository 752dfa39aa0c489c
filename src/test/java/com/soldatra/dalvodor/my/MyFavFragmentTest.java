/*
 * Logs in as user 1, opens the follows list from the my tab and waits for its two rows, through
 * the shared follows() setup. One test unfollows the first row by tapping its checkbox in edit
 * mode. The other selects all rows and deletes them. After each delete the test waits for the list
 * count to drop and checks that the server no longer holds user 1's follow of products/1.
 */
package com.soldatra.dalvodor.my;

import static com.soldatra.dalvodor.my.MyKit.await;
import static com.soldatra.dalvodor.my.MyKit.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldatra.dalvodor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** my follows list the followed developments; edit mode unfollows the checked ones, or all of them. */
@RunWith(RobolectricTestRunner.class)
public class MyFavFragmentTest {
    private MyKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new MyKit();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    private static RecyclerView rows(MyFavListFragment<?> list) {
        // Forces measure and a 480x2000 layout so the list has child views for getChildAt; a fresh
        // or refreshed list may have none without it.
        RecyclerView rv = find(list.getView());
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    private static RecyclerView find(View v) {
        // Searches depth first and returns the first RecyclerView in the tree, or null.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView rv = find(((ViewGroup) v).getChildAt(i));
            if (rv != null) return rv;
        }
        return null;
    }

    private static String title(RecyclerView rv, int i) {
        // Reads the title of the i-th laid-out child, so i counts rows on screen, not adapter
        // positions.
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }

    /** User 1's follows, loaded: his two developments. */
    private MyFavFragment follows() throws Exception {
        kit.loggedIn("1");
        MyFragment1 my = MyKit.host(MyFragment1.class);
        click(my.getView(), R.id.ll_fav0);
        MyFavFragment fav = MyKit.nextFragment(my.getActivity());
        MyFavListFragment<?> list = fav.getCurrentFragment();
        // User 1 has two follows, and waiting for that count keeps the tests from reading an empty
        // list.
        await(() -> list.getCount() == 2);
        return fav;
    }

    /** A finger on a row's box in edit mode chooses the row; 取消关注 then unfollows it. */
    @Test
    public void unfollowRemovesTheDevelopment() throws Exception {
        MyFavFragment fav = follows();
        MyFavListFragment<?> list = fav.getCurrentFragment();
        assertEquals("阳光城·翡丽公馆", title(rows(list), 0));

        fav.mActionEdit.performClick();
        // Laid out again after edit mode is entered, so the row checkboxes are in place before
        // their position is read.
        RecyclerView rv = rows(list);
        View box = rv.getChildAt(0).findViewById(R.id.chk1);
        // Coordinates are in the RecyclerView's frame: half-way across the box from its left, and
        // the row's top plus the box's top plus half its height.
        float x = box.getLeft() + box.getWidth() / 2f, y = rv.getChildAt(0).getTop() + box.getTop() + box.getHeight() / 2f;
        // A down and an up at the same point make a tap that goes through the list's touch
        // handling, not performClick on the box.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the tap posted so the row is checked before the delete.
        shadowOf(Looper.getMainLooper()).idle();
        // In edit mode the title acts as the delete action.
        fav.mTvTitle.performClick();

        await(() -> list.getCount() == 1);
        // The row that remains must be the server's second product, at index 1.
        assertEquals(kit.server.all("products").get(1).get("title").getAsString(), title(rows(list), 0));
        assertEquals(false, kit.server.followed("1", "products/1"));
    }

    /** 全选 checks every followed development; deleting then unfollows them all. */
    @Test
    public void selectAllUnfollowsEvery() throws Exception {
        MyFavFragment fav = follows();
        MyFavListFragment<?> list = fav.getCurrentFragment();

        fav.mActionEdit.performClick();
        // The header checkbox selects every row before the delete.
        fav.mCheckbox.performClick();
        fav.mTvTitle.performClick();

        await(() -> list.getCount() == 0);
        assertEquals(false, kit.server.followed("1", "products/1"));
    }
}
