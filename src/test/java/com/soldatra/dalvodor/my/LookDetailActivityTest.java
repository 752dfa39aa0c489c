/*
 * Opens the visit report with id "1" as logged-in user 1, taps its booking button once it exists
 * and checks the subscription the server stored: its online type, its hyphen-joined remark and its
 * uid.
 */
package com.soldatra.dalvodor.my;

import static com.soldatra.dalvodor.my.MyKit.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.other.look2.LookDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A visit report (我的 → 看房记录) books a viewing of a recommended plan with 预约. */
@RunWith(RobolectricTestRunner.class)
public class LookDetailActivityTest {
    private MyKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new MyKit();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    private static View find(View v, int id) {
        // Searches the view tree depth first and returns the first view with the id, or null if
        // there is none.
        if (v.getId() == id) return v;
        // The instanceof test ends the loop at once for views that are not groups, so a leaf can
        // only match by its own id.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void ordersARecommendedPlan() throws Exception {
        kit.loggedIn("1");
        LookDetailActivity a = MyKit.start(LookDetailActivity.class,
                new Intent(MyKit.app(), LookDetailActivity.class).putExtra("af.id", "1"));
        View root = a.getWindow().getDecorView();
        // The button appears only after the report loads, so the test polls for it, searching from
        // the decor view.
        await(() -> find(root, R.id.btn_order) != null);
        find(root, R.id.btn_order).performClick();
        await(() -> !kit.server.all("subscribes").isEmpty());
        JsonObject s = kit.server.all("subscribes").get(0);
        assertEquals("take_look_after", s.get("online_type").getAsString());
        // The remark joins the report part, the section, the development, the plan, the floor area
        // and the action with hyphens.
        assertEquals("带看后报告-推荐房源-盐城城南壹号-三室两厅-建面108㎡-预约看房", s.get("remark").getAsString());
        assertEquals("1", s.get("uid").getAsString());
    }
}
