/*
 * Drives the settings screen under Robolectric against a TestServer created before each test. It
 * seeds a stored login, opens the screen, clicks the clear-cache preference and waits for its
 * toast. It then taps the exit button, confirms the dialog and checks that the login is gone.
 * tearDown shuts the activity down and then stops the server, so the test body must assign
 * controller or tearDown fails.
 */
package com.soldatra.dalvodor.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.user.UserInfo;
import com.soldatra.dalvodor.ui.MainSlidingMenuFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

/** The old settings: their preferences listed, the cache cleared, and a logged-in user logged out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * A new one per test; its constructor also resets app statics and points Volley at it, so it
     * must exist before any activity is built.
     */
    private TestServer server;
    /**
     * Assigned only inside the test body, and tearDown dereferences it without a null check.
     */
    private ActivityController<SettingsActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        // Runs the activity through the rest of its lifecycle first, then stops the server it was
        // talking to.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void clearsTheCacheAndLogsOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Stores the session the app reads: uid 1, and a token the server issues for user 1
        // through TestServer.token, as a login would.
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("uid", "1").putString("token", server.token("1")).commit();
        // An in-memory user with the same id is set, and initUserInfo then loads the stored info;
        // the assertion makes sure the screen opens in a logged-in state.
        UserInfo user = new UserInfo();
        user.id = "1";
        DalvodorConfig.setUser(user);
        DalvodorConfig.initUserInfo();
        assertTrue(DalvodorConfig.isLogin());

        // The action is what makes SettingsActivity host a SettingsFragment in layout_content,
        // which the next lines look up.
        Intent i = new Intent(app, SettingsActivity.class).setAction(MainSlidingMenuFragment.SETTING);
        controller = Robolectric.buildActivity(SettingsActivity.class, i).setup();
        SettingsActivity a = controller.get();
        SettingsFragment f = (SettingsFragment) a.getFragmentManager().findFragmentById(R.id.layout_content);
        assertNotNull(f);
        View exit = f.getView().findViewById(R.id.btn_exit);
        assertEquals(View.VISIBLE, exit.getVisibility());

        // The clear-cache row sits one level down: each top-level entry is cast to a
        // PreferenceGroup, which throws if it is not one, and its children are matched by title
        // resource; a later match overwrites an earlier one.
        PreferenceScreen screen = f.getPreferenceScreen();
        Preference clear = null;
        for (int n = 0; n < screen.getPreferenceCount(); n++) {
            android.preference.PreferenceGroup g = (android.preference.PreferenceGroup) screen.getPreference(n);
            for (int k = 0; k < g.getPreferenceCount(); k++) {
                if (g.getPreference(k).getTitleRes() == R.string.settings_nor_clear_cache) clear = g.getPreference(k);
            }
        }
        assertNotNull("clear cache listed", clear);
        // Calls the fragment's click handler directly, as a tap on the row would; clearing
        // finishes asynchronously, so the main looper is polled until the finished toast appears.
        f.onPreferenceTreeClick(screen, clear);
        String finished = a.getString(R.string.settings_clear_cache_finished);
        TestServer.await(() -> finished.equals(ShadowToast.getTextOfLatestToast()));

        // Logging out takes two steps: the exit button opens a confirmation dialog, and clicking
        // its positive button logs out and ends with the toast 已退出.
        exit.performClick();
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> "已退出".equals(ShadowToast.getTextOfLatestToast()));

        // The logout must show in three places: isLogin is false, the userinfo preferences no
        // longer hold uid, and the exit button is GONE.
        assertFalse(DalvodorConfig.isLogin());
        SharedPreferences prefs = app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        assertNull(prefs.getString("uid", null));
        assertEquals(View.GONE, exit.getVisibility());
    }
}
