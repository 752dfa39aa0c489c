/*
 * Exercises MsgListFragment hosted in FragmentActivity, with a fresh TestServer for each test and
 * the static login cleared before and after. The first test reads the offers row and its list as a
 * guest. It then logs in by writing uid and token directly and repeats the checks. The row's
 * badge, the home bottom tab's badge and the notice list must all follow the user, and tapping a
 * notice must open H5Activity on its page image. The second test turns notifications off and
 * checks that the banner leads to this app's notification settings. tabs and badge find their
 * views by walking the view tree and by the row's label.
 */
package com.soldatra.dalvodor.qiyu;

import static server.FindKit.row;
import static server.FindKit.start;
import static server.FindKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.demo.common.view.MainBottomTab;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MsgListFragmentTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        DalvodorConfig.uid = DalvodorConfig.token = null;
    }

    @After
    public void tearDown() {
        DalvodorConfig.uid = DalvodorConfig.token = null;
        server.stop();
    }

    /** the offers row and (logged in) the home tab badge sum up the guest or the user notices; a notice opens its page. */
    @Test
    public void noticesFollowLoginAndOpenTheirTarget() throws Exception {
        Activity tab = start(FragmentActivity.class, MsgListFragment.create(RuntimeEnvironment.getApplication()));
        TestServer.await(() -> texts(tab.getWindow().getDecorView()).contains("登录领取新人购房优惠券"));
        // As a guest, the badge counts one notice.
        assertEquals("1", badge(tab));
        row(tab.getWindow().getDecorView(), "优惠活动").performClick();
        // Robolectric only records the start, so the offers page is started by hand from the
        // recorded intent.
        Activity offers = start(FragmentActivity.class, shadowOf(tab).getNextStartedActivity());
        assertTrue(texts(offers.getWindow().getDecorView()).contains("您当前处于未登录状态"));

        // This logs in without the login screen: uid "1" and a token the server issues for it go
        // straight into DalvodorConfig.
        DalvodorConfig.uid = "1";
        DalvodorConfig.token = server.token("1");
        // A new fragment is created so that the notices load again under the session.
        Activity tab2 = start(FragmentActivity.class, MsgListFragment.create(RuntimeEnvironment.getApplication()));
        TestServer.await(() -> texts(tab2.getWindow().getDecorView()).contains("城南新区尾房特惠，最高省5万"));
        assertEquals("2", badge(tab2));
        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Tab index 2 of the home bottom bar must reach the same count of 2 once the home screen
        // has loaded it.
        TestServer.await(() -> tabs(home.getWindow().getDecorView()).getBadge(2) == 2);
        row(tab2.getWindow().getDecorView(), "优惠活动").performClick();
        Activity offers2 = start(FragmentActivity.class, shadowOf(tab2).getNextStartedActivity());
        TestServer.await(() -> row(offers2.getWindow().getDecorView(), "城南新区尾房特惠，最高省5万") != null);
        row(offers2.getWindow().getDecorView(), "城南新区尾房特惠，最高省5万").performClick();
        Intent page = shadowOf(offers2).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // Only the end of the url is checked, so the server's base address does not matter.
        assertTrue(page.getStringExtra("url").endsWith("/img/notice3_page.png"));
    }

    /**
     * Depth-first search for the first MainBottomTab at or under v; it returns null if there is
     * none.
     */
    private static MainBottomTab tabs(View v) {
        if (v instanceof MainBottomTab) return (MainBottomTab) v;
        // The loop condition checks ViewGroup on each round, so a leaf view ends the search
        // without a cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            MainBottomTab t = tabs(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    private static String badge(Activity a) {
        // The badge is the text of iv_badge inside the "优惠活动" row, such as "1" or "2".
        return ((TextView) row(a.getWindow().getDecorView(), "优惠活动").findViewById(R.id.iv_badge)).getText().toString();
    }

    /** with notifications off the banner shows; its button opens this app's notification settings. */
    @Test
    public void bannerOpensNotificationSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // Notifications are turned off before the fragment is created, so the banner is visible
        // from the start.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity tab = start(FragmentActivity.class, MsgListFragment.create(app));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_layout).getVisibility());
        tab.findViewById(R.id.btn_start).performClick();
        Intent settings = shadowOf(tab).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // The settings intent must name this app's package, so the page opens for this app.
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
