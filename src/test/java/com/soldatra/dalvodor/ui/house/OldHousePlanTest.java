/*
 * Checks the loan calculator that HousePlanActivity shows for one floor plan. The open helper
 * builds a detail with one floor priced 150 and passes it as "detail" in a Bundle under the
 * "bundle" extra. It starts the page and waits until the commercial rate field reads "4.90". The
 * tests then press btn_count, either with that rate or with the field cleared.
 */
package com.soldatra.dalvodor.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.FindKit;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class OldHousePlanTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HousePlanActivity open() throws Exception {
        HouseDetailResponse detail = new HouseDetailResponse();
        detail.floors = new ArrayList<>();
        HouseDetailResponse.Floor floor = new HouseDetailResponse.Floor();
        floor.title = "A户型";
        floor.area = "89";
        // With price 150, the loan field starts at 105, which is 150 × 0.7.
        floor.price = 150;
        detail.floors.add(floor);
        Intent intent = new Intent(DetailKit.app(), HousePlanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        intent.putExtra("bundle", bundle);
        HousePlanActivity a = FindKit.start(HousePlanActivity.class, intent);
        // 4.90 is the rate from the server, not from the detail built here, so waiting on this
        // field ties every test to the server's answer.
        TestServer.await(() -> "4.90".equals(((EditText) a.findViewById(R.id.et_com_rate)).getText().toString()));
        return a;
    }

    /** The plan's loan: 70% of the unit's price at the server's rate, the monthly payment worked out. */
    @Test
    public void countsTheMonthlyPayment() throws Exception {
        HousePlanActivity a = open();
        // 105 is in units of 10,000: the result's 1050000.00 is 105 × 10000.
        assertEquals("105", ((EditText) a.findViewById(R.id.et_com)).getText().toString());
        a.findViewById(R.id.btn_count).performClick();
        // The expected figure fits the equal monthly payment formula. The monthly rate r is
        // 0.049/12 ≈ 0.0040833, and (1+r)^240 ≈ 2.6592. Then 1050000 × r × 2.6592 / 1.6592 ≈
        // 6871.66.
        String result = ((TextView) a.findViewById(R.id.tv_result)).getText().toString();
        // 1,050,000 over 20 years at 4.90%: 6871.66 a month
        assertTrue(result, result.contains("1050000.00") && result.contains("6871.66"));
    }

    /** No rate typed: the plan asks for it and counts nothing. */
    @Test
    public void asksForTheRate() throws Exception {
        HousePlanActivity a = open();
        ((EditText) a.findViewById(R.id.et_com_rate)).setText("");
        // The field was cleared, so the count is refused.
        a.findViewById(R.id.btn_count).performClick();
        assertEquals(a.getString(R.string.house_plan_select_loan_commercial_rate), ShadowToast.getTextOfLatestToast());
        // An empty result shows nothing was counted after the refusal.
        assertEquals("", ((TextView) a.findViewById(R.id.tv_result)).getText().toString());
    }
}
