/*
 * Checks how AdJumper routes a banner ad by its type. Ads built by ad are handed to an
 * ActivityAutoPlayView, and each page is instantiated from the pager's adapter and clicked. The
 * intent that the host activity's shadow recorded is then inspected, or launched in the web page's
 * case. jump is also called directly, for a link ad with an empty link.
 */
package com.soldatra.dalvodor.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.soldemex.af.demo.common.ui.H5Activity;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.ui.view.ActivityAutoPlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The Robolectric runner supplies the Android classes and the shadows that record started
 * activities.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJumperTest {

    /**
     * Builds a bare AdFilter; its title depends only on type, so two ads of one type share a
     * title.
     */
    private static HomePageResponse.AdFilter ad(int type, String data, String link) {
        HomePageResponse.AdFilter ad = new HomePageResponse.AdFilter();
        ad.type = type;
        ad.data = data;
        ad.link = link;
        ad.title = "广告" + type;
        return ad;
    }

    /** Tapping each home banner opens what its type names: a web page (1), a development (4); other types open nothing. */
    @Test
    public void bannerOpensTheScreenOfItsType() {
        // A plain Activity hosts the banners, so each click's startActivity is queued in its
        // shadow, and getNextStartedActivity takes the intents in order.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityAutoPlayView banners = new ActivityAutoPlayView(home);
        banners.setActivityList(Arrays.asList(ad(AdJumper.TYPE_LINK, "", "http://mp.appvendor.example/m/fair"), ad(AdJumper.TYPE_HOUSE, "11", ""),
                ad(AdJumper.TYPE_HOUSE, "", "12"), ad(2, "5", "http://mp.appvendor.example/m/a")));
        ViewPager pager = banners.getViewPager();

        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        // The link ad's intent is actually started, and the URL its WebView loaded is compared,
        // which checks that the link reached H5Activity through the intent.
        H5Activity page = Robolectric.buildActivity(H5Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("http://mp.appvendor.example/m/fair", shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        ((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
        Intent house = shadowOf(home).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());
        // Extras are compared as strings because Bundle has no value equality; building the
        // expected intent with HouseDetailActivity.create avoids naming the extra keys.
        assertEquals(HouseDetailActivity.create(home, "11").getExtras().toString(), house.getExtras().toString());
        // older ads carry the development's id in link
        ((View) pager.getAdapter().instantiateItem(pager, 2)).performClick();
        assertEquals(HouseDetailActivity.create(home, "12").getExtras().toString(),
                shadowOf(home).getNextStartedActivity().getExtras().toString());

        ((View) pager.getAdapter().instantiateItem(pager, 3)).performClick();
        // Each earlier intent was already taken from the queue, so null here means the type-2
        // click started nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void linkAdWithoutLinkOpensNothing() {
        // The activity is only built, never set up; jump still returns null for a link ad whose
        // link is empty.
        assertNull(AdJumper.jump(Robolectric.buildActivity(Activity.class).get(), ad(AdJumper.TYPE_LINK, "", "")));
    }
}
