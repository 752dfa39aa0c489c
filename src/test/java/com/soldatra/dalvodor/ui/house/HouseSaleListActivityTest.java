/*
 * Drives the special-price list and a sale's own page against the test server, each started from a
 * bare host activity. The list is filled from the server. Clicking its first row starts
 * HouseDetailActivity with the development's id, and a sale's page shows its description. For a
 * sale id the server lacks, the server's message is toasted and the description stays empty.
 */
package com.soldatra.dalvodor.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

/** The old special-price list: the server's sales, a row opens its development; a sale's own page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouseSaleListActivityTest {
    private DetailKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new DetailKit();
        // The ImageLoader singleton must be initialized before the list binds images, and with the
        // plain Application from @Config nothing else does it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(DetailKit.app()));
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    @Test
    public void listOpensTheDevelopmentAndDetailShowsTheSale() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HouseSaleListActivity.forward(null, host);
        HouseSaleListActivity list = (HouseSaleListActivity) DetailKit.next(host);
        ListView lv = ((RefreshableListView<?>) list.findViewById(R.id.listView)).getRefreshableView();
        // The list's adapter count includes its header views. Waiting for more than headers plus
        // one ensures positions first and first + 1 exist; with one header, the count must reach
        // 3.
        TestServer.await(() -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + 1);
        // Header views come first, so the first sale row sits at the header count.
        int first = lv.getHeaderViewsCount();
        assertTrue(DetailKit.texts(lv.getAdapter().getView(first, null, lv)).contains("碧桂园·天玺特价房：95㎡三室，总价直降5万。"));
        assertTrue(DetailKit.texts(lv.getAdapter().getView(first + 1, null, lv)).contains("百家湖花园湖景房：限时9折。"));

        // Clicking the first row must open that sale's development, passed as "2" in EXTRA_UID.
        lv.performItemClick(lv.getAdapter().getView(first, null, lv), first, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra(Intent.EXTRA_UID));

        HouseSaleDetailActivity.forward(null, host, "4", 1);
        HouseSaleDetailActivity detail = (HouseSaleDetailActivity) DetailKit.next(host);
        // The description is filled asynchronously; waiting for a non-empty value avoids reading
        // it before the server answers.
        TestServer.await(() -> DetailKit.text(detail.ab_base, R.id.tv_desc).length() > 0);
        assertEquals("百家湖花园湖景房：限时9折。", DetailKit.text(detail.ab_base, R.id.tv_desc));
    }

    /** A sale the server doesn't have: its answer says so and the page stays empty. */
    @Test
    public void unknownSaleSaysSo() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HouseSaleDetailActivity.forward(null, host, "99", 1);
        HouseSaleDetailActivity detail = (HouseSaleDetailActivity) DetailKit.next(host);
        // The toast carries the server's message for the missing sale, and the description is
        // never filled.
        TestServer.await(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", DetailKit.text(detail.ab_base, R.id.tv_desc));
    }
}
