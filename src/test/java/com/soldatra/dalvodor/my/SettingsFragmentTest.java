/*
 * Logs in as user 1, waits for the my tab to show the user's name, then opens settings and taps
 * log out. It then checks the in-memory login, the stored token and that settings finished. It
 * also checks that the my tab shows the logged-out header once it is back in front, and that
 * reloading user info from storage yields no user.
 */
package com.soldatra.dalvodor.my;

import static com.soldatra.dalvodor.my.MyKit.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** log-out in the settings clears the stored login; the "my" tab then shows the logged-out header. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private MyKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new MyKit();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    @Test
    public void logoutClearsTheLogin() throws Exception {
        kit.loggedIn("1");
        MyFragment1 my = MyKit.host(MyFragment1.class);
        // Waiting for the name makes sure the header was filled before logging out, so the later
        // logged-out text is a real change.
        MyKit.await(() -> "张三".equals(my.mTvName.getText().toString()));
        click(my.getView(), R.id.pf_set);
        SettingsFragment settings = MyKit.nextFragment(my.getActivity());
        // The log-out button is shown while a user is logged in.
        assertEquals(View.VISIBLE, settings.btnSubmit.getVisibility());
        click(settings.getView(), R.id.btn_submit);

        assertFalse(DalvodorConfig.isLogin());
        // The token is checked in the same userinfo prefs file that loggedIn wrote.
        assertNull(MyKit.app().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("token", null));
        assertTrue(settings.getActivity().isFinishing());
        // Pauses and resumes the tab's activity, as returning to it would, so it refreshes its
        // header.
        MyKit.returnTo(my.getActivity());
        assertEquals("注册/登录", my.mTvName.getText().toString());
        DalvodorConfig.initUserInfo(); // as the next start does: the stored profile stays out
        assertNull(DalvodorConfig.getUser());
    }
}
