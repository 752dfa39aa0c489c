/*
 * Sends feedback through FeedBackActivity against the test server, then checks three things: the
 * form finishes, a toast thanks the user, and old_feedbacks holds exactly one record containing
 * the typed text.
 */
package com.soldatra.dalvodor.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.soldatra.dalvodor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

/** Feedback from the settings: the text reaches the server, the user is thanked and the form closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private TestServer server;
    private ActivityController<FeedBackActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        // The form is paused, stopped and destroyed before the server stops.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void sendsTheFeedback() throws Exception {
        controller = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)).setup();
        FeedBackActivity form = controller.get();
        ((EditText) form.findViewById(R.id.et_text)).setText("希望多些城南的楼盘");
        form.findViewById(R.id.btn_submit).performClick();

        // The form finishing is awaited first; the toast and the stored record are checked only
        // after it.
        TestServer.await(form::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.all("old_feedbacks").size());
        assertTrue(server.all("old_feedbacks").get(0).get("content").getAsString().contains("城南"));
    }
}
