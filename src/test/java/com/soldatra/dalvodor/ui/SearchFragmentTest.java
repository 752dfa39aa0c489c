/*
 * Exercises the search screen hosted in a FragmentActivity, while ListKit owns the test server
 * that tearDown stops. The current city is set in DalvodorConfig before each open. The test then
 * types part of a name, waits for the result list and taps the match, and checks three things: the
 * search_records entry on the server, the started detail intent, and the history shown on fresh
 * screens. Because the city is global config, screens opened later see the history left by the
 * earlier click.
 */
package com.soldatra.dalvodor.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.soldemex.af.demo.common.ui.FragmentActivity;

import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.v4.ListKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    /**
     * The server is reached through kit.server, and tearDown stops it, so each test works on a
     * fresh one.
     */
    private ListKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new ListKit();
    }

    @After
    public void tearDown() {
        kit.server.stop();
    }

    /** Home's search opens this screen as startFragment does. */
    private static FragmentActivity open(String city) {
        // The city must be set before the fragment is created, because the hint and the history
        // checked later follow the current city.
        DalvodorConfig.setCurrentCity(city);
        return ListKit.host(FragmentActivity.create(RuntimeEnvironment.getApplication(), SearchFragment.class, false));
    }

    /** Part of a name finds the development; its click is recorded, opens the detail and joins this city's history. */
    @Test
    public void findsByPartOfNameAndRecordsTheClick() throws Exception {
        FragmentActivity a = open("南京");
        View content = a.getFragment().getView();
        EditText input = (EditText) a.findViewById(R.id.et_input_text);
        // The hint naming 南京 shows the screen has finished its setup for that city before the hot
        // list is read.
        ListKit.await(() -> "搜索南京楼盘、区域、商圈".equals(String.valueOf(input.getHint())));
        assertEquals("阳光城·翡丽公馆", ListKit.texts(content.findViewById(R.id.fl_hot2), View.NO_ID).get(0));

        // 金茂 is only part of 河西金茂府, so finding it proves the search matches a substring rather
        // than the whole name.
        input.setText("金茂");
        ViewGroup found = (ViewGroup) content.findViewById(R.id.fl_hot3);
        ListKit.await(() -> found.getChildCount() > 0);
        assertEquals(View.VISIBLE, content.findViewById(R.id.ll_result).getVisibility());
        assertEquals(Collections.singletonList("河西金茂府"), ListKit.texts(found, R.id.tv_title));
        found.getChildAt(0).performClick();

        // The click is recorded asynchronously, so the test waits for the first search_records row
        // before reading its keyword, content id and content type.
        ListKit.await(() -> !kit.server.all("search_records").isEmpty());
        JsonObject r = kit.server.all("search_records").get(0);
        assertEquals("金茂", r.get("keyword").getAsString());
        assertEquals("3", r.get("click_content_id").getAsString());
        assertEquals("product", r.get("click_content_type").getAsString());
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the clicked development's id, 3, the same value stored as
        // click_content_id above.
        assertEquals("3", detail.getStringExtra(Intent.EXTRA_UID));

        // A fresh screen for 南京 lists the clicked development as its only history entry. A 盐城
        // screen hides the history block altogether, so history is kept per city.
        assertEquals(Collections.singletonList("河西金茂府"), ListKit.texts(open("南京").findViewById(R.id.fl_history), View.NO_ID));
        assertEquals(View.GONE, open("盐城").findViewById(R.id.ll_history).getVisibility());
    }
}
