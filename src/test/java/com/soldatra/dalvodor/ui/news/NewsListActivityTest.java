/*
 * Loads the old news list and opens one article in H5Activity. The activity is built through an
 * ActivityController kept in a field, so tearDown can pause, stop and destroy it before stopping
 * the server. The test waits for the article's title among the content's texts, finds that
 * article's list position and clicks it, then reads the recorded Intent.
 */
package com.soldatra.dalvodor.ui.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.AppStart;
import com.soldatra.dalvodor.ui.view.H5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.TestServer;

/** The old news list: the server's articles, a tapped one opened in the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {
    private TestServer server;
    private ActivityController<NewsListActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        // The test must assign controller, since it is used here without a null check.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void listsTheArticlesAndOpensOne() throws Exception {
        controller = Robolectric.buildActivity(NewsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class)).setup();
        NewsListActivity news = controller.get();
        View content = news.findViewById(android.R.id.content);
        TestServer.await(() -> AppStart.texts(content).contains("城南新区规划公示"));

        ListView list = ((com.soldatra.dalvodor.ui.view.RefreshableListView<?>) news.findViewById(R.id.lv_news_list)).getRefreshableView();
        int row = -1;
        // Scans every position and keeps the last whose item has this title. null items are
        // skipped before the cast, and row stays -1 when none matches.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item != null && "城南新区规划公示".equals(((com.soldatra.dalvodor.model.news.NewsResponse.ArticleEntity) item).title)) row = i;
        }
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted. For example, row 3 with first visible 1 is child 2.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);

        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        // The title travels inside the "bundle" extra under "extra.title".
        assertEquals("城南新区规划公示", web.getBundleExtra("bundle").getString("extra.title"));
    }
}
