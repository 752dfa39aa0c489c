package cn.soldemex.af.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.soldatra.dalvodor.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application: MNEApplication's start would already have written the keys.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPrefsUtilsTest {

    /**
     * First run: SplashActivity sees first_login_state true (guide), DalvodorConfig a null
     * device.uuid (generated), the notice dialogs a count of 0. Next start, after the guide
     * wrote its keys: the stored version equals the app's, so Splash goes home.
     */
    @Test
    public void firstRunDefaultsThenWhatSplashSaved() {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPrefsUtils.init(ctx, null);
        assertTrue(SharedPrefsUtils.getBoolean(AppConstants.Prefs.KEY_FIRST_LOGIN_STATE, true));
        assertNull(SharedPrefsUtils.getString(AppConstants.Prefs.KEY_CLIENT_VERSION));
        assertNull(SharedPrefsUtils.getString(AppConstants.Prefs.KEY_UUID));
        assertEquals(0, SharedPrefsUtils.getInt("x.notify.count"));
        assertEquals(0L, SharedPrefsUtils.getLong(AppConstants.Prefs.KEY_REGION_TIMESTAMP));

        SharedPrefsUtils.putBoolean(AppConstants.Prefs.KEY_FIRST_LOGIN_STATE, false);
        SharedPrefsUtils.putString(AppConstants.Prefs.KEY_CLIENT_VERSION, AppUtils.getAppVersion(ctx));

        SharedPrefsUtils.init(ctx, null);
        assertFalse(SharedPrefsUtils.getBoolean(AppConstants.Prefs.KEY_FIRST_LOGIN_STATE, true));
        assertEquals("5.1.2", SharedPrefsUtils.getString(AppConstants.Prefs.KEY_CLIENT_VERSION));
    }
}
