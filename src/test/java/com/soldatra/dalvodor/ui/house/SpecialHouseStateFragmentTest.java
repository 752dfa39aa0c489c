/*
 * Checks the special-price list fragment for 南京 against the server's data. ListKit hosts the
 * fragment, made by its create factory, in a FragmentActivity, and the RecyclerView is taken from
 * the fragment's view. The test waits for two day rows with at least one bound child, then reads
 * texts by view id. tearDown stops the kit's server.
 */
package com.soldatra.dalvodor.ui.house;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.soldemex.af.demo.common.ui.FragmentActivity;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.v4.ListKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpecialHouseStateFragmentTest {
    private ListKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new ListKit();
        // Set in setUp, before the test creates the fragment, so the city is already in place when
        // the list first loads.
        DalvodorConfig.setCurrentCity("南京");
    }

    @After
    public void tearDown() {
        kit.server.stop();
    }

    /** Home's special-price card opens the list: the city's entries by day, each with its units. */
    @Test
    public void showsTheServersEntries() throws Exception {
        FragmentActivity a = ListKit.host(SpecialHouseStateFragment.create(RuntimeEnvironment.getApplication()));
        RecyclerView list = ListKit.recycler(a.getFragment().getView());
        // Two rows, one per day. getChildCount above 0 ensures a row view is bound before
        // getChildAt(0) reads it.
        ListKit.await(() -> ListKit.rows(list).size() == 2 && list.getChildCount() > 0);
        View day1 = list.getChildAt(0);
        assertEquals(Arrays.asList("12月16日"), ListKit.texts(day1, R.id.tv_date));
        // tv_title holds both development names and unit lines, in order: a development, its
        // units, then the next development.
        assertEquals(Arrays.asList("阳光城·翡丽公馆", "3幢801房89㎡", "4幢901房119㎡", "百家湖花园", "3幢801房89㎡"),
                ListKit.texts(day1, R.id.tv_title));
        // Three prices, one for each of the three unit lines above.
        assertEquals(Arrays.asList("256万", "342万", "214万"), ListKit.texts(day1, R.id.tv_price1));
        // The second day lies past the first, so the list scrolls to it and waits for its date to
        // be bound.
        list.scrollToPosition(1);
        ListKit.await(() -> ListKit.texts(list, R.id.tv_date).contains("12月15日"));
    }
}
