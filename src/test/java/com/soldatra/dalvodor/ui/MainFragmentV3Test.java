/*
 * Drives the home tab of HomeActivity against a TestServer that is created for each test and
 * stopped after it, and reads the texts under the first fragment's view. One test checks the feed
 * as loaded online. The other first waits until home.cache has been written, then drops the active
 * network and redirects the API before a second start, so the feed asserted there has to come from
 * that cache.
 */
package com.soldatra.dalvodor.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.soldemex.af.util.FileUtils;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentV3Test {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The home tab shows the sections of the current city's feed (盐城 by default), 为您推荐 and the special-price strip too. */
    @Test
    public void homeShowsTheCityFeed() throws Exception {
        HomeActivity home = (HomeActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // AppStart.texts gathers every text under the first fragment's view, so each check below
        // is a plain list membership test whose failure message prints the whole list.
        List<String> texts = AppStart.texts(home.getFragment(0).getView());
        for (String t : new String[]{"特价房", "盐城购房优惠", "盐城精选尾房", "盐城金鹰尚品", "限时特卖", "限量特价房 直降10万"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        // A section of another city must be absent, so the feed is the default city's only, not
        // every city's merged together.
        assertTrue(texts.toString(), !texts.contains("南京购房优惠"));
    }

    /** Offline, home shows the feed of the last load, kept in the home.cache file. */
    @Test
    public void offlineHomeShowsTheLastFeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.start(new Intent(app, HomeActivity.class));
        // The offline start only proves something once the first load has written home.cache, so
        // the test polls until the cached object can be read back.
        TestServer.await(() -> FileUtils.readObject(app.getCacheDir(), "home.cache") != null);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info and the API set to port 1 of the loopback address, the
        // second start has no server to load the feed from.
        shadowOf(cm).setActiveNetworkInfo(null);
        System.setProperty("dalvodor.api", "http://127.0.0.1:1/");
        HomeActivity home = (HomeActivity) AppStart.start(new Intent(app, HomeActivity.class));
        assertTrue(AppStart.texts(home.getFragment(0).getView()).contains("盐城购房优惠"));
    }
}
