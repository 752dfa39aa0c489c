/*
 * Fills the loan form end to end: picking the development through HouseQiutAddActivity, then
 * submitting without and with the agreement. The form is built with Robolectric. Clicking ll_house
 * records an activity started for a result, and that Intent starts the picker, whose result is
 * handed back with receiveResult. The type and click helpers set text and press views, with click
 * also idling the main looper. The TestServer's "old_loans" records show what was stored.
 */
package com.soldatra.dalvodor.ui.house.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.house.HouseQiutAddActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

/** The loan form: the development picked by key (quit-add), the agreement required, the application stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouseFinanceActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper, so toasts and started activities
        // are recorded before the next check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void pickTheDevelopmentByKeyAndApply() throws Exception {
        HouseFinanceActivity form = Robolectric.buildActivity(HouseFinanceActivity.class).setup().get();
        click(form, R.id.ll_house);
        // receiveResult finds the request by this Intent, so the same object is handed back to it
        // after the pick.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        HouseQiutAddActivity quit = Robolectric.buildActivity(HouseQiutAddActivity.class, pick).setup().get();
        // Typing the key starts the search, and the wait below holds until exactly one development
        // matches.
        type(quit, R.id.et_seatext, "万达");
        ListView lv = (ListView) quit.findViewById(R.id.listView_searchforum);
        TestServer.await(() -> lv.getAdapter().getCount() == 1);
        // Clicking the lone row must end the picker with RESULT_OK and the picked development in
        // its result Intent.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(quit).getResultCode());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(quit).getResultIntent());
        // The name fills et_house. The development's id travels with it and is later sent as
        // product_id "2".
        assertEquals("盐城万达华府", ((TextView) form.findViewById(R.id.et_house)).getText().toString());

        type(form, R.id.et_cny, "50");
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_tel, "13800000009");
        click(form, R.id.btn_submit);
        // Every field is filled, yet with ch_agree unchecked the form refuses, and no loan is
        // stored.
        assertEquals("请先同意贷款协议", ShadowToast.getTextOfLatestToast());
        assertTrue(server.all("old_loans").isEmpty());

        ((CheckBox) form.findViewById(R.id.ch_agree)).setChecked(true);
        click(form, R.id.btn_submit);
        TestServer.await(() -> !server.all("old_loans").isEmpty());
        JsonObject loan = server.all("old_loans").get(0);
        assertEquals("2", loan.get("product_id").getAsString());
        // The price is stored exactly as typed.
        assertEquals("50", loan.get("price").getAsString());
        assertEquals("张三", loan.get("realname").getAsString());
    }
}
