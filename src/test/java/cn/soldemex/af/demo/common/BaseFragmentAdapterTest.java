/*
 * Robolectric test that BaseFragmentAdapter in a ViewPager tells only the shown page it is
 * visible. Each Page counts onFirstUserVisible calls and logs onUserVisible as "+" or "-". The
 * test shows page 0, switches to page 1 and back, and laying out after each switch drives the
 * hooks. The first-visible hook must fire once per page, even when a page is shown again.
 */
package cn.soldemex.af.demo.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.other.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentAdapterTest {

    /** Counts the visibility hooks, as the home tabs use them to load and to count page views. */
    public static class Page extends BaseFragment {
        /**
         * Expected to reach 1 at most per page.
         */
        int firstVisible;
        /**
         * Grows by one sign per onUserVisible call, for example "+-+".
         */
        String visible = "";

        @Override
        protected int getContentLayout() {
            return R.layout.af_fragment_content;
        }

        @Override
        protected void onFirstUserVisible() {
            firstVisible++;
        }

        @Override
        protected void onUserVisible(boolean v) {
            visible += v ? "+" : "-";
        }
    }

    /**
     * An exact 480x800 layout makes the pager add its pages; idling then runs the pending fragment
     * transactions and hooks.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyThePageShownIsVisibleToTheUser() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, FragmentActivity.create(
                RuntimeEnvironment.getApplication(), VideoFragment.class, false)).setup().get();
        ViewPager pager = new ViewPager(host);
        // Fragment pages are added into the container by its id, so the pager needs one;
        // generateViewId gives an unused one.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(host.getFragmentManager());
        Page p0 = new Page();
        Page p1 = new Page();
        adapter.setFragments(p0, p1);
        pager.setAdapter(adapter);
        layout(pager);

        // Page 1 may already be created as the off-screen neighbour, yet it must not count as
        // visible.
        assertEquals(1, p0.firstVisible);
        assertEquals(0, p1.firstVisible);
        // No animation, so the switch completes at the next layout.
        pager.setCurrentItem(1, false);
        layout(pager);
        pager.setCurrentItem(0, false);
        layout(pager);

        assertEquals(1, p0.firstVisible);
        // Page 0 gains "+" when first shown, "-" on leaving and "+" on return, while firstVisible
        // stays 1. Page 1 gets "+" then "-".
        assertEquals("+-+", p0.visible);
        assertEquals(1, p1.firstVisible);
        assertEquals("+-", p1.visible);
    }
}
