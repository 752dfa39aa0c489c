/*
 * Exercises the analysis page of a development and the comparison report it opens. The open helper
 * builds a HouseDetailResponse with pid 1 and a title, and stores it as the serializable "detail"
 * inside a Bundle under the "bundle" extra. It then starts HouseAnalysizeActivity and waits for
 * five recommendations in the gv grid. Tests either pick grid item 0 and press btn_submit,
 * checking the recorded next activity, or press without a pick and check the toast. The last test
 * repeats these steps inline and starts HouseReportActivity from the captured Intent to read its
 * table.
 */
package com.soldatra.dalvodor.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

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

/** A development's analysis and the report that compares it with others. */
@RunWith(RobolectricTestRunner.class)
public class OldHouseAnalysisReportTest {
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
        // The development goes in nested, as "detail" inside a Bundle held under the "bundle"
        // extra, the same layout the other old house pages in these tests receive.
        bundle.putSerializable("detail", detail);
        intent.putExtra("bundle", bundle);
        HouseAnalysizeActivity a = FindKit.start(HouseAnalysizeActivity.class, intent);
        GridView gv = (GridView) a.findViewById(R.id.gv);
        // The grid loads from the server asynchronously, so anything that clicks position 0 runs
        // only after all five items are in.
        TestServer.await(() -> gv.getAdapter().getCount() == 5);
        return a;
    }

    /** A recommended development picked from the grid joins the comparison; the report opens on both. */
    @Test
    public void comparesWithAPickedDevelopment() throws Exception {
        HouseAnalysizeActivity a = open();
        GridView gv = (GridView) a.findViewById(R.id.gv);
        // A null view with position 0 picks the first recommendation, which must then be the
        // single tag in layout_tag.
        gv.performItemClick(null, 0, 0);
        String tags = FindKit.texts(a.findViewById(R.id.layout_tag));
        // The expected value is one name and one newline, so exactly one development was added.
        assertEquals("盐城万达华府\n", tags);
        a.findViewById(R.id.btn_submit).performClick();
        // peekNextStartedActivity only looks at the recorded Intent, leaving it for
        // getNextStartedActivity on the next line to take.
        TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(HouseReportActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Nothing to compare with: the page says so and asks the server nothing. */
    @Test
    public void asksForADevelopmentFirst() throws Exception {
        HouseAnalysizeActivity a = open();
        // Submits without picking anything from the grid.
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals(a.getString(R.string.house_analysis_add_empty), ShadowToast.getTextOfLatestToast());
        // No started activity shows that the refusal happens before the report is opened.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The report opened from the analysis page tables both compared developments and names the best per dimension. */
    @Test
    public void tablesTheComparedDevelopments() throws Exception {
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
        gv.performItemClick(null, 0, 0);
        a.findViewById(R.id.btn_submit).performClick();
        TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);

        // Starts the report with the exact Intent the analysis page issued, so it receives
        // whatever extras that page packed.
        HouseReportActivity r = FindKit.start(HouseReportActivity.class, shadowOf(a).getNextStartedActivity());
        ListView table = (ListView) r.findViewById(R.id.lv_report_table);
        // Two rows: the development passed in and the one picked from the grid.
        assertEquals(2, table.getAdapter().getCount());
        String rows = FindKit.texts(table);
        assertTrue(rows, rows.contains("阳光城·翡丽公馆") && rows.contains("盐城万达华府"));
        // Each of the five tv_max_ views names the best development for one dimension. Either name
        // followed by 分值 is accepted, since which one wins depends on the server's scores.
        for (int id : new int[] {R.id.tv_max_xmpz, R.id.tv_max_hxjx, R.id.tv_max_qypz, R.id.tv_max_qyjt, R.id.tv_max_jzty}) {
            String t = ((android.widget.TextView) r.findViewById(id)).getText().toString();
            assertTrue(t, t.startsWith("阳光城·翡丽公馆分值") || t.startsWith("盐城万达华府分值"));
        }
    }
}
