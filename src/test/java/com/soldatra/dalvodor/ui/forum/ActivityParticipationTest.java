/*
 * Tests signing up for and commenting on forum activities as user 1. setUp writes the uid and a
 * server-issued token into the static DalvodorConfig fields, and tearDown clears them. Each screen
 * is reached as the app reaches it: a bare host Activity calls the screen's forward method, and
 * the intent it started is used to build the real screen. Server effects are read from the
 * old_enrolls and old_activity_comments collections; rows are counted before an action so the new
 * row is found at that index.
 */
package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.forum.ActivityDetailResponse;
import com.soldatra.dalvodor.model.forum.ActivityListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

/** Taking part in an activity as a logged-in user: signing up from its page or its form, and commenting on it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityParticipationTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // This static login state is shared by every screen built in the test, so it must be set
        // before any screen starts and cleared afterwards so later tests start logged out.
        DalvodorConfig.uid = "1";
        DalvodorConfig.token = server.token("1");
    }

    @After
    public void tearDown() {
        DalvodorConfig.uid = DalvodorConfig.token = null;
        server.stop();
    }

    /** An activity opened by id: without a name the sign-up is refused; with name and mobile it is stored and the button, reopened too, says so. */
    @Test
    public void opensAnActivityAndSignsUp() throws Exception {
        // The bare Activity serves only as a caller whose started intents its shadow captures.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDetailActivity2.forward(null, host, "2");
        ActivityDetailActivity2 activity = Robolectric.buildActivity(ActivityDetailActivity2.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Button apply = activity.findViewById(R.id.btn_apply);
        // The button shows the apply text only once the activity has loaded, so clicking earlier
        // would test the wrong state.
        TestServer.await(() -> activity.getString(R.string.activity_apply2).contentEquals(apply.getText()));
        // The enroll count before the click is the index at which the new enrollment will appear,
        // for example 0 when the server holds none.
        int before = server.all("old_enrolls").size();

        apply.performClick();
        // With both fields empty, the refusal is for the missing name, shown as a toast.
        assertEquals(activity.getString(R.string.activity_apply_username), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_username)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
        apply.performClick();
        // There are two waits: the server row proves the enrollment was stored, and the button
        // text proves the screen reacted to the reply.
        TestServer.await(() -> server.all("old_enrolls").size() > before);
        TestServer.await(() -> activity.getString(R.string.activity_aready_apply).contentEquals(apply.getText()));

        JsonObject enroll = server.all("old_enrolls").get(before);
        assertEquals("2", enroll.get("aid").getAsString());
        assertEquals("张三", enroll.get("realname").getAsString());

        // A second screen for the same id has to get the enrolled state from the server, not from
        // the first screen's memory.
        ActivityDetailActivity2.forward(null, host, "2");
        ActivityDetailActivity2 again = Robolectric.buildActivity(ActivityDetailActivity2.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Button applied = again.findViewById(R.id.btn_apply);
        TestServer.await(() -> again.getString(R.string.activity_aready_apply).contentEquals(applied.getText()));
    }

    /** An empty name is refused on the spot; with a name and a mobile number the user is enrolled in the activity. */
    @Test
    public void appliesForAnActivity() throws Exception {
        // The form is given the server's first stored activity, parsed into the response type the
        // app itself uses.
        ActivityDetailResponse info = new Gson().fromJson(server.all("old_activities").get(0), ActivityDetailResponse.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityApplyActivity.forward(null, host, info, 1);
        ActivityApplyActivity activity = Robolectric.buildActivity(ActivityApplyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        int before = server.all("old_enrolls").size();

        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.error_empty_name), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
        activity.findViewById(R.id.btn_submit).performClick();
        // The form finishes after a successful submit, which the test uses as the sign that the
        // request completed.
        TestServer.await(activity::isFinishing);

        JsonObject enroll = server.all("old_enrolls").get(before);
        assertEquals(String.valueOf(info.id), enroll.get("aid").getAsString());
        assertEquals("张三", enroll.get("realname").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** The 评论 of an activity's page: the comment is stored under it, the screen closes with OK and the page lists it with its author. */
    @Test
    public void commentsOnAnActivity() throws Exception {
        // Only the id is set on the item; the page has to load everything else it shows.
        ActivityListResponse info = new ActivityListResponse();
        info.id = 1;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDetailActivity.forward(null, host, info);
        ActivityDetailActivity page = Robolectric.buildActivity(ActivityDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The 评论 control is found by its text within the header and is clicked only after layout
        // has given it a height.
        View button = OldKit.withText(page.findViewById(R.id.layout_header), "评论");
        TestServer.await(() -> button.getHeight() > 0);
        button.performClick();
        // The comment screen is started for result, so its intent is taken from the for-result
        // queue and is later handed back through receiveResult.
        ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
        ActivityCommentActivity activity = Robolectric.buildActivity(ActivityCommentActivity.class, open.intent).setup().get();
        int before = server.all("old_activity_comments").size();

        ((EditText) activity.findViewById(R.id.et_text)).setText("报名了，周末见");
        OldKit.withText(activity.mAbTitleBar, "发表").performClick();
        TestServer.await(activity::isFinishing);

        JsonObject comment = server.all("old_activity_comments").get(before);
        assertEquals("1", comment.get("aid").getAsString());
        assertEquals("报名了，周末见", comment.get("comment").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Returning OK to the page mirrors the comment screen closing; after that, the new comment
        // is expected in the page's list.
        shadowOf(page).receiveResult(open.intent, Activity.RESULT_OK, null);
        View list = page.findViewById(R.id.lv_comment_list);
        TestServer.await(() -> OldKit.withText(list, "报名了，周末见") != null);
        assertTrue(OldKit.withText(list, "张三") != null); // its author
    }
}
