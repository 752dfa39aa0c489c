package com.soldatra.dalvodor.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FindKit;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class OldHouseAnalysisTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HouseAnalysizeActivity open() throws Exception {
        HouseDetailResponse detail = new HouseDetailResponse();
        detail.pid = 1;
        detail.title = "阳光城·翡丽公馆";
        Intent intent = new Intent(DetailKit.app(), HouseAnalysizeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        intent.putExtra("bundle", bundle);
        HouseAnalysizeActivity a = FindKit.start(HouseAnalysizeActivity.class, intent);
        GridView gv = (GridView) a.findViewById(R.id.gv);
        TestServer.await(() -> gv.getAdapter().getCount() == 5);
        return a;
    }

    /** A recommended development picked from the grid joins the comparison; the report opens on both. */
    @Test
    public void comparesWithAPickedDevelopment() throws Exception {
        HouseAnalysizeActivity a = open();
        GridView gv = (GridView) a.findViewById(R.id.gv);
        gv.performItemClick(null, 0, 0);
        String tags = FindKit.texts(a.findViewById(R.id.layout_tag));
        assertEquals("盐城万达华府\n", tags);
        a.findViewById(R.id.btn_submit).performClick();
        TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(HouseReportActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Nothing to compare with: the page says so and asks the server nothing. */
    @Test
    public void asksForADevelopmentFirst() throws Exception {
        HouseAnalysizeActivity a = open();
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals(a.getString(R.string.house_analysis_add_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
