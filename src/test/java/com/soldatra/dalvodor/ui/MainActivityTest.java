/*
 * Checks the sliding menu of the older ui.MainActivity by reading its mCurrentFragment and
 * mMenuFragment fields directly. The first content is ForumMainFragment. While logged out, the
 * notes entry starts LoginActivity and leaves the content unchanged. After a token and uid are
 * set, the same entry swaps in NoteFragment, and the forum entry swaps back. The TestServer is
 * created in the constructor, which JUnit runs once per test method, and it is stopped after each
 * test.
 */
package com.soldatra.dalvodor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.ui.forum.ForumMainFragment;
import com.soldatra.dalvodor.ui.note.NoteFragment;
import com.soldatra.dalvodor.ui.person.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

/** The older versions' main screen: the sliding menu switches the content it shows. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final TestServer server;

    public MainActivityTest() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void menuSwitchesTheContent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets pending fragment transactions commit before mCurrentFragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mCurrentFragment instanceof ForumMainFragment);

        // notes are for a logged-in user: logged out, the menu opens the login instead
        main.mMenuFragment.getView().findViewById(R.id.tv_buy_note).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.mCurrentFragment instanceof ForumMainFragment);

        // Setting a token and uid directly is enough for the menu to treat the user as logged in.
        DalvodorConfig.token = "t";
        DalvodorConfig.uid = "1";
        main.mMenuFragment.getView().findViewById(R.id.tv_buy_note).performClick();
        // The switch is committed through the main looper, so the test idles it before checking
        // the field again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mCurrentFragment instanceof NoteFragment);

        main.mMenuFragment.getView().findViewById(R.id.tv_forum).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mCurrentFragment instanceof ForumMainFragment);
    }
}
