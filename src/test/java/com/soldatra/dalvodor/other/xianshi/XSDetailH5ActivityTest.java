/*
 * Opens XSDetailH5Activity for a sale id with a LandServer running and checks two seeded sales.
 * open builds the activity through setup and waits until its WebView has been given a URL; the
 * tests read the page only after that. Sale 1, opened by a logged-in user, loads its page URL and
 * shows its development's name. It also shows an order bar whose button brings up a booking
 * confirmation. Sale 2 shows its name but no order bar.
 */
package com.soldatra.dalvodor.other.xianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.other.LandServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XSDetailH5ActivityTest {
    private LandServer api;

    @Before
    public void setUp() throws Exception {
        api = new LandServer();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private XSDetailH5Activity open(String id) throws Exception {
        final XSDetailH5Activity a = Robolectric.buildActivity(XSDetailH5Activity.class,
                XSDetailH5Activity.create(RuntimeEnvironment.getApplication(), id)).setup().get();
        final WebView web = (WebView) a.findViewById(R.id.webView);
        // The tests compare the loaded URL and the screen texts, so this waits for the first
        // loadUrl call.
        LandServer.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        return a;
    }

    /** The sale's page opens under its development's name, and its order bar books it for a logged-in user. */
    @Test
    public void saleOpensItsPageAndItsOrderBarBooks() throws Exception {
        // login posts the phone and the password hash to the server's login endpoint and passes
        // the answer's data to DalvodorConfig.onLogin, so the booking is made as this user.
        api.login("13800000001", "e14fcd72fc01736928c70c08a0328de5");
        final XSDetailH5Activity a = open("1");
        assertEquals("http://mp.appvendor.example/m/xianshi/1", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        View root = a.getWindow().getDecorView();
        assertTrue(LandServer.texts(root).contains("阳光城·翡丽湾"));

        View order = a.findViewById(R.id.btn3);
        assertTrue(order.isShown());
        order.performClick();
        // The confirmation is a fragment added to the activity's fragment manager; the test waits
        // until one exists and reads the first.
        LandServer.await(() -> a.getFragmentManager().getFragments().size() > 0);
        View dialog = a.getFragmentManager().getFragments().get(0).getView();
        assertTrue(LandServer.texts(dialog), LandServer.texts(dialog).contains("特卖预约成功"));
    }

    /** A sale whose deadline has passed shows no order bar. */
    @Test
    public void overdueSaleHasNoOrderBar() throws Exception {
        XSDetailH5Activity a = open("2");
        assertTrue(LandServer.texts(a.getWindow().getDecorView()).contains("金地·自在城"));
        // isShown is false whether the bar is hidden or gone, so either way passes.
        assertFalse(a.findViewById(R.id.btn3).isShown());
    }
}
