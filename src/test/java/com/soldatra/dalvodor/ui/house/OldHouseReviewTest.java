package com.soldatra.dalvodor.ui.house;

import android.content.Intent;
import android.os.Bundle;

import com.soldatra.dalvodor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.FindKit;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class OldHouseReviewTest {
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
        a.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        TestServer.await(() -> {
            String texts = FindKit.texts(f.getView());
            return texts.contains("位置 8.2分") && texts.contains("交通\n") && texts.contains("南北通透，动静分区。");
        });
    }

    /** A review section's items, opened as the detail page is opened (section and development ids). */
    @Test
    public void detailPageTitlesTheItemInView() throws Exception {
        Intent intent = new Intent(DetailKit.app(), HouseReviewDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(Intent.EXTRA_UID, 202);
        bundle.putInt(Intent.EXTRA_TEXT, 2);
        intent.putExtra("bundle", bundle);
        HouseReviewDetailActivity d = FindKit.start(HouseReviewDetailActivity.class, intent);
        TestServer.await(() -> FindKit.texts(d.mAbTitleBar).contains("户型"));
    }
}
