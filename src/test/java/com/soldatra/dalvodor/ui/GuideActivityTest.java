/*
 * Runs the app from its launcher intent through AppStart.start to check the first-run agreement.
 * AppStart.start follows each activity started within this app and waits for pending requests to
 * finish. FirstDialog, found by its class name as tag, holds the agreement steps; click taps a
 * view inside it and idles the main looper. Accepting must remove the dialog. The next launch must
 * then reach HomeActivity with a storage permission request, and the dialog must stay away when
 * GuideActivity is opened again. Declining also reaches home, but no permission is requested.
 */
package com.soldatra.dalvodor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.view.first.FirstDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void click(Activity a, int id) {
        // The dialog is looked up again on every call, since the tap may replace or remove it.
        FirstDialog dialog = (FirstDialog) a.getFragmentManager().findFragmentByTag(FirstDialog.class.getName());
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** First run: the guide with the agreement; accepted, the next start goes home, which asks the permissions. */
    @Test
    public void firstRunShowsAgreementAndAcceptanceIsRemembered() throws Exception {
        Activity guide = AppStart.start(AppStart.launcher());
        assertTrue(guide instanceof GuideActivity);
        // The texts are joined with "|" so that one contains check covers the window and any
        // dialog shown over it.
        assertTrue(String.join("|", AppStart.texts(guide)).contains("在您使用示例网APP前"));
        // btn_next leads from the intro text to the agreement page.
        click(guide, R.id.btn_next);
        assertTrue(String.join("|", AppStart.texts(guide)).contains("《某某房用户协议》"));
        click(guide, R.id.btn_right);
        assertNull(guide.getFragmentManager().findFragmentByTag(FirstDialog.class.getName()));

        // This launch ends on HomeActivity because start follows each activity the app opens.
        Activity home = AppStart.start(AppStart.launcher());
        assertTrue(home instanceof HomeActivity);
        // The first permission in home's latest request must be storage writing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        Activity again = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        assertNull(again.getFragmentManager().findFragmentByTag(FirstDialog.class.getName()));
    }

    /** Declined, the app still goes on, and home asks no permissions. */
    @Test
    public void declinedAgreementAsksNoPermissions() throws Exception {
        Activity guide = AppStart.start(AppStart.launcher());
        // btn_submit is the decline choice; the dialog's answer must still let the next launch
        // reach home.
        click(guide, R.id.btn_submit);
        Activity home = AppStart.start(AppStart.launcher());
        assertTrue(home instanceof HomeActivity);
        assertNull(shadowOf(home).getLastRequestedPermission());
    }
}
