/*
 * Checks the home screen's pop-up ad against the test server. popup starts HomeActivity through
 * AppStart and looks up the HomePopupDialog fragment by its class name in the first page's child
 * fragment manager. The test closes the first pop-up and starts home again, expecting none, so the
 * second start depends on what the first left behind.
 */
package com.soldatra.dalvodor.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;

import com.soldatra.dalvodor.ui.AppStart;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HomeCardFABTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DialogFragment popup() throws Exception {
        HomeActivity home = (HomeActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        DialogFragment d = (DialogFragment) home.getFragment(0).getChildFragmentManager()
                .findFragmentByTag(HomePopupDialog.class.getName());
        // Null both when the fragment is absent and when its dialog is not showing.
        return d != null && d.getDialog().isShowing() ? d : null;
    }

    /** The pop-up ad shows once in its period (a day): closed, it stays away on the next start. */
    @Test
    public void popupShowsOncePerDay() throws Exception {
        DialogFragment first = popup();
        assertTrue(first != null);
        first.getView().findViewById(R.id.iv_close).performClick();
        // Lets the close click's main-thread work finish before home is started again.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(popup() != null);
    }
}
