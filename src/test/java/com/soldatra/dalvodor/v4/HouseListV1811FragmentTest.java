/*
 * Exercises HouseListV1811Fragment's filter tabs, paging and empty-result view against the test
 * server's Nanjing listings, with the fragment hosted in FragmentActivity through ListKit. Each
 * test polls the main looper until the rows and the five filter tabs have loaded. It then opens a
 * tab's drop-down with pick, clicks one of its rows, and reads the RecyclerView's data and
 * TextViews to check what the server sent back.
 */
package com.soldatra.dalvodor.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ui.FragmentActivity;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HouseSearchRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Robolectric provides the Android classes, and the application shadow that records popup windows.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseListV1811FragmentTest {
    /**
     * A new one per test, stopped in tearDown.
     */
    private ListKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new ListKit();
        // Must come after new ListKit(): the server's constructor resets the current city to the
        // default, and every expected listing belongs to this city.
        DalvodorConfig.setCurrentCity("南京");
    }

    @After
    public void tearDown() {
        kit.server.stop();
    }

    /**
     * Casts each row to HouseInfo, so a row of any other type throws ClassCastException.
     */
    private static List<String> titles(List<?> rows) {
        List<String> out = new ArrayList<>();
        for (Object o : rows) out.add(((HouseInfo) o).title);
        return out;
    }

    /**
     * Clicking the tab opens its drop-down as a PopupWindow, taken to be the latest popup the
     * application shadow saw; clicking the row at position in its android.R.id.list applies the
     * choice, counting from 0.
     */
    private static void pick(HouseListV1811Fragment f, int tab, int position) {
        f.expandTabView.getChildAt(tab).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(android.R.id.list)).performItemClick(null, position, position);
    }

    /** Filters that match nothing show the server's recommendations; "清空条件" drops the filters. */
    @Test
    public void emptyResultOffersRecommendationsAndReset() throws Exception {
        // With no request the current city's unfiltered list loads, and its first page has 10
        // rows.
        FragmentActivity a = ListKit.host(HouseListV1811Fragment.create(RuntimeEnvironment.getApplication(), null, null));
        HouseListV1811Fragment f = (HouseListV1811Fragment) a.getFragment();
        ListKit.await(() -> ListKit.rows(f.getView()).size() == 10 && f.expandTabView.getChildCount() == 5);
        pick(f, 0, 3); // 江宁区
        // The region choice reloads the list; the wait ends once the count drops to 5.
        ListKit.await(() -> ListKit.rows(f.getView()).size() == 5);
        pick(f, 1, 4); // 4万以上
        ViewGroup recommended = (ViewGroup) f.getView().findViewById(R.id.fl2);
        // When nothing matches, the fragment fills fl2 with recommended listings and shows fl1;
        // the wait is on fl2's children because they arrive after the empty result.
        ListKit.await(() -> recommended.getChildCount() == 4);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.fl1).getVisibility());
        assertEquals("阳光城·翡丽公馆", ListKit.texts(recommended, R.id.tv_title).get(0));

        // btn_cancel drops the filters and reloads, hiding fl1 and bringing back the 10-row first
        // page.
        f.getView().findViewById(R.id.btn_cancel).performClick();
        ListKit.await(() -> f.getView().findViewById(R.id.fl1).getVisibility() == View.GONE);
        assertEquals(10, ListKit.rows(f.getView()).size());
    }

    /** Home's "全部尾房": 12 of Nanjing's, 10 a page; scrolling to the end appends the rest; a region narrows. */
    @Test
    public void filterNarrowsAndNextPageAppends() throws Exception {
        // The home screen's request: current city code, sale_type2 "2" and ad 1; the server has 12
        // matches, so the first page holds 10.
        HouseSearchRequest req = new HouseSearchRequest();
        req.city_id = DalvodorConfig.getCurrentCityCode();
        req.sale_type2 = "2";
        req.ad = 1;
        FragmentActivity a = ListKit.host(HouseListV1811Fragment.create(RuntimeEnvironment.getApplication(), req, null));
        HouseListV1811Fragment f = (HouseListV1811Fragment) a.getFragment();
        ListKit.await(() -> ListKit.rows(f.getView()).size() == 10 && f.expandTabView.getChildCount() == 5);
        assertEquals("阳光城·翡丽公馆", ListKit.texts(f.getView(), R.id.tv_title).get(0));

        // Scrolling to the last loaded row (index 9) loads the next page, whose 2 rows are added
        // to the same adapter list, making 12.
        ListKit.recycler(f.getView()).scrollToPosition(9);
        ListKit.await(() -> ListKit.rows(f.getView()).size() == 12);
        assertEquals("南京仁恒江湾城", titles(ListKit.rows(f.getView())).get(11));

        // A region choice replaces all 12 rows with that region's 5; they are compared as a set
        // because their order is not asserted.
        pick(f, 0, 2); // 建邺区
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the list drops down below the tab, down to the foot of the screen
        int[] tab = new int[2];
        f.expandTabView.getChildAt(0).getLocationInWindow(tab);
        assertEquals(f.getActivity().getWindow().getDecorView().getHeight() - tab[1] - f.expandTabView.getChildAt(0).getHeight(), popup.getHeight());
        ListKit.await(() -> ListKit.rows(f.getView()).size() == 5);
        assertEquals(new HashSet<>(Arrays.asList("碧桂园·天玺", "河西金茂府", "奥体商业中心", "南湖佳苑", "南京仁恒江湾城")),
                new HashSet<>(titles(ListKit.rows(f.getView()))));
        // Afterwards the tab shows the chosen region's name and the drop-down has closed.
        assertEquals("建邺区", ((TextView) f.expandTabView.getChildAt(0)).getText().toString());
        assertFalse(popup.isShowing());
    }

    /** A region handed in with the request shows on its tab and stays when a price is picked. */
    @Test
    public void handedRegionStaysWhenAPriceIsPicked() throws Exception {
        HouseSearchRequest req = new HouseSearchRequest();
        req.city_id = DalvodorConfig.getCurrentCityCode();
        // A region handed in with the request: its tab should show the name and the list should
        // start filtered down to 5 rows.
        req.region = "202";
        FragmentActivity a = ListKit.host(HouseListV1811Fragment.create(RuntimeEnvironment.getApplication(), req, null));
        HouseListV1811Fragment f = (HouseListV1811Fragment) a.getFragment();
        ListKit.await(() -> ListKit.rows(f.getView()).size() == 5 && f.expandTabView.getChildCount() == 5);
        assertEquals("建邺区", ((TextView) f.expandTabView.getChildAt(0)).getText().toString());

        // The price is combined with the handed region, so the result is the overlap of the two
        // filters: 3 rows, not every listing in the city at that price.
        pick(f, 1, 4); // 4万以上
        ListKit.await(() -> ListKit.rows(f.getView()).size() == 3);
        assertEquals(new HashSet<>(Arrays.asList("碧桂园·天玺", "河西金茂府", "南京仁恒江湾城")),
                new HashSet<>(titles(ListKit.rows(f.getView()))));
    }
}
