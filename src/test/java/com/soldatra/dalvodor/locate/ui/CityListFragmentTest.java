/*
 * Drives choosing a city end to end under Robolectric, with a fresh ListKit for each test and its
 * server stopped afterwards. The first test checks the home screen and a hosted house list against
 * the preset city 盐城, picks 苏州 in LocationActivity, then checks that the saved city, the list rows
 * and the home texts all change. The second test grants location permissions, enables GPS and
 * sends LocationActivity the located broadcast itself rather than waiting for a real fix. In both
 * tests each await must see its result before the next step reads or taps the views.
 */
package com.soldatra.dalvodor.locate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.util.SharedPrefsUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.AppConstants;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.service.LocService;
import com.soldatra.dalvodor.ui.AppStart;
import com.soldatra.dalvodor.ui.HomeActivity;
import com.soldatra.dalvodor.v4.HouseInfo;
import com.soldatra.dalvodor.v4.HouseListV1811Fragment;
import com.soldatra.dalvodor.v4.ListKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityListFragmentTest {
    private ListKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new ListKit();
        // Presetting the city gives the first checks a known start, since the home hint and the
        // first list row both follow it.
        DalvodorConfig.setCurrentCity("盐城");
    }

    @After
    public void tearDown() {
        kit.server.stop();
    }

    private static String first(List<?> rows) {
        // Returns null for an empty list so that the await conditions can poll until rows arrive;
        // any row that is not a HouseInfo would throw ClassCastException here.
        return rows.isEmpty() ? null : ((HouseInfo) rows.get(0)).title;
    }

    /** Home and the list show 盐城; picking 苏州 in the city screen saves it and both reload for 苏州. */
    @Test
    public void choosingCityReloadsTheList() throws Exception {
        HomeActivity home = (HomeActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Waits for the home hint built from the preset city, so the later check for the 苏州 hint
        // sees a real change.
        ListKit.await(() -> AppStart.texts(home.getFragment(0).getView()).contains("搜索盐城楼盘、区域"));
        FragmentActivity list = ListKit.host(HouseListV1811Fragment.create(RuntimeEnvironment.getApplication(), null, null));
        // The list loads asynchronously, and reading the first row before it is non-null would
        // fail the equality check below.
        ListKit.await(() -> first(ListKit.rows(list.getFragment().getView())) != null);
        assertEquals("盐城金鹰尚品", first(ListKit.rows(list.getFragment().getView())));

        LocationActivity a = ListKit.start(LocationActivity.class, new Intent(list, LocationActivity.class));
        RecyclerView cities = ListKit.recycler(a.findViewById(android.R.id.content));
        // the server's three cities replace the two built-in ones, then the footer
        ListKit.await(() -> cities.getAdapter().getItemCount() == 4 && cities.getChildCount() == 4);
        assertEquals("南京市", ((TextView) cities.getChildAt(0)).getText().toString());
        assertEquals("更多城市敬请期待", ((TextView) cities.getChildAt(3)).getText().toString());
        TextView suzhou = (TextView) cities.getChildAt(2);
        assertEquals("苏州市", suzhou.getText().toString());
        // The tap must finish the screen at once and store the name with its 市 suffix, as the next
        // two asserts check.
        suzhou.performClick();

        assertTrue(a.isFinishing());
        assertEquals("苏州市", SharedPrefsUtils.getString(AppConstants.Prefs.LOCATION_CITY));
        // The list reloads for the new city asynchronously, and the first row changing is the
        // signal; after that exactly 2 rows must be left.
        ListKit.await(() -> "苏州湖畔天城".equals(first(ListKit.rows(list.getFragment().getView()))));
        assertEquals(2, ListKit.rows(list.getFragment().getView()).size());
        // Home reloads separately from the list, so waiting on its new hint first lets the offer
        // text check below see reloaded content.
        ListKit.await(() -> AppStart.texts(home.getFragment(0).getView()).contains("搜索苏州楼盘、区域"));
        assertTrue(AppStart.texts(home.getFragment(0).getView()).contains("苏州购房优惠"));
    }

    /** With location allowed, the city screen locates the device and offers its city, which can be picked. */
    @Test
    public void locatedCityCanBePicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions and enables the GPS provider, so the screen takes its
        // locating path and starts LocService.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationActivity a = ListKit.start(LocationActivity.class, new Intent(app, LocationActivity.class));
        TextView located = (TextView) a.findViewById(R.id.tv_located);
        // Straight after start, before any fix, the located slot shows the in-progress text.
        assertEquals("正在定位...", located.getText().toString());
        // LocService is started; its fix comes back named as the device's geocoder names it
        assertEquals(LocService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        app.sendBroadcast(new Intent(LocService.ACTION_LOCATED).putExtra("loc.cityName", "南京市"));
        // Robolectric queues the broadcast on the main looper, and idling it runs the receiver so
        // the label updates before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("南京市", located.getText().toString());

        located.performClick();
        assertTrue(a.isFinishing());
        // The located city is read back from DalvodorConfig without the 市 suffix, while the picked
        // list city above was stored in prefs with it.
        assertEquals("南京", DalvodorConfig.getCurrentCity());
    }
}
