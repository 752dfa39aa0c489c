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
        kit = new DetailKit();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    @Test
    public void unitShowsItsData() throws Exception {
        HouseSuiteActivity a = DetailKit.start(HouseSuiteActivity.class,
                HouseSuiteActivity.create(DetailKit.app(), "9111"));
        TestServer.await(() -> DetailKit.texts(a.findViewById(R.id.layout_info1)).contains("486万"));
        assertTrue(DetailKit.texts(a.findViewById(R.id.layout_info1)).contains("3室2厅2卫"));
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
