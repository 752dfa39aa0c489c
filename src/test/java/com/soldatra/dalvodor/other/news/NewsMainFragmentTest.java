/*
 * Starts the demo MainActivity with a LandServer running. It checks that the news page shows the
 * server's news headlines and leaves out an encyclopedia entry.
 */
package com.soldatra.dalvodor.other.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.soldemex.af.demo.MainActivity;

import com.soldatra.dalvodor.other.LandServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsMainFragmentTest {
    private LandServer api;

    @Before
    public void setUp() throws Exception {
        api = new LandServer();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** The news page lists the server's news articles, and not its encyclopedia entries. */
    @Test
    public void newsTabListsTheNews() throws Exception {
        final View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        // await idles the main looper in 10 ms steps for up to 1000 rounds, and fails with "timed
        // out" if the headline never shows.
        LandServer.await(() -> LandServer.texts(root).contains("本月新房成交量回升"));
        String texts = LandServer.texts(root);
        // Passing texts as the message makes a failure print everything that was on screen.
        assertTrue(texts, texts.contains("公积金贷款额度调整"));
        assertFalse(texts, texts.contains("首次买房要准备哪些材料"));
    }
}
