/*
 * Checks the points screen against the test server. With user 1 logged in, it shows the total, a
 * task's state and a dated record, and its explanation link opens the rules screen. With no login,
 * a toast asks the user to log in.
 */
package com.soldatra.dalvodor.ui.person;

import static com.soldatra.dalvodor.ui.person.PersonKit.awaitText;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FindKit;
import server.TestServer;

/** My points: the total of the user's point records, the day's tasks and the records. */
@RunWith(RobolectricTestRunner.class)
public class PersonMyPointActivityTest {
    private PersonKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new PersonKit();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    @Test
    public void showsThePointsTasksAndRecords() throws Exception {
        kit.loggedIn("1", "13800000001");
        PersonMyPointActivity points = kit.start(new Intent(PersonKit.app(), PersonMyPointActivity.class));
        awaitText(points.findViewById(android.R.id.content), "获得15积分");
        assertTrue(AppStart.texts(points.findViewById(android.R.id.content)).contains("未完成"));
        awaitText(points.findViewById(android.R.id.content), "2016-12-02");
        assertTrue(AppStart.texts(points.findViewById(android.R.id.content)).contains("+10"));

        // The explanation link is found by its string resource text rather than by an id, then
        // kit.next starts the screen the tap opened.
        FindKit.byText(points.getWindow().getDecorView(), points.getString(R.string.profile_point_explain)).performClick();
        PersonPointsExplainActivity rules = kit.next(points);
        awaitText(rules.findViewById(android.R.id.content), "在论坛发一个帖子");
        assertTrue(AppStart.texts(rules.findViewById(android.R.id.content)).contains("10/次"));
    }

    @Test
    public void aLoggedOutUserIsToldToLogIn() throws Exception {
        // No loggedIn call here, so the screen starts without a user and only the toast is
        // awaited.
        kit.start(new Intent(PersonKit.app(), PersonMyPointActivity.class));
        TestServer.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
