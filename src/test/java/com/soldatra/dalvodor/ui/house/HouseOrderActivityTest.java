/*
 * Drives two assistant screens through a bare host activity. HouseOrderActivity refuses to submit
 * without a date. It then gets a date back from WheelTimeActivity, stores the booking on the
 * server and shows a confirmation tip. HouseOrderEvaluateActivity shows assistant 1's evaluations
 * from the server. The app runs as a plain Application, and setUp initializes the image loader
 * before any screen starts.
 */
package com.soldatra.dalvodor.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.person.WheelTimeActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

/** Booking an assistant: a missing date is refused, a picked one is booked; the assistant's evaluations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouseOrderActivityTest {
    private DetailKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new DetailKit();
        // The ImageLoader singleton must be initialized before use, and with the plain Application
        // from @Config nothing else does it here.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(DetailKit.app()));
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    @Test
    public void bookWithAPickedDate() throws Exception {
        // The host exists only to call forward on; DetailKit.next then starts whatever activity it
        // queued.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HouseOrderActivity.forward(host, "1");
        HouseOrderActivity order = (HouseOrderActivity) DetailKit.next(host);
        DetailKit.type(order.ab_base, R.id.edt_user_name, "张三");
        DetailKit.type(order.ab_base, R.id.edt_user_tel, "13800000009");
        DetailKit.click(submit(order));
        // Name and phone are filled but no date is set, so submitting only raises this toast.
        assertEquals("请选择看房时间", ShadowToast.getTextOfLatestToast());

        DetailKit.click(order.findViewById(R.id.ll_date_time));
        // The picker is launched for a result. The same intent is started as a real activity, and
        // its result is fed back with receiveResult under the original intent, so the request code
        // matches.
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        WheelTimeActivity wheel = DetailKit.start(WheelTimeActivity.class, pick);
        android.widget.DatePicker dp = (android.widget.DatePicker) wheel.findViewById(R.id.dp_time);
        // DatePicker months count from zero, so Calendar.JUNE shows as 06 in the date field.
        dp.updateDate(2029, java.util.Calendar.JUNE, 1);
        DetailKit.click(wheel.findViewById(R.id.btn_time_ok));
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(wheel).getResultIntent());
        assertEquals("2029-06-01", DetailKit.text(order.ab_base, R.id.edt_date_time));

        DetailKit.click(submit(order));
        // The tip dialog appears only after the server answers, so the stored order is read after
        // this wait.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        java.util.List<JsonObject> orders = kit.server.all("old_orders");
        // The last stored order is the one just submitted.
        JsonObject stored = orders.get(orders.size() - 1);
        assertEquals("1", stored.get("aid").getAsString());
        assertEquals("2029-06-01", stored.get("datetime").getAsString());
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(DetailKit.texts(tip.getWindow().getDecorView()).contains("已为张三预约2029-06-01看房"));
        // The tip's finish button closes the order screen as well.
        DetailKit.click(tip.getWindow().findViewById(R.id.btn_finish));
        assertTrue(order.isFinishing());
    }

    /** The title bar's 提交. */
    private static android.view.View submit(HouseOrderActivity order) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // findViewsWithText matches any view whose text contains 提交. If none matches, get(0)
        // throws.
        order.mAbTitleBar.findViewsWithText(found, "提交", android.view.View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void evaluationsOfTheAssistant() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HouseOrderEvaluateActivity.forward(host, "1");
        HouseOrderEvaluateActivity eval = (HouseOrderEvaluateActivity) DetailKit.next(host);
        // The assistant's name appears only once the evaluations have loaded, so the later text
        // checks run on a filled page.
        TestServer.await(() -> DetailKit.texts(eval.ab_base).contains("王顾问"));
        String shown = DetailKit.texts(eval.ab_base);
        assertTrue(shown.contains("工号：A001"));
        assertTrue(shown.contains("带看很耐心，讲得很清楚。"));
        assertTrue(shown.contains("准时到场，楼盘优缺点都说了。"));
        assertTrue(!shown.contains("对亭湖区很熟悉。"));
    }
}
