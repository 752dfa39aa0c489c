package com.soldatra.dalvodor.ui.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.soldatra.dalvodor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

/** Reminders: a dot marks each kind of message the user has; a row opens its list. */
@RunWith(RobolectricTestRunner.class)
public class PersonRemindActivityTest {
    private PersonKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new PersonKit();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    @Test
    public void dotsMarkTheMessagesAndTheRowOpensTheList() throws Exception {
        kit.loggedIn("1", "13800000001");
        PersonRemindActivity a = kit.start(new Intent(PersonKit.app(), PersonRemindActivity.class));
        TestServer.await(() -> a.findViewById(R.id.iv_aitewodian).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_huifuwodian).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_zanwodedian).getVisibility());

        a.findViewById(R.id.ll_person_myremind_replyme).performClick();
        assertEquals(PersonReplyMeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
