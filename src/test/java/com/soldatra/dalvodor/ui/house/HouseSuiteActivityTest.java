/*
 * Drives the detail screens of a development and of a floor plan and checks the text each one
 * renders from the server's data. Each test starts an activity from its static create factory with
 * an id. It waits on the activity's loaded detail field and then reads the texts of a named
 * layout. The first test also clicks the first row of the suite layout's list and follows the
 * activity that the click starts.
 */
package com.soldatra.dalvodor.ui.house;

import static org.junit.Assert.assertTrue;

import com.soldatra.dalvodor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

/** A unit (房源) and a floor plan (户型) show the server's data. */
@RunWith(RobolectricTestRunner.class)
public class HouseSuiteActivityTest {
    private DetailKit kit;

    @Before
    public void setUp() throws Exception {
        // Created before each test and stopped after it, so every test has its own kit.
        kit = new DetailKit();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    /** A tail development (南京仁恒江湾城, on 南京's Home) shows two of its tail plans and 共3个; a plan opens its page. */
    @Test
    public void tailPlanOpensFromItsDevelopment() throws Exception {
        HouseDetailActivity d = DetailKit.start(HouseDetailActivity.class, HouseDetailActivity.create(DetailKit.app(), "511"));
        // The detail arrives asynchronously, so the layout text is read only once getHouseDetail()
        // is non-null.
        TestServer.await(() -> d.getHouseDetail() != null);
        assertTrue(DetailKit.texts(d.mSuite1Layout).contains("共3个"));
        // Child 0 of the rv list inside mSuite1Layout is the first tail plan shown. Clicking it
        // starts the next screen, which DetailKit.next returns and which is cast to
        // HouseFloor1Activity.
        DetailKit.click(((android.view.ViewGroup) d.mSuite1Layout.findViewById(R.id.rv)).getChildAt(0));
        HouseFloor1Activity a = (HouseFloor1Activity) DetailKit.next(d);
        // The plan page loads its own detail, so its info layout is read only after mHouseDetail
        // is set.
        TestServer.await(() -> a.mHouseDetail != null);
        String shown = DetailKit.texts(a.findViewById(R.id.layout_info1));
        assertTrue(shown, shown.contains("3室2厅2卫") && shown.contains("128㎡"));
    }

    @Test
    public void floorPlanShowsItsData() throws Exception {
        HouseFloorActivity a = DetailKit.start(HouseFloorActivity.class,
                HouseFloorActivity.create(DetailKit.app(), "9101"));
        TestServer.await(() -> a.mHouseDetail != null);
        String shown = DetailKit.texts(a.findViewById(R.id.layout_info1));
        assertTrue(shown, shown.contains("500万/套起") && shown.contains("120㎡"));
    }
}
