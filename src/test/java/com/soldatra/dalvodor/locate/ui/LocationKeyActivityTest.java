/*
 * Starts LocationKeyActivity the way a caller does, through forward with request code 7, then
 * types keys into its search field to check the filtered list and the city handed back. The
 * activity is built from the intent that forward recorded on the host, so it reads the extras that
 * forward actually put there.
 */
package com.soldatra.dalvodor.locate.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.LocationCityResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A city found by part of its name goes back to the caller; a key that matches none lists nothing,
 * also right after one that matched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationKeyActivityTest {

    @Test
    public void pickTheCityByKey() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric, forward only records the start on the host's shadow; the intent is
        // taken back out and used to build the real activity.
        LocationKeyActivity.forward(host, 7);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        LocationKeyActivity key = Robolectric.buildActivity(LocationKeyActivity.class, intent).setup().get();
        ListView lv = (ListView) key.findViewById(R.id.listView_searchforum);
        TextView input = (TextView) key.findViewById(R.id.et_seatext);

        input.setText("上海");
        // A key that matches no city leaves the adapter empty.
        assertEquals(0, lv.getAdapter().getCount());

        input.setText("京");
        assertEquals(1, lv.getAdapter().getCount());
        input.setText("京a");
        // Marks the view as needing layout, so the layout call below re-runs and the ListView
        // picks up the empty adapter.
        lv.requestLayout();
        lv.layout(0, 0, 480, 800); // the list learns the new count, else it throws here
        assertEquals(0, lv.getCount());
        input.setText("京");
        assertEquals(1, lv.getAdapter().getCount());
        // Tapping row 0 must set RESULT_OK and put the whole LocationCityResponse under
        // EXTRA_RETURN_RESULT, which is read back below.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(key).getResultCode());
        LocationCityResponse city = (LocationCityResponse) shadowOf(key).getResultIntent()
                .getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
        assertEquals("南京市", city.city_name);
    }
}
